/*
 * Draws generic nine-wide container screens as a translucent panel with tinted slots, a separator
 * above the hotbar and lower-case labels. Unlike the anvil and furnace renderers, it places the
 * separator and the inventory label from real slot positions. The last slot is taken as a hotbar
 * slot, and the slot 36 from the end as the first player inventory slot, so menus with any number
 * of container rows line up. Both methods expect the menu's slot list to end with the 36 player
 * slots; with fewer, the list lookups fail.
 */
package me.dorvatia.client.render;

import me.dorvatia.client.mixin.AbstractContainerScreenAccessor;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.Slot;

/**
 * Generic container renderer — "transmission tower" palette.
 *
 * Covers generic 9-wide container screens that follow the standard layout
 * (container rows + separator + player inventory).
 *
 * Palette:
 *   panelBg, panelBorder — container chrome
 *   colSlotBg            — ~4 % white slot tint
 *   colTitle             — resting label colour
 */
@Environment(EnvType.CLIENT)
public class ContainerRenderer {

    // ── Palette ─────────────────────────────────────────────────────────────
    private static final int COL_PANEL_BG     = 0x18000000;
    private static final int COL_PANEL_BORDER = 0x33FFFFFF;
    private static final int COL_SLOT_BG      = 0x0AFFFFFF;
    private static final int COL_TITLE        = 0xBBDDEEFF;

    // ── Separator Y — 3 px above the hotbar, whatever the container's shape ──
    // Player inventory: the last 36 slots, the hotbar last.
    // Separator between them drawn at sepY.

    public static void draw(GuiGraphicsExtractor ctx, AbstractContainerScreen<?> screen,
                             int mouseX, int mouseY) {
        AbstractContainerScreenAccessor acc = (AbstractContainerScreenAccessor) screen;
        int ox = acc.freshgui$getLeftPos(), oy = acc.freshgui$getTopPos();
        int w = acc.freshgui$getImageWidth(), h = acc.freshgui$getImageHeight();

        // Fill before outline, so the border sits on top of the panel's edge pixels.
        fillRect(ctx, ox, oy, w, h, COL_PANEL_BG);
        drawHollowRect(ctx, ox, oy, w, h, COL_PANEL_BORDER);

        // Slot backgrounds — container and player inventory slots
        int totalSlots = screen.getMenu().slots.size();
        // Tints every slot, both the container slots and the 36 player-inventory slots.
        drawSlotGroup(ctx, ox, oy, screen, 0, totalSlots - 1);

        // Separator line above player inventory, below the container rows
        // Placed from the menu's last slot (a hotbar slot): a chest's hotbar at 143 gives 140, a
        // dispenser's or shulker box's at 142 gives 139, a hopper's at 109 gives 106.
        int sepY = screen.getMenu().slots.get(screen.getMenu().slots.size() - 1).y - 3;
        // Inset 7 pixels from each side, one pixel tall, in a faint white.
        ctx.fill(ox + 7, oy + sepY, ox + w - 7, oy + sepY + 1, 0x22FFFFFF);
    }

    public static void drawForeground(GuiGraphicsExtractor ctx, AbstractContainerScreen<?> screen) {
        // Container title
        ctx.text(Minecraft.getInstance().font,
                screen.getTitle().getString().toLowerCase(),
                8, 6, COL_TITLE, false);

        // Player inventory label, 10 px above the player's inventory (the last 36 slots): a chest's at 85 gives
        // 75, a dispenser's at 84 gives 74.
        int labelY = screen.getMenu().slots.get(screen.getMenu().slots.size() - 36).y - 10;
        ctx.text(Minecraft.getInstance().font,
                "inventory",
                8, labelY, COL_TITLE, false);
    }

    // ── Slot helper ───────────────────────────────────────────────────────────

    /** Draws dark slot backgrounds for all slots in [from, to] (inclusive). */
    private static void drawSlotGroup(GuiGraphicsExtractor ctx, int ox, int oy,
                                       AbstractContainerScreen<?> screen, int from, int to) {
        // The upper bound is inclusive, so draw passes totalSlots - 1; an empty list gives to = -1
        // and the loop does nothing.
        for (int i = from; i <= to; i++) {
            // Indices past the end of the slot list are skipped here and again in drawSlotSingle.
            if (i < screen.getMenu().slots.size()) {
                drawSlotSingle(ctx, ox, oy, screen, i);
            }
        }
    }

    private static void drawSlotSingle(GuiGraphicsExtractor ctx, int ox, int oy,
                                        AbstractContainerScreen<?> screen, int index) {
        AbstractContainerMenu handler = screen.getMenu();
        // A second bounds check, so the method stays in range for any index it is given.
        if (index >= handler.slots.size()) return;
        Slot slot = handler.slots.get(index);
        int sx = ox + slot.x - 1;
        int sy = oy + slot.y - 1;
        int size = 18; // 16x16 slot + 1-px border on each side
        // With sx = slot.x - 1 the fill spans slot.x to slot.x + 16, exactly the item square; a
        // slot at x 8 is tinted from 8 to 24 past the panel's left edge.
        ctx.fill(sx + 1, sy + 1, sx + size - 1, sy + size - 1, COL_SLOT_BG);
    }

    // ── Primitives ────────────────────────────────────────────────────────────

    private static void fillRect(GuiGraphicsExtractor ctx, int x, int y, int w, int h, int color) {
        // w and h are sizes, turned into the far corner, so exactly w by h pixels are covered.
        ctx.fill(x, y, x + w, y + h, color);
    }

    /**
     * The side edges run from y + 1 to y + h - 1, so no corner pixel is blended twice with the
     * translucent colour.
     */
    private static void drawHollowRect(GuiGraphicsExtractor ctx, int x, int y, int w, int h, int color) {
        ctx.fill(x,       y,       x + w,     y + 1,     color);
        ctx.fill(x,       y + h - 1, x + w,   y + h,     color);
        ctx.fill(x,       y + 1,   x + 1,     y + h - 1, color);
        ctx.fill(x + w-1, y + 1,   x + w,     y + h - 1, color);
    }
}
