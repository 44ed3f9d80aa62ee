// Stand-in for Minecraft's MobEffectInstance: an effect on an entity, its ticks left and its amplifier (0 is
// level I). Instances sort by the ticks left, then by the effect's id.
package net.minecraft.world.effect;

import java.util.Comparator;

import net.minecraft.core.Holder;

public class MobEffectInstance implements Comparable<MobEffectInstance> {
    private final Holder<MobEffect> effect;
    private final int duration;
    private final int amplifier;

    public MobEffectInstance(Holder<MobEffect> effect, int duration, int amplifier) {
        this.effect = effect;
        this.duration = duration;
        this.amplifier = amplifier;
    }

    public Holder<MobEffect> getEffect() {
        return effect;
    }

    public int getDuration() {
        return duration;
    }

    public int getAmplifier() {
        return amplifier;
    }

    public boolean showIcon() {
        // Always true here; Minecraft returns the flag each instance was made with.
        return true;
    }

    @Override
    public int compareTo(MobEffectInstance other) {
        return Comparator.comparingInt(MobEffectInstance::getDuration)
                .thenComparing(instance -> instance.effect.unwrapKey().orElseThrow().identifier())
                .compare(this, other);
    }
}
