package me.dorvatia.client.render;

import java.util.List;

import me.dorvatia.client.mixin.HandledScreenAccessor;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1109;
import net.minecraft.class_1726;
import net.minecraft.class_1735;
import net.minecraft.class_1746;
import net.minecraft.class_1767;
import net.minecraft.class_1769;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1921;
import net.minecraft.class_2371;
import net.minecraft.class_2561;
import net.minecraft.class_2582;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_332;
import net.minecraft.class_3417;
import net.minecraft.class_3532;
import net.minecraft.class_4587;
import net.minecraft.class_4608;
import net.minecraft.class_4722;
import net.minecraft.class_4730;
import net.minecraft.class_494;
import net.minecraft.class_5602;
import net.minecraft.class_630;
import net.minecraft.class_6880;
import net.minecraft.class_823;
import net.minecraft.class_9307;
import net.minecraft.class_9334;

@Environment(EnvType.CLIENT)
public class CustomLoomRenderer {

    private static final int COL_PANEL_BG          = 0x18000000;
    private static final int COL_PANEL_BORDER       = 0x33FFFFFF;
    private static final int COL_SLOT_BG            = 0x0AFFFFFF;
    private static final int COL_TITLE              = 0xBBDDEEFF;
    private static final int COL_GRID_BG            = 0x14000000;
    private static final int COL_BTN_BG             = 0x0AFFFFFF;
    private static final int COL_BTN_HOVER          = 0x22FFFFFF;
    private static final int COL_SEL_BG             = 0x3340A0D0;
    private static final int COL_SEL_BORDER         = 0xCCBFE6FF;
    private static final int COL_SCROLL_TRACK       = 0x22000000;
    private static final int COL_SCROLL_KNOB        = 0x55FFFFFF;
    private static final int COL_SCROLL_HOVER       = 0x88FFFFFF;
    private static final int COL_HINT_TEXT          = 0x66DDEEFF;
    private static final int GRID_X = 60;
    private static final int GRID_Y = 13;
    private static final int COLS = 4;
    private static final int ROWS = 4;
    private static final int CELL_W = 14;
    private static final int CELL_H = 14;
    /**
     * The list viewport is exactly four 14-px rows, 56 px tall; scroll offsets and row math all
     * assume this height.
     */
    private static final int VIEW_H = ROWS * CELL_H;
    /**
     * The track sits just right of the grid, which ends at GRID_X + COLS * CELL_W = 116.
     */
    private static final int SCROLL_X = 119;
    private static final int SCROLL_W = 6;
    /** Match list top so the knob lines up with the grid rows. */
    private static final int SCROLL_TOP = GRID_Y;
    private static final int SCROLL_H = VIEW_H;
    /**
     * Keeps the knob grabbable when the list is long; knobHeight clamps to this floor.
     */
    private static final int MIN_KNOB_H = 12;
    private static final int PREVIEW_X = 122;
    private static final int PREVIEW_Y = 10;
    private static final int PREVIEW_W = 46;
    private static final int PREVIEW_H = 44;
    private static final float CELL_BANNER_SCALE = 6f;
    private static final float PREVIEW_BANNER_SCALE = 16f;
    /**
     * Each frame scrollPx moves 15% of the remaining distance toward targetScrollPx, so wheel
     * scrolling glides instead of jumping.
     */
    private static final float SCROLL_EASE = 0.15f;
    /**
     * One wheel notch scrolls exactly one row.
     */
    private static final float WHEEL_STEP = CELL_H;
    private static final class_4730 BANNER_BASE_SPRITE = new class_4730(
            class_4722.field_21706, class_2960.method_60656("entity/banner_base")
    );
    private static final List<class_1799> HINT_BANNERS = List.of(
            new class_1799(class_1802.field_8539),
            new class_1799(class_1802.field_8824),
            new class_1799(class_1802.field_8671),
            new class_1799(class_1802.field_8379),
            new class_1799(class_1802.field_8049),
            new class_1799(class_1802.field_8778),
            new class_1799(class_1802.field_8329),
            new class_1799(class_1802.field_8617),
            new class_1799(class_1802.field_8855),
            new class_1799(class_1802.field_8629),
            new class_1799(class_1802.field_8405),
            new class_1799(class_1802.field_8128),
            new class_1799(class_1802.field_8124),
            new class_1799(class_1802.field_8295),
            new class_1799(class_1802.field_8586),
            new class_1799(class_1802.field_8572)
    );
    private static final List<class_1799> HINT_DYES = List.of(
            new class_1799(class_1802.field_8446),
            new class_1799(class_1802.field_8492),
            new class_1799(class_1802.field_8669),
            new class_1799(class_1802.field_8273),
            new class_1799(class_1802.field_8192),
            new class_1799(class_1802.field_8131),
            new class_1799(class_1802.field_8330),
            new class_1799(class_1802.field_8298),
            new class_1799(class_1802.field_8851),
            new class_1799(class_1802.field_8632),
            new class_1799(class_1802.field_8296),
            new class_1799(class_1802.field_8345),
            new class_1799(class_1802.field_8099),
            new class_1799(class_1802.field_8408),
            new class_1799(class_1802.field_8264),
            new class_1799(class_1802.field_8226)
    );
    private static final List<class_1799> HINT_PATTERNS = List.of(
            new class_1799(class_1802.field_8573),
            new class_1799(class_1802.field_8891),
            new class_1799(class_1802.field_8498),
            new class_1799(class_1802.field_8159),
            new class_1799(class_1802.field_18674),
            new class_1799(class_1802.field_23831),
            new class_1799(class_1802.field_49815),
            new class_1799(class_1802.field_49816),
            new class_1799(class_1802.field_52582),
            new class_1799(class_1802.field_52583)
    );
    private static final int COL_HINT_OVERLAY = 0xA0101014;
    /**
     * Scroll and drag state is static, so it is shared by every loom screen and persists between
     * openings until reset by the draw pass.
     */
    private static float scrollPx = 0f;
    private static float targetScrollPx = 0f;
    private static boolean draggingScrollbar = false;

