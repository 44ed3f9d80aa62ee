/*
 * Swaps the client's logged-in User between a saved offline nickname and the session that was
 * active before the first swap. The nickname is kept in a java.util.prefs node, so it survives
 * restarts. applyOfflineSession builds a LEGACY User from that nickname and installs it through
 * MinecraftClientAccessor, while applyOnlineSession puts the captured original back. The original
 * must be captured before the first swap, and applyOfflineSession does this itself.
 */
package me.dorvatia.client;

import com.mojang.authlib.GameProfile;

import java.util.Optional;
import java.util.UUID;
import java.util.prefs.Preferences;

import me.dorvatia.client.mixin.MinecraftClientAccessor;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.client.Minecraft;
import net.minecraft.client.User;

@Environment(EnvType.CLIENT)
public class OfflineAccountManager {
    /**
     * Set by the first capture and never replaced, so installing an offline session cannot
     * overwrite the session that will be restored.
     */
    private static User originalSession = null;
    private static final Preferences prefs = Preferences.userNodeForPackage(OfflineAccountManager.class);
    private static final String NICKNAME_KEY = "last_offline_nickname";

    // Track if we are currently overriding the session
    private static boolean offlineModeActive = false;

    public static void captureOriginalSession() {
        if (originalSession == null) {
            originalSession = Minecraft.getInstance().getUser();
        }
    }

    public static void setOfflineUsername(String username) {
        prefs.put(NICKNAME_KEY, username);
        offlineModeActive = true;
        applyOfflineSession();
    }

    public static void applyOfflineSession() {
        Minecraft client = Minecraft.getInstance();
        captureOriginalSession();

        String username = getSavedNickname();
        // nameUUIDFromBytes gives a name-based MD5 (version 3) UUID, so the same nickname always
        // maps to the same UUID across runs; the bytes use the platform default charset.
        UUID offlineUuid = UUID.nameUUIDFromBytes(("OfflinePlayer:" + username).getBytes());
        GameProfile profile = new GameProfile(offlineUuid, username);

        User offlineSession = new User(
                profile.name(),
                profile.id(),
                "0",
                Optional.empty(),
                Optional.empty(),
                User.Type.LEGACY
        );

        ((MinecraftClientAccessor) client).setSession(offlineSession);
        FreshGUIClient.LOGGER.info("Applied offline session: " + username);
    }

    /**
     * Does nothing if no session was ever captured, leaving the current one in place.
     */
    public static void applyOnlineSession() {
        if (originalSession != null) {
            Minecraft client = Minecraft.getInstance();
            ((MinecraftClientAccessor) client).setSession(originalSession);
        }
    }

    /**
     * Falls back to "OfflinePlayer" when no nickname is stored, for example right after
     * resetToOnlineFully removed it.
     */
    public static String getSavedNickname() {
        return prefs.get(NICKNAME_KEY, "OfflinePlayer");
    }

    /**
     * Reverts the game to Online Mode completely and disables
     * the 'offlineModeActive' flag so we stop overriding names.
     */
    public static void resetToOnlineFully() {
        offlineModeActive = false;
        applyOnlineSession();
        // The key is removed after the original session is restored, so the next offline switch
        // uses the default name unless setOfflineUsername stores a new one first.
        prefs.remove(NICKNAME_KEY);
        FreshGUIClient.LOGGER.info("Offline mode deactivated and preferences cleared.");
    }

    /**
     * Only setOfflineUsername and resetToOnlineFully change this flag; applyOfflineSession neither
     * reads nor sets it.
     */
    public static boolean isOfflineModeActive() {
        return offlineModeActive;
    }
}
