/*
 * Draws a single-line text field at a fixed offset inside a panel, with a "rename..." placeholder,
 * and lets mouse clicks and keys edit it. searchText, cursorPos, selectionPos and lineScrollOffset
 * are shared by the render, click, key and char handlers; the text spans from min to max of
 * cursorPos and selectionPos, and equal values mean nothing is selected. After each edit,
 * sendRenameRequest passes the text to the open class_471 screen's handler. When method_7625
 * accepts it, a class_2855 packet goes out. init must run first, since it sets both the position
 * and the static instance.
 */
package me.dorvatia.client.ui;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1706;
import net.minecraft.class_2855;
import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_332;
import net.minecraft.class_364;
import net.minecraft.class_4068;
import net.minecraft.class_471;
import net.minecraft.class_6379;
import net.minecraft.class_6382;

import org.jetbrains.annotations.Nullable;

@Environment(EnvType.CLIENT)
public class AnvilPanelWidget implements class_4068, class_364, class_6379 {
    /**
     * Set only by init, so getInstance returns null until some widget has been initialized, and
     * after that it returns the widget initialized most recently.
     */
    @Nullable
    private static AnvilPanelWidget instance = null;
    public static AnvilPanelWidget getInstance() { return instance; }

    private static final int WIDTH = 150;
    private static final int HEIGHT = 30;
    private static final int PAD = 5;

    private static final int COL_BG = 402653184; 
    private static final int COL_BORDER = 872415231; 
    
    private static final int COL_SLOT_BG = 184549375; 
    private static final int COL_SLOT_HOVER = 581623295; 
    
    private static final int COL_SCROLLBAR = 1157627903; 
    private static final int COL_SCROLL_THUMB = -2002067969; 

    private static final int COL_SEARCH_BG = 855638016; 
    private static final int COL_SEARCH_BOR = 1157627903; 
    private static final int COL_TEXT_DIM = 1437256959; 
    private static final int COL_CLOSE = -1996528026; 
    private int x, y;
    private boolean visible = false;
    
    /**
     * Edited text, capped at MAX_CHAR_LIMIT characters by writeText; setSearchText is the one path
     * that skips that cap.
     */
    private String searchText = "";
    private int cursorPos = 0;
    private int selectionPos = 0;
    private boolean searchFocused = false;
    /**
     * Counts render calls, not time, and drives the cursor blink.
     */
    private int cursorTick = 0;
    
    private boolean focused = false;
    /**
     * Pixel amount the text is shifted left so the cursor stays inside the visible box; kept in
     * range by clampScroll.
     */
    private int lineScrollOffset = 0;
    private static final int MAX_CHAR_LIMIT = 50; 

    public void init(int screenX, int screenY) {
        instance = this;
        this.x = screenX;
        this.y = screenY;
    }

    public void show() { visible = true; }
    public void hide() { visible = false; }
    public boolean isVisible() { return visible; }

    public void method_25394(class_332 ctx, int mouseX, int mouseY, float delta) {
        if (!visible) return;
        // The cursor is drawn while (cursorTick / 30) is even, so calls 0–29 show it and 30–59
        // hide it.
        cursorTick++;
        
        net.minecraft.class_310 client = net.minecraft.class_310.method_1551();
        net.minecraft.class_327 renderer = client.field_1772;

        
        int searchX = x + PAD;
        // These box coordinates are repeated in method_25402's hit test; change both together or
        // clicks stop matching what is drawn.
        int searchY = y + PAD + 55; 
        int searchW = 156;
        int searchH = 14;
        fill(ctx, searchX, searchY, searchW, searchH, COL_SEARCH_BG);
        drawHollowRect(ctx, searchX, searchY, searchW, searchH, searchFocused ? COL_SCROLL_THUMB : COL_SEARCH_BOR);
        
        int textRenderX = searchX + 4;
        int textRenderY = searchY + 3;
        
        int maxBoxWidth = getTextfieldWidth();

        // The placeholder shows only when the text is empty and the field is unfocused; once
        // focused, the empty field shows the blinking cursor instead.
        if (searchText.isEmpty() && !searchFocused) {
            ctx.method_51433(renderer, "rename...", textRenderX, textRenderY, COL_TEXT_DIM, false);
        } else {
            // Text, selection and cursor drawn between this call and method_44380 are confined to
            // the box interior; the two calls must stay paired.
            ctx.method_44379(textRenderX, searchY + 1, textRenderX + maxBoxWidth + 1, searchY + searchH - 1);
            
            int scrolledX = textRenderX - lineScrollOffset;
            
            
            if (cursorPos != selectionPos) {
                int start = Math.min(cursorPos, selectionPos);
                int end = Math.max(cursorPos, selectionPos);
                // Selection edges are pixel widths of the prefixes up to start and end, shifted by
                // the scroll. For example, prefix widths 12 and 30 with offset 6 give a highlight
                // from 6 to 24 px past textRenderX.
                int selX1 = scrolledX + renderer.method_1727(searchText.substring(0, start));
                int selX2 = scrolledX + renderer.method_1727(searchText.substring(0, end));
                
                fill(ctx, selX1, textRenderY - 1, selX2 - selX1, 9 + 1, 0x55B7CAE6);
            }
            
            ctx.method_51433(renderer, searchText, scrolledX, textRenderY, 0xFFFFFFFF, false);
            
            
            if (searchFocused && (cursorTick / 30) % 2 == 0) {
                int cursorOffset = renderer.method_1727(searchText.substring(0, cursorPos));
                fill(ctx, scrolledX + cursorOffset, textRenderY - 1, 1, 9 + 1, 0xFFFFFFFF);
            }
            
            ctx.method_44380();
        }
    }

