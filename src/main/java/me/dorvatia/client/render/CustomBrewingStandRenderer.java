package me.dorvatia.client.render;

import java.util.ArrayList;
import java.util.List;

import me.dorvatia.client.mixin.HandledScreenAccessor;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1708;
import net.minecraft.class_1735;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1845;
import net.minecraft.class_1921;
import net.minecraft.class_2371;
import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_332;
import net.minecraft.class_3532;
import net.minecraft.class_472;
import net.minecraft.class_638;
import net.minecraft.class_7923;

/**
 * Brewing Stand — "liquid vapour" palette.
 *
 * Empty slots show a dimmed ghost item (the ingredient slot cycles through all
 * valid brewing ingredients). A fuel bar, a vertical brew progress bar and
 * rising bubbles (while brewing) replace the vanilla texture.
 *
 * Palette:
 *   panelBg, panelBorder — container chrome
 *   colSlotBg            — ~4 % white under every slot
 *   colTrack             — bar track
 *   colBrewFill          — brew progress fill
 *   colFuelFill          — fuel indicator
 */
@Environment(EnvType.CLIENT)
public class CustomBrewingStandRenderer {

    // ── Palette ─────────────────────────────────────────────────────────────
    private static final int COL_PANEL_BG      = 0x18000000;
    private static final int COL_PANEL_BORDER  = 0x33FFFFFF;
    private static final int COL_SLOT_BG       = 0x0AFFFFFF;
    private static final int COL_TITLE         = 0xBBDDEEFF;
    private static final int COL_TRACK         = 0x22000000;

    // Bar fills
    private static final int COL_BREW_FILL     = 0xCCBFE6FF;  // pale blue (brewing)
    private static final int COL_FUEL_FILL     = 0xCCFFB75E;  // amber (fuel)
    private static final int COL_FUEL_DIM      = 0x44FFB75E;  // dim amber

    private static final int COL_BUBBLE        = 0x8899CCEE;  // brewing bubble

    // Geometry
    private static final int BREW_X = 97, BREW_Y = 16;
    private static final int BREW_W = 6,  BREW_H = 28;

    private static final int FUEL_X = 78, FUEL_Y = 44;
    private static final int FUEL_W = 18, FUEL_H =  3;

    // Bubble — inside the 12×29 bottle glass, animated upward
    private static final int BUB_X = 63, BUB_Y = 14;
    private static final int BUB_W = 12, BUB_H = 29;

    // Vanilla max fuel and brew time in ticks
    private static final int MAX_FUEL      = 20;
    private static final int MAX_BREW_TIME = 400;

    // Ghost colours
    private static final int COL_GHOST_WASH = 0x99000000;

    // Static ghost item stacks
    private static final class_1799 GHOST_BOTTLE = new class_1799(class_1802.field_8469);
    private static final class_1799 GHOST_FUEL   = new class_1799(class_1802.field_8183);

    // Cycling ghost for the ingredient slot — iterates all valid brewing ingredients.
    // Cache is invalidated when the brewing registry changes (identity check).
    private static List<class_1799> ingredientCycle = List.of();
    private static class_1845 cachedRegistry = null;

    /**
     * Returns the empty stack while no client world exists, or when no item qualifies as an
     * ingredient.
     */
    private static class_1799 ghostIngredient() {
        class_638 world = class_310.method_1551().field_1687;
        if (world == null) return class_1799.field_8037;
        class_1845 registry = world.method_59547();
        // Rebuilt only when a different registry instance appears; the list is cached because
        // building it walks every registered item.
        if (registry != cachedRegistry) {
            cachedRegistry  = registry;
            ingredientCycle = buildIngredientCycle(registry);
        }
        if (ingredientCycle.isEmpty()) return class_1799.field_8037;
        // Shows each ingredient for one second, then wraps; with 10 ingredients, t = 12.5 s gives
        // index 12 % 10 = 2.
        int i = (int)(System.currentTimeMillis() / 1000 % ingredientCycle.size());
        return ingredientCycle.get(i);
    }

    /**
     * Collects, in item-registry order, one single-item stack for every item the given registry
     * accepts as a brewing ingredient.
     */
    private static List<class_1799> buildIngredientCycle(class_1845 registry) {
        List<class_1799> list = new ArrayList<>();
        for (class_1792 item : class_7923.field_41178) {
            class_1799 stack = new class_1799(item);
            if (registry.method_8077(stack)) list.add(stack);
        }
        return list;
    }