    /**
     * Draws the whole loom background each frame: panel, slot backgrounds, empty-slot hints,
     * pattern grid and result preview, in that back-to-front order.
     */
    public static void draw(class_332 ctx, class_494 screen, int mouseX, int mouseY) {
        HandledScreenAccessor acc = (HandledScreenAccessor) screen;
        int ox = acc.getX(); int oy = acc.getY();
        int w  = acc.getBackgroundWidth(); int h = acc.getBackgroundHeight();

        fillRect(ctx, ox, oy, w, h, COL_PANEL_BG);
        drawHollowRect(ctx, ox, oy, w, h, COL_PANEL_BORDER);

        class_1726 handler = (class_1726) screen.method_17577();
        int totalSlots = handler.field_7761.size();
        for (int i = 0; i < totalSlots; i++) {
            drawSlotBg(ctx, ox, oy, handler, i);
        }
        drawSlotHint(ctx, ox, oy, handler.method_17428(), HINT_BANNERS);
        drawSlotHint(ctx, ox, oy, handler.method_17429(), HINT_DYES);
        drawSlotHint(ctx, ox, oy, handler.method_17430(), HINT_PATTERNS);

        drawPatternList(ctx, ox, oy, handler, mouseX, mouseY);
        drawResultPreview(ctx, ox, oy, handler);

        // Thin separator above the hotbar
        ctx.method_25294(ox + 7, oy + 140, ox + w - 7, oy + 140 - 1, 0x22FFFFFF);
    }

    /** Draws the title and "inventory" labels. */
    public static void drawForeground(class_332 ctx, class_494 screen) {
        class_327 tr = class_310.method_1551().field_1772;
        ctx.method_51433(tr, "loom", 8, 6, COL_TITLE, false);
        ctx.method_51433(tr, "inventory", 8, 72, COL_TITLE, false);
    }

    private static void drawSlotBg(class_332 ctx, int ox, int oy, class_1726 handler, int index) {
        class_2371<class_1735> slots = handler.field_7761;
        if (index >= slots.size()) return;
        class_1735 slot = slots.get(index);
        int sx = ox + slot.field_7873 - 1;
        int sy = oy + slot.field_7872 - 1;
        int size = 18;
        ctx.method_25294(sx + 1, sy + 1, sx + size - 1, sy + size - 1, COL_SLOT_BG);
    }

