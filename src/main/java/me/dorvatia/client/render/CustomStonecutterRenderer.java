/*
 * Draws a custom stonecutter screen for class_3979: a translucent panel, slot backdrops, a 4x3
 * grid of the handler's entries with smooth scrolling and a draggable scrollbar, item tooltips and
 * click-to-select. Scroll state is static and shared: the wheel and scrollbar set targetScrollPx,
 * and drawRecipeList eases scrollPx toward it on each frame. recipeIndexAt maps the mouse onto the
 * grid using scrollPx, so clicks and tooltips follow the rows as drawn. Mouse events must be
 * forwarded by the caller; draggingScrollbar links mouseClicked, mouseDragged and mouseReleased,
 * and it hides tooltips while set.
 */
package me.dorvatia.client.render;

import java.util.List;

import me.dorvatia.client.mixin.HandledScreenAccessor;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_10291;
import net.minecraft.class_10352;
import net.minecraft.class_10363;
import net.minecraft.class_1109;
import net.minecraft.class_1735;
import net.minecraft.class_1799;
import net.minecraft.class_2371;
import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_332;
import net.minecraft.class_3417;
import net.minecraft.class_3532;
import net.minecraft.class_3971;
import net.minecraft.class_3975;
import net.minecraft.class_3979;
import net.minecraft.class_638;

@Environment(EnvType.CLIENT)
public class CustomStonecutterRenderer {

    private static final int COL_PANEL_BG     = 0x18000000;
    private static final int COL_PANEL_BORDER = 0x33FFFFFF;
    private static final int COL_SLOT_BG      = 0x0AFFFFFF;
    private static final int COL_TITLE        = 0xBBDDEEFF;

    private static final int COL_GRID_BG      = 0x14000000;
    private static final int COL_BTN_BG       = 0x0AFFFFFF;
    private static final int COL_BTN_HOVER    = 0x22FFFFFF;
    private static final int COL_SEL_BG       = 0x3340A0D0;   
    private static final int COL_SEL_BORDER   = 0xCCBFE6FF;   

    private static final int COL_SCROLL_TRACK = 0x22000000;
    private static final int COL_SCROLL_KNOB  = 0x55FFFFFF;   
    private static final int COL_SCROLL_HOVER = 0x88FFFFFF;   

    /**
     * The grid is 4 columns of 16 px by 3 rows of 18 px, so the view is 64 x 54 px.
     */
    private static final int GRID_X   = 52;
    private static final int GRID_Y   = 14;
    private static final int COLS     = 4;
    private static final int ROWS     = 3;
    private static final int CELL_W   = 16;
    private static final int CELL_H   = 18;
    private static final int VIEW_H   = ROWS * CELL_H;   

    /**
     * The track starts 2 px right of the grid: 52 + 4 * 16 + 2 = 118.
     */
    private static final int SCROLL_X = GRID_X + COLS * CELL_W + 2;  
    private static final int SCROLL_W = 6;
    private static final int SCROLL_TOP = GRID_Y;
    private static final int SCROLL_H   = ROWS * CELL_H;
    private static final int MIN_KNOB_H = 12;

    /**
     * Each frame covers 35% of the remaining scroll distance; one wheel notch moves a whole 18 px
     * row.
     */
    private static final float SCROLL_EASE = 0.35f;
    private static final float WHEEL_STEP  = 18f;

    /**
     * scrollPx is the offset actually drawn and hit-tested; targetScrollPx is where it is heading.
     */
    private static float   scrollPx       = 0f;   
    private static float   targetScrollPx = 0f;
    private static boolean draggingScrollbar = false;

    public static void draw(class_332 ctx, class_3979 screen, int mouseX, int mouseY) {
        HandledScreenAccessor acc = (HandledScreenAccessor) screen;
        int ox = acc.getX(), oy = acc.getY();
        int w  = acc.getBackgroundWidth(), h = acc.getBackgroundHeight();

        fillRect(ctx, ox, oy, w, h, COL_PANEL_BG);
        drawHollowRect(ctx, ox, oy, w, h, COL_PANEL_BORDER);

        // The cast goes through Object because the declared return type is not directly castable
        // to class_3971.
        class_3971 handler = (class_3971) (Object) screen.method_17577();
        int totalSlots = handler.field_7761.size();

        // Together the two loops visit every slot index exactly once, the first two then the rest.
        for (int i = 0; i < 2 && i < totalSlots; i++) {
            drawSlotBg(ctx, ox, oy, handler, i);
        }
        for (int i = 2; i < totalSlots; i++) {
            drawSlotBg(ctx, ox, oy, handler, i);
        }

        drawRecipeList(ctx, ox, oy, handler, mouseX, mouseY);

        ctx.method_25294(ox + 7, oy + 140, ox + w - 7, oy + 139, 0x22FFFFFF);
    }

