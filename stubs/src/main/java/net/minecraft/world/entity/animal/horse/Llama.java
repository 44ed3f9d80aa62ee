// Stand-in for Minecraft's Llama: no saddle, a carpet in the body slot, and a chest of as many columns as its
// strength (1 to 5).
package net.minecraft.world.entity.animal.horse;

import net.minecraft.world.entity.EntityType;

public class Llama extends AbstractChestedHorse {
    private final int strength;

    public Llama(int strength) {
        super("Llama");
        this.strength = strength;
    }

    public int getStrength() {
        return strength;
    }

    @Override
    public boolean isSaddleable() {
        return false;
    }

    @Override
    public boolean canWearBodyArmor() {
        return true;
    }

    @Override
    public int getInventoryColumns() {
        return hasChest() ? strength : 0;
    }

    @Override
    public EntityType<?> getType() {
        return EntityType.LLAMA;
    }
}
