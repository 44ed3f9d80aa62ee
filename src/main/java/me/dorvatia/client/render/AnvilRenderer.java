/*
 * Draws anvil-type container screens as flat translucent panels. draw fills and outlines the
 * panel, tints every slot's cell and adds a separator above the hotbar. drawForeground writes the
 * lower-cased title, two doubled-size glyphs and the inventory label. Both methods read the
 * screen's position and size through AbstractContainerScreenAccessor. The separator and the
 * inventory label use the same row count, taken from the slot list, so they move together.
 */
package me.dorvatia.client.render;

import me.dorvatia.client.mixin.AbstractContainerScreenAccessor;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.world.inventory.Slot;

@Environment(EnvType.CLIENT)
public class AnvilRenderer {

    /**
     * ARGB colours with low alpha, so the panel and slot tint only dim what lies beneath them.
     */
    private static final int COL_PANEL_BG = 0x18000000;
    private static final int COL_PANEL_BORDER = 0x33FFFFFF;
    private static final int COL_SLOT_BG = 0x0AFFFFFF;
    private static final int COL_TITLE = 0xBBDDEEFF;

    public static void draw(GuiGraphicsExtractor ctx, AbstractContainerScreen<?> screen, int mouseX, int mouseY) {
        AbstractContainerScreenAccessor acc = (AbstractContainerScreenAccessor) screen;
        int ox = acc.freshgui$getLeftPos();
        int oy = acc.freshgui$getTopPos();
        int w = acc.freshgui$getImageWidth();
        int h = acc.freshgui$getImageHeight();

        // Fill first, then the outline, so the border is drawn over the panel's edge pixels.
        fillRect(ctx, ox, oy, w, h, COL_PANEL_BG);
        drawHollowRect(ctx, ox, oy, w, h, COL_PANEL_BORDER);

        // Every slot, menu and player alike, gets the same tint.
        int totalSlots = screen.getMenu().slots.size();
        for (int i = 0; i < totalSlots; i++) {
            drawSlotSingle(ctx, ox, oy, screen, i);
        }

        // Separator line above the hotbar, as in the mod's other container screens
        int anvilRows = (screen.getMenu().slots.size() - 36) / 9;
        // With 36 inventory slots subtracted, rows is 0 for a list of 39 slots (integer division
        // drops the 3 extra), so sepY is 139; each further group of 9 slots moves it down 18
        // pixels.
        int sepY = anvilRows * 18 + 139;
        // Inset 7 pixels from each side, one pixel tall, in a faint white.
        ctx.fill(ox + 7, oy + sepY, ox + w - 7, oy + sepY + 1, 0x22FFFFFF);
    }

    private static void drawSlotSingle(GuiGraphicsExtractor ctx, int ox, int oy, AbstractContainerScreen<?> screen, int index) {
        // Indexes at or past the slot count are skipped.
        if (index >= screen.getMenu().slots.size()) return;
        // With sx = slot.x - 1, the fill covers slot.x to slot.x + 16, the 16-pixel item square; a
        // slot at x 8 is tinted from 8 to 24 past the panel's left edge.
        Slot slot = screen.getMenu().slots.get(index);
        // The slot position is shifted up and left by one so the 18-pixel cell surrounds it; the
        // fill then trims one pixel on every side.
        int sx = ox + slot.x - 1;
        int sy = oy + slot.y - 1;
        int size = 18;
        ctx.fill(sx + 1, sy + 1, sx + size - 1, sy + size - 1, COL_SLOT_BG);
    }

    private static void fillRect(GuiGraphicsExtractor ctx, int x, int y, int w, int h, int color) {
        // w and h are sizes, turned into the far corner, so exactly w by h pixels are covered.
        ctx.fill(x, y, x + w, y + h, color);
    }

    /**
     * The side edges run from y + 1 to y + h - 1 so the corner pixels, already covered by the top
     * and bottom edges, are not filled twice with the translucent color.
     */
    private static void drawHollowRect(GuiGraphicsExtractor ctx, int x, int y, int w, int h, int color) {
        ctx.fill(x, y, x + w, y + 1, color);
        ctx.fill(x, y + h - 1, x + w, y + h, color);
        ctx.fill(x, y + 1, x + 1, y + h - 1, color);
        ctx.fill(x + w - 1, y + 1, x + w, y + h - 1, color);
    }

    public static void drawForeground(GuiGraphicsExtractor ctx, AbstractContainerScreen<?> screen) {
        // The title is lower-cased to match the fixed lower-case "inventory" label drawn below.
        ctx.text(Minecraft.getInstance().font, screen.getTitle().getString().toLowerCase(), 8, 6, COL_TITLE, false);
        ctx.pose().pushMatrix();
        // The scale doubles drawn coordinates as well, so x 26 * 2 lands at 104 on screen; the
        // push before and pop after keep the scale from reaching later text.
        ctx.pose().scale(2f, 2f);
        ctx.text(Minecraft.getInstance().font, "\u2192", 26 * 2, 12 * 2, COL_TITLE, false);
        ctx.pose().popMatrix();
        // A second push and scale for the "+", so each glyph's scale is undone by its own pop.
        ctx.pose().pushMatrix();
        ctx.pose().scale(2f, 2f);
        // Under the doubled scale, x 27 lands at 54 on screen and y 12 * 2 at 48.
        ctx.text(Minecraft.getInstance().font, "+", 27, 12 * 2, COL_TITLE, false);
        ctx.pose().popMatrix();
        int rows = (screen.getMenu().slots.size() - 36) / 9;
        // Same row count as the separator in draw: 0 rows puts the label at y 74, each extra row
        // of 9 slots adds 18.
        int labelY = rows * 18 + 17 + 57;
        ctx.text(Minecraft.getInstance().font, "inventory", 8, labelY, COL_TITLE, false);
    }
}
