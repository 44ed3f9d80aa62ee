// Stand-in for Minecraft's ArmorStand: a stand that wears what it is given, its arms shown or not.
package net.minecraft.world.entity.decoration;

import java.util.UUID;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

public class ArmorStand extends LivingEntity {
    private boolean showArms;

    public ArmorStand(EntityType<? extends ArmorStand> type, Level level) {
        // The type argument is ignored in this stub, and a random id is used for the entity.
        super(UUID.randomUUID());
        setLevel(level);
    }

    public void setShowArms(boolean showArms) {
        this.showArms = showArms;
    }

    @Override
    public Component getName() {
        return Component.translatableWithFallback("entity.minecraft.armor_stand", "Armor Stand");
    }

    @Override
    public EntityType<?> getType() {
        return EntityType.ARMOR_STAND;
    }

    @Override
    public float getBbHeight() {
        return 1.975F;
    }
}
