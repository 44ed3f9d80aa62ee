/*
 * Draws the book editor's and signing screen's panels as flat translucent rectangles with a
 * header. Callers place a panel with panelX and panelY, then call draw or drawSignPanel. Both go
 * through panel for the shared fill, outline and title. Sizes are fixed constants, so only the
 * horizontal position depends on the screen width.
 */
package me.dorvatia.client.render;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;

/**
 * The flat panels of the book editor and its signing screen, 208 wide at the top of the screen (the column of the
 * vanilla book): a faint fill, a thin outline and a header.
 */
public final class BookRenderer {
    private static final int WIDTH = 208;
    private static final int EDIT_HEIGHT = 212;
    private static final int SIGN_HEIGHT = 144;
    private static final int HEADER = 0xBBDDEEFF;
    private static final int LABEL = 0x88AACCFF;

    private BookRenderer() {
    }

    public static int panelX(int screenWidth) {
        // Centres the panel: a 400-wide screen gives (400 - 208) / 2 = 96, and a 401-wide one also
        // gives 96 because integer division drops the odd pixel.
        return (screenWidth - WIDTH) / 2;
    }

    public static int panelY() {
        return 2;
    }

    /**
     * The editor's panel: the title and the characters used on the page in the header, the page's field under the
     * tab bar, and the page counter ("2/5", from a 0-based page) between the page pills.
     */
    public static void draw(GuiGraphicsExtractor ctx, int x, int y, String title, int usedChars, int maxChars, int page, int pageCount) {
        Font font = Minecraft.getInstance().font;
        panel(ctx, x, y, EDIT_HEIGHT, title);
        String used = usedChars + "/" + maxChars;
        // Right-aligned: the measured width is subtracted so the count ends 12 pixels inside the
        // panel's right edge, on the title's row.
        ctx.text(font, used, x + WIDTH - 12 - font.width(used), y + 6, LABEL, false);
        // the page: the editor sits at (x + 12, y + 38), 184 x 126
        ctx.fill(x + 8, y + 35, x + WIDTH - 8, y + 167, 0x20000000);
        ctx.outline(x + 8, y + 35, WIDTH - 16, 132, 0x1AFFFFFF);
        // centred in the gap between the page pills (x + 140 to x + 182)
        String counter = (page + 1) + "/" + pageCount;
        // Subtracting half the text width centres the counter on x + 161; page 1 of 5 shows "2/5".
        ctx.text(font, counter, x + 161 - font.width(counter) / 2, y + 172, LABEL, false);
    }

    /** The signing screen's panel, with the outline of its title field at (x + 12, y + 44). */
    public static void drawSignPanel(GuiGraphicsExtractor ctx, int x, int y) {
        panel(ctx, x, y, SIGN_HEIGHT, "✍ sign");
        // A darker band behind the title field, inset 9 pixels on each side and 16 tall.
        ctx.fill(x + 9, y + 41, x + WIDTH - 9, y + 57, 0x20000000);
        ctx.outline(x + 9, y + 41, WIDTH - 18, 16, 0x33FFFFFF);
    }

    private static void panel(GuiGraphicsExtractor ctx, int x, int y, int height, String title) {
        // Fill, then outline at the same height, so the editor's panel is 212 tall and the signing
        // panel 144.
        ctx.fill(x, y, x + WIDTH, y + height, 0x40000000);
        ctx.outline(x, y, WIDTH, height, 0x33FFFFFF);
        ctx.text(Minecraft.getInstance().font, title, x + 12, y + 6, HEADER, false);
    }
}
