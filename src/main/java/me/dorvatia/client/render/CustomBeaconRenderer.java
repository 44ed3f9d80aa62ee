/*
 * Draws the beacon screen's frame, option list, right-hand panel and tooltips in place of
 * textures, and turns clicks, wheel and drag input into selection changes and a packet with the
 * chosen powers. Every entry point is static and shares one set of static fields: the two
 * selections, scroll position, hover state and the payment item list, so onOpen must run before
 * the first frame of each screen to clear what an earlier screen left behind. Each frame
 * drawOverlay rebuilds the row list from the handler's level and the current primary selection,
 * eases the scroll, draws rows, scrollbar and right column, then tooltips. Input handlers rebuild
 * the same rows, so a row index from rowIndexAt always matches what was drawn.
 */
package me.dorvatia.client.render;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import me.dorvatia.client.mixin.HandledScreenAccessor;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1058;
import net.minecraft.class_1109;
import net.minecraft.class_1291;
import net.minecraft.class_1704;
import net.minecraft.class_1735;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1921;
import net.minecraft.class_2561;
import net.minecraft.class_2580;
import net.minecraft.class_2866;
import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_332;
import net.minecraft.class_3417;
import net.minecraft.class_3489;
import net.minecraft.class_3532;
import net.minecraft.class_466;
import net.minecraft.class_5250;
import net.minecraft.class_5251;
import net.minecraft.class_6880;
import net.minecraft.class_7923;

/**
 * Renders the beacon screen's own custom layout: clean UI rectangles instead
 * of the vanilla textures, a modern scrolling option list on the left, and a
 * level / selection / apply panel on the right.
 *
 * <p>The option list mirrors vanilla semantics (same options, same server
 * packet) but with improved feedback:
 *
 * <ul>
 *   <li>unreachable rows stay visible but disabled, showing the requirement
 *       ("select a primary power first" / "needs beacon level N");
 *   <li>reachable rows glow with a sinusoidal pulse while hovered;
 *   <li>the selected row gets a solid accent fill with a slow bright
 *       scanning line over it;
 *   <li>a scrollbar appears only when the list overflows;
 *   <li>the payment slot shows a looping slideshow of all valid payment
 *       items on an empty slot, and an empty-slot tooltip lists them.
 * </ul>
 *
 * <p>The secondary area starts with a "level 2" row for the currently selected
 * primary power (same power, boosted strength in the packet), shown as a "-"
 * placeholder while no primary power is selected, followed by the level 4
 * secondary powers.
 */
@Environment(EnvType.CLIENT)
public class CustomBeaconRenderer {

    // ---- palette (0xAARRGGBB) ----
    private static final int COL_PANEL_BG     = 0x18_000000;
    private static final int COL_PANEL_BORDER = 0x33_FFFFFF;
    private static final int COL_SLOT_BG      = 0x0A_FFFFFF;
    private static final int COL_LABEL        = 0x88_AACCFF;
    private static final int COL_TITLE        = 0xBB_DDEEFF;
    private static final int COL_ACCENT       = 0x55_AADDFF;
    private static final int COL_ACCENT_BRIGHT= 0x99_CCEEFF;
    private static final int COL_COST_OK      = 0xBB_AAFFCC;
    private static final int COL_COST_BAD     = 0x66_FFAAAA;
    private static final int COL_WHITE        = 0x55_FFFFFF;
    private static final int COL_ACCENT_RGB   = 0x00_AADDFF;
    private static final int COL_BRIGHT_RGB   = 0x00_CCEEFF;

    // ---- layout (relative to gui origin) ----
    private static final int LIST_X   = 10;
    private static final int LIST_Y   = 30;
    private static final int LIST_W   = 112;
    private static final int ROW_H    = 20;
    private static final int HEADER_H = 12;
    private static final int ROW_GAP  = 3;
    /**
     * Height of the visible list window; anything taller than this is reached by scrolling, and
     * maxScroll is the overflow beyond it.
     */
    private static final int LIST_VIEW_H = 100;
    /**
     * One wheel notch moves exactly one effect row plus its gap, 20 + 3 = 23 px.
     */
    private static final int SCROLL_STEP = ROW_H + ROW_GAP;

    private static final int RIGHT_X  = 132;
    private static final int RIGHT_W  = 90;

    private static final int APPLY_W = 64;
    private static final int APPLY_H = 16;

    /**
     * Rate of the exponential scroll easing per second; drawOverlay turns it into a per-frame
     * fraction from the frame time.
     */
    private static final double SCROLL_EASE = 16.0;

