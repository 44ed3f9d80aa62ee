// Stand-in for Minecraft's Mob and its kinds that the console puts in the world (a zombie, a skeleton, a creeper, a
// cow): a living entity of its type.
package net.minecraft.world.entity;

import java.util.UUID;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;

public class Mob extends LivingEntity {
    private final EntityType<? extends Mob> type;

    public Mob(EntityType<? extends Mob> type, UUID uuid) {
        super(uuid);
        this.type = type;
    }

    @Override
    public Component getName() {
        return Component.translatable("entity.minecraft." + BuiltInRegistries.ENTITY_TYPE.getKey(type).getPath());
    }

    @Override
    public EntityType<?> getType() {
        return type;
    }
}
