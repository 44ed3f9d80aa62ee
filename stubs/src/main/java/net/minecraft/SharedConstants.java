// Stand-in for Minecraft's SharedConstants: the game version.
package net.minecraft;

public final class SharedConstants {
    public static final String VERSION_STRING = "26.1 (stand-in)";

    private SharedConstants() {
    }

    public static WorldVersion getCurrentVersion() {
        return new WorldVersion(VERSION_STRING);
    }
}