    // ---- options model ----
    // Row types:
    private static final int TYPE_HEADER = 0;
    /**
     * Effect rows are the selectable ones; header rows only label a section and are never
     * clickable.
     */
    private static final int TYPE_EFFECT = 1;

    /**
     * One list entry. Headers carry a null effect and requiredLevel 0; effect rows carry the tier
     * level needed, whether they fill the secondary slot, and whether they are the level-two copy
     * of the primary power.
     */
    @Environment(EnvType.CLIENT)
    private record Row(int type, class_2561 label, class_6880<class_1291> effect,
                       int requiredLevel, boolean secondary, boolean levelTwo) {
        int height() { return type == TYPE_HEADER ? HEADER_H : ROW_H; }
    }

    // ---- state ----
    public static class_6880<class_1291> primarySel = null;
    /**
     * When this holds the same effect as primarySel, the pair means "primary power at level two"
     * rather than a separate secondary power.
     */
    public static class_6880<class_1291> secondarySel = null;
    /**
     * False while the selections should follow the handler's values each frame; set by a row
     * click, cleared again by apply.
     */
    private static boolean userTouched = false;
    /**
     * Where the list is heading; wheel and drag write here, drawOverlay clamps it and eases scroll
     * toward it.
     */
    public static double scrollTarget = 0;
    /**
     * Scroll offset in pixels actually used for drawing and hit testing.
     */
    public static double scroll = 0;
    public static boolean isDraggingScroll = false;
    /**
     * Zero marks "no previous frame", so the first frame after opening gets a frame time of 0 and
     * no easing jump.
     */
    private static long lastFrameTime = 0;
    /**
     * Index into the rows from buildRows, or -1; written each frame and read by drawTooltips.
     */
    private static int hoveredRow = -1;
    private static boolean applyHovered = false;
    /**
     * Stacks shown by the payment slideshow and its tooltip; empty until onOpen fills it.
     */
    private static List<class_1799> paymentItems = List.of();

    // ---- lifecycle ----

    public static void onOpen(class_466 screen) {
        // The fields are static and outlive a screen, so every one of them is reset here or the
        // last screen's selections and scroll would carry over.
        primarySel = null;
        secondarySel = null;
        userTouched = false;
        scrollTarget = 0;
        scroll = 0;
        isDraggingScroll = false;
        lastFrameTime = 0;
        hoveredRow = -1;
        // Builds one stack for each entry the registry lookup yields for the tag, in iteration
        // order; that order drives the slideshow and the tooltip list.
        List<class_1799> items = new ArrayList<>();
        for (class_6880<class_1792> entry : class_7923.field_41178.method_40286(class_3489.field_22277)) {
            items.add(new class_1799(entry.comp_349()));
        }
        paymentItems = items;
    }

    // ---- background (screen + slots only) ----

    public static void drawBackground(class_332 ctx, class_466 screen) {
        // Replaces the background with a translucent panel and border, then a faint 16x16 fill
        // behind every slot of the handler.
        HandledScreenAccessor acc = (HandledScreenAccessor) screen;
        int ox = acc.getX();
        int oy = acc.getY();
        int w = acc.getBackgroundWidth();
        int h = acc.getBackgroundHeight();

        fillRect(ctx, ox, oy, w, h, COL_PANEL_BG);
        drawHollowRect(ctx, ox, oy, w, h, COL_PANEL_BORDER);

        class_1704 handler = screen.method_17577();
        for (int i = 0; i < handler.field_7761.size(); i++) {
            class_1735 slot = handler.field_7761.get(i);
            // The frame starts one pixel above and left of the slot so an 18x18 outline surrounds
            // the 16x16 item area.
            int sx = ox + slot.field_7873 - 1;
            int sy = oy + slot.field_7872 - 1;
            ctx.method_25294(sx + 1, sy + 1, sx + 17, sy + 17, COL_SLOT_BG);
            // Slot 0 is treated as the payment slot everywhere in this class, so only it gets the
            // accent outline.
            if (i == 0) {
                drawHollowRect(ctx, sx, sy, 18, 18, 0x55_AADDFF);
            }
        }
    }

    // ---- foreground (title) ----

    public static void drawForeground(class_332 ctx, class_466 screen) {
        // Positions here have no gui origin offset, unlike drawOverlay, so the title lands in
        // place only if the context is already shifted to the origin.
        class_327 tr = class_310.method_1551().field_1772;
        ctx.method_51433(tr, "beacon", LIST_X, 6, COL_TITLE, false);
    }

    // ---- interactive overlay ----

