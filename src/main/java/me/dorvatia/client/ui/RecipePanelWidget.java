/*
 * Keeps a panel beside a crafting screen that lists recipe-book entries grouped by output item,
 * narrows them by a typed search string, and on a slot click moves matching inventory items into
 * the 3×3 grid with slot clicks. init places the panel and builds the lists; show and hide switch
 * visibility and start the slide-in. method_25394 draws the panel, search box, grid, scrollbar and
 * hover tooltip each frame. The mouse and key handlers repeat its geometry and slide offset so
 * their hit tests match what was drawn. cursorTick, counted in drawn frames, drives both the caret
 * blink and variant cycling, so a click fills the variant currently shown.
 */
package me.dorvatia.client.ui;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import me.dorvatia.client.mixin.HandledScreenAccessor;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_10297;
import net.minecraft.class_10300;
import net.minecraft.class_10301;
import net.minecraft.class_10302;
import net.minecraft.class_10352;
import net.minecraft.class_10363;
import net.minecraft.class_1109;
import net.minecraft.class_1713;
import net.minecraft.class_1714;
import net.minecraft.class_1735;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1856;
import net.minecraft.class_299;
import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_332;
import net.minecraft.class_3417;
import net.minecraft.class_364;
import net.minecraft.class_4068;
import net.minecraft.class_437;
import net.minecraft.class_479;
import net.minecraft.class_516;
import net.minecraft.class_6379;
import net.minecraft.class_6382;
import net.minecraft.class_6880;

import org.jetbrains.annotations.Nullable;

/**
 * Recipe book side panel for the crafting table screen.
 *
 * <p>Reads the vanilla recipe book, filters by search text,
 * and renders a slide-in panel to the left of the crafting screen. Clicking a recipe
 * fills all ingredients into the 3×3 crafting grid without picking up the output.</p>
 */
@Environment(EnvType.CLIENT)
public class RecipePanelWidget implements class_4068, class_364, class_6379 {
    /**
     * Set by init to the panel initialised most recently and null before any init; getInstance
     * returns it as is, so callers can get null.
     */
    @Nullable
    private static RecipePanelWidget instance = null;
    public static RecipePanelWidget getInstance() { return instance; }

    // Layout constants
    private static final int COLS = 4;
    /**
     * COLS × ROWS is 4 × 7 visible slots; groups beyond 28 (more than 7 rows) become reachable
     * only by scrolling.
     */
    private static final int ROWS = 7;
    private static final int SLOT_SIZE = 18;
    private static final int PAD = 5;

    private static final int SEARCH_H = 14;
    private static final int SEARCH_PAD = 4;

    private static final int SCROLLBAR_W = 4;

    private static final int CLOSE_SIZE = 8;

    /**
     * The height adds up exactly: 5 pad + 8 close button + 4 + 14 search box + 4 + 126 grid (7 ×
     * 18) + 5 pad = 166. The width holds 5 pad, the 72-pixel grid and the scrollbar at x + 83.
     */
    public static final int PANEL_W = 90;
    public static final int PANEL_H = 166;

    // Colors
    private static final int COL_BG           = 0x18000000;
    private static final int COL_BORDER       = 0x33FFFFFF;
    private static final int COL_SLOT_BG      = 0x0AFFFFFF;
    private static final int COL_SLOT_HOVER   = 0x22AADDFF;
    private static final int COL_SCROLLBAR    = 0x44FFFFFF;
    private static final int COL_SCROLL_THUMB = 0x88AADDFF;
    private static final int COL_SEARCH_BG    = 0x33000000;
    private static final int COL_SEARCH_BOR   = 0x44FFFFFF;
    private static final int COL_TEXT_DIM     = 0x55AACCFF;
    private static final int COL_CLOSE        = 0x88FF6666;

    // State
    private int panelX, panelY;
    /**
     * Runs from 0 (fully off to the left) to 1 (in place). method_25394 adds delta × 0.04 per
     * frame, so with delta 1 the slide takes 25 frames.
     */
    private float animProgress = 0f;
    /**
     * Only controls the per-row stagger in the grid; show(false) also sets animProgress to 1, so
     * nothing slides at all.
     */
    private boolean animateEntry = true;
    private boolean visible = false;
    /**
     * May be fractional: the integer part is the first drawn row and the fraction moves rows up by
     * fraction × 18 pixels. Kept between 0 and getMaxScroll().
     */
    private float scrollOffset = 0f; // Row units
    private boolean draggingScroll = false;
    /**
     * Captured on a scrollbar press; method_25403 measures the drag from here rather than adding
     * per-event deltas.
     */
    private int dragStartY;
    private float dragStartOffset;

    // Search state
    private int lineScrollOffset = 0;
    /**
     * Enforced only in writeText, which covers both typing and pasting.
     */
    private static final int MAX_CHAR_LIMIT = 32;
    private String searchText = "";
    /**
     * cursorPos and selectionPos are character indices in 0..searchText.length(); when they are
     * equal nothing is selected, otherwise the text between them is selected in either order.
     */
    private int cursorPos = 0;
    private int selectionPos = 0;
    private boolean searchFocused = false;
    /**
     * Advanced once per drawn frame, not per game tick: the caret blinks every 30 frames and
     * recipe variants change every 60.
     */
    private int cursorTick = 0;

    /**
     * Focus as reported to the enclosing screen; separate from searchFocused, which alone decides
     * whether keys reach the search box.
     */
    private boolean focused = false;

    /**
     * Each inner list holds the entries sharing one output item, in order of first appearance
     * because loadRecipes groups them through a LinkedHashMap.
     */
    private List<List<class_10297>> allRecipes = new ArrayList<>();
    /**
     * Holds the same inner list objects as allRecipes, in the same order; grid slot index = row ×
     * COLS + column indexes this list.
     */
    private List<List<class_10297>> filteredRecipes = new ArrayList<>();
    /**
     * Cleared at the start of every grid draw and set by that frame's hover test; tooltipX and
     * tooltipY keep the raw mouse position for the tooltip drawn later.
     */
    private class_10297 hoveredRecipe = null;
    private int tooltipX, tooltipY;

    // ---- Lifecycle --------------------------------------------------------

    /**
     * @param screenX left edge of the screen background
     * @param screenY top edge of the background
     * @param screenH background height
     */
    public void init(int screenX, int screenY, int screenH) {
        instance = this;
        // The panel's right edge sits 4 pixels left of the screen background, e.g. screenX 100
        // gives panelX 6.
        panelX = screenX - PANEL_W - 4;
        // Centres the panel vertically on the background: screenY 40 and screenH 166 give 40 + 83
        // − 83 = 40.
        panelY = screenY + screenH / 2 - PANEL_H / 2;
        // Must come before filterRecipes, which reads only allRecipes.
        loadRecipes();
        filterRecipes();
    }

