// Stand-in for Minecraft's AbstractHorse: a mount with a saddle slot, a body armour slot where it can wear one, and
// chest columns where it carries a chest.
package net.minecraft.world.entity.animal.horse;

import java.util.Locale;
import java.util.UUID;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.LivingEntity;

public abstract class AbstractHorse extends LivingEntity {
    private final String name;

    protected AbstractHorse(String name) {
        super(UUID.randomUUID());
        this.name = name;
    }

    @Override
    public Component getName() {
        return Component.translatableWithFallback("entity.minecraft." + name.toLowerCase(Locale.ROOT), name);
    }

    public boolean isSaddleable() {
        return true;
    }

    public boolean canWearBodyArmor() {
        return false;
    }

    public int getInventoryColumns() {
        return 0;
    }
}
