package me.dorvatia.client.hotbar;

import me.dorvatia.client.hotbar.mixin.HudInvoker;

import net.minecraft.client.DeltaTracker;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.Hud;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

/**
 * Draws our own hotbar: a translucent strip with a thin outline, a bright selected-slot
 * frame, and a soft cool glow around the active slot — then the items themselves through
 * vanilla's {@code extractSlot}. The vanilla hotbar sprite is not drawn.
 */
public final class HotbarRenderer {
    /** Cool blue-white. */
    public static final int SELECT_COLOR = 0xBF8FB8E8;

    // Concentric 1px rings around the selected slot, fading outward — the "glow".
    private static final int[] GLOW_ALPHAS = {48, 28, 12};

    /**
     * 182 = 9 cells of 20 plus 2; the left edge at centerX - 91 is half of this, so the bar stays
     * centered.
     */
    private static final int BAR_WIDTH = 182;   // 9 slots x 20 + 2px padding
    private static final int BAR_HEIGHT = 22;
    private static final int CELL = 20;
    private static final int COL_BAR_OUTLINE = 0xCC000000;

    private HotbarRenderer() {
    }

    public static void extract(Hud hud, GuiGraphicsExtractor graphics, DeltaTracker deltaTracker) {
        HudInvoker invoker = (HudInvoker) hud;
        Player player = invoker.freshgui$getCameraPlayer();
        if (player == null) {
            return;
        }

        int centerX = graphics.guiWidth() / 2;
        int barLeft = centerX - BAR_WIDTH / 2;
        // The bar sits flush with the bottom of the GUI.
        int barTop = graphics.guiHeight() - BAR_HEIGHT;

        int cellTop = barTop + 1;
        int cellLeft = barLeft + 1;
        // 181 wide: 9 cells of 20 plus one trailing divider column (divider at i = 9 lands at
        // cellLeft + 180).
        int gridWidth = BAR_WIDTH - 1;

        // Translucent backdrop with faint cell dividers.
        graphics.fill(cellLeft, cellTop, cellLeft + gridWidth, cellTop + CELL, 0x80000000);
        graphics.fill(cellLeft, cellTop, cellLeft + gridWidth, cellTop + 1, 0x33FFFFFF);
        graphics.fill(cellLeft, cellTop + CELL - 1, cellLeft + gridWidth, cellTop + CELL, 0x33FFFFFF);
        // Inclusive bound draws 10 dividers, one on each edge and eight between cells.
        for (int i = 0; i <= 9; i++) {
            int sx = cellLeft + i * CELL;
            graphics.fill(sx, cellTop + 1, sx + 1, cellTop + CELL - 1, 0x33FFFFFF);
        }
        graphics.outline(barLeft, barTop, gridWidth + 2, BAR_HEIGHT, COL_BAR_OUTLINE);

        // Offhand slot sits on the side opposite the main arm.
        ItemStack offhand = player.getOffhandItem();
        HumanoidArm offhandArm = player.getMainArm().getOpposite();
        // Left side starts 28px out (20px cell plus an 8px gap); the right side starts 8px past
        // the bar's far edge.
        int offhandCellX = offhandArm == HumanoidArm.LEFT ? barLeft - 28 : barLeft + BAR_WIDTH + 8;
        if (!offhand.isEmpty()) {
            graphics.fill(offhandCellX, cellTop, offhandCellX + CELL, cellTop + CELL, 0x80000000);
            graphics.outline(offhandCellX, cellTop, CELL, CELL, 0x33FFFFFF);
            // The outer frame is 1px wider than the cell on each side and as tall as the bar,
            // matching the main strip's outline.
            graphics.outline(offhandCellX - 1, barTop, CELL + 2, BAR_HEIGHT, COL_BAR_OUTLINE);
        }

        // Assumed to be 0..8; a larger value would place the frame past the bar.
        int selected = player.getInventory().getSelectedSlot();
        int selX = cellLeft + selected * CELL;
        // Glow goes first so the solid selection outline is drawn over it. Width is CELL + 1 so
        // the frame covers both neighbouring dividers.
        drawGlow(graphics, selX, cellTop, CELL + 1, CELL);
        graphics.outline(selX, cellTop, CELL + 1, CELL, SELECT_COLOR);

        // Slots get seeds 1..9 and the offhand gets 10, so each stack on screen has a distinct
        // seed.
        int seed = 1; // per-slot seed passed to extractSlot
        for (int i = 0; i < 9; i++) {
            // The +3 inset centers a 16px item in a 20px cell that starts 2px inside the bar (1px
            // outline + 1px divider).
            invoker.freshgui$extractSlot(graphics, barLeft + 3 + i * CELL, barTop + 3,
                    deltaTracker, player, player.getInventory().getItem(i), seed++);
        }
        if (!offhand.isEmpty()) {
            invoker.freshgui$extractSlot(graphics, offhandCellX + 2, barTop + 3,
                    deltaTracker, player, offhand, seed++);
        }
    }

    /** Soft rings fading outward around a box — a cheap bloom with no blur shader needed. */
    public static void drawGlow(GuiGraphicsExtractor graphics, int x, int y, int w, int h) {
        for (int i = 0; i < GLOW_ALPHAS.length; i++) {
            int ring = i + 1;
            // Keeps the select RGB but swaps in the ring's own alpha; for example, ring 1 uses
            // alpha 48 (0x30).
            int c = (GLOW_ALPHAS[i] << 24) | (SELECT_COLOR & 0x00FFFFFF);
            // Ring i + 1 sits that many pixels outside the box, so with three alphas the glow
            // extends 3px.
            int x0 = x - ring;
            int y0 = y - ring;
            int x1 = x + w + ring;
            int y1 = y + h + ring;
            graphics.fill(x0, y0, x1, y0 + 1, c);           // top
            graphics.fill(x0, y1 - 1, x1, y1, c);           // bottom
            // Side strips skip the corner rows already covered by top and bottom, so corners are
            // not painted twice at double alpha.
            graphics.fill(x0, y0 + 1, x0 + 1, y1 - 1, c);   // left
            graphics.fill(x1 - 1, y0 + 1, x1, y1 - 1, c);   // right
        }
    }
}
