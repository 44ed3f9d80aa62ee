package me.dorvatia.client.hotbar.mixin;

import net.minecraft.client.DeltaTracker;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.Hud;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Invoker;

/** Access to the private hotbar helpers so we can redraw them with our own frame. */
@Mixin(Hud.class)
public interface HudInvoker {
    /**
     * Returns null when no camera player exists, which extract checks for.
     */
    @Invoker("getCameraPlayer")
    Player freshgui$getCameraPlayer();

    /**
     * Draws one stack at the given pixel position; the seed is passed straight through to the
     * vanilla method.
     */
    @Invoker("extractSlot")
    void freshgui$extractSlot(GuiGraphicsExtractor graphics, int x, int y, DeltaTracker deltaTracker,
                              Player player, ItemStack stack, int seed);
}
