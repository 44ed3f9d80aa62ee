package me.dorvatia.client.render;

import me.dorvatia.client.mixin.AbstractContainerScreenAccessor;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.inventory.CartographyTableScreen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.MapRenderer;
import net.minecraft.client.renderer.state.MapRenderState;
import net.minecraft.core.NonNullList;
import net.minecraft.core.component.DataComponents;
import net.minecraft.world.inventory.CartographyTableMenu;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.MapItem;
import net.minecraft.world.level.saveddata.maps.MapId;
import net.minecraft.world.level.saveddata.maps.MapItemSavedData;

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

    // Map render state (mutated in place by MapRenderer.extractRenderState before each draw)
    private static final MapRenderState MAP_RENDER_STATE = new MapRenderState();

    public static void draw(GuiGraphicsExtractor ctx, CartographyTableScreen screen,
                             int mouseX, int mouseY) {
        AbstractContainerScreenAccessor acc = (AbstractContainerScreenAccessor) screen;
        int ox = acc.freshgui$getLeftPos(), oy = acc.freshgui$getTopPos();
        int w = acc.freshgui$getImageWidth(), h = acc.freshgui$getImageHeight();

        fillRect(ctx, ox, oy, w, h, COL_PANEL_BG);
        drawHollowRect(ctx, ox, oy, w, h, COL_PANEL_BORDER);

        CartographyTableMenu handler = screen.getMenu();
        int totalSlots = handler.slots.size();

        // Slot backgrounds
        for (int i = 0; i < totalSlots; i++) {
            drawSlotBg(ctx, ox, oy, handler, i);
        }

        // Map preview (renders inside the preview area)
        drawMapPreview(ctx, ox, oy, handler);

        // Dividing line above player inventory
        ctx.fill(ox + 7, oy + 140, ox + w - 7, oy + 139, 0x22FFFFFF);
    }

    public static void drawForeground(GuiGraphicsExtractor ctx, CartographyTableScreen screen) {
        Font tr = Minecraft.getInstance().font;

        ctx.text(tr, "cartography table", 8, 4, COL_TITLE, false);

        // "→" between the inputs and the preview, drawn at 2× scale.
        ctx.pose().pushMatrix();
        ctx.pose().scale(2f, 2f);
        ctx.text(tr, "→", 22, 19, COL_TITLE, false);
        ctx.pose().popMatrix();

        ctx.text(tr, "inventory", 8, 72, COL_TITLE, false);
    }

    // ── Slot background ───────────────────────────────────────────────────────

    private static void drawSlotBg(GuiGraphicsExtractor ctx, int ox, int oy,
                                    CartographyTableMenu handler, int index) {
        NonNullList<Slot> slots = handler.slots;
        if (index >= slots.size()) return;
        Slot slot = slots.get(index);
        int sx = ox + slot.x - 1;
        int sy = oy + slot.y - 1;
        int size = 18;
        ctx.fill(sx + 1, sy + 1, sx + size - 1, sy + size - 1, COL_SLOT_BG);
    }

    // ── Map preview ───────────────────────────────────────────────────────────

    private static void drawMapPreview(GuiGraphicsExtractor ctx, int ox, int oy,
                                        CartographyTableMenu handler) {
        int px = ox + PREVIEW_X, py = oy + PREVIEW_Y;

        ctx.fill(px, py, px + PREVIEW_SIZE, py + PREVIEW_SIZE, COL_PREVIEW_BG);
        drawHollowRect(ctx, px, py, PREVIEW_SIZE, PREVIEW_SIZE, COL_PANEL_BORDER);

        ClientLevel world = Minecraft.getInstance().level;
        // Map state is looked up through the client world, so without one only the empty well is
        // drawn.
        if (world == null) return;

        ItemStack materialStack = handler.getSlot(1).getItem();

        // Slot 1 holds the material; the item it matches selects copy, enlarge or lock mode.
        boolean cloneMode  = materialStack.is(Items.MAP);
        boolean expandMode = materialStack.is(Items.PAPER);
        boolean lockMode   = materialStack.is(Items.GLASS_PANE);

        ItemStack mapStack = handler.getSlot(0).getItem();

        MapId mapId = mapStack.get(DataComponents.MAP_ID);
        MapItemSavedData state = (mapId != null) ? MapItem.getSavedData(mapId, world) : null;
        // Enlarging is flagged as impossible when the map state's boolean field is set or its
        // scale value is at least 4.
        boolean error  = expandMode && state != null && (state.locked || state.scale >= 4);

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
            ctx.fill(px + 1, py + 1, px + PREVIEW_SIZE - 1, py + PREVIEW_SIZE - 1, COL_ERROR_TINT);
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
            Font tr = Minecraft.getInstance().font;
            int tw = tr.width(label);
            // The +52 and -80 offsets move the label out of the preview well; with the -80, ly
            // sits 25 px above the preview's top edge.
            int lx = px + (PREVIEW_SIZE - tw) / 2 + 52;
            int ly = py + PREVIEW_SIZE - 11 - 80;
            // The pill reaches 2 px past the text on each side and ends at ly + 9, just below an 8
            // px line of text.
            ctx.fill(lx - 2, ly - 2, lx + tw + 2, ly + 9, COL_LABEL_BG);
            ctx.text(tr, label, lx, ly, COL_TITLE, false);
        }
    }

    /**
     * Draws a map onto the context at the given top-left position and scale.
     * The matrix stack is pushed/popped so the transform does not leak.
     */
    private static void drawMapAt(GuiGraphicsExtractor ctx, MapId mapId, MapItemSavedData state,
                                   int x, int y, float scale) {
        Minecraft mc = Minecraft.getInstance();
        MapRenderer mapRenderer = mc.getMapRenderer();
        // The render state must be updated before drawing, because it is shared across calls.
        mapRenderer.extractRenderState(mapId, state, MAP_RENDER_STATE);
        ctx.pose().pushMatrix();
        // The translate is applied before the scale, so x and y are screen pixels rather than
        // scaled units.
        ctx.pose().translate(x, y);
        ctx.pose().scale(scale, scale);
        ctx.map(MAP_RENDER_STATE);
        ctx.pose().popMatrix();
    }

    /**
     * Draws a string at the given scale, centred on (cx, cy).
     */
    private static void drawCenteredScaledText(GuiGraphicsExtractor ctx, String text,
                                                int cx, int cy, float scale, int color) {
        Font tr = Minecraft.getInstance().font;
        ctx.pose().pushMatrix();
        ctx.pose().scale(scale, scale);
        // After scale, the effective canvas is (w/scale) × (h/scale).
        // Centre the text at cx,cy in original space:
        //   x0 = cx/scale - textWidth/2
        //   y0 = cy/scale - TEXT_HEIGHT/2  (TEXT_HEIGHT = 8)
        int tx = Math.round(cx / scale - tr.width(text) / 2f);
        // Half of the 8 px text height; with scale 2 and cy 46 the text top sits at 23 - 4 = 19 in
        // scaled units.
        int ty = Math.round(cy / scale - 4f);
        ctx.text(tr, text, tx, ty, color, false);
        ctx.pose().popMatrix();
    }

    // ── Primitives ────────────────────────────────────────────────────────────

    private static void fillRect(GuiGraphicsExtractor ctx, int x, int y, int w, int h, int color) {
        ctx.fill(x, y, x + w, y + h, color);
    }

    private static void drawHollowRect(GuiGraphicsExtractor ctx, int x, int y, int w, int h, int color) {
        ctx.fill(x,       y,       x + w,     y + 1,     color);
        ctx.fill(x,       y + h - 1, x + w,   y + h,     color);
        ctx.fill(x,       y + 1,   x + 1,     y + h - 1, color);
        ctx.fill(x + w-1, y + 1,   x + w,     y + h - 1, color);
    }
}