    /** Cycles a faded example item through an empty input slot once per second. */
    private static void drawSlotHint(class_332 ctx, int ox, int oy, class_1735 slot, List<class_1799> options) {
        if (!slot.method_7677().method_7960() || options.isEmpty()) return;
        // Index advances once per wall-clock second and wraps, e.g. 16 options at second 37 shows
        // option 5.
        int i = (int) ((System.currentTimeMillis() / 1000L) % options.size());
        int sx = ox + slot.field_7873;
        int sy = oy + slot.field_7872;
        ctx.method_51427(options.get(i), sx, sy);
        // The translucent overlay is drawn after the item so the example reads as a faded
        // placeholder, not a real stack.
        ctx.method_51739(class_1921.method_51787(), sx, sy, sx + 16, sy + 16, COL_HINT_OVERLAY);
    }

    /**
     * Treats a banner with six or more layers as full; a missing component falls back to the
     * default empty layer list, so an empty slot counts as not full.
     */
    private static boolean bannerIsFull(class_1726 handler) {
        class_1799 banner = handler.method_17428().method_7677();
        return banner.method_57825(class_9334.field_49619,
                class_9307.field_49404).comp_2428().size() >= 6;
    }

    /**
     * The grid is shown only with a banner and a dye present, at least one selectable pattern, and
     * room for another layer.
     */
    private static boolean canShowPatternList(class_1726 handler) {
        return !handler.method_17428().method_7677().method_7960()
                && !handler.method_17429().method_7677().method_7960()
                && !handler.method_43706().isEmpty()
                && !bannerIsFull(handler);
    }

    private static class_1767 dyeColor(class_1726 handler) {
        class_1799 dye = handler.method_17429().method_7677();
        // Anything that is not a dye item falls back to the default color so the tooltip key can
        // still be built.
        return dye.method_7909() instanceof class_1769 dyeItem ? dyeItem.method_7802() : class_1767.field_7952;
    }

    private static void drawPatternList(class_332 ctx, int ox, int oy, class_1726 handler,
                                        int mouseX, int mouseY) {
        int gridLeft = ox + GRID_X;
        int gridTop = oy + GRID_Y;
        int gridRight = gridLeft + COLS * CELL_W;
        int gridBottom = gridTop + VIEW_H;

        ctx.method_25294(gridLeft, gridTop, gridRight, gridBottom, COL_GRID_BG);

        if (!canShowPatternList(handler)) {
            // Resetting here means the list starts at the top the next time it becomes visible.
            scrollPx = 0;
            targetScrollPx = 0;
            if (bannerIsFull(handler)) {
                class_327 tr = class_310.method_1551().field_1772;
                // The label is centered over VIEW_H (56 px), which equals the grid width COLS *
                // CELL_W, and nudged 4 px up to center the text line vertically.
                ctx.method_51433(tr, "6/6", gridLeft + (VIEW_H - tr.method_1727("6/6")) / 2,
                        gridTop + VIEW_H / 2 - 4, COL_HINT_TEXT, false);
            }
            return;
        }

        List<class_6880<class_2582>> patterns = handler.method_43706();
        int count = patterns.size();
        int maxPx = maxScrollPx(count);
        // Both values are re-clamped every frame because the pattern count, and so maxPx, can
        // shrink while the screen is open.
        targetScrollPx = class_3532.method_15363(targetScrollPx, 0f, (float) maxPx);
        scrollPx = class_3532.method_15363(scrollPx, 0f, (float) maxPx);
        // Snaps when within half a pixel so the easing settles instead of creeping forever.
        if (Math.abs(targetScrollPx - scrollPx) < 0.5f) {
            scrollPx = targetScrollPx;
        } else {
            scrollPx += (targetScrollPx - scrollPx) * SCROLL_EASE;
        }
        int selected = handler.method_7647();
        int hovered = patternIndexAt(ox, oy, mouseX, mouseY, count);

        // Scissor clips partially visible rows at the grid edges; it must be popped before the
        // scrollbar is drawn outside the grid.
        ctx.method_44379(gridLeft, gridTop, gridRight, gridBottom);
        int offset = Math.round(scrollPx);
        // Drawing ROWS + 1 rows from the first visible one covers a partially scrolled top and
        // bottom row, e.g. offset 20 draws rows 1 through 5.
        int firstRow = Math.floorDiv(offset, CELL_H);
        for (int row = firstRow; row <= firstRow + ROWS; row++) {
            int by = gridTop + row * CELL_H - offset;
            // Rows fully outside the viewport are skipped even inside the clipped area.
            if (by + CELL_H <= gridTop || by >= gridBottom) continue;
            for (int col = 0; col < COLS; col++) {
                int index = row * COLS + col;
                if (index < 0 || index >= count) continue;
                int bx = gridLeft + col * CELL_W;
                // Selection takes priority over hover styling.
                if (index == selected) {
                    ctx.method_25294(bx, by, bx + CELL_W, by + CELL_H, COL_SEL_BG);
                    drawHollowRect(ctx, bx, by, CELL_W, CELL_H, COL_SEL_BORDER);
                } else if (index == hovered) {
                    ctx.method_25294(bx, by, bx + CELL_W, by + CELL_H, COL_BTN_HOVER);
                } else {
                    ctx.method_25294(bx, by, bx + CELL_W, by + CELL_H, COL_BTN_BG);
                }
                // Each cell preview is one white layer of that pattern on a gray base, independent
                // of the chosen dye.
                class_9307 preview = new class_9307.class_3750()
                        .method_16376(patterns.get(index), class_1767.field_7952)
                        .method_57573();
                // flag is drawn from the cell's top edge downward
                renderFlag(ctx, bx + 0.5f, by + CELL_H + 2f, CELL_BANNER_SCALE,
                        class_1767.field_7944, preview);
            }
        }
        ctx.method_44380();
        drawScrollbar(ctx, ox, oy, count, mouseX, mouseY);
    }

