/*
 * Paints a replacement look for the crafting screen. draw fills a panel, adds a one-pixel border,
 * puts a square under every menu slot and draws a separator line. drawForeground writes the labels
 * and a double-size arrow. The panel's position and size are read through the accessor mixin, and
 * each slot square is placed from that origin plus the slot's own offsets.
 */
package me.dorvatia.client.render;

import me.dorvatia.client.mixin.AbstractContainerScreenAccessor;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.inventory.CraftingScreen;
import net.minecraft.world.inventory.Slot;

@Environment(EnvType.CLIENT)
public class CustomCraftingRenderer {

    private static final int COL_PANEL_BG = 0x18000000;
    private static final int COL_PANEL_BORDER = 0x33FFFFFF;
    private static final int COL_SLOT_BG = 0x0AFFFFFF;
    private static final int COL_TITLE = 0xBBDDEEFF;

    public static void draw(GuiGraphicsExtractor ctx, CraftingScreen screen, int mouseX, int mouseY) {
        AbstractContainerScreenAccessor acc = (AbstractContainerScreenAccessor) screen;
        int ox = acc.freshgui$getLeftPos();
        int oy = acc.freshgui$getTopPos();
        int w = acc.freshgui$getImageWidth();
        int h = acc.freshgui$getImageHeight();

        // The fills come first, so the border, slot squares and separator are painted over the
        // panel background.
        fillRect(ctx, ox, oy, w, h, COL_PANEL_BG);
        drawHollowRect(ctx, ox, oy, w, h, COL_PANEL_BORDER);

        int totalSlots = screen.getMenu().slots.size();

        for (int i = 0; i < totalSlots; i++) {
            drawSlotSingle(ctx, ox, oy, screen, i);
        }

        // This uses integer division. With 46 slots, (46 - 36) / 9 = 1 row, so sepY = 1 * 18 + 121
        // = 139.
        int chestRows = (screen.getMenu().slots.size() - 36) / 9;
        int sepY = chestRows * 18 + 121;
        ctx.fill(ox + 7, oy + sepY, ox + w - 7, oy + sepY + 1, 0x22FFFFFF);
    }

    public static void drawForeground(GuiGraphicsExtractor ctx, CraftingScreen screen) {
        ctx.text(Minecraft.getInstance().font, "crafting", 8, 6, COL_TITLE, false);

        // The push/pop pair limits the 2x scale to the arrow alone. At 2x, the position (47, 18)
        // lands at (94, 36) in unscaled units.
        ctx.pose().pushMatrix();
        ctx.pose().scale(2.0f, 2.0f);
        ctx.text(Minecraft.getInstance().font, "\u2192", 47, 18, COL_TITLE, false); // divide every number by 2
        ctx.pose().popMatrix();

        ctx.text(Minecraft.getInstance().font, "inventory", 8, 74, COL_TITLE, false);
    }

    private static void drawSlotSingle(GuiGraphicsExtractor ctx, int ox, int oy, CraftingScreen screen, int index) {
        if (index >= screen.getMenu().slots.size()) return;
        Slot slot = screen.getMenu().slots.get(index);

        // Starting one pixel up-left and trimming one pixel from each side of the 18-pixel box
        // leaves a 16x16 fill exactly at the slot offset. For example, ox 100 and slot.x 8 give x
        // 108 to 124.
        int sx = ox + slot.x - 1;
        int sy = oy + slot.y - 1;
        int size = 18;

        ctx.fill(sx + 1, sy + 1, sx  + size - 1, sy + size - 1, COL_SLOT_BG);
    }

    private static void fillRect(GuiGraphicsExtractor ctx, int x, int y, int w, int h, int color) {
        ctx.fill(x, y, x + w, y + h, color);
    }

    /**
     * The top and bottom strips take the full width, while the side strips stop one pixel short at
     * each end, so no corner is filled twice.
     */
    private static void drawHollowRect(GuiGraphicsExtractor ctx, int x, int y, int w, int h, int color) {
        ctx.fill(x, y, x + w, y + 1, color);
        ctx.fill(x, y + h - 1, x + w, y + h, color);
        ctx.fill(x, y + 1, x + 1, y + h - 1, color);
        ctx.fill(x + w - 1, y + 1, x + w, y + h - 1, color);
    }
}
