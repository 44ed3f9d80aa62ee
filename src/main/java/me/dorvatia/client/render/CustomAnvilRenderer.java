package me.dorvatia.client.render;

import me.dorvatia.client.mixin.HandledScreenAccessor;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1706;
import net.minecraft.class_1735;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_465;
import net.minecraft.class_471;

@Environment(EnvType.CLIENT)
public class CustomAnvilRenderer {

    private static final int COL_PANEL_BG = 0x18000000;
    private static final int COL_PANEL_BORDER = 0x33FFFFFF;
    private static final int COL_SLOT_BG = 0x0AFFFFFF;
    private static final int COL_TITLE = 0xBBDDEEFF;

    public static void draw(class_332 ctx, class_471 screen, int mouseX, int mouseY) {
        HandledScreenAccessor acc = (HandledScreenAccessor) screen;
        int ox = acc.getX();
        int oy = acc.getY();
        int w = acc.getBackgroundWidth();
        int h = acc.getBackgroundHeight();

        fillRect(ctx, ox, oy, w, h, COL_PANEL_BG);
        drawHollowRect(ctx, ox, oy, w, h, COL_PANEL_BORDER);

        int totalSlots = ((class_1706) screen.method_17577()).field_7761.size();
        for (int i = 0; i < totalSlots; i++) {
            drawSlotSingle(ctx, ox, oy, screen, i);
        }

        // Separator line between the anvil area and the player inventory
        int anvilRows = (((class_1706) screen.method_17577()).field_7761.size() - 36) / 9;
        // With 36 inventory slots subtracted, rows is 0 for a list of 39 slots (integer division
        // drops the 3 extra), so sepY is 139; each further group of 9 slots moves it down 18
        // pixels.
        int sepY = anvilRows * 18 + 139;
        ctx.method_25294(ox + 7, oy + sepY, ox + w - 7, oy + sepY + 1, 0x22FFFFFF);
    }

    private static void drawSlotSingle(class_332 ctx, int ox, int oy, class_471 screen, int index) {
        // Indexes at or past the slot count are skipped.
        if (index >= ((class_1706) screen.method_17577()).field_7761.size()) return;
        class_1735 slot = ((class_1706) screen.method_17577()).field_7761.get(index);
        // The slot position is shifted up and left by one so the 18-pixel cell surrounds it; the
        // fill then trims one pixel on every side.
        int sx = ox + slot.field_7873 - 1;
        int sy = oy + slot.field_7872 - 1;
        int size = 18;
        ctx.method_25294(sx + 1, sy + 1, sx + size - 1, sy + size - 1, COL_SLOT_BG);
    }

    private static void fillRect(class_332 ctx, int x, int y, int w, int h, int color) {
        ctx.method_25294(x, y, x + w, y + h, color);
    }

    /**
     * The side edges run from y + 1 to y + h - 1 so the corner pixels, already covered by the top
     * and bottom edges, are not filled twice with the translucent color.
     */
    private static void drawHollowRect(class_332 ctx, int x, int y, int w, int h, int color) {
        ctx.method_25294(x, y, x + w, y + 1, color);
        ctx.method_25294(x, y + h - 1, x + w, y + h, color);
        ctx.method_25294(x, y + 1, x + 1, y + h - 1, color);
        ctx.method_25294(x + w - 1, y + 1, x + w, y + h - 1, color);
    }

    public static void drawForeground(class_332 ctx, class_465<?> screen) {
        ctx.method_51433(class_310.method_1551().field_1772, screen.method_25440().getString().toLowerCase(), 8, 6, COL_TITLE, false);
        ctx.method_51448().method_22903();
        // The scale doubles drawn coordinates as well, so x 26 * 2 lands at 104 on screen; the
        // push before and pop after keep the scale from reaching later text.
        ctx.method_51448().method_22905(2f, 2f, 1f);
        ctx.method_51433(class_310.method_1551().field_1772, "\u2192", 26 * 2, 12 * 2, COL_TITLE, false);
        ctx.method_51448().method_22909();
        ctx.method_51448().method_22903();
        ctx.method_51448().method_22905(2f, 2f, 1f);
        // Under the doubled scale, x 27 lands at 54 on screen and y 12 * 2 at 48.
        ctx.method_51433(class_310.method_1551().field_1772, "+", 27, 12 * 2, COL_TITLE, false);
        ctx.method_51448().method_22909();
        int rows = (screen.method_17577().field_7761.size() - 36) / 9;
        // Same row count as the separator in draw: 0 rows puts the label at y 74, each extra row
        // of 9 slots adds 18.
        int labelY = rows * 18 + 17 + 57;
        ctx.method_51433(class_310.method_1551().field_1772, "inventory", 8, labelY, COL_TITLE, false);
    }
}