    /**
     * Rebuilds allRecipes from the player's recipe book. Without a player or world it returns
     * after clearing, so the panel lists nothing.
     */
    private void loadRecipes() {
        allRecipes.clear();
        class_310 client = class_310.method_1551();
        if (client.field_1724 == null || client.field_1687 == null) return;

        class_10352 context = class_10363.method_65008(client.field_1687);
        class_299 book = client.field_1724.method_3130();

        Map<String, List<class_10297>> grouped = new LinkedHashMap<>();
        // Visits every entry of every collection but keeps only those with a present comp_3266
        // whose comp_3263 is class_10300 or class_10301; the two types are handled elsewhere as
        // shaped and shapeless.
        for (class_516 col : book.method_1393()) {
            for (class_10297 entry : col.method_2650()) {
                if (!entry.comp_3266().isEmpty() &&
                    (entry.comp_3263() instanceof class_10300 ||
                     entry.comp_3263() instanceof class_10301)) {
                    // The group key is the toString of the output stack's method_7909 result, so
                    // several recipes for the same output item share one grid slot and cycle
                    // within it.
                    String key = entry.comp_3263().comp_3258().method_64742(context).method_7909().toString();
                    grouped.computeIfAbsent(key, k -> new ArrayList<>()).add(entry);
                }
            }
        }
        // No group is empty, since computeIfAbsent creates a list only when an entry is added to
        // it.
        allRecipes.addAll(grouped.values());
    }

    /**
     * Rebuilds filteredRecipes from allRecipes and the current searchText; called after every edit
     * and by init.
     */
    private void filterRecipes() {
        filteredRecipes.clear();
        // Lowercasing both sides makes the match case-insensitive; an empty or all-space query
        // keeps every group.
        String query = searchText.toLowerCase().trim();
        
        class_310 client = class_310.method_1551();
        // Without a world the list stays empty and scrollOffset is left as it was.
        if (client.field_1687 == null) return;
        class_10352 context = class_10363.method_65008(client.field_1687);

        for (List<class_10297> group : allRecipes) {
            if (group.isEmpty()) continue;
            // Filter on the output name of the group's first recipe.
            if (!query.isEmpty()) {
                class_1799 output = group.get(0).comp_3263().comp_3258().method_64742(context);
                // Substring test on the display name of the group's first entry only, e.g. query
                // "st" keeps a group whose name contains "St" anywhere.
                if (!output.method_7964().getString().toLowerCase().contains(query)) continue;
            }
            filteredRecipes.add(group);
        }
        // clamp scroll after filtering
        scrollOffset = Math.max(0, Math.min(scrollOffset, getMaxScroll()));
    }

    // ---- Show / hide -------------------------------------------------------

    public void show(boolean animate) {
        // With animate true the slide restarts from 0; with false progress jumps to 1 and the
        // panel appears in place at once.
        visible = true;
        animateEntry = animate;
        animProgress = animate ? 0f : 1f;
    }

    public void hide() {
        visible = false;
        // A hidden search bar keeps no focus, so it takes no more keys.
        searchFocused = false;
        animProgress = 0f;
    }

    public boolean isVisible() { return visible; }

    // ---- Drawable ----------------------------------------------------------

    public void tick() {}

