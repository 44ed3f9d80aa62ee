// Stand-in for Minecraft's PlayerRideableJumping: a vehicle whose rider charges its jumps.
package net.minecraft.world.entity;

public interface PlayerRideableJumping {
    /** Ticks until it may jump again. */
    int getJumpCooldown();

    /** The rider let go of the jump key after charging to power (0 to 100). */
    void onPlayerJump(int power);
}