    public static void drawForeground(class_332 ctx, class_3979 screen) {
        class_327 tr = class_310.method_1551().field_1772;
        ctx.method_51433(tr, "stonecutter", 8, 6, COL_TITLE, false);
        ctx.method_51448().method_22903();
        // The arrow at (63, 17) under the 2x scale lands at (126, 34).
        ctx.method_51448().method_22905(2.0F, 2.0F, 1.0F);
        ctx.method_51433(tr, "\u2192", 63, 17, COL_TITLE, false);
        ctx.method_51448().method_22909();
        ctx.method_51433(tr, "inventory", 8, 72, COL_TITLE, false);
    }

    private static void drawSlotBg(class_332 ctx, int ox, int oy,
                                   class_3971 handler, int index) {
        class_2371<class_1735> slots = handler.field_7761;
        if (index >= slots.size()) return;
        class_1735 slot = (class_1735) slots.get(index);
        int sx   = ox + slot.field_7873 - 1;
        int sy   = oy + slot.field_7872 - 1;
        int size = 18;
        ctx.method_25294(sx + 1, sy + 1, sx + size - 1, sy + size - 1, COL_SLOT_BG);
    }

    private static void drawRecipeList(class_332 ctx, int ox, int oy,
                                       class_3971 handler,
                                       int mouseX, int mouseY) {
        // When method_17865 is false, the grid is skipped and both offsets reset, so the next list
        // starts at the top.
        if (!handler.method_17865()) {
            scrollPx = 0f;
            targetScrollPx = 0f;
            return;
        }

        class_638 world = class_310.method_1551().field_1687;
        if (world == null) return;
        // params is used to resolve each entry's display stacks.
        class_10352 params = class_10363.method_65008(world);

        List<class_10291.class_10292<class_3975>> entries =
                handler.method_17863().comp_3255();
        int count = entries.size();

        // Ease the visible scroll offset towards the target
        int maxPx = maxScrollPx(count);
        // Both values are clamped again because the entry count, and so maxPx, can shrink between
        // frames.
        targetScrollPx = class_3532.method_15363(targetScrollPx, 0f, maxPx);
        scrollPx       = class_3532.method_15363(scrollPx,       0f, maxPx);
        // Snapping within half a pixel ends the easing; otherwise a jump from 0 to 36 goes 12.6,
        // then about 20.8, and so on.
        if (Math.abs(targetScrollPx - scrollPx) < 0.5f) {
            scrollPx = targetScrollPx;
        } else {
            scrollPx += (targetScrollPx - scrollPx) * SCROLL_EASE;
        }

        int selected = handler.method_17862();
        // -1 when the mouse is outside the grid or over an empty cell.
        int hovered  = recipeIndexAt(ox, oy, mouseX, mouseY, count);

        class_327 tr = class_310.method_1551().field_1772;

        int gridLeft   = ox + GRID_X;
        int gridTop    = oy + GRID_Y;
        int gridRight  = gridLeft + COLS * CELL_W;   
        int gridBottom = gridTop  + VIEW_H;

        ctx.method_25294(gridLeft, gridTop, gridRight, gridBottom, COL_GRID_BG);
        // Opened with the grid rectangle and closed by method_44380 after the loop; the two calls
        // must stay paired.
        ctx.method_44379(gridLeft, gridTop, gridRight, gridBottom);

        int offset     = Math.round(scrollPx);
        // A partial scroll can show pieces of four rows, so lastRow is firstRow + 3; at offset 9
        // rows 0..3 are visited and row 0 starts 9 px above the grid.
        int firstRow   = Math.floorDiv(offset, CELL_H);
        int lastRow    = firstRow + ROWS;   

        for (int row = firstRow; row <= lastRow; row++) {
            int by = gridTop + row * CELL_H - offset;
            // Rows lying wholly above or below the view are skipped.
            if (by + CELL_H <= gridTop || by >= gridBottom) continue;   
            for (int col = 0; col < COLS; col++) {
                int index = row * COLS + col;
                // The last row may be only partly filled.
                if (index < 0 || index >= count) continue;

                int bx = gridLeft + col * CELL_W;

                // The selected cell wins over hover, so it keeps its highlight under the cursor.
                if (index == selected) {
                    ctx.method_25294(bx, by, bx + CELL_W, by + CELL_H, COL_SEL_BG);
                    drawHollowRect(ctx, bx, by, CELL_W, CELL_H, COL_SEL_BORDER);
                } else if (index == hovered) {
                    ctx.method_25294(bx, by, bx + CELL_W, by + CELL_H, COL_BTN_HOVER);
                } else {
                    ctx.method_25294(bx, by, bx + CELL_W, by + CELL_H, COL_BTN_BG);
                }

                List<class_1799> stacks = entries.get(index).comp_3254()
                        .comp_3251().method_64738(params);
                class_1799 icon = displayStack(stacks);
                if (!icon.method_7960()) {
                    // The 16 px icon sits 1 px down, centering it in the 18 px cell.
                    ctx.method_51427(icon, bx, by + 1);
                    ctx.method_51431(tr, icon, bx, by + 1);
                }
            }
        }

        ctx.method_44380();   

        drawScrollbar(ctx, ox, oy, count, mouseX, mouseY);
    }