    @Override
    public void method_25394(class_332 ctx, int mouseX, int mouseY, float delta) {
        // Nothing is drawn, and neither animation nor cursorTick advances, while hidden or without
        // a world.
        if (!visible) return;
        class_310 client = class_310.method_1551();
        if (client.field_1687 == null) return;

        // Animate slide-in (0→1)
        if (animProgress < 1f) {
            // Math.min keeps a large delta from overshooting past 1.
            animProgress = Math.min(1f, animProgress + delta * 0.04f);
        }

        // Counts frames, so blink and cycling speed follow the frame rate.
        cursorTick++;

        class_10352 context = class_10363.method_65008(client.field_1687);

        // Negative offset shrinking to zero, so the panel slides in from the left
        float ease = easeOutCubic(animProgress);
        // At progress 0 the offset is −98 (panel width plus 8), placing the panel wholly left of
        // its spot; at 1 it is 0. Half ease gives −49.
        int slideOffset = (int)((1f - ease) * -(PANEL_W + 8));

        // This push is popped only after the scrollbar, so everything up to there is shifted; the
        // tooltip is drawn after the pop and is not.
        ctx.method_51448().method_22903();
        ctx.method_51448().method_46416(slideOffset, 0, 0);

        int px = panelX, py = panelY;

        // Background
        fill(ctx, px, py, PANEL_W, PANEL_H, COL_BG);
        drawHollowRect(ctx, px, py, PANEL_W, PANEL_H, COL_BORDER);

        // Close button (top-right corner)
        int closeX = px + PANEL_W - CLOSE_SIZE - PAD;
        int closeY = py + PAD;
        // Moves the mouse into the panel's unshifted coordinates; the translation is horizontal
        // only, so mouseY is used as is.
        int adjMouseX = mouseX - slideOffset;
        boolean hoverClose = adjMouseX >= closeX && adjMouseX < closeX + CLOSE_SIZE && mouseY >= closeY && mouseY < closeY + CLOSE_SIZE;
        fill(ctx, closeX, closeY, CLOSE_SIZE, CLOSE_SIZE, hoverClose ? 0x66FF4444 : COL_CLOSE);
        ctx.method_51433(client.field_1772, "x", closeX + 1, closeY, 0xFFFFFFFF, false);

        // Search bar
        int searchX = px + PAD;
        // The search box starts 17 pixels below the panel top, under the close button and a
        // 4-pixel gap.
        int searchY = py + PAD + CLOSE_SIZE + SEARCH_PAD;
        int searchW = PANEL_W - PAD * 2;
        fill(ctx, searchX, searchY, searchW, SEARCH_H, COL_SEARCH_BG);
        drawHollowRect(ctx, searchX, searchY, searchW, SEARCH_H, searchFocused ? 0x88AADDFF : COL_SEARCH_BOR);
        
        int textRenderX = searchX + 4;
        // Centres 8-pixel-high text in the 14-pixel box: an offset of 3.
        int textRenderY = searchY + (SEARCH_H - 8) / 2;
        // 82 − 8 = 72, the same width the key handlers pass to clampScroll as SLOT_SIZE × COLS, so
        // scrolling and drawing agree.
        int maxBoxWidth = searchW - 8;

        // The placeholder shows only while the field is empty and unfocused; a focused empty field
        // shows the caret instead.
        if (searchText.isEmpty() && !searchFocused) {
            ctx.method_51433(client.field_1772, "search...", textRenderX, textRenderY, COL_TEXT_DIM, false);
        } else {
            // Clip the text to the search box
            ctx.method_44379(textRenderX + slideOffset, searchY, textRenderX + maxBoxWidth + slideOffset + 1, searchY + SEARCH_H);
            // The text starts lineScrollOffset pixels left of the box; the clip set just above
            // adds slideOffset to its bounds so it follows the shifted panel and hides the
            // scrolled-out part.
            int scrolledX = textRenderX - lineScrollOffset;
            ctx.method_51433(client.field_1772, searchText, scrolledX, textRenderY, 0xFFFFFFFF, false);

            // The caret's pixel position is the width of the text before it, measured the same way
            // clampScroll measures it.
            int cursorOffset = client.field_1772.method_1727(searchText.substring(0, cursorPos));
            if (cursorPos != selectionPos) {
                int selectionOffset = client.field_1772.method_1727(searchText.substring(0, selectionPos));
                int selX1 = scrolledX + selectionOffset;
                int selX2 = scrolledX + cursorOffset;
                int min = Math.min(selX1, selX2);
                int abs = Math.abs(selX1 - selX2);
                // The highlight spans the two pixel positions in either order, from one pixel
                // above the text with a height of 10.
                fill(ctx, min, textRenderY - 1, abs, 9 + 1, 0x55B7CAE6);
            }

            // Visible for 30 frames, hidden for 30, and drawn only while focused.
            if (searchFocused && (cursorTick / 30) % 2 == 0) {
                fill(ctx, scrolledX + cursorOffset, textRenderY - 1, 1, 9 + 1, 0xFFFFFFFF);
            }
            ctx.method_44380();
        }

        // Result grid (scrollable)
        int gridX = px + PAD;
        // Grid top = search top + 14 + 4, i.e. 35 pixels below the panel top.
        int gridY = searchY + SEARCH_H + SEARCH_PAD;
        int gridW = COLS * SLOT_SIZE;
        int gridH = ROWS * SLOT_SIZE;

        // Compute visible rows from the scroll offset
        hoveredRecipe = null;
        // Example: scrollOffset 2.5 gives startRow 2 and pixelOffset 9, so row 2 is drawn half
        // hidden above the grid top.
        int startRow = (int) scrollOffset;
        float rowFrac = scrollOffset - startRow; // fractional scroll in pixels = rowFrac * SLOT_SIZE
        int pixelOffset = (int)(rowFrac * SLOT_SIZE);

        // Ceiling division: 9 groups need 3 rows.
        int totalRows = (int)Math.ceil(filteredRecipes.size() / (double) COLS);
        
        // Clip the item grid to its area
        ctx.method_44379(gridX + slideOffset, gridY, gridX + gridW + slideOffset, gridY + gridH);

        // Up to ROWS + 1 rows are walked because with a fractional offset a part row shows at the
        // bottom; the loop also stops at the last row that exists.
        for (int row = 0; row <= ROWS && startRow + row < totalRows; row++) {
            for (int col = 0; col < COLS; col++) {
                int idx = (startRow + row) * COLS + col;
                // Only the last, partly filled row ends early here.
                if (idx >= filteredRecipes.size()) break;

                int sx = gridX + col * SLOT_SIZE;
                int sy = gridY + row * SLOT_SIZE - pixelOffset;

                // Slots wholly outside the grid are skipped; the clip trims those partly outside.
                if (sy + SLOT_SIZE < gridY || sy > gridY + gridH) continue;

                List<class_10297> group = filteredRecipes.get(idx);
                // Cycle through the group's variants every 60 frames
                int variantIdx = group.size() > 1 ? (cursorTick / 60) % group.size() : 0;
                class_10297 entry = group.get(variantIdx);

                // The cursor must be inside both the slot and the grid's visible band, so parts of
                // slots hidden by the clip never count as hovered.
                boolean hov = adjMouseX >= sx && adjMouseX < sx + SLOT_SIZE && mouseY >= sy && mouseY < sy + SLOT_SIZE
                        && mouseY >= gridY && mouseY < gridY + gridH;
                int slotBg = hov ? COL_SLOT_HOVER : COL_SLOT_BG;
                if (hov) { hoveredRecipe = entry; tooltipX = mouseX; tooltipY = mouseY; }

                class_1799 output = entry.comp_3263().comp_3258().method_64742(context);
                int rowSlideOffset = 0;
                if (animateEntry) {
                    // Each row lags by 0.05 of the eased progress, and the factor 1.5 lets rows
                    // finish early: row 7 reaches 1 at ease 0.9. At ease 0 every row starts 15
                    // pixels left.
                    float rowProgress = Math.max(0f, Math.min(1f, (ease * 1.5f) - (row * 0.05f)));
                    rowSlideOffset = (int)((1f - rowProgress) * -15f);
                }
                
                // A nested push and pop confine the row offset to this one slot.
                ctx.method_51448().method_22903();
                ctx.method_51448().method_46416(rowSlideOffset, 0, 0);
                fill(ctx, sx + 1, sy + 1, SLOT_SIZE - 2, SLOT_SIZE - 2, slotBg);
                ctx.method_51427(output, sx + 1, sy + 1);
                ctx.method_51448().method_22909();
            }
        }
        ctx.method_44380();

        // Scrollbar
        int sbX = px + PANEL_W - PAD - SCROLLBAR_W + 2;
        int sbY = gridY;
        int sbH = gridH;
        fill(ctx, sbX, sbY, SCROLLBAR_W, sbH, COL_SCROLLBAR);
        float maxScroll = getMaxScroll();
        // The thumb appears only when there is something to scroll.
        if (maxScroll > 0 && totalRows > 0) {
            // Example: 14 rows gives a thumb of 7/14 × 126 = 63 pixels and maxScroll 7; at offset
            // 3.5 the thumb top sits (3.5 / 7) × 63 ≈ 31 pixels down. The minimum height is 16.
            float thumbFrac = (float) ROWS / totalRows;
            int thumbH = Math.max(16, (int)(sbH * thumbFrac));
            int thumbY = sbY + (int)((scrollOffset / maxScroll) * (sbH - thumbH));
            fill(ctx, sbX, thumbY, SCROLLBAR_W, thumbH, COL_SCROLL_THUMB);
        }

        ctx.method_51448().method_22909();

        // Tooltip, drawn after the panel so it lies on top
        if (hoveredRecipe != null) {
            // Uses the raw mouse position stored during the grid pass; drawn after the pop, so it
            // is not shifted by the slide.
            drawRecipeTooltip(ctx, hoveredRecipe, tooltipX, tooltipY, context, client);
        }
    }