    /**
     * 148 leaves 4 px on each side of the 156-wide box; clampScroll and the clip rectangle both
     * use this width.
     */
    private int getTextfieldWidth() {
        return 148; 
    }

    /**
     * Left-clicking inside the box focuses the field and puts the cursor on the clicked character,
     * with no selection; any click outside it removes focus but does not consume the event.
     */
    public boolean method_25402(double mx, double my, int button) {
        if (!visible) return false;
        
        int searchX = x + PAD;
        int searchY = y + PAD + 55;
        int searchW = 156;
        int searchH = 14;
        boolean clickedInside = mx >= searchX && mx < searchX + searchW && my >= searchY && my < searchY + searchH;

        if (clickedInside) {
            this.method_25365(true);
            int textRenderX = searchX + 4;
            // The click's x position is turned into a text offset by undoing the 4 px inset and
            // the scroll. That offset goes to method_27523, and the length of the string it
            // returns becomes the cursor index.
            int clickedOffset = (int)mx - (textRenderX - lineScrollOffset);
            net.minecraft.class_327 renderer = net.minecraft.class_310.method_1551().field_1772;
            cursorPos = renderer.method_27523(searchText, clickedOffset).length();
            selectionPos = cursorPos;
            return true;
        } else {
            this.method_25365(false);
        }
        
        return false;
    }

    public boolean isActuallyFocused() { return method_25370(); }

    /**
     * Works only while the field is focused. Any other key that reaches the end is still consumed,
     * since true is returned.
     */
    public boolean method_25404(int keyCode, int scanCode, int modifiers) {
        if (!searchFocused) return false;
        
        net.minecraft.class_310 client = net.minecraft.class_310.method_1551();
        int maxBoxWidth = getTextfieldWidth();
        
        // Which modifier bit counts as primary or secondary depends on class_310.field_1703. The
        // primary modifier jumps to either end of the text, the secondary one moves by words, and
        // shift keeps the selection anchor where it is.
        boolean isModifierDown = net.minecraft.class_310.field_1703 ? (modifiers & 8) != 0 : (modifiers & 4) != 0;
        boolean isShiftDown = (modifiers & 1) != 0;
        boolean isModifier2Down = net.minecraft.class_310.field_1703 ? (modifiers & 4) != 0 : (modifiers & 2) != 0;
        
        
        
        if (keyCode == 259) { 
            
            if (isModifierDown) {
                // With the primary modifier held, everything before the cursor is dropped first,
                // and deleteSelectionOrChar then runs on the result with the cursor at 0.
                searchText = searchText.substring(cursorPos);
                cursorPos = 0;
                selectionPos = 0;
                sendRenameRequest(searchText);
            }
            deleteSelectionOrChar(true, isModifier2Down);
            clampScroll(maxBoxWidth, client.field_1772);
            return true;
        }
        if (keyCode == 263) { 
            int nextPos;
            if (isModifierDown) {
                nextPos = 0;
            } else if (isModifier2Down) {
                nextPos = getWordSkipPosition(-1);
            } else {
                nextPos = cursorPos - 1;
            }
            
            cursorPos = Math.max(0, nextPos);
            // Without shift the anchor follows the cursor, which collapses any selection.
            if (!isShiftDown) selectionPos = cursorPos;
            clampScroll(maxBoxWidth, client.field_1772);
            return true;
        }
        if (keyCode == 262) { 
            int nextPos;
            if (isModifierDown) {
                nextPos = searchText.length();
            } else if (isModifier2Down) {
                nextPos = getWordSkipPosition(1);
            } else {
                nextPos = cursorPos + 1;
            }

            cursorPos = Math.min(searchText.length(), nextPos);
            if (!isShiftDown) selectionPos = cursorPos;
            clampScroll(maxBoxWidth, client.field_1772);
            return true;
        }
        if (keyCode == 65 && isModifierDown) { 

            // Puts the anchor at 0 and the cursor at the end, which selects the whole text.
            selectionPos = 0; cursorPos = searchText.length();
            clampScroll(maxBoxWidth, client.field_1772);
            return true;
        }
        if (keyCode == 67 && isModifierDown) { 
            if (cursorPos != selectionPos) {
                int start = Math.min(cursorPos, selectionPos);
                int end = Math.max(cursorPos, selectionPos);
                // Only a non-empty selection is handed to method_1455; with nothing selected the
                // key is consumed and nothing else happens.
                client.field_1774.method_1455(searchText.substring(start, end));
            }
            return true;
        }
        if (keyCode == 86 && isModifierDown) { 
            // Inserts the text returned by method_1460 through writeText, so it replaces any
            // selection and is refused as a whole if the result would pass the limit.
            writeText(client.field_1774.method_1460(), maxBoxWidth, client.field_1772);
            return true;
        }
        // Clears only searchFocused and not focused, so method_25370 keeps returning true while
        // typing is ignored.
        if (keyCode == 256) { searchFocused = false; return true; }
        
        
        clampScroll(maxBoxWidth, client.field_1772);
        return true;
    }

