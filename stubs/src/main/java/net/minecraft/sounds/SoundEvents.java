// Stand-in for Minecraft's SoundEvents: the sounds the mod and the stand-in's screens play.
package net.minecraft.sounds;

import net.minecraft.core.Holder;
import net.minecraft.resources.Identifier;

public final class SoundEvents {
    /**
     * Unregistered here, unlike Minecraft: the click is a direct holder.
     */
    public static final Holder<SoundEvent> UI_BUTTON_CLICK = Holder.direct(event("ui.button.click"));
    public static final SoundEvent UI_TOAST_IN = event("ui.toast.in");
    public static final SoundEvent UI_TOAST_OUT = event("ui.toast.out");
    public static final SoundEvent UI_LOOM_SELECT_PATTERN = event("ui.loom.select_pattern");

    private SoundEvents() {
    }

    private static SoundEvent event(String name) {
        return SoundEvent.createVariableRangeEvent(Identifier.withDefaultNamespace(name));
    }
}