    /** Draw a 12×12 "open panel" button left of the screen when the panel is closed. */
    public void renderReopenButton(class_332 ctx, int screenX, int screenY, int mouseX, int mouseY) {
        if (visible) return;
        class_310 client = class_310.method_1551();
        // With screenX 100 the button spans x 86..97, leaving a 2-pixel gap before the screen
        // edge.
        int bx = screenX - 14, by = screenY + 4;
        boolean hov = mouseX >= bx && mouseX < bx + 12 && mouseY >= by && mouseY < by + 12;
        fill(ctx, bx, by, 12, 12, hov ? 0x66AADDFF : 0x33AADDFF);
        ctx.method_51433(client.field_1772, ">", bx + 2, by + 2, 0xBBDDEEFF, false);
    }

    /** Returns true and opens the panel if the re-open button is clicked. */
    public boolean clickReopenButton(double mx, double my, int screenX, int screenY) {
        // Only a hidden panel reacts; a hit plays the click sound and shows the panel without
        // animation.
        if (visible) return false;
        int bx = screenX - 14, by = screenY + 4;
        if (mx >= bx && mx < bx + 12 && my >= by && my < by + 12) {
            class_310.method_1551().method_1483()
                .method_4873(class_1109.method_47978(class_3417.field_15015, 1.0f));
            show(false);
            return true;
        }
        return false;
    }

    /**
     * Draws the hovered entry as a 3×3 ingredient grid with an arrow, the output item and its
     * name, placed beside the cursor and kept inside the window.
     */
    private void drawRecipeTooltip(class_332 ctx, class_10297 entry, int mx, int my,
                                   class_10352 context, class_310 client) {
        // Both shaped and shapeless recipes are shown in a 3×3 mini-grid.
        if (entry.comp_3266().isEmpty()) return;
        // Entries that are not class_10300 reach the ingredient-list branch; loadRecipes admits
        // only class_10301 besides it.
        boolean isShaped = entry.comp_3263() instanceof class_10300;
        class_10300 shaped = isShaped ? (class_10300) entry.comp_3263() : null;

        int TT_SLOT = 18; // size of each item cell
        // gridCols sets only the width: 3 for shaped, otherwise ceil(sqrt(n)) capped at 3, e.g. 2
        // ingredients give 2 and 5 give 3. Both branches still draw all 9 cells.
        int gridCols = isShaped ? 3 : Math.min(3, (int) Math.ceil(Math.sqrt(entry.comp_3266().get().size())));
        int gridRows = 3;

        String outputName = entry.comp_3263().comp_3258().method_64742(context).method_7964().getString();
        int nameW = client.field_1772.method_1727(outputName);
        // The width is the larger of grid + 8 and name + 30, e.g. a 60-pixel name gives 90 rather
        // than 62.
        int ttW = Math.max(gridCols * TT_SLOT + 8, nameW + 18 + 12);
        int TEXT_H = 10;
        // For a 3-row grid: 54 + 6 + 18 output row + 4 + 10 text + 2 = 94 pixels.
        int ttH = gridRows * TT_SLOT + 6 + 18 + 4 + TEXT_H + 2;
        int ttX = mx + 12;
        int ttY = my - ttH / 2;
        // Flips to the cursor's left when it would pass the window's right edge.
        if (ttX + ttW > client.method_22683().method_4486())  ttX = mx - ttW - 4;
        if (ttY < 0) ttY = 4;
        // Checked after the top clamp, so a tooltip taller than the window is aligned to the
        // bottom.
        if (ttY + ttH > client.method_22683().method_4502()) ttY = client.method_22683().method_4502() - ttH - 4;

        // Push to Z=400 so the tooltip is drawn above items.
        ctx.method_51448().method_22903();
        ctx.method_51448().method_46416(0, 0, 400);

        // Background + border
        fill(ctx, ttX + 2, ttY + 2, ttW + 2, ttH + 2, 0x33000000);
        fill(ctx, ttX, ttY, ttW, ttH, 0xCC111111);
        drawHollowRect(ctx, ttX, ttY, ttW, ttH, 0x55AADDFF);

        int startX = ttX + 4;
        int startY = ttY + 4;

        // Draw crafting grid
        if (shaped != null) {
            // Slots are row-major with width comp_3268 and height comp_3269; for a 2-wide recipe,
            // cell row 1, column 1 reads index 1 × 2 + 1 = 3. Cells outside those bounds stay
            // empty.
            List<class_10302> slots = shaped.comp_3270();
            for (int i = 0; i < 9; i++) {
                int col = i % 3;
                int row = i / 3;
                int ix = startX + col * TT_SLOT;
                int iy = startY + row * TT_SLOT;
                fill(ctx, ix + 1, iy + 1, TT_SLOT - 2, TT_SLOT - 2, COL_SLOT_BG);

                int shapeCol = col;
                int shapeRow = row;
                if (shapeCol < shaped.comp_3268() && shapeRow < shaped.comp_3269()) {
                    int slotIdx = shapeRow * shaped.comp_3268() + shapeCol;
                    // Guards against a slot list shorter than width × height.
                    if (slotIdx < slots.size()) {
                        class_1799 stack = slots.get(slotIdx).method_64742(context);
                        if (!stack.method_7960()) ctx.method_51427(stack, ix + 1, iy + 1);
                    }
                }
            }
        } else {
            // Ingredients fill the cells in list order from the top left; only the first 9 are
            // shown.
            List<class_1856> ingredients = entry.comp_3266().get();
            for (int i = 0; i < 9; i++) {
                int col = i % 3;
                int row = i / 3;
                int ix = startX + col * TT_SLOT;
                int iy = startY + row * TT_SLOT;
                fill(ctx, ix + 1, iy + 1, TT_SLOT - 2, TT_SLOT - 2, COL_SLOT_BG);
                if (i < ingredients.size()) {
                    List<class_6880<class_1792>> matching = ingredients.get(i).method_8105();
                    if (!matching.isEmpty()) {
                        // Cycles through an ingredient's matching items on the same 60-frame clock
                        // as the grid variants.
                        int tick = matching.size() > 1 ? (cursorTick / 60) % matching.size() : 0;
                        ctx.method_51427(matching.get(tick).comp_349().method_7854(), ix + 1, iy + 1);
                    }
                }
            }
        }

        // Arrow + output
        class_1799 output = entry.comp_3263().comp_3258().method_64742(context);
        // The output row sits 4 pixels below the grid: arrow, then the output item one cell to the
        // right, and the name under it.
        int outY = startY + gridRows * TT_SLOT + 4;
        ctx.method_51433(client.field_1772, "->", startX + 2, outY + 4, COL_SCROLL_THUMB, false);
        ctx.method_51427(output, startX + TT_SLOT, outY);
        ctx.method_51433(client.field_1772, outputName, startX + 2, outY + TT_SLOT + 2, 0xBBFFFFFF, false);

        // Balances the push made before the background.
        ctx.method_51448().method_22909();
    }