    /**
     * Skips any spaces first, then non-spaces until the next space. For "ab cd" with the cursor at
     * 5, going back reaches 'd', then 'c', then stops at the space and returns 2; going forward
     * from 0 returns 3.
     */
    private int getWordSkipPosition(int direction) {
        int pos = cursorPos;
        boolean skipSpace = true;
        while (direction < 0 ? pos > 0 : pos < searchText.length()) {
            pos += direction;
            char c = direction < 0 ? searchText.charAt(pos) : searchText.charAt(pos - 1);
            if (skipSpace) {
                if (c != ' ') skipSpace = false;
            } else {
                if (c == ' ') break;
            }
        }
        return pos;
    }

    /**
     * Printable characters are inserted at the cursor and replace any selection.
     */
    public boolean method_25400(char chr, int modifiers) {
        if (!searchFocused) return false;
        if (chr < 32 || chr == 127) {
            
            
            if (!Character.isISOControl(chr)) {
                 if (searchText.length() < MAX_CHAR_LIMIT) { 
                     writeText(String.valueOf(chr), 132, net.minecraft.class_310.method_1551().field_1772);
                 }
            }
            return false;
        }
        
        net.minecraft.class_310 client = net.minecraft.class_310.method_1551();
        int maxBoxWidth = getTextfieldWidth();
        writeText(Character.toString(chr), maxBoxWidth, client.field_1772);
        sendRenameRequest(searchText);
        return true;
    }

    /**
     * The length check runs on the text as it would look after replacing the selection. For
     * example, 48 characters with 3 selected plus 4 inserted gives 49 and is accepted, while
     * inserting 6 gives 51 and changes nothing.
     */
    private void writeText(String text, int maxBoxWidth, net.minecraft.class_327 renderer) {
        int start = Math.min(cursorPos, selectionPos);
        int end = Math.max(cursorPos, selectionPos);
        
        String remaining = searchText.substring(0, start) + searchText.substring(end);
        
        String proposed = remaining.substring(0, start) + text + remaining.substring(start);
        if (proposed.length() > MAX_CHAR_LIMIT) return;
        
        if (cursorPos != selectionPos) {
            searchText = searchText.substring(0, start) + searchText.substring(end);
            cursorPos = start;
            selectionPos = start;
        }
        searchText = searchText.substring(0, cursorPos) + text + searchText.substring(cursorPos);
        cursorPos += text.length();
        selectionPos = cursorPos;
        
        clampScroll(maxBoxWidth, renderer);
        sendRenameRequest(searchText);
    }