    public static void drawOverlay(class_332 ctx, class_466 screen,
                                   int mouseX, int mouseY) {
        HandledScreenAccessor acc = (HandledScreenAccessor) screen;
        int ox = acc.getX();
        int oy = acc.getY();
        class_310 mc = class_310.method_1551();
        class_327 tr = mc.field_1772;

        long now = System.currentTimeMillis();
        // Elapsed time is capped at 100 ms so a stalled frame does not make the list leap to its
        // target.
        double dt = lastFrameTime == 0 ? 0 : (double) Math.min(now - lastFrameTime, 100);
        lastFrameTime = now;

        class_1704 handler = screen.method_17577();
        int level = handler.method_17373();

        // Mirror the selection from the server while untouched. Once the
        // player clicks, local choices stick.
        if (!userTouched) {
            primarySel = handler.method_17374();
            secondarySel = handler.method_17375();
        }

        // Rows are rebuilt every frame because the level-two row's label and effect depend on
        // primarySel.
        List<Row> rows = buildRows(level);
        int listX = ox + LIST_X;
        int listY = oy + LIST_Y;

        // ---- scroll physics ----
        double maxScroll = Math.max(0, contentHeight(rows) - LIST_VIEW_H);
        // The wheel can push scrollTarget past either end, and a level change can shrink the list,
        // so the target is clamped before use.
        scrollTarget = class_3532.method_15350(scrollTarget, 0.0, maxScroll);
        if (isDraggingScroll) {
            scroll = scrollTarget;
        } else {
            // Frame-rate independent easing: at 16 ms, f = 1 - e^(-0.256) ≈ 0.23, so about a
            // quarter of the gap closes per frame; at the 100 ms cap f ≈ 0.80.
            double f = 1 - Math.exp(-(dt / 1000.0) * SCROLL_EASE);
            scroll += (scrollTarget - scroll) * f;
            if (Math.abs(scrollTarget - scroll) < 0.001) scroll = scrollTarget;
        }
        // Clamped again because maxScroll may have shrunk since scroll last moved.
        scroll = class_3532.method_15350(scroll, 0.0, maxScroll);

        hoveredRow = rowIndexAt(screen, mouseX, mouseY);

        // ---- option rows ----
        ctx.method_51448().method_22903();
        ctx.method_51448().method_46416(0.0F, 0.0F, 100.0F); // on top of the vanilla background
        // Confines drawing to the list view, padded 3 px at the sides for the row glow rings and 1
        // px above and below; released after the loop.
        ctx.method_44379(listX - 3, listY - 1, listX + LIST_W + 3, listY + LIST_VIEW_H + 1);

        // Rows are drawn at whole pixels, while rowIndexAt hit tests with the unrounded scroll.
        int y = listY - (int) Math.round(scroll);
        for (int i = 0; i < rows.size(); i++) {
            Row row = rows.get(i);
            int h = row.height();
            // Rows wholly outside the view are skipped but still advance y, so later rows keep
            // their positions.
            if (y + h < listY - 1 || y > listY + LIST_VIEW_H + 1) { y += h + ROW_GAP; continue; }

            if (row.type() == TYPE_HEADER) {
                ctx.method_51439(tr, row.label(), listX + 1, y + 1, COL_LABEL, false);
                ctx.method_25294(listX, y + HEADER_H - 1, listX + LIST_W, y + HEADER_H, COL_PANEL_BORDER);
            } else {
                boolean disabled = isRowDisabled(row, level);
                boolean selected = isRowSelected(row);
                boolean hovered = i == hoveredRow;
                drawOptionRow(ctx, listX, y, LIST_W, ROW_H, disabled, selected, hovered, now);

                // effect icon
                if (row.effect() != null) {
                    drawEffectSprite(ctx, row.effect(), listX + 2, y + 1);
                } else {
                    drawHollowRect(ctx, listX + 3, y + 3, 14, 14, COL_PANEL_BORDER);
                }

                // Disabled names use the warning colour, selected ones the bright title colour,
                // others the label colour.
                int nameColor = disabled ? COL_COST_BAD : (selected ? COL_TITLE : COL_LABEL);
                ctx.method_51439(tr, row.label(), listX + ROW_H + 3, y + 6, nameColor, false);

                // Primary rows show their tier level 1 to 3 and every secondary row shows 4; the
                // tag turns green once the beacon level reaches it.
                String tag = "Lv " + row.requiredLevel();
                int tagColor = (level >= row.requiredLevel()) ? COL_COST_OK : COL_COST_BAD;
                ctx.method_51433(tr, tag, listX + LIST_W - 3 - tr.method_1727(tag), y + 6, tagColor, false);
            }
            y += h + ROW_GAP;
        }
        ctx.method_44380();

        // ---- scrollbar ----
        if (maxScroll > 0) {
            int barX = listX + LIST_W + 2;
            int barTop = listY;
            int content = contentHeight(rows);
            // Thumb size is the visible share of the content with a 12 px floor; for example 211
            // px of content gives 100 / 211 × 100 ≈ 47 px.
            int thumbH = Math.max(12, (int) ((double) LIST_VIEW_H / content * LIST_VIEW_H));
            // Thumb top moves linearly from the bar top at scroll 0 to LIST_VIEW_H - thumbH below
            // it at maxScroll.
            int thumbY = barTop + (int) ((scroll / maxScroll) * (LIST_VIEW_H - thumbH));
            ctx.method_25294(barX + 1, barTop, barX + 3, barTop + LIST_VIEW_H, 0x66_000000);
            ctx.method_25294(barX + 1, thumbY, barX + 3, thumbY + thumbH,
                     isDraggingScroll ? 0x90_FFFFFF : 0x40_FFFFFF);
        }

        // ---- right column: level / selection / payment / apply ----
        drawRightColumn(ctx, tr, handler, ox, oy, level, mouseX, mouseY, now);

        // Restore the matrix stack before drawing tooltips.
        ctx.method_51448().method_22909();

        // ---- tooltips (always last) ----
        drawTooltips(ctx, screen, rows, level, mouseX, mouseY);
    }