    // ---- Click handling ----------------------------------------------------

    @Override
    public boolean method_25402(double mx, double my, int button) {
        // Hit tests in priority order: reopen button, close button, search box, scrollbar, grid
        // slots, then the panel body. The first hit returns true.
        class_310 client = class_310.method_1551();

        // Handle reopen button when panel is closed
        if (!visible && client.field_1755 instanceof class_479 is) {
            // The reopen button is tested only while the current screen is a class_479, using that
            // screen's getX and getY.
            HandledScreenAccessor acc = (HandledScreenAccessor) is;
            if (clickReopenButton(mx, my, acc.getX(), acc.getY())) return true;
        }

        // A hidden panel consumes nothing else.
        if (!visible) return false;

        // Adjust mouse coordinates for open/close slide-in animation, which shifts the panel left
        float ease = easeOutCubic(animProgress);
        // Same offset formula as method_25394, so clicks during the slide land on what is drawn.
        int slideOffset = (int) ((1f - ease) * -(PANEL_W + 8));
        double adjX = mx - slideOffset;

        // Close button
        int closeX = panelX + PANEL_W - CLOSE_SIZE - PAD;
        int closeY = panelY + PAD;
        if (adjX >= closeX && adjX < closeX + CLOSE_SIZE && my >= closeY && my < closeY + CLOSE_SIZE) {
            class_310.method_1551().method_1483()
                .method_4873(class_1109.method_47978(class_3417.field_15015, 1.0f));
            hide(); return true;
        }

        // Search bar
        int searchX = panelX + PAD;
        int searchY = panelY + PAD + CLOSE_SIZE + SEARCH_PAD;
        int searchW = PANEL_W - PAD * 2;
        // Focuses the box and puts the caret at the clicked character; it returns before any other
        // area is tested.
        if (adjX >= searchX && adjX < searchX + searchW && my >= searchY && my < searchY + SEARCH_H) {
            searchFocused = true;
            
            // Map click X to character pos
            int textRenderX = searchX + 4;
            int scrolledX = textRenderX - lineScrollOffset;
            // Pixel distance from the text's first character; the length of the string
            // method_27523 returns for searchText and that width becomes cursorPos.
            int clickOffset = (int) adjX - scrolledX;
            if (clickOffset <= 0) {
                cursorPos = 0;
            } else {
                String fitText = client.field_1772.method_27523(searchText, clickOffset);
                cursorPos = fitText.length();
            }
            // A click always clears any selection.
            selectionPos = cursorPos;
            return true;
        }
        // Any click outside the box unfocuses it, even one that goes on to hit the grid or misses
        // the panel.
        searchFocused = false;

        // Scrollbar
        int sbX = panelX + PANEL_W - PAD - SCROLLBAR_W + 2;
        int gridY = searchY + SEARCH_H + SEARCH_PAD;
        int gridH = ROWS * SLOT_SIZE;
        // A press anywhere on the track, not only on the thumb, starts a drag; the offset does not
        // change until the mouse moves.
        if (adjX >= sbX && adjX < sbX + SCROLLBAR_W && my >= gridY && my < gridY + gridH) {
            draggingScroll = true;
            dragStartY = (int) my;
            dragStartOffset = scrollOffset;
            return true;
        }

        // Grid slots
        int gridX = panelX + PAD;
        // Same row start and pixel offset as the grid draw.
        int startRow = (int) scrollOffset;
        float rowFrac = scrollOffset - startRow;
        int pixelOffset = (int)(rowFrac * SLOT_SIZE);
        // Uses the same row range, slot geometry and grid clip as rendering, so hits match drawn slots.
        for (int row = 0; row <= ROWS; row++) {
            for (int col = 0; col < COLS; col++) {
                // Past the last group the column loop breaks; later rows break at once too.
                int idx = (startRow + row) * COLS + col;
                if (idx >= filteredRecipes.size()) break;
                int sx = gridX + col * SLOT_SIZE;
                int sy = gridY + row * SLOT_SIZE - pixelOffset;
                if (adjX >= sx && adjX < sx + SLOT_SIZE && my >= sy && my < sy + SLOT_SIZE
                        && my >= gridY && my < gridY + gridH) {
                    List<class_10297> group = filteredRecipes.get(idx);
                    // Same variant formula as the draw, using the cursorTick of the last frame
                    // drawn.
                    int variantIdx = group.size() > 1 ? (cursorTick / 60) % group.size() : 0;
                    fillCraftingGrid(group.get(variantIdx));
                    return true;
                }
            }
        }

        // Consume clicks within the panel
        if (adjX >= panelX && adjX < panelX + PANEL_W && my >= panelY && my < panelY + PANEL_H) return true;
        // Clicks outside the panel pass on to the screen.
        return false;
    }

    /**
     * Scrollbar drag: converts the vertical distance since the press into rows, with the thumb
     * size and maxScroll computed as in the draw.
     */
    @Override
    public boolean method_25403(double mx, double my, int button, double dx, double dy) {
        if (!draggingScroll) return false;
        int gridH = ROWS * SLOT_SIZE;
        float maxScroll = getMaxScroll();
        // Still consumes the drag when nothing can scroll.
        if (maxScroll <= 0) return true;
        int totalRows = (int) Math.ceil(filteredRecipes.size() / (double) COLS);
        float thumbFrac = (float) ROWS / totalRows;
        int thumbH = Math.max(16, (int)(gridH * thumbFrac));
        // Rows per pixel = maxScroll / free track. Example: 14 rows gives 7 / (126 − 63) ≈ 0.11,
        // so dragging 27 pixels down from 0 lands on row 3. maxScroll > 0 means at least 8 rows,
        // so the thumb is at most 110 and the divisor stays positive.
        float scrollPerPixel = maxScroll / (float)(gridH - thumbH);
        scrollOffset = Math.max(0, Math.min(maxScroll, dragStartOffset + (float)(my - dragStartY) * scrollPerPixel));
        return true;
    }

