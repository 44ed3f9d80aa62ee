// Stand-in for Minecraft's EntityType: a kind of entity and its mob category, registered in
// BuiltInRegistries.ENTITY_TYPE.
package net.minecraft.world.entity;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.animal.horse.Donkey;
import net.minecraft.world.entity.animal.horse.Horse;
import net.minecraft.world.entity.animal.horse.Llama;
import net.minecraft.world.entity.decoration.ArmorStand;
import net.minecraft.world.entity.player.Player;

public final class EntityType<T extends Entity> {
    public static final EntityType<Player> PLAYER = register("player", MobCategory.MISC);
    public static final EntityType<Horse> HORSE = register("horse", MobCategory.CREATURE);
    public static final EntityType<Donkey> DONKEY = register("donkey", MobCategory.CREATURE);
    public static final EntityType<Llama> LLAMA = register("llama", MobCategory.CREATURE);
    public static final EntityType<ArmorStand> ARMOR_STAND = register("armor_stand", MobCategory.MISC);
    /**
     * Typed as Mob here, where Minecraft uses each mob's own class.
     */
    public static final EntityType<Mob> ZOMBIE = register("zombie", MobCategory.MONSTER);
    public static final EntityType<Mob> SKELETON = register("skeleton", MobCategory.MONSTER);
    public static final EntityType<Mob> CREEPER = register("creeper", MobCategory.MONSTER);
    public static final EntityType<Mob> COW = register("cow", MobCategory.CREATURE);

    private final MobCategory category;

    private EntityType(MobCategory category) {
        this.category = category;
    }

    private static <T extends Entity> EntityType<T> register(String id, MobCategory category) {
        return Registry.register(BuiltInRegistries.ENTITY_TYPE, Identifier.withDefaultNamespace(id),
                new EntityType<>(category));
    }

    public MobCategory getCategory() {
        return category;
    }
}
