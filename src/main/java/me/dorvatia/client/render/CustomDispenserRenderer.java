/*
 * Restyles the screen typed as class_480 in two passes. draw paints a panel, a one-pixel border, a
 * square under each slot of the screen's menu and a separator at a fixed height. drawForeground
 * writes the lowercased title and an "inventory" label. The origin and size come through the
 * HandledScreenAccessor mixin. Slot positions are read from the menu's slot list on every call, so
 * the squares follow the menu's current slots.
 */
package me.dorvatia.client.render;

import me.dorvatia.client.mixin.HandledScreenAccessor;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1716;
import net.minecraft.class_1735;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_480;

@Environment(EnvType.CLIENT)
public class CustomDispenserRenderer {

    private static final int COL_PANEL_BG = 0x18000000;
    private static final int COL_PANEL_BORDER = 0x33FFFFFF;
    private static final int COL_SLOT_BG = 0x0AFFFFFF;
    private static final int COL_TITLE = 0xBBDDEEFF;

    public static void draw(class_332 ctx, class_480 screen, int mouseX, int mouseY) {
        HandledScreenAccessor acc = (HandledScreenAccessor) screen;
        int ox = acc.getX();
        int oy = acc.getY();
        int w = acc.getBackgroundWidth();
        int h = acc.getBackgroundHeight();

        fillRect(ctx, ox, oy, w, h, COL_PANEL_BG);
        drawHollowRect(ctx, ox, oy, w, h, COL_PANEL_BORDER);

        int totalSlots = ((class_1716) (Object) screen.method_17577()).field_7761.size();

        // Passing totalSlots - 1 as the inclusive upper bound makes drawSlotGroup visit every
        // index from 0. An empty list gives -1, so the loop never runs.
        drawSlotGroup(ctx, ox, oy, screen, 0, totalSlots - 1);

        int sepY = 139;
        ctx.method_25294(ox + 7, oy + sepY, ox + w - 7, oy + sepY + 1, 0x22FFFFFF);
    }

    public static void drawForeground(class_332 ctx, class_480 screen) {
        // The title is the text returned by method_25440, lowercased, so it follows the screen's
        // own title rather than a fixed string.
        ctx.method_51433(class_310.method_1551().field_1772, screen.method_25440().getString().toLowerCase(), 8, 6, COL_TITLE, false);
        int labelY = 74;
        ctx.method_51433(class_310.method_1551().field_1772, "inventory", 8, labelY, COL_TITLE, false);
    }

    /**
     * Both bounds are inclusive. Each index is checked against the live slot list size, so a "to"
     * past the end is clipped instead of throwing.
     */
    private static void drawSlotGroup(class_332 ctx, int ox, int oy, class_480 screen, int from, int to) {
        for (int i = from; i <= to; i++) {
            if (i < ((class_1716) (Object) screen.method_17577()).field_7761.size()) {
                drawSlotSingle(ctx, ox, oy, screen, i);
            }
        }
    }

    private static void drawSlotSingle(class_332 ctx, int ox, int oy, class_480 screen, int index) {
        if (index >= ((class_1716) (Object) screen.method_17577()).field_7761.size()) return;
        class_1735 slot = ((class_1716) (Object) screen.method_17577()).field_7761.get(index);

        // The -1 and the 18-pixel size cancel in the fill, which leaves a 16x16 square whose
        // top-left corner is the origin plus the slot's two offset fields.
        int sx = ox + slot.field_7873 - 1;
        int sy = oy + slot.field_7872 - 1;
        int size = 18;

        ctx.method_25294(sx + 1, sy + 1, sx + size - 1, sy + size - 1, COL_SLOT_BG);
    }

    private static void fillRect(class_332 ctx, int x, int y, int w, int h, int color) {
        ctx.method_25294(x, y, x + w, y + h, color);
    }

    /**
     * The side strips skip the top and bottom rows, so each corner pixel gets exactly one fill.
     */
    private static void drawHollowRect(class_332 ctx, int x, int y, int w, int h, int color) {
        ctx.method_25294(x, y, x + w, y + 1, color);
        ctx.method_25294(x, y + h - 1, x + w, y + h, color);
        ctx.method_25294(x, y + 1, x + 1, y + h - 1, color);
        ctx.method_25294(x + w - 1, y + 1, x + w, y + h - 1, color);
    }
}
