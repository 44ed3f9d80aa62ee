/*
 * Draws a translucent panel, a border, slot backgrounds, a separator and lowercase labels for a
 * class_495 screen, reading its position and size through HandledScreenAccessor. A row count is
 * derived from the slot list by removing 36 slots and dividing by 9. Both the separator and the
 * inventory label are placed from that count.
 */
package me.dorvatia.client.render;

import me.dorvatia.client.mixin.HandledScreenAccessor;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1733;
import net.minecraft.class_1735;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_495;

@Environment(EnvType.CLIENT)
public class CustomShulkerBoxRenderer {

    /**
     * ARGB colours with the same values as the loom renderer's panel colours.
     */
    private static final int COL_PANEL_BG    = 0x18000000;
    private static final int COL_PANEL_BORDER = 0x33FFFFFF;
    private static final int COL_SLOT_BG     = 0x0AFFFFFF;
    private static final int COL_TITLE       = 0xBBDDEEFF;

    public static void draw(class_332 ctx, class_495 screen, int mouseX, int mouseY) {
        HandledScreenAccessor acc = (HandledScreenAccessor) screen;
        int ox = acc.getX(); int oy = acc.getY();
        int w  = acc.getBackgroundWidth(); int h = acc.getBackgroundHeight();

        fillRect(ctx, ox, oy, w, h, COL_PANEL_BG);
        drawHollowRect(ctx, ox, oy, w, h, COL_PANEL_BORDER);

        // Backgrounds for every slot of the handler
        int totalSlots = ((class_1733) (Object) screen.method_17577()).field_7761.size();
        // The upper index is inclusive, hence the minus one.
        drawSlotGroup(ctx, ox, oy, screen, 0, totalSlots - 1);

        // Thin separator above the hotbar
        int boxRows = (((class_1733) (Object) screen.method_17577()).field_7761.size() - 36) / 9;
        // For example, 63 slots give 3 rows and a separator 140 pixels down, the same height the
        // loom screen uses for its separator.
        int sepY = boxRows * 18 + 86;
        ctx.method_25294(ox + 7, oy + sepY - 1, ox + w - 7, oy + sepY, 0x22FFFFFF);
    }

    /** Draw title and inventory labels. */
    public static void drawForeground(class_332 ctx, class_495 screen) {
        ctx.method_51433(class_310.method_1551().field_1772, screen.method_25440().getString().toLowerCase(),
                8, 6, COL_TITLE, false);
        int rows = (((class_1733) (Object) screen.method_17577()).field_7761.size() - 36) / 9;
        // Uses the same row count as draw: 3 rows put the label at 75, and it is drawn one pixel
        // higher, at 74.
        int labelY = rows * 18 + 17 + 4;
        ctx.method_51433(class_310.method_1551().field_1772, "inventory", 8, labelY - 1, COL_TITLE, false);
    }

    /**
     * Inclusive range; indexes beyond the slot list are skipped here and again in drawSlotSingle.
     */
    private static void drawSlotGroup(class_332 ctx, int ox, int oy,
                                        class_495 screen, int from, int to) {
        for (int i = from; i <= to; i++) {
            if (i < ((class_1733) (Object) screen.method_17577()).field_7761.size()) {
                drawSlotSingle(ctx, ox, oy, screen, i);
            }
        }
    }

    /**
     * The 18-pixel box starts one pixel before the slot's field_7873 and field_7872 offsets, so
     * the inset fill covers exactly the 16 by 16 area starting at them.
     */
    private static void drawSlotSingle(class_332 ctx, int ox, int oy,
                                         class_495 screen, int index) {
        if (index >= ((class_1733) (Object) screen.method_17577()).field_7761.size()) return;
        class_1735 slot = ((class_1733) (Object) screen.method_17577()).field_7761.get(index);
        int sx = ox + slot.field_7873 - 1;
        int sy = oy + slot.field_7872 - 1;
        int size = 18;
        ctx.method_25294(sx + 1, sy + 1, sx + size - 1, sy + size - 1, COL_SLOT_BG);
    }

    private static void fillRect(class_332 ctx, int x, int y, int w, int h, int color) {
        ctx.method_25294(x, y, x + w, y + h, color);
    }

    /**
     * Full-width top and bottom strips plus side strips only between them, so no pixel is covered
     * twice.
     */
    private static void drawHollowRect(class_332 ctx, int x, int y, int w, int h, int color) {
        ctx.method_25294(x,         y,         x + w, y + 1,         color);
        ctx.method_25294(x,         y + h - 1, x + w, y + h,         color);
        ctx.method_25294(x,         y + 1,     x + 1, y + h - 1,     color);
        ctx.method_25294(x + w - 1, y + 1,     x + w, y + h - 1,     color);
    }
}
