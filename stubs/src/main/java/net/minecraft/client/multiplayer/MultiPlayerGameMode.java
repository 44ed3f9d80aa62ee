// Stand-in for Minecraft's MultiPlayerGameMode: the player's game mode in the world, as the server last set it,
// and the one before it.
package net.minecraft.client.multiplayer;

import net.minecraft.world.level.GameType;

public class MultiPlayerGameMode {
    private GameType localPlayerMode = GameType.SURVIVAL;
    private GameType previousLocalPlayerMode;

    public void setLocalMode(GameType mode) {
        if (mode != localPlayerMode) {
            previousLocalPlayerMode = localPlayerMode;
            localPlayerMode = mode;
        }
    }

    public GameType getPlayerMode() {
        return localPlayerMode;
    }

    /** The mode before the current one, or null while it has not changed in this world. */
    public GameType getPreviousPlayerMode() {
        return previousLocalPlayerMode;
    }
}
