// Stand-in for Minecraft's CommonLinks: the web addresses the game's menus open.
package net.minecraft.util;

public final class CommonLinks {
    public static final String SNAPSHOT_BUGS_FEEDBACK = "https://bugs.mojang.com/";
    public static final String RELEASE_FEEDBACK = "https://feedback.minecraft.net/";
    public static final String SNAPSHOT_FEEDBACK = "https://feedback.minecraft.net/snapshot";

    private CommonLinks() {
    }
}