    // ---- right column ----

    private static void drawRightColumn(class_332 ctx, class_327 tr, class_1704 handler,
                                        int ox, int oy, int level,
                                        int mouseX, int mouseY, long now) {
        // Text rows sit at fixed offsets from the gui origin; the payment ghost and apply button
        // are placed from slot 0's position instead.
        int rx = ox + RIGHT_X;

        // header
        ctx.method_51433(tr, "level:", rx, oy + 30, COL_LABEL, false);
        String lvl = level + " / " + 4;
        ctx.method_51433(tr, lvl, rx + RIGHT_W - tr.method_1727(lvl), oy + 30, COL_COST_OK, false);

        ctx.method_51433(tr, "primary:", rx, oy + 44, COL_LABEL, false);
        if (primarySel != null) {
            drawEffectSprite(ctx, primarySel, rx, oy + 53);
            ctx.method_51439(tr, effectName(primarySel), rx + 22, oy + 58, COL_TITLE, false);
        } else {
            ctx.method_51433(tr, "-", rx, oy + 58, COL_WHITE, false);
        }

        ctx.method_51433(tr, "secondary:", rx, oy + 74, COL_LABEL, false);
        if (secondarySel != null) {
            drawEffectSprite(ctx, secondarySel, rx, oy + 83);
            class_2561 name = same(secondarySel, primarySel)
                    ? effectName(secondarySel).method_27693(" 2") : effectName(secondarySel);
            ctx.method_51439(tr, name, rx + 22, oy + 88, COL_TITLE, false);
        } else {
            ctx.method_51433(tr, "-", rx, oy + 88, COL_WHITE, false);
        }

        // payment slot with ghost slideshow + apply button
        class_1735 payment = handler.field_7761.get(0);
        // These are the slot's item corner, not the outline corner drawBackground uses.
        int sx = ox + payment.field_7873;
        int sy = oy + payment.field_7872;
        if (payment.method_7677().method_7960() && !paymentItems.isEmpty()) {
            // Each payment item is shown for 900 ms, and the index wraps around the list.
            int frame = (int) ((now / 900) % paymentItems.size());
            class_1799 ghost = paymentItems.get(frame);
            ctx.method_51427(ghost, sx, sy);
            ctx.method_51448().method_22903();
            // Raised above the item just drawn so the dark fill dims it into a ghost instead of
            // being covered by it.
            ctx.method_51448().method_46416(0.0F, 0.0F, 180.0F);
            ctx.method_25294(sx, sy, sx + 16, sy + 16, 0xAA_0A0A10);
            ctx.method_51448().method_22909();
        }

        // apply button
        int bx = sx + APPLY_H + 6;
        // The button sits 22 px right of the slot's left edge, level with it; handleClick repeats
        // this formula, so both must change together.
        int by = sy;
        boolean canApply = canApply(handler);
        // Bounds are inclusive; the stored flag is what drawTooltips uses to choose the apply
        // explanation.
        applyHovered = mouseX >= bx && mouseX <= bx + APPLY_W
                       && mouseY >= by && mouseY <= by + APPLY_H;
        if (!canApply) {
            fillRect(ctx, bx, by, APPLY_W, APPLY_H, 0x14_000000);
            drawHollowRect(ctx, bx, by, APPLY_W, APPLY_H, COL_COST_BAD);
        } else if (applyHovered) {
            // Pulse runs 0 to 1 with a 600 ms period; the glow alpha then ranges from 0x22 to 0x66
            // and the outer ring uses half of it.
            float pulse = (float) (0.5 + 0.5 * Math.sin((now / 300.0) * Math.PI));
            int glowA = (int) (0x22 + pulse * 0x44);
            fillRect(ctx, bx, by, APPLY_W, APPLY_H, 0x22_AADDFF);
            drawHollowRect(ctx, bx, by, APPLY_W, APPLY_H, COL_ACCENT_BRIGHT);
            drawHollowRect(ctx, bx - 1, by - 1, APPLY_W + 2, APPLY_H + 2, (glowA << 24) | 0xAADDFF);
            drawHollowRect(ctx, bx - 2, by - 2, APPLY_W + 4, APPLY_H + 4, ((glowA / 2) << 24) | 0xAADDFF);
        } else {
            fillRect(ctx, bx, by, APPLY_W, APPLY_H, 0x2A_AADDFF);
            drawHollowRect(ctx, bx, by, APPLY_W, APPLY_H, COL_ACCENT);
        }
        String label = "apply";
        ctx.method_51433(tr, label, bx + (APPLY_W - tr.method_1727(label)) / 2, by + 4,
                       canApply ? COL_TITLE : COL_COST_BAD, false);
    }