    private static void drawScrollbar(class_332 ctx,
                                      int ox, int oy, int count,
                                      int mouseX, int mouseY) {
        int maxPx = maxScrollPx(count);
        // With 12 or fewer entries everything fits and no scrollbar is drawn.
        if (maxPx <= 0) return;   

        int trackX = ox + SCROLL_X;
        int trackTop = oy + SCROLL_TOP;
        ctx.method_25294(trackX, trackTop, trackX + SCROLL_W, trackTop + SCROLL_H, COL_SCROLL_TRACK);

        int knobH  = knobHeight(count);
        // progress runs from 0 to 1, placing the knob between the top of the track and its height
        // minus knobH.
        float progress = (float) scrollPx / (float) maxPx;
        int knobY  = trackTop + Math.round((SCROLL_H - knobH) * progress);

        boolean knobHover = mouseX >= trackX && mouseX <= trackX + SCROLL_W
                         && mouseY >= knobY && mouseY <= knobY + knobH;
        ctx.method_25294(trackX, knobY, trackX + SCROLL_W, knobY + knobH,
                knobHover || draggingScrollbar ? COL_SCROLL_HOVER : COL_SCROLL_KNOB);
    }

    public static void drawTooltip(class_332 ctx, class_3979 screen,
                                          int mouseX, int mouseY) {
        if (draggingScrollbar) return;
        class_3971 handler = (class_3971) (Object) screen.method_17577();
        if (!handler.method_17865()) return;

        HandledScreenAccessor acc = (HandledScreenAccessor) screen;
        int ox = acc.getX(), oy = acc.getY();

        List<class_10291.class_10292<class_3975>> entries =
                handler.method_17863().comp_3255();
        int index = recipeIndexAt(ox, oy, mouseX, mouseY, entries.size());
        // Only a cell that holds an entry gets a tooltip.
        if (index < 0) return;

        class_638 world = class_310.method_1551().field_1687;
        if (world == null) return;
        class_10352 params = class_10363.method_65008(world);

        class_1799 stack = displayStack(entries.get(index).comp_3254()
                .comp_3251().method_64738(params));
        if (stack.method_7960()) return;

        ctx.method_51446(class_310.method_1551().field_1772, stack, mouseX, mouseY);
    }

    public static boolean mouseClicked(class_3979 screen, double mouseX, double mouseY, int button) {
        if (button != 0) return false;
        // Any left click clears a leftover drag before testing what was hit.
        draggingScrollbar = false;

        class_3971 handler = (class_3971) (Object) screen.method_17577();
        if (!handler.method_17865()) return false;

        HandledScreenAccessor acc = (HandledScreenAccessor) screen;
        int ox = acc.getX(), oy = acc.getY();
        int count = handler.method_17863().comp_3255().size();

        // The track is tested before the grid; a click anywhere on it jumps the scroll and starts
        // a drag.
        if (maxScrollPx(count) > 0) {
            int trackX = ox + SCROLL_X;
            int trackTop = oy + SCROLL_TOP;
            if (mouseX >= trackX && mouseX <= trackX + SCROLL_W
                    && mouseY >= trackTop && mouseY <= trackTop + SCROLL_H) {
                draggingScrollbar = true;
                updateScrollFromMouse(oy, mouseY, count);
                return true;
            }
        }

        int index = recipeIndexAt(ox, oy, mouseX, mouseY, count);
        if (index < 0) return false;

        selectRecipe(handler, index);
        return true;
    }

    public static boolean mouseDragged(class_3979 screen, double mouseX, double mouseY, int button) {
        if (!draggingScrollbar || button != 0) return false;
        HandledScreenAccessor acc = (HandledScreenAccessor) screen;
        int oy    = acc.getY();
        int count = ((class_3971) (Object) screen.method_17577())
                .method_17863().comp_3255().size();
        updateScrollFromMouse(oy, mouseY, count);
        return true;
    }

    public static boolean mouseScrolled(class_3979 screen, double mouseX, double mouseY,
                                        double vertical) {
        class_3971 handler = (class_3971) (Object) screen.method_17577();
        if (!handler.method_17865()) return false;

        int count = handler.method_17863().comp_3255().size();
        int maxPx = maxScrollPx(count);
        if (maxPx <= 0) return false;

        // With vertical 1 the target moves 18 px toward the top, clamped to 0..maxPx.
        targetScrollPx = class_3532.method_15363(
                (float) (targetScrollPx - vertical * WHEEL_STEP), 0f, maxPx);
        return true;
    }

