// Stand-in for Minecraft's AbstractChestedHorse (donkey, mule, llama): may carry a chest of 5 columns.
package net.minecraft.world.entity.animal.horse;

public abstract class AbstractChestedHorse extends AbstractHorse {
    private boolean chest;

    protected AbstractChestedHorse(String name) {
        super(name);
    }

    public boolean hasChest() {
        return chest;
    }

    public void setChest(boolean chest) {
        this.chest = chest;
    }

    @Override
    public int getInventoryColumns() {
        return hasChest() ? 5 : 0;
    }
}
