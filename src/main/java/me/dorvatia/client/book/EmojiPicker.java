/*
 * The owner calls toggle to open the picker, render on each frame, and mouseClicked and
 * mouseScrolled before its own handling; both return true when the event landed on the open
 * picker, so the owner stops there. Only ROWS rows are shown at a time, starting at scrollRow, and
 * drawing and hit testing both add that offset so they agree on which symbol sits in a cell. A
 * pick hands over one whole symbol as a string and leaves the picker open.
 */
package me.dorvatia.client.book;

import java.util.function.Consumer;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;

/**
 * Popup grid of symbols the game font draws; clicking one hands it to the owner, which puts it in
 * at its caret. The grid scrolls by rows. Used by the chat screen and the book editor.
 */
public class EmojiPicker {
    private static final String SYMBOLS = "☺☻♥♦♣♠♪♫☼★☆✔✘✎✉☀☁☂☃☄☎☕☠☢☣☮☯☹♛♜♞⚐⚑⚔⚖⚗⚙⚛⚠⚡⛏✂✈✌✍✏✦✧❄❤➜"
            + "↑↓←→↔↕↺↻∞≈≠≤≥±×÷√π°µΩ€£¥©®™¶§†‡•…‹›«»¿¡";
    /**
     * Split into code points, so a symbol that needs two chars still fills one cell and is handed
     * over whole.
     */
    private static final int[] CODEPOINTS = SYMBOLS.codePoints().toArray();
    private static final int COLS = 9;
    private static final int ROWS = 6;
    private static final int CELL = 12;
    private static final int PAD = 3;

    private final Consumer<String> onPick;
    private boolean visible;
    private int x;
    private int y;
    /**
     * The first shown row of the symbol grid, kept between 0 and maxScrollRow.
     */
    private int scrollRow;

    public EmojiPicker(Consumer<String> onPick) {
        this.onPick = onPick;
    }

    /**
     * Opens the picker at (x, y), its top left corner, or closes it when open.
     */
    public void toggle(int x, int y) {
        if (this.visible) {
            this.hide();
            return;
        }
        this.x = x;
        this.y = y;
        // Every opening starts at the top row.
        this.scrollRow = 0;
        this.visible = true;
    }

    public void hide() {
        this.visible = false;
    }

    public boolean isVisible() {
        return this.visible;
    }

    public int width() {
        return COLS * CELL + 2 * PAD;
    }

    private int height() {
        return ROWS * CELL + 2 * PAD;
    }

    private int maxScrollRow() {
        // The rows needed minus the rows shown, never below 0; for instance 100 symbols make 12
        // rows, so the first shown row can go up to 6.
        return Math.max(0, (CODEPOINTS.length + COLS - 1) / COLS - ROWS);
    }

    private boolean inside(double mouseX, double mouseY) {
        return mouseX >= this.x && mouseX < this.x + this.width() && mouseY >= this.y && mouseY < this.y + this.height();
    }

    /**
     * Index into the symbols of the cell under the point, or -1.
     */
    private int cellAt(double mouseX, double mouseY) {
        // Math.floor instead of a cast, so points in the padding left of or above the grid give -1
        // instead of cell 0.
        int col = (int) Math.floor((mouseX - this.x - PAD) / CELL);
        int row = (int) Math.floor((mouseY - this.y - PAD) / CELL);
        if (col < 0 || col >= COLS || row < 0 || row >= ROWS) {
            return -1;
        }
        // The scroll offset makes shown row 0 the symbol row scrollRow; a cell after the last
        // symbol gives -1.
        int index = (this.scrollRow + row) * COLS + col;
        return index < CODEPOINTS.length ? index : -1;
    }

    public void render(GuiGraphicsExtractor graphics, int mouseX, int mouseY) {
        if (!this.visible) {
            return;
        }
        graphics.fill(this.x, this.y, this.x + this.width(), this.y + this.height(), 0xE0101418);
        graphics.outline(this.x, this.y, this.width(), this.height(), 0x33FFFFFF);
        Font font = Minecraft.getInstance().font;
        int hovered = this.cellAt(mouseX, mouseY);
        for (int row = 0; row < ROWS; row++) {
            for (int col = 0; col < COLS; col++) {
                int index = (this.scrollRow + row) * COLS + col;
                if (index >= CODEPOINTS.length) {
                    // The index only grows from here on, so every remaining cell is empty and
                    // drawing can stop.
                    return;
                }
                int cx = this.x + PAD + col * CELL;
                int cy = this.y + PAD + row * CELL;
                if (index == hovered) {
                    graphics.fill(cx, cy, cx + CELL, cy + CELL, 0x33AADDFF);
                }
                String symbol = Character.toString(CODEPOINTS[index]);
                // Centred across the cell by the symbol's own width and 2 pixels down from the
                // cell's top.
                graphics.text(font, symbol, cx + (CELL - font.width(symbol)) / 2, cy + 2, 0xFFFFFFFF, false);
            }
        }
    }

    /**
     * True when the click was on the open picker; a click on a symbol picks it, and the picker
     * stays open for more.
     */
    public boolean mouseClicked(double mouseX, double mouseY) {
        if (!this.visible || !this.inside(mouseX, mouseY)) {
            return false;
        }
        int index = this.cellAt(mouseX, mouseY);
        if (index >= 0) {
            this.onPick.accept(Character.toString(CODEPOINTS[index]));
        }
        return true;
    }

    public boolean mouseScrolled(double mouseX, double mouseY, double scrollY) {
        if (!this.visible || !this.inside(mouseX, mouseY)) {
            return false;
        }
        // Only the sign counts, so each event moves one row whatever its amount; a positive amount
        // moves toward row 0, and the result is clamped to the scroll range.
        this.scrollRow = Math.max(0, Math.min(this.maxScrollRow(), this.scrollRow - (int) Math.signum(scrollY)));
        return true;
    }
}
