package me.dorvatia.client.render;

import me.dorvatia.client.mixin.HandledScreenAccessor;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1707;
import net.minecraft.class_1735;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_476;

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
public class CustomContainerRenderer {

    // ── Palette ─────────────────────────────────────────────────────────────
    private static final int COL_PANEL_BG     = 0x18000000;
    private static final int COL_PANEL_BORDER = 0x33FFFFFF;
    private static final int COL_SLOT_BG      = 0x0AFFFFFF;
    private static final int COL_TITLE        = 0xBBDDEEFF;

    // ── Separator Y — derived from the number of container rows ──────────────
    // Container rows (9-slot width per row, 18px per row)
    // Player inventory: the last 36 slots.
    // Separator between them drawn at sepY.

    public static void draw(class_332 ctx, class_476 screen,
                             int mouseX, int mouseY) {
        HandledScreenAccessor acc = (HandledScreenAccessor) screen;
        int ox = acc.getX(), oy = acc.getY();
        int w = acc.getBackgroundWidth(), h = acc.getBackgroundHeight();

        fillRect(ctx, ox, oy, w, h, COL_PANEL_BG);
        drawHollowRect(ctx, ox, oy, w, h, COL_PANEL_BORDER);

        // Slot backgrounds — container and player inventory slots
        int totalSlots = screen.method_17577().field_7761.size();
        // Tints every slot, both the container slots and the 36 player-inventory slots.
        drawSlotGroup(ctx, ox, oy, screen, 0, totalSlots - 1);

        // Separator line above player inventory, below the container rows
        int chestRows = (screen.method_17577().field_7761.size() - 36) / 9;
        // With three rows, sepY = 3 * 18 + 86 = 140.
        int sepY = chestRows * 18 + 86;
        ctx.method_25294(ox + 7, oy + sepY, ox + w - 7, oy + sepY + 1, 0x22FFFFFF);
    }

    public static void drawForeground(class_332 ctx, class_476 screen) {
        // Container title
        ctx.method_51433(class_310.method_1551().field_1772,
                screen.method_25440().getString().toLowerCase(),
                8, 6, COL_TITLE, false);

        // Player inventory label
        int rows = (screen.method_17577().field_7761.size() - 36) / 9;
        // With three rows, labelY = 54 + 21 = 75.
        int labelY = rows * 18 + 17 + 4; // 17 = gap constant, 4 = small offset
        ctx.method_51433(class_310.method_1551().field_1772,
                "inventory",
                8, labelY, COL_TITLE, false);
    }

    // ── Slot helper ───────────────────────────────────────────────────────────

    /** Draws dark slot backgrounds for all slots in [from, to] (inclusive). */
    private static void drawSlotGroup(class_332 ctx, int ox, int oy,
                                       class_476 screen, int from, int to) {
        for (int i = from; i <= to; i++) {
            // Indices past the end of the slot list are skipped here and again in drawSlotSingle.
            if (i < screen.method_17577().field_7761.size()) {
                drawSlotSingle(ctx, ox, oy, screen, i);
            }
        }
    }

    private static void drawSlotSingle(class_332 ctx, int ox, int oy,
                                        class_476 screen, int index) {
        class_1707 handler = screen.method_17577();
        if (index >= handler.field_7761.size()) return;
        class_1735 slot = handler.field_7761.get(index);
        int sx = ox + slot.field_7873 - 1;
        int sy = oy + slot.field_7872 - 1;
        int size = 18; // 16x16 slot + 1-px border on each side
        ctx.method_25294(sx + 1, sy + 1, sx + size - 1, sy + size - 1, COL_SLOT_BG);
    }

    // ── Primitives ────────────────────────────────────────────────────────────

    private static void fillRect(class_332 ctx, int x, int y, int w, int h, int color) {
        ctx.method_25294(x, y, x + w, y + h, color);
    }

    private static void drawHollowRect(class_332 ctx, int x, int y, int w, int h, int color) {
        ctx.method_25294(x,       y,       x + w,     y + 1,     color);
        ctx.method_25294(x,       y + h - 1, x + w,   y + h,     color);
        ctx.method_25294(x,       y + 1,   x + 1,     y + h - 1, color);
        ctx.method_25294(x + w-1, y + 1,   x + w,     y + h - 1, color);
    }
}
