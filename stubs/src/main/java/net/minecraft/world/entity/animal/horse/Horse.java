// Stand-in for Minecraft's Horse: saddle and horse armour; a vehicle that jumps when its rider lets go of a charged
// jump, then rests ten ticks.
package net.minecraft.world.entity.animal.horse;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.PlayerRideableJumping;

public class Horse extends AbstractHorse implements PlayerRideableJumping {
    private int jumpCooldown;

    public Horse() {
        super("Horse");
    }

    @Override
    public boolean canWearBodyArmor() {
        return true;
    }

    @Override
    public EntityType<?> getType() {
        return EntityType.HORSE;
    }

    @Override
    public int getJumpCooldown() {
        return jumpCooldown;
    }

    @Override
    public void onPlayerJump(int power) {
        if (power > 0) {
            jumpCooldown = 10;
        }
    }

    @Override
    public void tick() {
        if (jumpCooldown > 0) {
            jumpCooldown--;
        }
    }
}