    // ---- drawing helpers ----

    private static void drawOptionRow(class_332 ctx, int x, int y, int w, int h,
                                      boolean disabled, boolean selected, boolean hovered, long now) {
        if (disabled) {
            fillRect(ctx, x, y, w, h, 0x14_000000);
            drawHollowRect(ctx, x, y, w, h, COL_COST_BAD);
        } else if (selected) {
            fillRect(ctx, x, y, w, h, 0x2A_AADDFF);
            drawHollowRect(ctx, x, y, w, h, COL_ACCENT_BRIGHT);
            drawHollowRect(ctx, x - 1, y - 1, w + 2, h + 2, 0x66_AADDFF);
            drawHollowRect(ctx, x - 2, y - 2, w + 4, h + 4, 0x2A_AADDFF);
            // The scan line moves one pixel every 10 ms and wraps over w - 3 pixels; for a 112 px
            // row that is a 1090 ms loop, and the 2 px line stays inside the right border.
            int lineX = x + 1 + (int) ((now / 10) % (w - 3));
            ctx.method_25294(lineX, y + 1, lineX + 2, y + h - 1, 0x26_CCEEFF);
        } else if (hovered) {
            float pulse = (float) (0.5 + 0.5 * Math.sin((now / 300.0) * Math.PI));
            int glowA = (int) (0x22 + pulse * 0x44);
            fillRect(ctx, x, y, w, h, 0x22_AADDFF);
            drawHollowRect(ctx, x, y, w, h, COL_ACCENT_BRIGHT);
            drawHollowRect(ctx, x - 1, y - 1, w + 2, h + 2, (glowA << 24) | 0xAADDFF);
            drawHollowRect(ctx, x - 2, y - 2, w + 4, h + 4, ((glowA / 2) << 24) | 0xAADDFF);
        } else {
            fillRect(ctx, x, y, w, h, COL_SLOT_BG);
            drawHollowRect(ctx, x, y, w, h, COL_PANEL_BORDER);
        }
    }

    // ---- tooltips ----

