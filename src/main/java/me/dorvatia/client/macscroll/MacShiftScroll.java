package me.dorvatia.client.macscroll;

import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;

import me.dorvatia.client.FreshGUIClient;
import me.dorvatia.client.macscroll.mixin.MouseHandlerInvoker;

import net.minecraft.client.Minecraft;
import net.minecraft.util.Util;

/**
 * Shift+scroll horizontal scrolling on macOS. A native dylib hooks the scroll input and
 * stashes shift+scroll deltas that we forward into {@link net.minecraft.client.MouseHandler}.
 */
public final class MacShiftScroll {
    private static final String NATIVE_RESOURCE = "/assets/fresh-gui/natives/libmacshiftscroll.dylib";

    private static boolean loaded;

    private MacShiftScroll() {
    }

    /** Extracts the dylib and installs the hook. No-op off macOS or if anything fails. */
    public static void install() {
        // The dylib only exists for macOS, so every other OS skips loading it and loaded stays
        // false.
        if (Util.getPlatform() != Util.OS.OSX) {
            return;
        }
        try {
            // System.load needs a real file path, so the bundled resource is first copied out of
            // the jar to a temp file.
            Path tmp = Files.createTempFile("freshgui-macshiftscroll", ".dylib");
            tmp.toFile().deleteOnExit();
            try (InputStream in = MacShiftScroll.class.getResourceAsStream(NATIVE_RESOURCE)) {
                if (in == null) {
                    FreshGUIClient.LOGGER.warn("mac shift+scroll native missing from resources, hook disabled");
                    return;
                }
                Files.copy(in, tmp, StandardCopyOption.REPLACE_EXISTING);
            }
            System.load(tmp.toAbsolutePath().toString());
            nativeInstall();
            // Set only after both the load and the native hook succeed; pollAndDispatch relies on
            // it to avoid calling unlinked natives.
            loaded = true;
            FreshGUIClient.LOGGER.info("mac shift+scroll hook installed");
        } catch (Throwable t) {
            FreshGUIClient.LOGGER.warn("failed to install mac shift+scroll hook", t);
        }
    }

    /**
     * Drains the latest shift+scroll delta (if any) and dispatches it as a scroll through
     * MouseHandler's normal onScroll path.
     */
    public static void pollAndDispatch() {
        if (!loaded) {
            return;
        }
        // Zero means no pending shift+scroll; any other value is sent as vertical offset with x
        // fixed at 0.
        double delta = nativePoll();
        if (delta == 0) {
            return;
        }
        Minecraft mc = Minecraft.getInstance();
        ((MouseHandlerInvoker) mc.mouseHandler).freshgui$onScroll(mc.getWindow().handle(), 0, delta);
    }

    private static native void nativeInstall();

    private static native double nativePoll();
}
