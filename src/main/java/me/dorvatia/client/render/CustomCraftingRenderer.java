package me.dorvatia.client.render;

import me.dorvatia.client.mixin.HandledScreenAccessor;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1714;
import net.minecraft.class_1735;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_479;

@Environment(EnvType.CLIENT)
public class CustomCraftingRenderer {

    private static final int COL_PANEL_BG = 0x18000000;
    private static final int COL_PANEL_BORDER = 0x33FFFFFF;
    private static final int COL_SLOT_BG = 0x0AFFFFFF;
    private static final int COL_TITLE = 0xBBDDEEFF;

    /**
     * Fills the panel, outlines it, tints every slot, then draws one separator line 7 pixels in
     * from each side.
     */
    public static void draw(class_332 ctx, class_479 screen, int mouseX, int mouseY) {
        HandledScreenAccessor acc = (HandledScreenAccessor) screen;
        int ox = acc.getX();
        int oy = acc.getY();
        int w = acc.getBackgroundWidth();
        int h = acc.getBackgroundHeight();

        fillRect(ctx, ox, oy, w, h, COL_PANEL_BG);
        drawHollowRect(ctx, ox, oy, w, h, COL_PANEL_BORDER);

        int totalSlots = ((class_1714) (Object) screen.method_17577()).field_7761.size();

        for (int i = 0; i < totalSlots; i++) {
            drawSlotSingle(ctx, ox, oy, screen, i);
        }

        // The slot count minus the 36 player-inventory slots, divided by 9, gives the rows above
        // the player inventory; 45 slots gives 1 row and a separator at 18 + 121 = 139.
        int chestRows = (((class_1714)(Object)screen.method_17577()).field_7761.size() - 36) / 9;
        int sepY = chestRows * 18 + 121;
        ctx.method_25294(ox + 7, oy + sepY, ox + w - 7, oy + sepY + 1, 0x22FFFFFF);
    }

    public static void drawForeground(class_332 ctx, class_479 screen) {
        ctx.method_51433(class_310.method_1551().field_1772, "crafting", 8, 6, COL_TITLE, false);

        // The push and pop keep the 2x scale from leaking into the labels drawn after it.
        ctx.method_51448().method_22903();
        ctx.method_51448().method_22905(2.0f, 2.0f, 1.0f);
        // The matrix is scaled by 2, so the arrow lands at (94, 36) on screen; these coordinates
        // must be half the wanted position.
        ctx.method_51433(class_310.method_1551().field_1772, "\u2192", 47, 18, COL_TITLE, false); // divide every number by 2
        ctx.method_51448().method_22909();

        ctx.method_51433(class_310.method_1551().field_1772, "inventory", 8, 74, COL_TITLE, false);
    }

    private static void drawSlotSingle(class_332 ctx, int ox, int oy, class_479 screen, int index) {
        // Indexes at or past the slot list size are skipped, so a stale index draws nothing.
        if (index >= ((class_1714)(Object)screen.method_17577()).field_7761.size()) return;
        class_1735 slot = ((class_1714)(Object)screen.method_17577()).field_7761.get(index);

        // The slot position is its item corner, so one pixel is taken off to reach the 18-pixel
        // cell, and the fill then adds it back, leaving the 16x16 item area.
        int sx = ox + slot.field_7873 - 1;
        int sy = oy + slot.field_7872 - 1;
        int size = 18;

        ctx.method_25294(sx + 1, sy + 1, sx  + size - 1, sy + size - 1, COL_SLOT_BG);
    }

    private static void fillRect(class_332 ctx, int x, int y, int w, int h, int color) {
        ctx.method_25294(x, y, x + w, y + h, color);
    }

    /**
     * Draws four 1-pixel edges; the side edges run from y + 1 to y + h - 1 so the corners are not
     * painted twice, which would darken translucent colors.
     */
    private static void drawHollowRect(class_332 ctx, int x, int y, int w, int h, int color) {
        ctx.method_25294(x, y, x + w, y + 1, color);
        ctx.method_25294(x, y + h - 1, x + w, y + h, color);
        ctx.method_25294(x, y + 1, x + 1, y + h - 1, color);
        ctx.method_25294(x + w - 1, y + 1, x + w, y + h - 1, color);
    }
}