    @Override
    public boolean method_25406(double mx, double my, int button) {
        // Any button release ends a drag, wherever it happens.
        if (draggingScroll) { draggingScroll = false; return true; }
        return false;
    }

    @Override
    public boolean method_25401(double mx, double my, double hAmount, double vAmount) {
        if (!visible) return false;
        float ease = easeOutCubic(animProgress);
        int slideOffset = (int)((1f - ease) * -(PANEL_W + 8));
        double adjX = mx - slideOffset;

        if (adjX >= panelX && adjX < panelX + PANEL_W && my >= panelY && my < panelY + PANEL_H) {
            // The wheel amount is subtracted, so positive vAmount moves toward row 0; a notch of
            // 1.0 moves one row, clamped to range.
            scrollOffset = Math.max(0, Math.min(getMaxScroll(), scrollOffset - (float) vAmount));
            return true;
        }
        return false;
    }

    @Override
    public boolean method_25404(int keyCode, int scanCode, int modifiers) {
        // While unfocused, keys go to the screen.
        if (!searchFocused) return false;

        class_310 client = class_310.method_1551();
        // Matches the 72-pixel text area used when drawing.
        int maxBoxWidth = SLOT_SIZE * COLS;
        // Which modifier bit counts depends on class_310.field_1703. For line-level actions it is
        // bit 8, else bit 4; for word jumps it is bit 4, else bit 2; for select-all, copy and
        // paste it is bit 8, else bit 2 (Control). Bit 1 extends the selection.
        boolean isModifierDown = class_310.field_1703 ? (modifiers & 8) != 0 : (modifiers & 4) != 0;
        boolean isModifier2Down = class_310.field_1703 ? (modifiers & 4) != 0 : (modifiers & 2) != 0;
        boolean isShortcutDown = class_310.field_1703 ? isModifierDown : (modifiers & 2) != 0;
        boolean isShiftDown = (modifiers & 1) != 0;

        // With the line modifier, everything before the cursor is cut and the cursor moves to 0;
        // the next call then has nothing to remove but still refilters. Otherwise it deletes the
        // selection, a word or one character.
        if (keyCode == 259) { // Backspace
            if (isModifierDown) {
                searchText = searchText.substring(cursorPos);
                cursorPos = 0;
                selectionPos = 0;
            }
            deleteSelectionOrChar(true, isModifier2Down);
            clampScroll(maxBoxWidth, client.field_1772);
            return true;
        } else if (keyCode == 263) { // Left arrow
            int nextPos;
            if (isModifierDown) {
                nextPos = 0;
            } else if (isModifier2Down) {
                nextPos = getWordSkipPosition(-1);
            } else {
                nextPos = cursorPos - 1;
            }
            // Clamped at 0; without Shift the anchor follows the caret, and with Shift it stays,
            // extending the selection.
            cursorPos = Math.max(0, nextPos);
            if (!isShiftDown) selectionPos = cursorPos;
            clampScroll(maxBoxWidth, client.field_1772);
            return true;
        } else if (keyCode == 262) { // Right arrow
            int nextPos;
            if (isModifierDown) {
                nextPos = searchText.length();
            } else if (isModifier2Down) {
                nextPos = getWordSkipPosition(1);
            } else {
                nextPos = cursorPos + 1;
            }
            // Clamped at the text length.
            cursorPos = Math.min(searchText.length(), nextPos);
            if (!isShiftDown) selectionPos = cursorPos;
            clampScroll(maxBoxWidth, client.field_1772);
            return true;
        } else if (keyCode == 65 && isShortcutDown) { // Ctrl+A
            // Anchor at 0 and caret at the end selects everything; clampScroll then scrolls to
            // show the end.
            selectionPos = 0;
            cursorPos = searchText.length();
            clampScroll(maxBoxWidth, client.field_1772);
            return true;
        } else if (keyCode == 67 && isShortcutDown) { // Ctrl+C
            // Copies only when something is selected.
            if (cursorPos != selectionPos) {
                int start = Math.min(cursorPos, selectionPos);
                int end   = Math.max(cursorPos, selectionPos);
                client.field_1774.method_1455(searchText.substring(start, end));
            }
            return true;
        } else if (keyCode == 86 && isShortcutDown) { // Ctrl+V
            // Goes through writeText, which replaces any selection and cuts the pasted text to the
            // 32-character limit.
            writeText(client.field_1774.method_1460(), maxBoxWidth, client.field_1772);
            return true;
        } else if (keyCode == 256) { // Escape
            // Unfocuses the box and reports the key as handled.
            searchFocused = false;
            return true;
        }
        // Every other key is consumed while the box is focused, even one that does nothing here.
        return true;
    }

    @Override
    public boolean method_25400(char chr, int modifiers) {
        if (!searchFocused) return false;
        boolean isModifierDown = class_310.field_1703 ? (modifiers & 8) != 0 : (modifiers & 2) != 0;
        boolean isModifier2Down = class_310.field_1703 ? (modifiers & 4) != 0 : (modifiers & 2) != 0;
        // Characters typed with the shortcut key held (Command, else Control) are consumed
        // without being inserted.
        if (isModifierDown) return true;
        
        // Rejects control characters below 32 and 127, so only printable characters are inserted.
        if (chr >= 32 && chr != 127) {
            class_310 client = class_310.method_1551();
            int maxBoxWidth = SLOT_SIZE * COLS;
            writeText(Character.toString(chr), maxBoxWidth, client.field_1772);
        }
        
        filterRecipes();
        return true;
    }

    // ---- Crafting grid fill ------------------------------------------------