    private static void drawTooltips(class_332 ctx, class_466 screen,
                                     List<Row> rows, int level, int mouseX, int mouseY) {
        // At most one tooltip is shown per frame, checked in this order: disabled-row reason,
        // empty payment slot list, apply explanation.
        class_327 tr = class_310.method_1551().field_1772;
        HandledScreenAccessor acc = (HandledScreenAccessor) screen;
        int ox = acc.getX();
        int oy = acc.getY();

        // disabled row reason
        if (hoveredRow >= 0 && hoveredRow < rows.size()) {
            Row row = rows.get(hoveredRow);
            if (row.type() == TYPE_EFFECT && isRowDisabled(row, level)) {
                // A null effect only occurs on the level-two placeholder, so its reason is the
                // missing primary; any other disabled row lacks beacon level.
                class_2561 reason = (row.effect() == null)
                        ? class_2561.method_43470("select a primary power first")
                                .method_27694(s -> s.method_27703(class_5251.method_27717(COL_COST_BAD)))
                        : class_2561.method_43470("needs beacon level " + row.requiredLevel())
                                .method_27694(s -> s.method_27703(class_5251.method_27717(COL_COST_BAD)));
                ctx.method_51434(tr, List.of(row.label(), reason), mouseX, mouseY);
                // Returning here keeps the slot and apply tooltips from drawing over the row
                // tooltip.
                return;
            }
        }

        // empty payment slot lists all payment items
        class_1704 handler = screen.method_17577();
        class_1735 payment = handler.field_7761.get(0);
        int sx = ox + payment.field_7873;
        int sy = oy + payment.field_7872;
        // The hit area covers the 18x18 slot outline, one pixel beyond the item on each side.
        if (payment.method_7677().method_7960() && !paymentItems.isEmpty()
            && mouseX >= sx - 1 && mouseX <= sx + 17 && mouseY >= sy - 1 && mouseY <= sy + 17) {
            List<class_2561> lines = new ArrayList<>();
            lines.add(class_2561.method_43470("insert one of:")
                    .method_27694(s -> s.method_27703(class_5251.method_27717(COL_TITLE))));
            for (class_1799 stack : paymentItems) lines.add(stack.method_7964());
            ctx.method_51434(tr, lines, mouseX, mouseY);
            return;
        }

        // apply button explanation
        if (applyHovered && !canApply(handler)) {
            // Reasons follow the same order as the checks in canApply, so the first failing
            // condition is the one shown.
            String why = (level < 1) ? "beacon has no pyramid"
                       : (primarySel == null) ? "select a power first"
                       : "insert a payment item";
            ctx.method_51438(tr, class_2561.method_43470(why), mouseX, mouseY);
        }
    }

    // ---- input ----

    /**
     * @return true if the click was consumed by the custom UI.
     */
    public static boolean handleClick(class_466 screen, double mouseX, double mouseY) {
        // The scrollbar is tested first because its hit area lies just right of the list.
        if (handleScrollbarClick(screen, mouseX, mouseY)) return true;

        HandledScreenAccessor acc = (HandledScreenAccessor) screen;
        int ox = acc.getX();
        int oy = acc.getY();
        class_1704 handler = screen.method_17577();
        class_310 mc = class_310.method_1551();

        // apply button
        class_1735 payment = handler.field_7761.get(0);
        // Must match the button position computed in drawRightColumn, or clicks and drawing drift
        // apart.
        int bx = ox + payment.field_7873 + APPLY_H + 6;
        int by = oy + payment.field_7872;
        if (mouseX >= bx && mouseX <= bx + APPLY_W && mouseY >= by && mouseY <= by + APPLY_H) {
            if (canApply(handler) && mc.method_1562() != null) {
                mc.method_1562().method_52787(new class_2866(
                        Optional.ofNullable(primarySel), Optional.ofNullable(secondarySel)));
                // After sending, selections go back to mirroring the handler so the screen shows
                // what the server reports.
                userTouched = false;
                mc.method_1483().method_4873(class_1109.method_47978(class_3417.field_15015, 1.0F));
            }
            // A click on the button is consumed even when nothing is sent, so it never falls
            // through to other handlers.
            return true;
        }

        // option rows
        int index = rowIndexAt(screen, mouseX, mouseY);
        // Clicks outside the list or in the gaps between rows are left unconsumed.
        if (index < 0) return false;
        int level = handler.method_17373();
        List<Row> rows = buildRows(level);
        // The index is valid here because buildRows yields the same row count for a given level
        // whether or not a primary is selected.
        Row row = rows.get(index);
        if (row.type() != TYPE_EFFECT) return true;
        // Headers and disabled rows still consume the click so it has no other effect.
        if (isRowDisabled(row, level)) return true;

        clickRow(row);
        // Local choices now override the handler's values until apply is pressed.
        userTouched = true;
        mc.method_1483().method_4873(class_1109.method_47978(class_3417.field_15015, 1.0F));
        return true;
    }

    /**
     * Secondary rows toggle; a primary row always selects its effect and may move or clear the
     * secondary. For example, with primary A and secondary A, clicking primary B gives B and B;
     * with primary A and secondary C, clicking primary C gives C and no secondary.
     */
    private static void clickRow(Row row) {
        if (row.secondary()) {
            if (row.levelTwo()) {
                // "same level 2" mirrors the primary one-for-one, or opts out
                secondarySel = same(secondarySel, primarySel) ? null : primarySel;
            } else {
                // A secondary equal to the primary belongs to the level-two row, so this row
                // counts as selected only when its effect differs from the primary; clicking then
                // clears it, otherwise it takes over.
                boolean wasSelected = same(secondarySel, row.effect()) && !same(row.effect(), primarySel);
                secondarySel = wasSelected ? null : row.effect();
            }
        } else {
            // Captured before primarySel changes, so a level-two choice follows the new primary
            // power.
            boolean hadLevelTwo = (secondarySel != null && same(secondarySel, primarySel));
            primarySel = row.effect();
            // Otherwise a leftover secondary that now equals the new primary would silently become
            // level two, so it is cleared.
            if (hadLevelTwo) {
                secondarySel = primarySel;
            } else if (secondarySel != null && same(secondarySel, primarySel)) {
                secondarySel = null;
            }
        }
    }

