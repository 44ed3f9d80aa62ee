package me.dorvatia.client.render;

import me.dorvatia.client.mixin.HandledScreenAccessor;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_10090;
import net.minecraft.class_1735;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1806;
import net.minecraft.class_22;
import net.minecraft.class_2371;
import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_330;
import net.minecraft.class_332;
import net.minecraft.class_3910;
import net.minecraft.class_3934;
import net.minecraft.class_638;
import net.minecraft.class_9209;
import net.minecraft.class_9334;

/**
 * Cartography Table — "cartographic blueprint" palette.
 *
 * A large "→" sits between the inputs and the preview. The preview shows the
 * map from slot 0: once normally, twice (offset) when copying, and a red "✕"
 * wash when the map cannot be enlarged. A small label names the current action.
 *
 * Palette:
 *   panelBg, panelBorder — container chrome
 *   colSlotBg            — ~4 % white slot tint
 *   colTitle             — resting label / arrow
 *   colPreviewBg         — near-transparent well behind the map
 *   colLabelBg           — translucent label pill
 *   colError, colErrorTint — red "✕" and panel wash on error
 */
@Environment(EnvType.CLIENT)
public class CustomCartographyTableRenderer {

    // ── Palette ─────────────────────────────────────────────────────────────
    private static final int COL_PANEL_BG      = 0x18000000;
    private static final int COL_PANEL_BORDER  = 0x33FFFFFF;
    private static final int COL_SLOT_BG       = 0x0AFFFFFF;
    private static final int COL_TITLE         = 0xBBDDEEFF;

    /**
     * A low alpha lets the map show through the well behind it.
     */
    private static final int COL_PREVIEW_BG    = 0x14000000; // near-transparent → map visible
    private static final int COL_LABEL_BG      = 0x33000000; // translucent label pill
    private static final int COL_ERROR         = 0xCCFF5555; // red X when expansion impossible
    private static final int COL_ERROR_TINT    = 0x33FF5555; // faint red panel wash on error

    // ── Preview area ─────────────────────────────────────────────────────────
    private static final int PREVIEW_X    = 67;
    private static final int PREVIEW_Y    = 13;
    private static final int PREVIEW_SIZE = 66;

    // Map scales (drawn size / 128)
    private static final float MAP_SCALE_SINGLE = 0.4375f;  // 56 / 128
    private static final float MAP_SCALE_CLONE  = 0.390625f; // 50 / 128

    // Map render state (mutated in place by MapRenderer.update before each draw)
    private static final class_10090 MAP_RENDER_STATE = new class_10090();

    public static void draw(class_332 ctx, class_3934 screen,
                             int mouseX, int mouseY) {
        HandledScreenAccessor acc = (HandledScreenAccessor) screen;
        int ox = acc.getX(), oy = acc.getY();
        int w = acc.getBackgroundWidth(), h = acc.getBackgroundHeight();

        fillRect(ctx, ox, oy, w, h, COL_PANEL_BG);
        drawHollowRect(ctx, ox, oy, w, h, COL_PANEL_BORDER);

        class_3910 handler = screen.method_17577();
        int totalSlots = handler.field_7761.size();

        // Slot backgrounds
        for (int i = 0; i < totalSlots; i++) {
            drawSlotBg(ctx, ox, oy, handler, i);
        }

        // Map preview (renders inside the preview area)
        drawMapPreview(ctx, ox, oy, handler);

        // Dividing line above player inventory
        ctx.method_25294(ox + 7, oy + 140, ox + w - 7, oy + 139, 0x22FFFFFF);
    }

    public static void drawForeground(class_332 ctx, class_3934 screen) {
        class_327 tr = class_310.method_1551().field_1772;

        ctx.method_51433(tr, "cartography table", 8, 4, COL_TITLE, false);

        // "→" between the inputs and the preview, drawn at 2× scale.
        ctx.method_51448().method_22903();
        ctx.method_51448().method_22905(2f, 2f, 1f);
        ctx.method_51433(tr, "→", 22, 19, COL_TITLE, false);
        ctx.method_51448().method_22909();

        ctx.method_51433(tr, "inventory", 8, 72, COL_TITLE, false);
    }

    // ── Slot background ───────────────────────────────────────────────────────

    private static void drawSlotBg(class_332 ctx, int ox, int oy,
                                    class_3910 handler, int index) {
        class_2371<class_1735> slots = handler.field_7761;
        if (index >= slots.size()) return;
        class_1735 slot = slots.get(index);
        int sx = ox + slot.field_7873 - 1;
        int sy = oy + slot.field_7872 - 1;
        int size = 18;
        ctx.method_25294(sx + 1, sy + 1, sx + size - 1, sy + size - 1, COL_SLOT_BG);
    }

    // ── Map preview ───────────────────────────────────────────────────────────