    private static void drawResultPreview(class_332 ctx, int ox, int oy, class_1726 handler) {
        class_1799 out = handler.method_17431().method_7677();
        // Only banner items are previewed; their item supplies the base color.
        if (out.method_7960() || !(out.method_7909() instanceof class_1746 banner)) return;

        int px = ox + PREVIEW_X;
        int py = oy + PREVIEW_Y;
        ctx.method_25294(px + 20, py + 2, px + 46, py + PREVIEW_H - 3, COL_GRID_BG);
        drawHollowRect(ctx, px + 20, py + 2, 26, PREVIEW_H - 3, COL_PANEL_BORDER);

        class_9307 patterns = out.method_57825(
                class_9334.field_49619, class_9307.field_49404);
        // Clips the scaled flag so it cannot spill past the preview box.
        ctx.method_44379(px + 1, py + 1, px + PREVIEW_W - 1, py + PREVIEW_H - 1);
        renderFlag(ctx, px + 23f - 6.5f, py + PREVIEW_H + 2f,
                PREVIEW_BANNER_SCALE, banner.method_7706(), patterns);
        ctx.method_44380();
    }

    /**
     * Draws a banner flag model at GUI coordinates; y is the bottom anchor because the first scale
     * flips Y, drawing the flag upward from y.
     */
    private static void renderFlag(class_332 ctx, float x, float y, float scale,
                                   class_1767 baseColor, class_9307 patterns) {
        class_630 flag = class_310.method_1551()
                .method_31974().method_32072(class_5602.field_27678).method_32086("flag");
        // The shared flag model part is repositioned each call so its pivot offset from the banner
        // entity model does not shift the GUI drawing.
        flag.field_3654 = 0f;
        flag.field_3656 = -32f;

        class_4587 ms = new class_4587();
        ms.method_22903();
        ms.method_46416(x, y, 0f);
        // Negative Y scale converts model space, where Y points up, to screen space, where Y
        // points down.
        ms.method_22905(scale, -scale, 1f);
        ms.method_46416(0.5f, 0.5f, 0f);
        ms.method_46416(0.5f, 0.5f, 0.5f);
        // Applies the two-thirds scale and axis flip used for the standing banner flag.
        ms.method_22905(0.6666667f, -0.6666667f, -0.6666667f);
        ctx.method_64039(vertexConsumers -> class_823.method_29999(
                ms, vertexConsumers, 0xF000F0, class_4608.field_21444,
                flag, BANNER_BASE_SPRITE, true, baseColor, patterns));
        ms.method_22909();
    }