    public static void mouseReleased(int button) {
        if (button == 0) draggingScrollbar = false;
    }

    private static void selectRecipe(class_3971 handler, int index) {
        // Clicking the entry that is already selected does nothing; otherwise both calls need
        // mc.field_1761 and mc.field_1724 to be non-null.
        if (index == handler.method_17862()) return;
        var mc = class_310.method_1551();
        if (mc.field_1761 != null && mc.field_1724 != null) {
            mc.field_1761.method_2900(handler.field_7763, index);
            mc.method_1483()
              .method_4873(class_1109.method_4758(
                      class_3417.field_17711, 1.0f));
        }
    }

    // Cycles through the alternatives once per second
    private static class_1799 displayStack(List<class_1799> stacks) {
        // An empty list gives class_1799.field_8037, which callers screen out with method_7960.
        if (stacks.isEmpty())  return class_1799.field_8037;
        if (stacks.size() == 1) return stacks.get(0);
        // Cycles through alternatives by wall-clock seconds: with 3 stacks at 7 s, 7 % 3 = 1 shows
        // the second.
        int i = (int) ((System.currentTimeMillis() / 1000) % stacks.size());
        return stacks.get(i);
    }

    private static int totalRows(int count) {
        // Ceiling division: 13 entries need 4 rows.
        return (count + COLS - 1) / COLS;
    }

    private static int maxScrollPx(int count) {
        // 13 entries give (4 - 3) * 18 = 18 px of scroll; 12 or fewer give 0.
        return Math.max(0, (totalRows(count) - ROWS) * CELL_H);
    }

    private static int knobHeight(int count) {
        int contentH = totalRows(count) * CELL_H;
        // No entries gives zero content height, so the knob fills the track instead of dividing by
        // zero.
        if (contentH <= 0) return SCROLL_H;
        // Knob height is the track scaled by view/content: 13 entries give 54 * 54 / 72 = 40.5,
        // rounded to 41; 100 entries give 6.48, raised to the 12 px minimum.
        return class_3532.method_15340(
                Math.round((float) (SCROLL_H * VIEW_H) / contentH),
                MIN_KNOB_H, SCROLL_H);
    }

    private static int recipeIndexAt(int ox, int oy, double mouseX, double mouseY, int count) {
        double relX = mouseX - (ox + GRID_X);
        double relY = mouseY - (oy + GRID_Y);
        // Bounds are half-open, so the pixel just past the right or bottom edge misses.
        if (relX < 0 || relX >= COLS * CELL_W) return -1;
        if (relY < 0 || relY >= VIEW_H)        return -1;

        int col = (int) (relX / CELL_W);
        // Uses the eased scrollPx: relY 10 with scrollPx 18 gives content y 28, row 1.
        int contentY = (int) (relY + scrollPx);
        int row = contentY / CELL_H;

        int index = row * COLS + col;
        return (index >= 0 && index < count) ? index : -1;
    }

    private static void updateScrollFromMouse(int oy, double mouseY, int count) {
        int maxPx = maxScrollPx(count);
        if (maxPx <= 0) {
            scrollPx = 0f;
            targetScrollPx = 0f;
            return;
        }
        // Centre the knob on the cursor
        int knobH   = knobHeight(count);
        int trackTop = oy + SCROLL_TOP;
        // t maps the cursor so the knob's center follows it: with knobH 41 the travel is 13 px,
        // and a cursor 27 px down gives (27 - 20.5) / 13 = 0.5.
        float t = (float) ((mouseY - trackTop - knobH / 2.0) / (SCROLL_H - knobH));
        t = class_3532.method_15363(t, 0f, 1f);
        targetScrollPx = t * maxPx;
        // Setting scrollPx as well makes the list follow the knob with no easing lag while
        // dragging.
        scrollPx       = targetScrollPx;
    }

    private static void fillRect(class_332 ctx, int x, int y, int w, int h, int color) {
        ctx.method_25294(x, y, x + w, y + h, color);
    }

    /**
     * Side strips skip the corner pixels already drawn by the top and bottom strips, so
     * translucent borders keep an even tone.
     */
    private static void drawHollowRect(class_332 ctx, int x, int y, int w, int h, int color) {
        ctx.method_25294(x,         y,         x + w, y + 1,     color);
        ctx.method_25294(x,         y + h - 1, x + w, y + h,     color);
        ctx.method_25294(x,         y + 1,     x + 1, y + h - 1, color);
        ctx.method_25294(x + w - 1, y + 1,     x + w, y + h - 1, color);
    }
}