    private static void drawMapPreview(class_332 ctx, int ox, int oy,
                                        class_3910 handler) {
        int px = ox + PREVIEW_X, py = oy + PREVIEW_Y;

        ctx.method_25294(px, py, px + PREVIEW_SIZE, py + PREVIEW_SIZE, COL_PREVIEW_BG);
        drawHollowRect(ctx, px, py, PREVIEW_SIZE, PREVIEW_SIZE, COL_PANEL_BORDER);

        class_638 world = class_310.method_1551().field_1687;
        // Map state is looked up through the client world, so without one only the empty well is
        // drawn.
        if (world == null) return;

        class_1799 materialStack = handler.method_7611(1).method_7677();

        // Slot 1 holds the material; the item it matches selects copy, enlarge or lock mode.
        boolean cloneMode  = materialStack.method_31574(class_1802.field_8895);
        boolean expandMode = materialStack.method_31574(class_1802.field_8407);
        boolean lockMode   = materialStack.method_31574(class_1802.field_8141);

        class_1799 universeStack = handler.method_7611(0).method_7677();

        class_9209 mapId = universeStack.method_57824(class_9334.field_49646);
        class_22 state = (mapId != null) ? class_1806.method_7997(mapId, world) : null;
        // Enlarging is flagged as impossible when the map state's boolean field is set or its
        // scale value is at least 4.
        boolean error  = expandMode && state != null && (state.field_17403 || state.field_119 >= 4);

        if (mapId != null && state != null) {
            if (cloneMode) {
                // Two maps inside the preview square, offset diagonally.
                drawMapAt(ctx, mapId, state, px + 10, py + 4, MAP_SCALE_CLONE);
                drawMapAt(ctx, mapId, state, px + 4,  py + 10, MAP_SCALE_CLONE);
            } else {
                // Single map — centred in the preview
                int mapX = px + (PREVIEW_SIZE - 56) / 2; // 56 = map size at 0.4375
                int mapY = py + (PREVIEW_SIZE - 56) / 2;
                drawMapAt(ctx, mapId, state, mapX, mapY, MAP_SCALE_SINGLE);
            }
        }

        // ── Overlay decorations drawn ON TOP of the map ───────────────────────

        if (error) {
            // Tint whole preview panel dull red
            ctx.method_25294(px + 1, py + 1, px + PREVIEW_SIZE - 1, py + PREVIEW_SIZE - 1, COL_ERROR_TINT);
            // Scale 2× around the preview centre so the X is large and crisp.
            drawCenteredScaledText(ctx, "✕", px + 33, py + 33, 2.0f, COL_ERROR);
            // The error state shows only the red cross and never a mode label.
            return;
        }

        // Mode label pill — only for non-error actions.
        String label = null;
        if      (expandMode) label = "enlarge";
        else if (cloneMode)  label = "copy";
        else if (lockMode)   label = "lock";

        if (label != null) {
            class_327 tr = class_310.method_1551().field_1772;
            int tw = tr.method_1727(label);
            // The +52 and -80 offsets move the label out of the preview well; with the -80, ly
            // sits 25 px above the preview's top edge.
            int lx = px + (PREVIEW_SIZE - tw) / 2 + 52;
            int ly = py + PREVIEW_SIZE - 11 - 80;
            // The pill reaches 2 px past the text on each side and ends at ly + 9, just below an 8
            // px line of text.
            ctx.method_25294(lx - 2, ly - 2, lx + tw + 2, ly + 9, COL_LABEL_BG);
            ctx.method_51433(tr, label, lx, ly, COL_TITLE, false);
        }
    }

    /**
     * Draws a map onto the context at the given top-left position and scale.
     * The matrix stack is pushed/popped so the transform does not leak.
     */
    private static void drawMapAt(class_332 ctx, class_9209 mapId, class_22 state,
                                   int x, int y, float scale) {
        class_310 mc = class_310.method_1551();
        class_330 mapRenderer = mc.method_61965();
        // The render state must be updated before drawing, because it is shared across calls.
        mapRenderer.method_62230(mapId, state, MAP_RENDER_STATE);
        ctx.method_51448().method_22903();
        // The translate is applied before the scale, so x and y are screen pixels rather than
        // scaled units.
        ctx.method_51448().method_46416(x, y, 1f);
        ctx.method_51448().method_22905(scale, scale, 1f);
        ctx.method_64039(vertexConsumers ->
                mapRenderer.method_1773(MAP_RENDER_STATE, ctx.method_51448(),
                                 vertexConsumers, true, 0xF000F0));
        ctx.method_51448().method_22909();
    }

    /**
     * Draws a string at the given scale, centred on (cx, cy).
     */
    private static void drawCenteredScaledText(class_332 ctx, String text,
                                                int cx, int cy, float scale, int color) {
        class_327 tr = class_310.method_1551().field_1772;
        ctx.method_51448().method_22903();
        ctx.method_51448().method_22905(scale, scale, 1f);
        // After scale, the effective canvas is (w/scale) × (h/scale).
        // Centre the text at cx,cy in original space:
        //   x0 = cx/scale - textWidth/2
        //   y0 = cy/scale - TEXT_HEIGHT/2  (TEXT_HEIGHT = 8)
        int tx = Math.round(cx / scale - tr.method_1727(text) / 2f);
        // Half of the 8 px text height; with scale 2 and cy 46 the text top sits at 23 - 4 = 19 in
        // scaled units.
        int ty = Math.round(cy / scale - 4f);
        ctx.method_51433(tr, text, tx, ty, color, false);
        ctx.method_51448().method_22909();
    }

    // ── Primitives ────────────────────────────────────────────────────────────

    private static void fillRect(class_332 ctx, int x, int y, int w, int h, int color) {
        ctx.method_25294(x, y, x + w, y + h, color);
    }

    private static void drawHollowRect(class_332 ctx, int x, int y, int w, int h, int color) {
        ctx.method_25294(x,       y,       x + w,     y + 1,     color);
        ctx.method_25294(x,       y + h - 1, x + w,   y + h,     color);
        ctx.method_25294(x,       y + 1,   x + 1,     y + h - 1, color);
        ctx.method_25294(x + w-1, y + 1,   x + w,     y + h - 1, color);
    }
}
