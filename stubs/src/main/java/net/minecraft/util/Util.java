// Stand-in for Minecraft's Util: time, and the platform that opens links (printed, not opened).
package net.minecraft.util;

import java.net.URI;
import java.util.Locale;

import net.minecraft.client.main.Console;

public final class Util {
    private Util() {
    }

    public static long getMillis() {
        return System.nanoTime() / 1_000_000L;
    }

    public static long getNanos() {
        return System.nanoTime();
    }

    public static OS getPlatform() {
        String name = System.getProperty("os.name").toLowerCase(Locale.ROOT);
        if (name.contains("win")) {
            return OS.WINDOWS;
        }
        if (name.contains("mac")) {
            return OS.OSX;
        }
        // SOLARIS is never returned here, where Minecraft maps solaris and sunos names to it.
        if (name.contains("linux") || name.contains("unix")) {
            return OS.LINUX;
        }
        return OS.UNKNOWN;
    }

    public enum OS {
        LINUX,
        SOLARIS,
        WINDOWS,
        OSX,
        UNKNOWN;

        public void openUri(URI uri) {
            Console.event("link " + uri);
        }

        public void openUri(String uri) {
            Console.event("link " + uri);
        }
    }
}