    /**
     * A selection is removed first. If there is none, a backward delete takes one character, or
     * with wordModifier goes back to the getWordSkipPosition target. A forward delete removes text
     * after the cursor without moving it, and does nothing at the end of the text.
     */
    private void deleteSelectionOrChar(boolean backspace, boolean wordModifier) {
        if (cursorPos != selectionPos) {
            int start = Math.min(cursorPos, selectionPos);
            int end = Math.max(cursorPos, selectionPos);
            searchText = searchText.substring(0, start) + searchText.substring(end);
            cursorPos = start;
            selectionPos = start;
        } else if (backspace && cursorPos > 0) {
            int target = wordModifier ? getWordSkipPosition(-1) : cursorPos - 1;
            searchText = searchText.substring(0, target) + searchText.substring(cursorPos);
            cursorPos = target;
            selectionPos = target;
        } else {
            if (backspace || cursorPos >= searchText.length()) return;
            int target = wordModifier ? getWordSkipPosition(1) : cursorPos + 1;
            searchText = searchText.substring(0, cursorPos) + searchText.substring(target);
        }
        sendRenameRequest(searchText);
    }

    private int findWordBoundary(int pos, boolean left) {
        if (left) {
            int i = pos - 1;
            while (i > 0 && searchText.charAt(i - 1) != ' ') i--;
            return i;
        } else {
            int i = pos;
            while (i < searchText.length() && searchText.charAt(i) != ' ') i++;
            while (i < searchText.length() && searchText.charAt(i) == ' ') i++;
            return i;
        }
    }

    /**
     * First scrolls just far enough to keep the cursor visible, then limits the offset so there is
     * no empty space past the text. With width 148 and the cursor at 200 px, the offset becomes
     * 52; if the whole text is 100 px wide, the offset is reset to 0.
     */
    private void clampScroll(int maxBoxWidth, net.minecraft.class_327 renderer) {
        int cursorPixelPos = renderer.method_1727(searchText.substring(0, cursorPos));
        if (cursorPixelPos < lineScrollOffset) {
            lineScrollOffset = cursorPixelPos;
        } else if (cursorPixelPos > lineScrollOffset + maxBoxWidth) {
            lineScrollOffset = cursorPixelPos - maxBoxWidth;
        }
        
        int totalWidth = renderer.method_1727(searchText);
        if (totalWidth < maxBoxWidth) lineScrollOffset = 0;
        else if (lineScrollOffset > totalWidth - maxBoxWidth) lineScrollOffset = totalWidth - maxBoxWidth;
    }

    /**
     * Sends nothing unless field_1724 is non-null and the current screen field_1755 is a
     * class_471; the packet goes out only if the handler's method_7625 returns true.
     */
    private void sendRenameRequest(String newName) {
        net.minecraft.class_310 client = net.minecraft.class_310.method_1551();
        if (client.field_1724 != null && client.field_1755 instanceof net.minecraft.class_471 screen) {
            net.minecraft.class_1706 handler = (net.minecraft.class_1706) screen.method_17577();
            if (handler.method_7625(newName)) {
                client.field_1724.field_3944.method_52787(new net.minecraft.class_2855(newName));
            }
        }
    }

    /**
     * Turns a width and height into the corner coordinates that method_25294 takes.
     */
    private void fill(net.minecraft.class_332 ctx, int x, int y, int w, int h, int color) {
        ctx.method_25294(x, y, x + w, y + h, color);
    }

    /**
     * Draws the top and bottom rows across the full width, then side columns only between them, so
     * no corner pixel is drawn twice.
     */
    private void drawHollowRect(net.minecraft.class_332 ctx, int x, int y, int w, int h, int color) {
        ctx.method_25294(x, y, x + w, y + 1, color);
        ctx.method_25294(x, y + h - 1, x + w, y + h, color);
        ctx.method_25294(x, y + 1, x + 1, y + h - 1, color);
        ctx.method_25294(x + w - 1, y + 1, x + w, y + h - 1, color);
    }

    /**
     * Puts the cursor at the end with no selection and resets the scroll, but does not call
     * sendRenameRequest or check the length limit.
     */
    public void setSearchText(String text) {
        this.searchText = text;
        this.cursorPos = text.length();
        this.selectionPos = text.length();
        this.lineScrollOffset = 0;
    }

    /**
     * Sets both focus flags together; only the handler for key 256 clears one without the other.
     */
    @Override public void method_25365(boolean f) { this.searchFocused = f; this.focused = f; }
    @Override public boolean method_25370() { return this.focused; }
    @Override public net.minecraft.class_6379.class_6380 method_37018() { return focused ? net.minecraft.class_6379.class_6380.field_33786 : net.minecraft.class_6379.class_6380.field_33784; }
    @Override public void method_37020(net.minecraft.class_6382 builder) {}
}
