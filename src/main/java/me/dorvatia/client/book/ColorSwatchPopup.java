/*
 * An owner calls toggle to open the popup, render on each frame, and mouseClicked before its own
 * click handling, so a click that lands on the popup goes no further. Drawing and hit testing use
 * the same grid built from the constants, so each drawn cell is exactly the area that picks it.
 * Picking calls the owner's consumer first and then hides the popup.
 */
package me.dorvatia.client.book;

import java.util.Arrays;
import java.util.function.IntConsumer;

import net.minecraft.ChatFormatting;
import net.minecraft.client.gui.GuiGraphicsExtractor;

/**
 * Popup grid of the sixteen chat colours, after a "no colour" swatch; clicking one hands its RGB (-1 for none) to
 * the owner and closes the popup.
 */
public class ColorSwatchPopup {
    /**
     * The colour entries of ChatFormatting as RGB, in their declared order; swatch i shows
     * COLORS[i - 1].
     */
    private static final int[] COLORS = Arrays.stream(ChatFormatting.values())
            .filter(ChatFormatting::isColor).mapToInt(ChatFormatting::getColor).toArray();
    private static final int COLS = 6;
    private static final int CELL = 12;
    private static final int PAD = 3;

    private final IntConsumer onPick;
    private boolean visible;
    private int x;
    private int y;

    public ColorSwatchPopup(IntConsumer onPick) {
        this.onPick = onPick;
    }

    /**
     * Opens the popup at (x, y), its top left corner, or closes it when open.
     */
    public void toggle(int x, int y) {
        this.x = x;
        this.y = y;
        this.visible = !this.visible;
    }

    public void hide() {
        this.visible = false;
    }

    public boolean isVisible() {
        return this.visible;
    }

    private static int count() {
        return COLORS.length + 1;
    }

    private int width() {
        return COLS * CELL + 2 * PAD;
    }

    private int height() {
        // Rows are rounded up: 17 swatches in 6 columns make 3 rows, so the popup is 78 by 42
        // pixels.
        return (count() + COLS - 1) / COLS * CELL + 2 * PAD;
    }

    /**
     * The swatch under the point: 0 is "no colour", i the i-th chat colour; -1 for none.
     */
    private int swatchAt(double mouseX, double mouseY) {
        // Math.floor instead of a cast, so a point left of or above the grid gives a negative cell
        // rather than cell 0. Example: 25 and 13 pixels past the padding give column 2, row 1,
        // index 8.
        int col = (int) Math.floor((mouseX - this.x - PAD) / CELL);
        int row = (int) Math.floor((mouseY - this.y - PAD) / CELL);
        int index = row * COLS + col;
        // Cells after the last swatch in the bottom row count as no swatch.
        return col < 0 || col >= COLS || row < 0 || index >= count() ? -1 : index;
    }

    public void render(GuiGraphicsExtractor graphics, int mouseX, int mouseY) {
        if (!this.visible) {
            return;
        }
        graphics.fill(this.x, this.y, this.x + this.width(), this.y + this.height(), 0xE0101418);
        graphics.outline(this.x, this.y, this.width(), this.height(), 0x33FFFFFF);
        int hovered = this.swatchAt(mouseX, mouseY);
        for (int index = 0; index < count(); index++) {
            int cx = this.x + PAD + index % COLS * CELL;
            int cy = this.y + PAD + index / COLS * CELL;
            if (index == hovered) {
                graphics.fill(cx, cy, cx + CELL, cy + CELL, 0x33AADDFF);
            }
            if (index == 0) {
                // no colour: an empty box
                graphics.outline(cx + 2, cy + 2, CELL - 4, CELL - 4, 0x88FFFFFF);
            } else {
                graphics.fill(cx + 2, cy + 2, cx + CELL - 2, cy + CELL - 2, 0xFF000000 | COLORS[index - 1]);
            }
        }
    }

    /**
     * True when the click was on the open popup; a click on a swatch picks it and closes the popup.
     */
    public boolean mouseClicked(double mouseX, double mouseY) {
        // The bounds are those of the whole box, padding included, so a click on the padding or on
        // an empty cell is still taken by the popup without picking anything.
        if (!this.visible || mouseX < this.x || mouseX >= this.x + this.width() || mouseY < this.y
                || mouseY >= this.y + this.height()) {
            return false;
        }
        int index = this.swatchAt(mouseX, mouseY);
        if (index >= 0) {
            // Swatch 0 sends -1 for no colour, the same convention that applyColor and activeColor
            // use.
            this.onPick.accept(index == 0 ? -1 : COLORS[index - 1]);
            this.hide();
        }
        return true;
    }
}
