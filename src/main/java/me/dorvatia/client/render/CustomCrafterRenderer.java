package me.dorvatia.client.render;

import me.dorvatia.client.mixin.HandledScreenAccessor;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1735;
import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_332;
import net.minecraft.class_8881;
import net.minecraft.class_8883;
import net.minecraft.class_8898;

/**
 * Crafter — "command compiler dispatch" palette.
 *
 *   - disabled ingredient slots (0-8) get a red tint and an "×" drawn inside them
 *   - while the crafter is triggered, the panel border and the output slot
 *     turn amber
 *
 * Palette:
 *   panelBg, panelBorder — plain container chrome
 *   colSlotBg            — ~4 % white under every slot
 *   colSlotDisabled      — red background for disabled ingredient slots
 *   colTitle             — label colour
 *   colDisabledX         — "×" colour
 *   colTriggered         — amber panel border / output tint when triggered
 */
@Environment(EnvType.CLIENT)
public class CustomCrafterRenderer {

    // ── Palette ──────────────────────────────────────────────────────────────
    private static final int COL_PANEL_BG      = 0x18000000;
    private static final int COL_PANEL_BORDER  = 0x33FFFFFF;
    private static final int COL_SLOT_BG       = 0x0AFFFFFF;
    private static final int COL_SLOT_DISABLED = 0x28FF5555;  // ~16% red — disabled ingredient
    private static final int COL_TITLE         = 0xBBDDEEFF;

    // ── State palette ─────────────────────────────────────────────────────────
    private static final int COL_DISABLED_X           = 0x88FF8888; // red × on disabled slots
    private static final int COL_TRIGGERED            = 0x33FFDD88; // amber tint while triggered
    private static final int COL_ARROW_ACTIVE         = 0xCCFFDD88;

    public static void draw(class_332 ctx, class_8898 screen,
                             int mouseX, int mouseY) {
        HandledScreenAccessor acc = (HandledScreenAccessor) screen;
        int ox = acc.getX(), oy = acc.getY();
        int w = acc.getBackgroundWidth(), h = acc.getBackgroundHeight();
        class_8881 handler = screen.method_17577();

        fillRect(ctx, ox, oy, w, h, COL_PANEL_BG);
        // Panel border turns amber while the crafter is triggered
        drawHollowRect(ctx, ox, oy, w, h,
            handler.method_54462() ? COL_TRIGGERED : COL_PANEL_BORDER);

        int totalSlots = handler.field_7761.size();

        // Slot backgrounds
        for (int i = 0; i < totalSlots; i++) {
            drawSlotSingle(ctx, ox, oy, handler, i);
        }

        // Dividing line above player inventory (chest rows + separator)
        int chestRows = (totalSlots - 36) / 9;
        int sepY = chestRows * 18 + 103 + 18;
        ctx.method_25294(ox + 7, oy + sepY, ox + w - 7, oy + sepY + 1, 0x22FFFFFF);
    }

    public static void drawForeground(class_332 ctx, class_8898 screen) {
        class_327 tr = class_310.method_1551().field_1772;
        class_8881 handler = screen.method_17577();

        ctx.method_51433(tr, "crafter", 8, 6, COL_TITLE, false);

        ctx.method_51433(tr, "inventory", 8, 74, COL_TITLE, false);

        // Draw "×" inside every disabled ingredient slot, centred in its 16×16 area.
        for (int i = 0; i < 9 && i < handler.field_7761.size(); i++) {
            if (!handler.method_54461(i)) continue;
            class_1735 slot = handler.field_7761.get(i);
            String x = "×";
            int tw = tr.method_1727(x);
            ctx.method_51433(tr, x,
                slot.field_7873 + (16 - tw) / 2,
                slot.field_7872 + (16 - 8) / 2,
                COL_DISABLED_X, false);
        }
    }

    // ── Slot background ───────────────────────────────────────────────────────

    private static void drawSlotSingle(class_332 ctx, int ox, int oy,
                                        class_8881 handler, int index) {
        if (index >= handler.field_7761.size()) return;
        class_1735 slot = handler.field_7761.get(index);
        int sx = ox + slot.field_7873 - 1;
        int sy = oy + slot.field_7872 - 1;
        int size = 18;

        int color = COL_SLOT_BG;
        // Disabled ingredient slots take priority; the amber tint applies only to result slots of
        // that type while triggered.
        if (index < 9 && handler.method_54461(index)) {
            color = COL_SLOT_DISABLED;
        } else if (slot instanceof class_8883 && handler.method_54462()) {
            color = COL_TRIGGERED;
        }

        ctx.method_25294(sx + 1, sy + 1, sx + size - 1, sy + size - 1, color);
    }

    // ── Primitives ────────────────────────────────────────────────────────────

    private static void fillRect(class_332 ctx, int x, int y, int w, int h, int color) {
        ctx.method_25294(x, y, x + w, y + h, color);
    }

    private static void drawHollowRect(class_332 ctx, int x, int y, int w, int h, int color) {
        ctx.method_25294(x,        y,         x + w,     y + 1,     color);
        ctx.method_25294(x,        y + h - 1, x + w,     y + h,     color);
        ctx.method_25294(x,        y + 1,     x + 1,     y + h - 1, color);
        ctx.method_25294(x + w-1,  y + 1,     x + w,     y + h - 1, color);
    }
}
