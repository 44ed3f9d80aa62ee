// Stand-in for Minecraft's Donkey.
package net.minecraft.world.entity.animal.horse;

import net.minecraft.world.entity.EntityType;

public class Donkey extends AbstractChestedHorse {
    /**
     * Unlike Minecraft's Donkey, built without a type or level.
     */
    public Donkey() {
        super("Donkey");
    }

    @Override
    public EntityType<?> getType() {
        return EntityType.DONKEY;
    }
}
