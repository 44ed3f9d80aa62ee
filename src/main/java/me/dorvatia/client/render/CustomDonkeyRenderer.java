/*
 * Restyles the screen typed as class_491 and adds a framed live preview of the screen's entity
 * plus a dimmed saddle icon in one empty slot position. draw layers the panel, border, preview
 * frame, slot squares, separator, ghost icons and finally the preview, so later layers sit over
 * earlier ones. The entity is reached through the HorseScreenDuck interface and cast to
 * class_1492. drawEntityPreview and the title suffix check in drawForeground both use it.
 */
package me.dorvatia.client.render;

import me.dorvatia.client.HorseScreenDuck;
import me.dorvatia.client.mixin.HandledScreenAccessor;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1492;
import net.minecraft.class_1724;
import net.minecraft.class_1735;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1921;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_490;
import net.minecraft.class_491;

@Environment(EnvType.CLIENT)
public class CustomDonkeyRenderer {

    private static final int COL_PANEL_BG = 0x18000000;
    private static final int COL_PANEL_BORDER = 0x33FFFFFF;
    private static final int COL_SLOT_BG = 0x0AFFFFFF;
    private static final int COL_TITLE = 0xBBDDEEFF;
    private static final int COL_SEPARATOR = 0x22FFFFFF;
    private static final int COL_GHOST_TINT = 0x8F1A1A1A;

    /**
     * A single stack is built once and reused for every ghost drawing.
     */
    private static final class_1799 GHOST_SADDLE = new class_1799(class_1802.field_8175);

    public static void draw(class_332 ctx, class_491 screen, int mouseX, int mouseY) {
        HandledScreenAccessor acc = (HandledScreenAccessor) screen;
        int ox = acc.getX();
        int oy = acc.getY();
        int w = acc.getBackgroundWidth();
        int h = acc.getBackgroundHeight();

        fillRect(ctx, ox, oy, w, h, COL_PANEL_BG);
        drawHollowRect(ctx, ox, oy, w, h, COL_PANEL_BORDER);

        // The frame covers x 25 to 78 and y 17 to 70 relative to the origin. Its interior, 26 to
        // 78 by 18 to 70, is the exact box handed to the entity preview.
        drawHollowRect(ctx, ox + 25, oy + 17, 54, 54, COL_SEPARATOR);

        int totalSlots = ((class_1724) (Object) screen.method_17577()).field_7761.size();

        drawSlotGroup(ctx, ox, oy, screen, 0, totalSlots - 1);

        int sepY = 140;
        ctx.method_25294(ox + 7, oy + sepY, ox + w - 7, oy + sepY + 1, 0x22FFFFFF);

        drawGhostSlots(ctx, ox, oy, screen);
        drawEntityPreview(ctx, ox, oy, screen, mouseX, mouseY);
    }

    private static void drawGhostSlots(class_332 ctx, int ox, int oy, class_491 screen) {
        // The last 36 slots are left out, so only the leading ones are scanned. With 38 slots,
        // only indices 0 and 1 are checked.
        int horseSlots = ((class_1724) (Object) screen.method_17577()).field_7761.size() - 36;

        for (int i = 0; i < horseSlots; i++) {
            class_1735 slot = ((class_1724) (Object) screen.method_17577()).field_7761.get(i);
            // A ghost appears only for a slot that passes method_7682, fails method_7681 and sits
            // at offset (8, 18). Every other slot gets nothing here.
            if (slot.method_7682() && !slot.method_7681()) {
                if (slot.field_7873 == 8) {
                    if (slot.field_7872 == 18) {
                        drawGhostItem(ctx, ox, oy, slot, GHOST_SADDLE);
                    }
                }
            }
        }
    }

    private static void drawGhostItem(class_332 ctx, int ox, int oy, class_1735 slot, class_1799 stack) {
        int sx = ox + slot.field_7873;
        int sy = oy + slot.field_7872;

        // The item is drawn first and the tint fill second over the same 16x16 area, so the icon
        // shows dimmed. Reversing the order would hide the tint under the item.
        ctx.method_51427(stack, sx, sy);
        ctx.method_51739(class_1921.method_51787(), sx, sy, sx + 16, sy + 16, COL_GHOST_TINT);
    }

    public static void drawForeground(class_332 ctx, class_491 screen) {
        HandledScreenAccessor acc = (HandledScreenAccessor) screen;
        int h = acc.getBackgroundHeight();

        String title = screen.method_25440().getString().toLowerCase();

        // When method_6703 on the entity returns true, " · chested" is appended to the lowercased
        // title.
        if (hasChest(screen)) {
            title += " \u00b7 chested";
        }

        ctx.method_51433(class_310.method_1551().field_1772, title, 8, 6, COL_TITLE, false);
        // The label sits 94 pixels above the panel's bottom edge. For example, a height of 166
        // puts it at y 72 within the panel.
        ctx.method_51433(class_310.method_1551().field_1772, "inventory", 8, h - 94, COL_TITLE, false);
    }

    private static boolean hasChest(class_491 screen) {
        // The cast requires the entity behind the screen to be a class_1492; any other type throws
        // ClassCastException.
        class_1492 entity = (class_1492) (Object) ((HorseScreenDuck) screen).dorvatia$getEntity();
        return entity.method_6703();
    }

    private static void drawEntityPreview(class_332 ctx, int ox, int oy, class_491 screen, int mouseX, int mouseY) {
        class_1492 entity = (class_1492) (Object) ((HorseScreenDuck) screen).dorvatia$getEntity();
        // The bounds match the interior of the frame drawn in draw, so the preview stays inside
        // its outline. The mouse coordinates are passed through unchanged.
        class_490.method_2486(ctx, ox + 26, oy + 18, ox + 78, oy + 70, 17, 0.25F, mouseX, mouseY, entity);
    }

    private static void drawSlotGroup(class_332 ctx, int ox, int oy, class_491 screen, int from, int to) {
        for (int i = from; i <= to; i++) {
            if (i < ((class_1724) (Object) screen.method_17577()).field_7761.size()) {
                drawSlotSingle(ctx, ox, oy, screen, i);
            }
        }
    }

    private static void drawSlotSingle(class_332 ctx, int ox, int oy, class_491 screen, int index) {
        if (index >= ((class_1724) (Object) screen.method_17577()).field_7761.size()) return;
        class_1735 slot = ((class_1724) (Object) screen.method_17577()).field_7761.get(index);
        // Slots that fail method_7682 get no square. The ghost check requires this same test to
        // pass.
        if (!slot.method_7682()) return;

        int sx = ox + slot.field_7873 - 1;
        int sy = oy + slot.field_7872 - 1;
        int size = 18;

        ctx.method_25294(sx + 1, sy + 1, sx + size - 1, sy + size - 1, COL_SLOT_BG);
    }

    private static void fillRect(class_332 ctx, int x, int y, int w, int h, int color) {
        ctx.method_25294(x, y, x + w, y + h, color);
    }

    /**
     * The side strips stop one pixel short at the top and bottom, so no corner pixel is filled
     * twice.
     */
    private static void drawHollowRect(class_332 ctx, int x, int y, int w, int h, int color) {
        ctx.method_25294(x, y, x + w, y + 1, color);
        ctx.method_25294(x, y + h - 1, x + w, y + h, color);
        ctx.method_25294(x, y + 1, x + 1, y + h - 1, color);
        ctx.method_25294(x + w - 1, y + 1, x + w, y + h - 1, color);
    }
}