    // Slot index convention (from BrewingStandScreenHandler constructor)
    private static final int SLOT_INGREDIENT = 3;
    private static final int SLOT_FUEL       = 4;
    // slots 0–2 are the three bottle positions (inputs and outputs share these)

    public static void draw(class_332 ctx, class_472 screen,
                             int mouseX, int mouseY) {
        // The cast holds only while a mixin makes handled screens implement HandledScreenAccessor;
        // it exposes the panel origin and size.
        HandledScreenAccessor acc = (HandledScreenAccessor) screen;
        int ox = acc.getX(), oy = acc.getY();
        int w = acc.getBackgroundWidth(), h = acc.getBackgroundHeight();

        // Order matters: panel, then slot tints, ghosts, bars and bubbles, so each layer draws
        // over the one before it.
        fillRect(ctx, ox, oy, w, h, COL_PANEL_BG);
        drawHollowRect(ctx, ox, oy, w, h, COL_PANEL_BORDER);

        class_1708 handler = screen.method_17577();
        int totalSlots = handler.field_7761.size();

        // Slot backgrounds
        for (int i = 0; i < totalSlots; i++) {
            drawSlotBg(ctx, ox, oy, handler, i);
        }

        // Ghost icons (drawn after slot bgs so they sit on top)
        drawGhostItems(ctx, ox, oy, handler);

        // Fuel bar
        drawFuelBar(ctx, ox, oy, handler);

        // Progress bar
        drawBrewProgress(ctx, ox, oy, handler);

        // Bubbles (shown while brewing)
        drawBubbles(ctx, ox, oy, handler);

        // Dividing line above player inventory
        ctx.method_25294(ox + 7, oy + 140, ox + w - 7, oy + 139, 0x22FFFFFF);
    }

    public static void drawForeground(class_332 ctx, class_472 screen) {
        class_327 tr = class_310.method_1551().field_1772;
        ctx.method_51433(tr, "brewing stand", 8,  6,  COL_TITLE, false);
        ctx.method_51433(tr, "inventory",    8, 72,  COL_TITLE, false);
    }

    // ── Slot background — 16×16 fill over each slot ──

    private static void drawSlotBg(class_332 ctx, int ox, int oy,
                                    class_1708 handler, int index) {
        class_2371<class_1735> slots = handler.field_7761;
        // Guards callers that pass an index past the end of the slot list; such indices draw
        // nothing.
        if (index >= slots.size()) return;
        class_1735 slot = slots.get(index);
        // The slot's 16x16 area starts at its x/y; after the -1 and +1 offsets the fill covers
        // exactly that 16x16 area.
        int sx = ox + slot.field_7873 - 1;
        int sy = oy + slot.field_7872 - 1;
        int size = 18;
        ctx.method_25294(sx + 1, sy + 1, sx + size - 1, sy + size - 1, COL_SLOT_BG);
    }

    // ── Ghost item icons ──────────────────────────────────────────────────────
    // Draws a dimmed vanilla item icon for each empty slot that accepts items.
    // A dark wash over the icon dims it.

    private static void drawGhostItems(class_332 ctx, int ox, int oy,
                                        class_1708 handler) {
        class_2371<class_1735> slots = handler.field_7761;
        // Only the first five slots (three bottles, ingredient, fuel) get ghosts; player inventory
        // slots never do.
        for (int i = 0; i <= SLOT_FUEL && i < slots.size(); i++) {
            class_1735 slot = slots.get(i);
            // Occupied slots show their real item, so no ghost is drawn.
            if (slot.method_7681()) continue;
            class_1799 ghost;
            if (i == SLOT_FUEL)            ghost = GHOST_FUEL;
            else if (i == SLOT_INGREDIENT) ghost = ghostIngredient();
            else                           ghost = GHOST_BOTTLE;
            // An empty ghost, returned by ghostIngredient when no world or ingredient exists, is
            // skipped so no wash covers the bare slot.
            if (ghost.method_7960()) continue;
            int sx = ox + slot.field_7873;
            int sy = oy + slot.field_7872;
            ctx.method_51427(ghost, sx, sy);
            // The wash is drawn after the item so it darkens the icon rather than sitting under
            // it.
            ctx.method_51739(class_1921.method_51787(), sx, sy, sx + 16, sy + 16, COL_GHOST_WASH);
        }
    }