    private void fillCraftingGrid(class_10297 entry) {
        // Moves inventory items into grid slots 1–9 (row-major, slot = 1 + row × 3 + column),
        // taking sources from slot index 10 onward. Needs comp_3266, a player, field_1761 and a
        // class_479 screen.
        if (entry.comp_3266().isEmpty()) return;
        class_310 client = class_310.method_1551();
        if (client.field_1724 == null || client.field_1761 == null) return;
        if (!(client.field_1755 instanceof class_479 screen)) return;

        class_1714 handler = screen.method_17577();

        // Shift-click anything left in the crafting grid back into the inventory
        for (int i = 1; i <= 9; i++) {
            class_1735 s = handler.field_7761.get(i);
            if (!s.method_7677().method_7960()) {
                // Sends a field_7794 click for each occupied grid slot, which the header comment
                // describes as a shift-click back into the inventory.
                client.field_1761.method_2906(handler.field_7763, s.field_7874, 0, class_1713.field_7794, client.field_1724);
            }
        }

        // Build a local inventory count map so we don't exceed stock
        class_10363.method_65008(client.field_1687);
        // Counts are taken only for slots 10 and up; indices 0–9 stay 0, so grid and output slots
        // are never chosen as sources.
        int[] counts = new int[handler.field_7761.size()];
        for (int i = 10; i < handler.field_7761.size(); i++) {
            counts[i] = handler.field_7761.get(i).method_7677().method_7947();
        }

        if (entry.comp_3263() instanceof class_10300 shaped) {
            List<class_10302> ingredients = shaped.comp_3270();
            class_10352 contextParams = class_10363.method_65008(client.field_1687);
            
            if (class_437.method_25442()) {
                // Shift held: fill the grid repeatedly, as often as the inventory allows
                int[] availableCounts = Arrays.copyOf(counts, counts.length);
                int maxCraftableCycles = Integer.MAX_VALUE;
                for (int i = 0; i < ingredients.size() && i < 9; i++) {
                    class_10302 slotDisplay = ingredients.get(i);
                    // Cells whose display is class_10302.class_10305 are skipped here and in
                    // placement, so they receive nothing.
                    if (slotDisplay instanceof class_10302.class_10305) continue;
                    List<class_1799> possibleStacks = slotDisplay.method_64738(contextParams);
                    if (possibleStacks.isEmpty()) continue;

                    // Sums every remaining source whose item matches any possible stack for this
                    // cell. The cycle count becomes the smallest sum across cells: sums of 5 and 3
                    // allow at most 3 cycles.
                    int totalMatchingItems = 0;
                    for (int j = 10; j < handler.field_7761.size(); j++) {
                        class_1799 inventoryStack = handler.field_7761.get(j).method_7677();
                        if (availableCounts[j] > 0 && possibleStacks.stream().anyMatch(p -> inventoryStack.method_31574(p.method_7909()))) {
                            totalMatchingItems += availableCounts[j];
                        }
                    }
                    maxCraftableCycles = Math.min(maxCraftableCycles, totalMatchingItems);
                }
                
                // Cap at 64 cycles
                if (maxCraftableCycles > 64) maxCraftableCycles = 64;
                // When no cell has a matching item the sum is 0 and nothing is placed.
                if (maxCraftableCycles <= 0) return;

                for (int cycle = 0; cycle < maxCraftableCycles; cycle++) {
                    for (int i = 0; i < ingredients.size() && i < 9; i++) {
                        // Maps the recipe-local index to the 3×3 grid: with width 2, i = 3 gives
                        // row 1, column 1 and slot 1 + 3 + 1 = 5.
                        int craftRow = i / shaped.comp_3268();
                        int craftCol = i % shaped.comp_3268();
                        int craftSlot = 1 + craftRow * 3 + craftCol;
                        class_10302 slotDisplay = ingredients.get(i);
                        if (slotDisplay instanceof class_10302.class_10305) continue;
                        List<class_1799> possibleStacks = slotDisplay.method_64738(contextParams);
                        for (int j = 10; j < handler.field_7761.size(); j++) {
                            class_1799 inventoryStack = handler.field_7761.get(j).method_7677();
                            boolean matchesIngredient = possibleStacks.stream().anyMatch(p -> inventoryStack.method_31574(p.method_7909()));
                            if (availableCounts[j] > 0 && matchesIngredient) {
                                // Picks up the source stack, clicks the grid slot with button 1,
                                // and if method_34255 is not empty afterwards clicks the source
                                // again to put the rest back.
                                client.field_1761.method_2906(handler.field_7763, handler.field_7761.get(j).field_7874, 0, class_1713.field_7790, client.field_1724);
                                client.field_1761.method_2906(handler.field_7763, handler.field_7761.get(craftSlot).field_7874, 1, class_1713.field_7790, client.field_1724);
                                if (!handler.method_34255().method_7960()) {
                                    client.field_1761.method_2906(handler.field_7763, handler.field_7761.get(j).field_7874, 0, class_1713.field_7790, client.field_1724);
                                }
                                // One item per cell is assumed taken; the first matching source
                                // wins and the next cell scans again from slot 10.
                                availableCounts[j]--;
                                break;
                            }
                        }
                    }
                }
            } else {
                // Shaped: place ingredients at their 3×3 grid positions
                for (int i = 0; i < ingredients.size() && i < 9; i++) {
                    int craftRow = i / shaped.comp_3268();
                    int craftCol = i % shaped.comp_3268();
                    int craftSlot = 1 + craftRow * 3 + craftCol;
                    
                    class_10302 slotDisplay = ingredients.get(i);
                    if (slotDisplay instanceof class_10302.class_10305) continue;
                    List<class_1799> possibleStacks = slotDisplay.method_64738(contextParams);
                    
                    for (int j = 10; j < handler.field_7761.size(); j++) {
                        class_1799 inventoryStack = handler.field_7761.get(j).method_7677();
                        boolean matchesIngredient = possibleStacks.stream().anyMatch(possible -> inventoryStack.method_31574(possible.method_7909()));
                        
                        // Same three-click placement as the Shift path, done once per cell and
                        // limited by the snapshot counts.
                        if (counts[j] > 0 && matchesIngredient) {
                            client.field_1761.method_2906(handler.field_7763, handler.field_7761.get(j).field_7874, 0, class_1713.field_7790, client.field_1724);
                            client.field_1761.method_2906(handler.field_7763, handler.field_7761.get(craftSlot).field_7874, 1, class_1713.field_7790, client.field_1724);
                            if (!handler.method_34255().method_7960()) {
                                client.field_1761.method_2906(handler.field_7763, handler.field_7761.get(j).field_7874, 0, class_1713.field_7790, client.field_1724);
                            }
                            counts[j]--;
                            break;
                        }
                    }
                }
            }
        } else {
            // Shapeless: place in the order they appear
            List<class_1856> ingredients = entry.comp_3266().get();
            for (int i = 0; i < ingredients.size() && i < 9; i++) {
                class_1856 ing = ingredients.get(i);
                
                // Ingredient i goes to slot 1 + i, filling the grid row by row from the top left;
                // ingredients past the ninth are ignored.
                int craftSlot = 1 + i;
                
                for (int j = 10; j < handler.field_7761.size(); j++) {
                    // Matching here tests the inventory stack with the ingredient's own
                    // method_8093, not by comparing items as the shaped path does.
                    if (counts[j] > 0 && ing.method_8093(handler.field_7761.get(j).method_7677())) {
                        client.field_1761.method_2906(handler.field_7763, handler.field_7761.get(j).field_7874, 0, class_1713.field_7790, client.field_1724);
                        client.field_1761.method_2906(handler.field_7763, handler.field_7761.get(craftSlot).field_7874, 1, class_1713.field_7790, client.field_1724);
                        if (!handler.method_34255().method_7960()) {
                            client.field_1761.method_2906(handler.field_7763, handler.field_7761.get(j).field_7874, 0, class_1713.field_7790, client.field_1724);
                        }
                        counts[j]--;
                        break;
                    }
                }
            }
        }
    }

