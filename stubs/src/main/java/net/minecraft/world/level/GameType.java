// Stand-in for Minecraft's GameType: the four game modes, named as the game-mode command names them.
package net.minecraft.world.level;

import java.util.Locale;

public enum GameType {
    SURVIVAL,
    CREATIVE,
    ADVENTURE,
    SPECTATOR;

    public String getName() {
        return name().toLowerCase(Locale.ROOT);
    }

    public boolean isCreative() {
        return this == CREATIVE;
    }

    public static GameType byName(String name) {
        // An unknown name throws here, whereas Minecraft's byName falls back to SURVIVAL.
        return valueOf(name.toUpperCase(Locale.ROOT));
    }
}