    // ── Fuel blaze bar ────────────────────────────────────────────────────────
    // Fills the 18px track based on remaining fuel (0-20).

    private static void drawFuelBar(class_332 ctx, int ox, int oy,
                                     class_1708 handler) {
        int x = ox + FUEL_X, y = oy + FUEL_Y;

        ctx.method_25294(x, y, x + FUEL_W, y + FUEL_H, COL_TRACK);

        int fuel = handler.method_17377();
        // Rounds up so any non-zero fuel shows at least one pixel; fuel 1 gives (18 + 19) / 20 = 1
        // px, fuel 20 gives 18 px, clamped to 0..18.
        int px = class_3532.method_15340((FUEL_W * fuel + MAX_FUEL - 1) / MAX_FUEL, 0, FUEL_W);
        if (px > 0) {
            ctx.method_25294(x, y, x + px, y + FUEL_H, COL_FUEL_FILL);
            // Dim row just below the fill (gives a shadow under the bar)
            ctx.method_25294(x, y + FUEL_H, x + px, y + FUEL_H + 1, COL_FUEL_DIM);
        }
    }

    // ── Vertical brewing progress bar ────────────────────────────────────────
    // The brew time counts down from MAX_BREW_TIME, so the fill fraction
    // 1 - brewTime / MAX_BREW_TIME grows from 0 (empty) to 1 (full) as brewing proceeds.

    private static void drawBrewProgress(class_332 ctx, int ox, int oy,
                                          class_1708 handler) {
        int x = ox + BREW_X, y = oy + BREW_Y;

        ctx.method_25294(x, y, x + BREW_W, y + BREW_H, COL_TRACK);
        drawHollowRect(ctx, x, y, BREW_W, BREW_H, COL_PANEL_BORDER);

        int brewTime = handler.method_17378();
        // A brew time of zero or less means not brewing; the empty track stays.
        if (brewTime <= 0) return;

        // progress grows from 0 to 28 as brewing completes
        int fill = Math.round(BREW_H * (1f - brewTime / (float) MAX_BREW_TIME));
        if (fill > 0) {
            ctx.method_25294(x + 1, y + 1, x + BREW_W - 1, y + Math.min(fill, BREW_H - 1), COL_BREW_FILL);
        }
    }

    // ── Brewing bubbles ───────────────────────────────────────────────────────
    // Three small squares rise from the bottom of the bottle glass, offset in time.

    private static void drawBubbles(class_332 ctx, int ox, int oy,
                                    class_1708 handler) {
        // Bubbles appear only while the brew time is above zero, matching the progress bar.
        if (handler.method_17378() <= 0) return;
        int left = ox + BUB_X, top = oy + BUB_Y;
        long time = System.currentTimeMillis();
        for (int i = 0; i < 3; i++) {
            // Periods of 900, 1040 and 1180 ms plus 400 ms phase offsets keep the three bubbles
            // out of step.
            long cycle  = 900 + i * 140L;
            float t     = (float) ((time + i * 400L) % cycle) / cycle;
            int   size  = (i == 1) ? 3 : 2;
            int   bx    = left + 2 + i * 3;
            // At t = 0 a bubble sits on the glass bottom; at t near 1 it reaches the top, for a
            // rise of 29 - size pixels.
            int   by    = top + BUB_H - size - Math.round(t * (BUB_H - size));
            // Alpha fades from 0x88 to about 40 % of that (0x36) as the bubble rises.
            int   alpha = (int)(0x88 * (1f - t * 0.6f));
            int   color = (alpha << 24) | 0x99CCEE;
            ctx.method_25294(bx, by, bx + size, by + size, color);
        }
    }

    // ── Primitives ────────────────────────────────────────────────────────────

    private static void fillRect(class_332 ctx, int x, int y, int w, int h, int color) {
        ctx.method_25294(x, y, x + w, y + h, color);
    }

    /**
     * Edges are drawn inside the w x h box; the side strips skip the corners so no pixel is filled
     * twice.
     */
    private static void drawHollowRect(class_332 ctx, int x, int y, int w, int h, int color) {
        ctx.method_25294(x,       y,       x + w,     y + 1,     color);
        ctx.method_25294(x,       y + h - 1, x + w,   y + h,     color);
        ctx.method_25294(x,       y + 1,   x + 1,     y + h - 1, color);
        ctx.method_25294(x + w-1, y + 1,   x + w,     y + h - 1, color);
    }
}