    // ---- Element / Selectable stubs ----------------------------------------

    @Override public void method_25365(boolean focused) { this.focused = focused; }
    /**
     * Returns the flag stored by method_25365.
     */
    @Override public boolean method_25370() { return focused; }
    /**
     * Reports field_33786 while focused and field_33784 otherwise; method_37020 adds nothing to
     * the builder.
     */
    @Override public class_6379.class_6380 method_37018() { return focused ? class_6379.class_6380.field_33786 : class_6379.class_6380.field_33784; }
    @Override public void method_37020(class_6382 builder) {}

    // ---- Helpers -----------------------------------------------------------

    private float getMaxScroll() {
        // Rows beyond the 7 visible: 30 groups make 8 rows, so the maximum is 1, and 28 or fewer
        // give 0.
        int totalRows = (int) Math.ceil(filteredRecipes.size() / (double) COLS);
        return Math.max(0, totalRows - ROWS);
    }

    private float easeOutCubic(float t) {
        // Computes 1 − (1 − t)^5: t 0 gives 0, t 0.5 gives 0.96875, t 1 gives 1.
        return 1f - (float) Math.pow(1 - t, 5);
    }

    private void fill(class_332 ctx, int x, int y, int w, int h, int color) {
        // Converts a position and size into the corner coordinates method_25294 takes.
        ctx.method_25294(x, y, x + w, y + h, color);
    }

    /**
     * The top and bottom edges span the full width and the sides leave out the corner pixels, so
     * nothing is painted twice.
     */
    private void drawHollowRect(class_332 ctx, int x, int y, int w, int h, int color) {
        ctx.method_25294(x, y, x + w, y + 1, color);
        ctx.method_25294(x, y + h - 1, x + w, y + h, color);
        ctx.method_25294(x, y + 1, x + 1, y + h - 1, color);
        ctx.method_25294(x + w - 1, y + 1, x + w, y + h - 1, color);
    }
    
    private int getWordSkipPosition(int direction) {
        int pos = cursorPos;
        boolean skipSpace = true;
        // Skips spaces first, then stops at the next space. Moving left in "ab cd" from 5 it reads
        // d, c, then the space and returns 2; moving right from 0 it reads a, b, then the space
        // and returns 3.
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
    
    private void deleteSelectionOrChar(boolean backspace, boolean wordModifier) {
        // A selection is removed first and collapses both indices to its start; only without one
        // are single characters or words deleted.
        if (cursorPos != selectionPos) {
            int start = Math.min(cursorPos, selectionPos);
            int end = Math.max(cursorPos, selectionPos);
            searchText = searchText.substring(0, start) + searchText.substring(end);
            cursorPos = start;
            selectionPos = start;
        } else if (backspace && cursorPos > 0) {
            // Moves the caret back to the cut point; forward deletion keeps the caret where it is.
            int target = wordModifier ? getWordSkipPosition(-1) : cursorPos - 1;
            searchText = searchText.substring(0, target) + searchText.substring(cursorPos);
            cursorPos = target;
            selectionPos = target;
        } else if (!backspace && cursorPos < searchText.length()) {
            int target = wordModifier ? getWordSkipPosition(1) : cursorPos + 1;
            searchText = searchText.substring(0, cursorPos) + searchText.substring(target);
        }
        // Refilters after every call, even when nothing was removed.
        filterRecipes();
    }
    
    private void writeText(String text, int maxBoxWidth, class_327 renderer) {
        String currentText = this.searchText;
        int start = Math.min(cursorPos, selectionPos);
        int end = Math.max(cursorPos, selectionPos);
        // The length that would result after replacing the selection, checked against
        // MAX_CHAR_LIMIT.
        int newLength = currentText.length() - (end - start) + text.length();
        
        if (newLength > MAX_CHAR_LIMIT) {
            // Example: 30 characters with no selection and a paste of "hello" leaves room for 2,
            // so "he" is inserted; with no room the method returns without changing or
            // refiltering.
            int allowed = MAX_CHAR_LIMIT - (currentText.length() - (end - start));
            if (allowed <= 0) return;
            text = text.substring(0, Math.min(text.length(), allowed));
        }
        
        if (cursorPos != selectionPos) {
            // The selection is cut before inserting, so cursorPos then indexes the shortened text.
            searchText = currentText.substring(0, start) + currentText.substring(end);
            cursorPos = start;
            selectionPos = start;
        }
        
        searchText = searchText.substring(0, cursorPos) + text + searchText.substring(cursorPos);
        cursorPos += text.length();
        selectionPos = cursorPos;
        
        clampScroll(maxBoxWidth, renderer);
        filterRecipes();
    }

    /**
     * Keeps the caret inside 0..length, then shifts lineScrollOffset so the caret's pixel position
     * lies within the box width.
     */
    private void clampScroll(int maxBoxWidth, class_327 renderer) {
        int len = searchText.length();
        if (cursorPos > len) cursorPos = len;
        if (cursorPos < 0) cursorPos = 0;
        
        int cursorPixelPos = renderer.method_1727(searchText.substring(0, cursorPos));
        // Example: 100-pixel text in a 72-pixel box with the caret at pixel 90 and offset 0 gives
        // an offset of 18.
        if (cursorPixelPos < lineScrollOffset) {
            lineScrollOffset = cursorPixelPos;
        } else if (cursorPixelPos > lineScrollOffset + maxBoxWidth) {
            lineScrollOffset = cursorPixelPos - maxBoxWidth;
        }
        
        int totalWidth = renderer.method_1727(searchText);
        // Text narrower than the box is never scrolled; otherwise the offset is capped so no empty
        // space shows past the end.
        if (totalWidth < maxBoxWidth) {
            lineScrollOffset = 0;
        } else if (lineScrollOffset > totalWidth - maxBoxWidth) {
            lineScrollOffset = totalWidth - maxBoxWidth;
        }
    }
}