    private static void drawScrollbar(class_332 ctx, int ox, int oy, int count, int mouseX, int mouseY) {
        int maxPx = maxScrollPx(count);
        if (maxPx <= 0) return;
        int trackX = ox + SCROLL_X;
        int trackTop = oy + SCROLL_TOP;
        ctx.method_25294(trackX, trackTop, trackX + SCROLL_W, trackTop + SCROLL_H, COL_SCROLL_TRACK);
        int knobH = knobHeight(count);
        // Maps the current offset to knob travel, e.g. maxPx 28 at scrollPx 14 puts the knob
        // halfway along SCROLL_H - knobH.
        float progress = (float) scrollPx / maxPx;
        int knobY = trackTop + Math.round((SCROLL_H - knobH) * progress);
        boolean knobHover = mouseX >= trackX && mouseX <= trackX + SCROLL_W
                && mouseY >= knobY && mouseY <= knobY + knobH;
        ctx.method_25294(trackX, knobY, trackX + SCROLL_W, knobY + knobH,
                knobHover || draggingScrollbar ? COL_SCROLL_HOVER : COL_SCROLL_KNOB);
    }

    public static void drawTooltip(class_332 ctx, class_494 screen, int mouseX, int mouseY) {
        // No tooltip while dragging the scrollbar, since the cursor may pass over cells.
        if (draggingScrollbar) return;
        class_1726 handler = (class_1726) screen.method_17577();
        if (!canShowPatternList(handler)) return;
        HandledScreenAccessor acc = (HandledScreenAccessor) screen;
        int ox = acc.getX(); int oy = acc.getY();
        List<class_6880<class_2582>> patterns = handler.method_43706();
        int index = patternIndexAt(ox, oy, mouseX, mouseY, patterns.size());
        if (index < 0) return;
        class_6880<class_2582> pattern = patterns.get(index);
        // The translation key is the pattern's own key plus the dye color name, so the tooltip
        // names the result in the current dye.
        String key = pattern.comp_349().comp_2457() + "." + dyeColor(handler).method_7792();
        ctx.method_51438(class_310.method_1551().field_1772, class_2561.method_43471(key), mouseX, mouseY);
    }

    public static boolean mouseClicked(class_494 screen, double mouseX, double mouseY, int button) {
        if (button != 0) return false;
        // Any new left click ends a stale drag before hit testing.
        draggingScrollbar = false;
        class_1726 handler = (class_1726) screen.method_17577();
        if (!canShowPatternList(handler)) return false;

        HandledScreenAccessor acc = (HandledScreenAccessor) screen;
        int ox = acc.getX(); int oy = acc.getY();
        int count = handler.method_43706().size();

        // Clicks on the track are handled only when the list can scroll; otherwise the area falls
        // through to the cell hit test.
        if (maxScrollPx(count) > 0) {
            int trackX = ox + SCROLL_X;
            int trackTop = oy + SCROLL_TOP;
            if (mouseX >= trackX && mouseX <= trackX + SCROLL_W
                    && mouseY >= trackTop && mouseY <= trackTop + SCROLL_H) {
                draggingScrollbar = true;
                // A track click jumps so the knob centers on the cursor and then starts dragging.
                updateScrollFromMouse(oy, mouseY, count);
                return true;
            }
        }

        int index = patternIndexAt(ox, oy, mouseX, mouseY, count);
        if (index >= 0) {
            selectPattern(handler, index);
            return true;
        }
        return false;
    }

    public static boolean mouseDragged(class_494 screen, double mouseX, double mouseY, int button) {
        if (draggingScrollbar && button == 0) {
            HandledScreenAccessor acc = (HandledScreenAccessor) screen;
            int oy = acc.getY();
            class_1726 handler = (class_1726) screen.method_17577();
            int count = handler.method_43706().size();
            updateScrollFromMouse(oy, mouseY, count);
            return true;
        }
        return false;
    }

