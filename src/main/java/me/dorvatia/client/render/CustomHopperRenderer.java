/*
 * Draws a translucent styled panel for a screen: it fills and outlines the background area read
 * through HandledScreenAccessor, shades a cell behind each slot in the screen's slot list, and
 * adds a thin separator line. drawForeground separately writes the lowercased screen title and an
 * "inventory" label. Neither entry point keeps state, and slot positions are re-read from the
 * screen on every call.
 */
package me.dorvatia.client.render;

import me.dorvatia.client.mixin.HandledScreenAccessor;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1722;
import net.minecraft.class_1735;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_488;

/**
 * Custom GUI renderer for hopper.
 */
@Environment(EnvType.CLIENT)
public class CustomHopperRenderer {

    private static final int COL_PANEL_BG = 0x18_00_00_00;
    private static final int COL_PANEL_BORDER = 0x33_FF_FF_FF;
    private static final int COL_SLOT_BG = 0x0A_FF_FF_FF;
    private static final int COL_TITLE = 0xBB_DD_EE_FF;

    public static void draw(class_332 ctx, class_488 screen, int mouseX, int mouseY) {
        HandledScreenAccessor acc = (HandledScreenAccessor) screen;
        int ox = acc.getX();
        int oy = acc.getY();
        int w = acc.getBackgroundWidth();
        int h = acc.getBackgroundHeight();
        fillRect(ctx, ox, oy, w, h, COL_PANEL_BG);
        drawHollowRect(ctx, ox, oy, w, h, COL_PANEL_BORDER);

        int totalSlots = ((class_1722) screen.method_17577()).field_7761.size();
        // The end index is inclusive, so size minus one covers every slot; an empty list gives -1
        // and nothing is drawn.
        drawSlotGroup(ctx, ox, oy, screen, 0, totalSlots - 1);

        int sepY = 106;
        // The one-pixel line is inset 7 on each side; with w 176 it spans ox+7 to ox+169 at a
        // fixed 106 below the top.
        ctx.method_25294(ox + 7, oy + sepY, ox + w - 7, oy + sepY + 1, 0x22_FF_FF_FF);
    }

    public static void drawForeground(class_332 ctx, class_488 screen) {
        ctx.method_51433(class_310.method_1551().field_1772, screen.method_25440().getString().toLowerCase(), 8, 6, COL_TITLE, false);
        int labelY = 39;
        ctx.method_51433(class_310.method_1551().field_1772, "inventory", 8, labelY, COL_TITLE, false);
    }

    private static void drawSlotGroup(class_332 ctx, int ox, int oy, class_488 screen,
            int from, int to) {
        for (int i = from; i <= to; i++) {
            // Indices past the list size are skipped instead of failing on get.
            if (i < ((class_1722) screen.method_17577()).field_7761.size()) {
                drawSlotSingle(ctx, ox, oy, screen, i);
            }
        }
    }

    private static void drawSlotSingle(class_332 ctx, int ox, int oy, class_488 screen, int index) {
        if (index >= ((class_1722) screen.method_17577()).field_7761.size())
            return;
        class_1735 slot = ((class_1722) screen.method_17577()).field_7761.get(index);
        // The -1 here and the +1 in the fill cancel, so the cell spans slot position to
        // position+16; for example, slot x 44 with ox 100 fills 144 to 160.
        int sx = ox + slot.field_7873 - 1;
        int sy = oy + slot.field_7872 - 1;
        int size = 18;
        ctx.method_25294(sx + 1, sy + 1, sx + size - 1, sy + size - 1, COL_SLOT_BG);
    }

    private static void fillRect(class_332 ctx, int x, int y, int w, int h, int color) {
        ctx.method_25294(x, y, x + w, y + h, color);
    }

    private static void drawHollowRect(class_332 ctx, int x, int y, int w, int h, int color) {
        // The side strips run from y+1 to y+h-1, so the corners are not painted twice.
        ctx.method_25294(x, y, x + w, y + 1, color);
        ctx.method_25294(x, y + h - 1, x + w, y + h, color);
        ctx.method_25294(x, y + 1, x + 1, y + h - 1, color);
        ctx.method_25294(x + w - 1, y + 1, x + w, y + h - 1, color);
    }
}
