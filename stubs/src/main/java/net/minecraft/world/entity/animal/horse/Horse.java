// Stand-in for Minecraft's Horse: saddle and horse armour.
package net.minecraft.world.entity.animal.horse;

public class Horse extends AbstractHorse {
    public Horse() {
        super("Horse");
    }

    @Override
    public boolean canWearBodyArmor() {
        return true;
    }
}
