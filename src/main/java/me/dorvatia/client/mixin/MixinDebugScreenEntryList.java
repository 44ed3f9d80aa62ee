/*
 * Changes how renderer-category debug entries are toggled and ties the 3D crosshair to the debug
 * overlay. Toggles of other categories, or of identifiers with no entry, fall through to the
 * vanilla method. After each list rebuild, whether the crosshair is present depends only on
 * whether the overlay is visible.
 */
package me.dorvatia.client.mixin;

import java.util.Comparator;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.debug.DebugEntryCategory;
import net.minecraft.client.gui.components.debug.DebugScreenEntries;
import net.minecraft.client.gui.components.debug.DebugScreenEntry;
import net.minecraft.client.gui.components.debug.DebugScreenEntryList;
import net.minecraft.client.gui.components.debug.DebugScreenEntryStatus;
import net.minecraft.resources.Identifier;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(DebugScreenEntryList.class)
public class MixinDebugScreenEntryList {
    
    @Shadow @Final private List<Identifier> currentlyEnabled;
    @Shadow private boolean isOverlayVisible;
    
    @Inject(method = "toggleStatus", at = @At("HEAD"), cancellable = true)
    private void freshgui$decoupledToggle(Identifier location, CallbackInfoReturnable<Boolean> cir) {
        DebugScreenEntry entry = DebugScreenEntries.getEntry(location);
        if (entry == null || !entry.category().equals(DebugEntryCategory.RENDERER)) return;
        
        DebugScreenEntryList self = (DebugScreenEntryList)(Object)this;

        // The crosshair's status is not changed at all. The call only reports the overlay's
        // visibility, because the rebuild hook below decides whether the crosshair is present.
        if (DebugScreenEntries.THREE_DIMENSIONAL_CROSSHAIR.equals(location)) {
            cir.setReturnValue(this.isOverlayVisible);
            return;
        }

        // Any status other than ALWAYS_ON, NEVER included, becomes ALWAYS_ON, and ALWAYS_ON
        // becomes NEVER. The entry therefore no longer depends on whether the overlay is open. The
        // return value is the new enabled state.
        boolean enable = self.getStatus(location) != DebugScreenEntryStatus.ALWAYS_ON;
        self.setStatus(location, enable ? DebugScreenEntryStatus.ALWAYS_ON : DebugScreenEntryStatus.NEVER);
        cir.setReturnValue(enable);
    }
    
    @Inject(method = "rebuildCurrentList", at = @At("TAIL"))
    private void freshgui$forceCrosshairWithOverlay(CallbackInfo ci) {
        Identifier crosshair = DebugScreenEntries.THREE_DIMENSIONAL_CROSSHAIR;
        // The crosshair is removed whatever its stored status. It is added back only when the
        // overlay is shown and the entry is allowed under the current reduced-info setting.
        this.currentlyEnabled.remove(crosshair);

        if (this.isOverlayVisible) {
            DebugScreenEntry entry = DebugScreenEntries.getEntry(crosshair);
            Minecraft minecraft = Minecraft.getInstance();
            boolean reduced = minecraft != null && minecraft.showOnlyReducedInfo();

            if (entry != null && entry.isAllowed(reduced)) {
                this.currentlyEnabled.add(crosshair);
                // Sorting after the append keeps the list in natural identifier order.
                this.currentlyEnabled.sort(Comparator.naturalOrder());
            }
        }
    }
}