    /** Row index under the cursor inside the option list, or -1. */
    public static int rowIndexAt(class_466 screen, double mouseX, double mouseY) {
        // Checks the view rectangle first, then walks the rows from their scrolled top; a point
        // inside a 3 px gap matches no row.
        HandledScreenAccessor acc = (HandledScreenAccessor) screen;
        int listX = acc.getX() + LIST_X;
        int listY = acc.getY() + LIST_Y;
        if (mouseX < listX || mouseX > listX + LIST_W) return -1;
        if (mouseY < listY || mouseY > listY + LIST_VIEW_H) return -1;

        List<Row> rows = buildRows(screen.method_17577().method_17373());
        double y = listY - scroll;
        for (int i = 0; i < rows.size(); i++) {
            int h = rows.get(i).height();
            if (mouseY >= y && mouseY < y + h) return i;
            y += h + ROW_GAP;
        }
        return -1;
    }

    public static boolean handleScroll(class_466 screen, double mouseX, double mouseY, double amount) {
        HandledScreenAccessor acc = (HandledScreenAccessor) screen;
        int listX = acc.getX() + LIST_X;
        int listY = acc.getY() + LIST_Y;
        // The wheel only moves the target; clamping happens in the next drawOverlay, and the event
        // is consumed wherever the cursor is.
        scrollTarget -= amount * SCROLL_STEP;
        return true; // always consume
    }

    public static boolean handleScrollbarClick(class_466 screen, double mouseX, double mouseY) {
        // Without overflow there is no drawn bar, so nothing is hit.
        double maxScroll = maxScroll(screen);
        if (maxScroll <= 0) return false;
        HandledScreenAccessor acc = (HandledScreenAccessor) screen;
        int barX = acc.getX() + LIST_X + LIST_W + 2;
        int barTop = acc.getY() + LIST_Y;
        // The hit strip is 6 px wide, wider than the 2 px track drawn at barX + 1.
        if (mouseX >= barX - 1 && mouseX <= barX + 5
            && mouseY >= barTop && mouseY <= barTop + LIST_VIEW_H) {
            isDraggingScroll = true;
            // Jumps straight to the clicked position and starts a drag that later mouse moves
            // continue.
            scrollFromMouse(screen, mouseY);
            return true;
        }
        return false;
    }

    public static void handleScrollbarDrag(class_466 screen, double mouseY) {
        if (isDraggingScroll) scrollFromMouse(screen, mouseY);
    }

    public static void stopScrollbarDrag() {
        isDraggingScroll = false;
    }

    private static void scrollFromMouse(class_466 screen, double mouseY) {
        // Content height is recovered as maxScroll + LIST_VIEW_H to size the thumb the same way
        // drawOverlay does.
        double maxScroll = maxScroll(screen);
        int content = (int) (maxScroll + LIST_VIEW_H);
        int barTop = ((HandledScreenAccessor) screen).getY() + LIST_Y;
        int thumbH = Math.max(12, (int) ((double) LIST_VIEW_H / content * LIST_VIEW_H));
        // Centres the thumb on the cursor: with a 47 px thumb, a cursor 50 px below the bar top
        // gives t = (50 - 23.5) / 53 = 0.5, half of maxScroll.
        double t = (mouseY - barTop - thumbH / 2.0) / (LIST_VIEW_H - thumbH);
        scrollTarget = class_3532.method_15350(t, 0.0, 1.0) * maxScroll;
        // scroll is set too, so dragging follows the cursor without easing.
        scroll = scrollTarget;
    }

    // ---- model ----