    public static boolean mouseScrolled(class_494 screen, double mouseX, double mouseY, double vertical) {
        class_1726 handler = (class_1726) screen.method_17577();
        if (!canShowPatternList(handler)) return false;
        int count = handler.method_43706().size();
        int maxPx = maxScrollPx(count);
        if (maxPx <= 0) return false;
        // Positive vertical input, meaning the wheel moved up, lowers the offset; only the target
        // moves and draw eases toward it.
        targetScrollPx = class_3532.method_15363((float) (targetScrollPx - vertical * WHEEL_STEP), 0f, (float) maxPx);
        return true;
    }

    public static void mouseReleased(int button) {
        if (button == 0) draggingScrollbar = false;
    }

    private static void selectPattern(class_1726 handler, int index) {
        // Clicking the already selected pattern sends nothing and plays no sound.
        if (index == handler.method_7647()) return;
        class_310 mc = class_310.method_1551();
        if (mc.field_1761 != null && mc.field_1724 != null) {
            // The selection goes through the interaction manager as a button click on this
            // handler's sync id, so the server applies it; it is skipped without an interaction
            // manager or player.
            mc.field_1761.method_2900(handler.field_7763, index);
            mc.method_1483().method_4873(class_1109.method_4758(
                    class_3417.field_14920, 1f));
        }
    }

    private static int totalRows(int count) {
        // Ceiling division, e.g. 10 patterns in 4 columns gives 3 rows.
        return (count + COLS - 1) / COLS;
    }

    private static int maxScrollPx(int count) {
        // Zero when everything fits, e.g. 3 rows gives 0, and 6 rows gives (6 - 4) * 14 = 28.
        return Math.max(0, (totalRows(count) - ROWS) * CELL_H);
    }

    private static int knobHeight(int count) {
        int contentH = totalRows(count) * CELL_H;
        if (contentH <= 0) return SCROLL_H;
        // Knob height is proportional to the visible fraction, e.g. 8 rows gives 112 px content
        // and 56 * 56 / 112 = 28 px, clamped to [12, 56].
        return class_3532.method_15340(Math.round(SCROLL_H * SCROLL_H / (float) contentH), MIN_KNOB_H, SCROLL_H);
    }

    /**
     * Returns the pattern index under the cursor, or -1 outside the grid or past the last pattern;
     * scrollPx converts viewport Y into content Y.
     */
    private static int patternIndexAt(int ox, int oy, double mouseX, double mouseY, int count) {
        double relX = mouseX - (ox + GRID_X);
        double relY = mouseY - (oy + GRID_Y);
        if (relX < 0 || relX >= COLS * CELL_W) return -1;
        if (relY < 0 || relY >= VIEW_H) return -1;
        int col = (int) (relX / CELL_W);
        int contentY = (int) (relY + scrollPx);
        int row = contentY / CELL_H;
        int index = row * COLS + col;
        return index >= 0 && index < count ? index : -1;
    }

    private static void updateScrollFromMouse(int oy, double mouseY, int count) {
        int maxPx = maxScrollPx(count);
        if (maxPx <= 0) {
            scrollPx = 0;
            targetScrollPx = 0;
            return;
        }
        int knobH = knobHeight(count);
        int trackTop = oy + SCROLL_TOP;
        // Centers the knob on the cursor, so t is 0 when the knob's top touches the track top and
        // 1 at the bottom.
        float t = (float) ((mouseY - trackTop - knobH / 2.0) / (SCROLL_H - knobH));
        t = class_3532.method_15363(t, 0f, 1f);
        targetScrollPx = t * maxPx;
        // Dragging sets both values so the list follows the mouse without easing lag.
        scrollPx = targetScrollPx;
    }

    private static void fillRect(class_332 ctx, int x, int y, int w, int h, int color) {
        ctx.method_25294(x, y, x + w, y + h, color);
    }

    /**
     * Draws a 1-px outline inside the w by h box: top and bottom full width, sides between them so
     * corners are not drawn twice.
     */
    private static void drawHollowRect(class_332 ctx, int x, int y, int w, int h, int color) {
        ctx.method_25294(x,         y,         x + w, y + 1,         color);
        ctx.method_25294(x,         y + h - 1, x + w, y + h,         color);
        ctx.method_25294(x,         y + 1,     x + 1, y + h - 1,     color);
        ctx.method_25294(x + w - 1, y + 1,     x + w, y + h - 1,     color);
    }
}
