// Stand-in for Minecraft's LivingEntity.
package net.minecraft.world.entity;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.core.Holder;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;

public abstract class LivingEntity extends Entity {
    private final Map<Holder<MobEffect>, MobEffectInstance> activeEffects = new LinkedHashMap<>();

    protected LivingEntity(UUID uuid) {
        super(uuid);
    }

    public Collection<MobEffectInstance> getActiveEffects() {
        return activeEffects.values();
    }

    /** Adds the effect, in place of one of the same kind. */
    public void addEffect(MobEffectInstance effect) {
        activeEffects.put(effect.getEffect(), effect);
    }

    public void removeAllEffects() {
        activeEffects.clear();
    }

    public void swing(InteractionHand hand) {
    }
}