    private static List<Row> buildRows(int level) {
        // Row order is fixed: primary header, primary effects by tier, secondary header, level-two
        // row, then level 4 effects.
        List<Row> rows = new ArrayList<>();
        List<List<class_6880<class_1291>>> vanilla = class_2580.field_11801;

        // --- primary options ---
        rows.add(new Row(TYPE_HEADER, class_2561.method_43470("primary power"), null, 0, false, false));
        // At most the first three tiers are primary options, each needing its tier number as
        // level.
        for (int tier = 0; tier < Math.min(3, vanilla.size()); tier++) {
            for (var effect : vanilla.get(tier)) {
                rows.add(new Row(TYPE_EFFECT, effectName(effect), effect, tier + 1, false, false));
            }
        }

        // --- secondary options ---
        // The first row is the "level 2" option for the selected primary power
        // (same effect, boosted strength in the packet), or a "-" placeholder
        // while no primary is selected, so the list geometry stays the same.
        // The level 4 secondary powers follow.
        rows.add(new Row(TYPE_HEADER, class_2561.method_43470("secondary power"), null, 0, false, false));
        // The placeholder keeps the same slot with a null effect, which leaves it disabled and
        // keeps the row count independent of the selection.
        if (primarySel != null) {
            rows.add(new Row(TYPE_EFFECT, effectName(primarySel).method_27693(" 2"), primarySel, 4, true, true));
        } else {
            rows.add(new Row(TYPE_EFFECT, class_2561.method_43470("-"), null, 4, true, true));
        }
        // The fourth tier, if present, supplies the secondary powers at level 4.
        if (vanilla.size() > 3) {
            for (var effect : vanilla.get(3)) {
                rows.add(new Row(TYPE_EFFECT, effectName(effect), effect, 4, true, false));
            }
        }
        return rows;
    }

    /**
     * Sums heights with a gap between rows but not after the last; for example two headers and
     * eight effect rows give 24 + 160 + 27 = 211 px, and an empty list gives 0.
     */
    private static int contentHeight(List<Row> rows) {
        int h = 0;
        for (Row row : rows) h += row.height() + ROW_GAP;
        return Math.max(0, h - ROW_GAP);
    }

    /**
     * Same overflow formula as drawOverlay, recomputed for input handlers that run outside the
     * frame.
     */
    private static double maxScroll(class_466 screen) {
        List<Row> rows = buildRows(screen.method_17577().method_17373());
        return Math.max(0, contentHeight(rows) - LIST_VIEW_H);
    }

    /**
     * Rows with no effect are always disabled; others are disabled while the beacon level is below
     * their tier.
     */
    private static boolean isRowDisabled(Row row, int level) {
        return row.effect() == null || row.requiredLevel() > level;
    }

    private static boolean isRowSelected(Row row) {
        if (row.secondary()) {
            // The level-two row is selected when the secondary matches the primary.
            if (row.levelTwo()) return primarySel != null && same(secondarySel, primarySel);
            // A level 4 row matching the primary is not shown as selected, since that pairing
            // belongs to the level-two row.
            return same(secondarySel, row.effect()) && !same(row.effect(), primarySel);
        }
        return same(primarySel, row.effect());
    }

    /**
     * Needs a beacon level of at least 1, a chosen primary power and a non-empty slot 0; a missing
     * secondary does not block apply.
     */
    private static boolean canApply(class_1704 handler) {
        return handler.method_17373() >= 1 && primarySel != null
               && !handler.field_7761.get(0).method_7677().method_7960();
    }

    /**
     * Compares the values inside the two holders by reference; a null on either side gives false,
     * so two empty selections never count as equal.
     */
    private static boolean same(class_6880<class_1291> a, class_6880<class_1291> b) {
        return a != null && b != null && a.comp_349() == b.comp_349();
    }

    /**
     * Builds text from the key returned by method_5567 on the held effect; the effect must not be
     * null.
     */
    private static class_5250 effectName(class_6880<class_1291> effect) {
        return class_2561.method_43471(effect.comp_349().method_5567());
    }

    private static void drawEffectSprite(class_332 ctx, class_6880<class_1291> effect, int x, int y) {
        class_1058 sprite = class_310.method_1551()
                .method_18505().method_18663(effect);
        // subtle shadow halo drawn as a tinted copy offset 2px
        ctx.method_52710(class_1921::method_62277, sprite, x + 2, y + 2, 18, 18, 0x50000000);
        ctx.method_52709(class_1921::method_62277, sprite, x, y, 18, 18);
    }

    // ---- rect primitives ----

    private static void fillRect(class_332 ctx, int x, int y, int w, int h, int color) {
        ctx.method_25294(x, y, x + w, y + h, color);
    }

    /**
     * Draws four one-pixel edges; the side edges skip the corner pixels so translucent colours are
     * not blended twice there.
     */
    private static void drawHollowRect(class_332 ctx, int x, int y, int w, int h, int color) {
        ctx.method_25294(x, y, x + w, y + 1, color);
        ctx.method_25294(x, y + h - 1, x + w, y + h, color);
        ctx.method_25294(x, y + 1, x + 1, y + h - 1, color);
        ctx.method_25294(x + w - 1, y + 1, x + w, y + h - 1, color);
    }
}
