/*
 * Draws the grindstone screen in the same translucent style as the other container renderers. draw
 * paints the panel, the outline, the slot tints and a separator above the hotbar. drawForeground
 * writes a fixed "grindstone" title, a doubled arrow glyph and the inventory label. drawGrindArrow
 * and drawCraftingArrow build an arrow in three shades from filled strips. The arrow is placed
 * from the first input slot and the output slot, so it follows the slot layout.
 */
package me.dorvatia.client.render;

import me.dorvatia.client.mixin.AbstractContainerScreenAccessor;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.core.NonNullList;
import net.minecraft.world.inventory.Slot;

/**
 * Custom GUI renderer for grindstone.
 */
@Environment(EnvType.CLIENT)
public class GrindstoneRenderer {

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

    public static void draw(GuiGraphicsExtractor ctx, AbstractContainerScreen<?> screen, int mouseX, int mouseY) {
        AbstractContainerScreenAccessor acc = (AbstractContainerScreenAccessor) screen;
        int ox = acc.freshgui$getLeftPos();
        int oy = acc.freshgui$getTopPos();
        int w = acc.freshgui$getImageWidth();
        int h = acc.freshgui$getImageHeight();

        // Panel fill first, then the border drawn over its edge pixels.
        fillRect(ctx, ox, oy, w, h, COL_PANEL_BG);
        drawHollowRect(ctx, ox, oy, w, h, COL_PANEL_BORDER);

        // Every slot, grindstone and player alike, gets the same tint.
        int totalSlots = screen.getMenu().slots.size();
        for (int i = 0; i < totalSlots; i++) {
            drawSlotSingle(ctx, ox, oy, screen, i);
        }

        // Slot count minus 36 player slots over 9 gives whole rows; with the grindstone's few
        // non-player slots this comes to 0, putting the separator at 139.
        int chestRows = (screen.getMenu().slots.size() - 36) / 9;
        int sepY = chestRows * 18 + 17 + 122;
        // Spans the panel's width less 7 pixels on each side, one pixel tall.
        ctx.fill(ox + 7, oy + sepY, ox + w - 7, oy + sepY + 1, 0x22_FF_FF_FF);

    }

    public static void drawForeground(GuiGraphicsExtractor ctx, AbstractContainerScreen<?> screen) {
        // The title is the literal "grindstone", so it does not follow the screen's own title
        // text.
        ctx.text(Minecraft.getInstance().font, "grindstone", 8, 6, COL_TITLE, false);

        ctx.pose().pushMatrix();
        // Scaled by 2, so (47, 17) is drawn at (94, 34) relative to the panel.
        ctx.pose().scale(2.0F, 2.0F);
        ctx.text(Minecraft.getInstance().font, "→", 47, 17, COL_TITLE, false);
        ctx.pose().popMatrix();

        // Fixed at y 74, the same as the furnace renderer's inventory label.
        ctx.text(Minecraft.getInstance().font, "inventory", 8, 74, COL_TITLE, false);
    }

    /**
     * Draws a 16x16 backing: the -1 on position and +1 on the first corner cancel, and 18 - 1 ends
     * it 16 pixels later.
     */
    private static void drawSlotSingle(GuiGraphicsExtractor ctx, int ox, int oy, AbstractContainerScreen<?> screen, int index) {
        NonNullList<Slot> slots = screen.getMenu().slots;
        // An index past the end draws nothing.
        if (index >= slots.size())
            return;
        Slot slot = slots.get(index);
        int sx = ox + slot.x - 1;
        int sy = oy + slot.y - 1;
        int size = 18;
        ctx.fill(sx + 1, sy + 1, sx + size - 1, sy + size - 1, COL_SLOT_BG);
    }

    private static void drawGrindArrow(GuiGraphicsExtractor ctx, int ox, int oy, AbstractContainerScreen<?> screen) {
        NonNullList<Slot> slots = screen.getMenu().slots;
        // Reads slots 0 and 2, so it returns when fewer than three exist instead of failing on
        // get.
        if (slots.size() < 3)
            return;
        Slot topInput = slots.get(0);
        Slot output = slots.get(2);
        // The arrow starts 26 pixels right of the top input and one pixel above the output's y, so
        // it moves with the slot positions.
        int arrowX = ox + topInput.x + 26;
        int arrowY = oy + output.y - 1;
        drawCraftingArrow(ctx, arrowX, arrowY);
    }

    /**
     * Builds an arrow from thin filled strips, each strip placed relative to the given top-left
     * corner.
     */
    private static void drawCraftingArrow(GuiGraphicsExtractor ctx, int x, int y) {
        // Shafts of 6, 8 and 6 pixels on rows 2, 4 and 6 meet head strips at x + 6 to x + 9;
        // together they cover a 9 by 5 area from (x, y + 2), and strips that overlap blend their
        // translucent shades.
        ctx.fill(x, y + 2, x + 6, y + 3, COL_ARROW_1);
        ctx.fill(x, y + 4, x + 8, y + 5, COL_ARROW_2);
        ctx.fill(x + 6, y + 3, x + 8, y + 6, COL_ARROW_3);
        ctx.fill(x + 7, y + 5, x + 9, y + 7, COL_ARROW_1);
        ctx.fill(x, y + 6, x + 6, y + 7, COL_ARROW_1);
    }

    private static void fillRect(GuiGraphicsExtractor ctx, int x, int y, int w, int h, int color) {
        // w and h are sizes, turned into the far corner, so exactly w by h pixels are covered.
        ctx.fill(x, y, x + w, y + h, color);
    }

    /**
     * Side edges exclude the corner pixels already covered by the top and bottom edges, so
     * translucent corners are not blended twice.
     */
    private static void drawHollowRect(GuiGraphicsExtractor ctx, int x, int y, int w, int h, int color) {
        // The side edges run from y + 1 to y + h - 1, so each corner is covered once by the top or
        // bottom edge only.
        ctx.fill(x, y, x + w, y + 1, color);
        ctx.fill(x, y + h - 1, x + w, y + h, color);
        ctx.fill(x, y + 1, x + 1, y + h - 1, color);
        ctx.fill(x + w - 1, y + 1, x + w, y + h - 1, color);
    }
}
