package me.dorvatia.client.render;

import me.dorvatia.client.mixin.HandledScreenAccessor;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1735;
import net.minecraft.class_2371;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_3802;
import net.minecraft.class_3803;

/**
 * Custom GUI renderer for grindstone.
 */
@Environment(EnvType.CLIENT)
public class CustomGrindstoneRenderer {

    /**
     * Same translucent ARGB palette as the other container renderers, plus three arrow shades.
     */
    private static final int COL_PANEL_BG = 0x18_00_00_00;
    private static final int COL_PANEL_BORDER = 0x33_FF_FF_FF;
    private static final int COL_SLOT_BG = 0x0A_FF_FF_FF;
    private static final int COL_TITLE = 0xBB_DD_EE_FF;
    private static final int COL_ARROW_1 = 0x44_AA_DD_FF;
    private static final int COL_ARROW_2 = 0x66_AA_DD_FF;
    private static final int COL_ARROW_3 = 0x55_AA_DD_FF;

    public static void draw(class_332 ctx, class_3802 screen, int mouseX, int mouseY) {
        HandledScreenAccessor acc = (HandledScreenAccessor) screen;
        int ox = acc.getX();
        int oy = acc.getY();
        int w = acc.getBackgroundWidth();
        int h = acc.getBackgroundHeight();

        fillRect(ctx, ox, oy, w, h, COL_PANEL_BG);
        drawHollowRect(ctx, ox, oy, w, h, COL_PANEL_BORDER);

        int totalSlots = ((class_3803) screen.method_17577()).field_7761.size();
        for (int i = 0; i < totalSlots; i++) {
            drawSlotSingle(ctx, ox, oy, screen, i);
        }

        // Slot count minus 36 player slots over 9 gives whole rows; with the grindstone's few
        // non-player slots this comes to 0, putting the separator at 139.
        int chestRows = (((class_3803) screen.method_17577()).field_7761.size() - 36) / 9;
        int sepY = chestRows * 18 + 17 + 122;
        ctx.method_25294(ox + 7, oy + sepY, ox + w - 7, oy + sepY + 1, 0x22_FF_FF_FF);

    }

    public static void drawForeground(class_332 ctx, class_3802 screen) {
        ctx.method_51433(class_310.method_1551().field_1772, "grindstone", 8, 6, COL_TITLE, false);

        ctx.method_51448().method_22903();
        // Scaled by 2, so (47, 17) is drawn at (94, 34) relative to the panel.
        ctx.method_51448().method_22905(2.0F, 2.0F, 1.0F);
        ctx.method_51433(class_310.method_1551().field_1772, "→", 47, 17, COL_TITLE, false);
        ctx.method_51448().method_22909();

        ctx.method_51433(class_310.method_1551().field_1772, "inventory", 8, 74, COL_TITLE, false);
    }

    /**
     * Draws a 16x16 backing: the -1 on position and +1 on the first corner cancel, and 18 - 1 ends
     * it 16 pixels later.
     */
    private static void drawSlotSingle(class_332 ctx, int ox, int oy, class_3802 screen, int index) {
        class_2371<class_1735> slots = ((class_3803) screen.method_17577()).field_7761;
        if (index >= slots.size())
            return;
        class_1735 slot = slots.get(index);
        int sx = ox + slot.field_7873 - 1;
        int sy = oy + slot.field_7872 - 1;
        int size = 18;
        ctx.method_25294(sx + 1, sy + 1, sx + size - 1, sy + size - 1, COL_SLOT_BG);
    }

    private static void drawGrindArrow(class_332 ctx, int ox, int oy, class_3802 screen) {
        class_2371<class_1735> slots = ((class_3803) screen.method_17577()).field_7761;
        // Reads slots 0 and 2, so it returns when fewer than three exist instead of failing on
        // get.
        if (slots.size() < 3)
            return;
        class_1735 topInput = slots.get(0);
        class_1735 output = slots.get(2);
        int arrowX = ox + topInput.field_7873 + 26;
        int arrowY = oy + output.field_7872 - 1;
        drawCraftingArrow(ctx, arrowX, arrowY);
    }

    /**
     * Builds an arrow from thin filled strips, each strip placed relative to the given top-left
     * corner.
     */
    private static void drawCraftingArrow(class_332 ctx, int x, int y) {
        ctx.method_25294(x, y + 2, x + 6, y + 3, COL_ARROW_1);
        ctx.method_25294(x, y + 4, x + 8, y + 5, COL_ARROW_2);
        ctx.method_25294(x + 6, y + 3, x + 8, y + 6, COL_ARROW_3);
        ctx.method_25294(x + 7, y + 5, x + 9, y + 7, COL_ARROW_1);
        ctx.method_25294(x, y + 6, x + 6, y + 7, COL_ARROW_1);
    }

    private static void fillRect(class_332 ctx, int x, int y, int w, int h, int color) {
        ctx.method_25294(x, y, x + w, y + h, color);
    }

    /**
     * Side edges exclude the corner pixels already covered by the top and bottom edges, so
     * translucent corners are not blended twice.
     */
    private static void drawHollowRect(class_332 ctx, int x, int y, int w, int h, int color) {
        ctx.method_25294(x, y, x + w, y + 1, color);
        ctx.method_25294(x, y + h - 1, x + w, y + h, color);
        ctx.method_25294(x, y + 1, x + 1, y + h - 1, color);
        ctx.method_25294(x + w - 1, y + 1, x + w, y + h - 1, color);
    }
}
