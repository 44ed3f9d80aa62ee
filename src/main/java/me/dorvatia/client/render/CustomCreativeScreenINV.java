/*
 * Draws the player's inventory as a centred panel holding a 27-cell main grid, a hotbar row, an
 * armour column, an offhand cell, a player preview that turns toward the mouse, and two buttons
 * beside the panel: return and trash. It also handles every mouse and key edit of those slots. All
 * reads and writes go straight to the player's inventory lists through getStack and setStack. Each
 * changed cell is then pushed with syncSlot, which maps it to a slot id. The held stack lives in
 * the shared GuiState.cursorStack. A press records a pending click, the first move off that slot
 * turns it into a drag, and release either runs the click or commits the drag. Positions come from
 * method_25426, so it must run before any render or input.
 */
package me.dorvatia.client.render;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import me.dorvatia.client.GuiState;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_10192;
import net.minecraft.class_1058;
import net.minecraft.class_1109;
import net.minecraft.class_1268;
import net.minecraft.class_1304;
import net.minecraft.class_156;
import net.minecraft.class_1657;
import net.minecraft.class_1661;
import net.minecraft.class_1723;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1921;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_332;
import net.minecraft.class_3417;
import net.minecraft.class_437;
import net.minecraft.class_490;
import net.minecraft.class_9334;

import org.joml.Quaternionf;
import org.joml.Vector3f;

/**
 * Layout, hover and drag state are instance fields. The stack being carried is shared through
 * GuiState.cursorStack rather than stored here.
 */
@Environment(EnvType.CLIENT)
public class CustomCreativeScreenINV extends class_437 {

    /**
     * Every slot access goes through this entity's method_31548 inventory. drawPlayerPreview also
     * rotates this same entity briefly while drawing it.
     */
    private final class_1657 player;
    /**
     * The return button shows this screen again. When it is null, a new CustomCreativeScreen is
     * built for the player instead.
     */
    private final class_437 parentScreen;   // screen we came from

    // =========================================================================
    // Layout constants  (all in real-pixel / scaled-GUI units)
    // =========================================================================
    private static final int SLOT_SIZE = 18;  // square slot size
    /**
     * With a gap of 0 the pitch equals the slot size, so cells touch. The gap terms in slotIndexAt
     * and in the grid width add nothing at this value.
     */
    private static final int SLOT_GAP = 0;
    private static final int SLOT_PITCH = SLOT_SIZE;
    private static final int GRID_COLS = 9;
    /**
     * Six pixels each side of the 162-pixel grid gives the 174-pixel panel width computed in
     * method_25426.
     */
    private static final int PADDING = 6;
    /**
     * Used only to centre the title vertically: (14 - 9) / 2 = 2, plus the 3 added when drawing,
     * puts the text 5 pixels below the panel top.
     */
    private static final int TITLE_H = 14;  // height of title label row
    /**
     * Anchors the offhand cell, the top of the main grid and the preview figure's baseline, so
     * changing it moves all three.
     */
    private static final int PREVIEW_H = 76; // height of player-preview / armor area
    private static final int BTN_GAP = 4;  // gap between the two side buttons

    // =========================================================================
    // Colours  (pre-composed ARGB)
    // =========================================================================
    private static final int COL_PANEL_BG = 0x18000000;
    /**
     * The top byte of each colour is alpha. For example 0x33 is about 20% opaque and 0x0A about
     * 4%, which keeps slot fills and borders faint over the dimmed world.
     */
    private static final int COL_PANEL_BORDER = 0x33FFFFFF;
    private static final int COL_TITLE = 0xBBDDEEFF;
    private static final int COL_SLOT_BG = 0x0AFFFFFF;  // empty-slot fill (very transparent)
    private static final int COL_SLOT_HIGHLIGHT = 0x40FFFFFF;  // hovered slot overlay
    private static final int COL_DRAG_PREVIEW = 0x40FFFFFF;
    private static final int COL_PREVIEW_BG = 0x10000000;
    private static final int COL_PLACEHOLDER = 0x50FFFFFF;  // armor-slot placeholder tint

    /**
     * method_51737 fills overlays at this depth so they cover item icons. The carried stack is
     * translated to 300 so it draws above these overlays.
     */
    private static final int Z_HIGHLIGHT = 250;
    private static final float Z_CURSOR_STACK = 300.0F;

    // =========================================================================
    // Pre-computed panel / region positions   (set in init)
    // =========================================================================
    // Each "origin" is the top-left corner of the first slot cell in that region.
    private int panelX, panelY;           // top-left of the whole panel
    /**
     * Set to 174 by 173 in method_25426, and used for centring, the border, the button positions
     * and the panel hit test.
     */
    private int backgroundWidth, backgroundHeight;

    private int mainX, mainY;          // main-inventory 9×N grid
    private int hotbarX, hotbarY;       // hotbar 9×1 row
    private int armorX, armorY;        // armor 4×1 column
    private int offhandX, offhandY;      // offhand single slot
    private int previewX, previewY, previewW; // player-preview rectangle

    // =========================================================================
    // Hover tracking
    // =========================================================================
    private class_1799 hoveredStack = class_1799.field_8037;
    /**
     * These hold null and -1 when no cell is under the mouse. findHoveredSlot recomputes them on
     * every render and drag frame, and the key handlers act on the values from the latest frame.
     */
    private SlotRegion hoveredRegion;
    private int hoveredIndex = -1;

    // =========================================================================
    // Drag-to-fill state
    // =========================================================================
    private boolean isDragging = false;
    /**
     * Holds the button that began the drag. 0 splits the cursor evenly, 1 places one item per
     * cell, and 2 fills cells to the stack limit without spending the cursor.
     */
    private int dragButton = -1;
    /**
     * Holds the cursor count when the drag began. The per-cell share and the cell cap in
     * tryAddDragSlot both use this count, not the shrinking live one.
     */
    private int dragStartItems = 0;
    /**
     * A LinkedHashSet ignores a cell entered twice and keeps entry order. finishDrag and
     * computeDragRemaining walk that order, so earlier cells are filled first when items run
     * short.
     */
    private final Set<SlotRef> draggedSlots = new LinkedHashSet<>();

    // Click is "pending" until the first drag frame fires or mouse-up occurs
    private int pendingSlotClick = -1;
    /**
     * pendingSlotClick is -1 when nothing is pending. handleSlotClick sets these fields, and they
     * are consumed either by drag promotion in method_25403 or by the release in method_25406.
     */
    private int pendingSlotButton = -1;
    private SlotRegion pendingSlotRegion;

    // Double-click gather detection
    private long lastSlotClickTime = 0L;
    /**
     * Together with lastSlotClickTime, these fields detect a second click on the same cell of the
     * same region within 250 time units of class_156.method_658.
     */
    private int lastSlotClicked = -1;
    private SlotRegion lastSlotRegion;

    // Reference stack for shift+double-click quick-move-all
    private class_1799 lastQuickMoveReference = class_1799.field_8037;

    // =========================================================================
    // Inventory slot layout  (player inventory index conventions)
    //   - Main inventory: indices 9-35
    //   - Hotbar:         indices 0-8
    //   - Armor:          indices 0-3 stored in inventoryArmor
    //   - Offhand:        index 0   stored in inventoryOffHand
    // =========================================================================
    private static final int HOTBAR_SLOT_ID_BASE = 36;
    /**
     * Counts of cells per region. drawSlotRegion, slotIndexAt and regionSize all take these as the
     * number of cells to lay out or scan.
     */
    private static final int HOTBAR_SIZE = 9;
    /**
     * 27 cells fill three rows of nine. method_25426 also uses 27 / 9 = 3 rows to place the hotbar
     * under the main grid.
     */
    private static final int MAIN_SIZE = 27;   // rows beyond hotbar, 3×9 = 27
    private static final int ARMOR_SIZE = 4;

    /**
     * Indexed by the on-screen armour index 0 to 3, top to bottom. The order must match the table
     * in isValidForArmorSlot, because an empty cell shows the sprite for the piece it accepts.
     */
    private static final class_2960[] ARMOR_PLACEHOLDERS = {
            class_1723.field_21669, // helmet
            class_1723.field_21670, // chestplate
            class_1723.field_21671, // leggings
            class_1723.field_21672  // boots
    };
    private static final class_2960 OFFHAND_PLACEHOLDER = class_1723.field_21673; // shield

    // =========================================================================
    // Slot region descriptor (internal use only)
    // =========================================================================
    @Environment(EnvType.CLIENT)
    private enum SlotRegion {HOTBAR, MAIN, ARMOR, OFFHAND}

    /**
     * Record equality compares region and index, so a SlotRef built fresh during rendering matches
     * the one stored in draggedSlots, and the set holds each cell once.
     */
    @Environment(EnvType.CLIENT)
    private record SlotRef(SlotRegion region, int index) {
    }

    // =========================================================================
    // Constructor
    // =========================================================================
    public CustomCreativeScreenINV(class_1657 player, class_437 parentScreen) {
        // This title text is handed to the superclass. The render method draws its own "creative
        // inventory" label separately.
        super(class_2561.method_43470("inventory"));
        this.player = player;
        this.parentScreen = parentScreen;
    }

    // =========================================================================
    // Initialisation
    // =========================================================================
    protected void method_25426() {
        // Set on every init, including re-inits when the window resizes, because this method runs
        // each time.
        GuiState.lastOpenedWasInventory = true;

        // Recompute every panel / slot-region origin relative to the current screen dimensions.
        int contentTop = 20;
        // 9 × 18 − 0 = 162 pixels wide.
        int gridW = GRID_COLS * SLOT_PITCH - SLOT_GAP;   // total grid width

        // 6 + 162 + 6 = 174.
        backgroundWidth = PADDING + gridW + PADDING;
        armorX = PADDING;
        armorY = contentTop + 0;

        // 174 − 6 − 18 = 150, so the offhand cell sits flush with the right padding.
        offhandX = backgroundWidth - PADDING - SLOT_SIZE;
        // 20 + 76 − 18 − 15 = 63, placing the offhand cell near the bottom of the preview area.
        offhandY = contentTop + PREVIEW_H - SLOT_SIZE - 15;

        // The preview spans from x 28 to the 4-pixel gap before the offhand cell, so previewW is
        // 150 − 4 − 28 = 118.
        previewX = armorX + SLOT_SIZE + 4;         // 4px gap from armor column
        previewY = contentTop;
        previewW = offhandX - 4 - previewX;

        mainX = PADDING;
        // 20 + 76 + 8 − 15 = 89, so the main grid begins just under the preview area.
        mainY = contentTop + PREVIEW_H + 8 - 15;

        hotbarX = mainX;
        // 89 + 3 × 18 + 6 = 149. This leaves a 6-pixel band above the hotbar where render draws a
        // separator line.
        hotbarY = mainY + (27 / GRID_COLS) * SLOT_PITCH + 6;

        // 149 + 18 + 6 = 173.
        backgroundHeight = hotbarY + SLOT_SIZE + PADDING;

        // shift origins from panel-relative to screen coordinates
        panelX = (field_22789 - backgroundWidth) / 2;
        // Centres the panel. For example, a scaled screen 300 high gives panelY = (300 − 173) / 2
        // = 63 by integer division.
        panelY = (field_22790 - backgroundHeight) / 2;

        // Turns the panel-relative origins into screen positions. The armour column is lifted an
        // extra 10 pixels, which puts its top at panelY + 10, while every other region keeps its
        // offset.
        armorX += panelX;
        armorY += panelY - 10;
        offhandX += panelX;
        offhandY += panelY;
        previewX += panelX;
        previewY += panelY;
        mainX += panelX;
        mainY += panelY;
        hotbarX += panelX;
        hotbarY += panelY;
    }

    // =========================================================================
    // Render
    // =========================================================================
    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        // Background (dim overlay)
        method_25420(context, mouseX, mouseY, delta);

        // Translucent panel
        context.method_25294(panelX, panelY,
                panelX + backgroundWidth, panelY + backgroundHeight,
                COL_PANEL_BG);

        // Runs after the panel fill and before the slots, so anything the superclass draws lies
        // between them.
        super.method_25394(context, mouseX, mouseY, delta);

        // Hover must be known before the slots are drawn. hoveredStack is then cleared because
        // drawSlotRegion refills it only when the hovered cell shows a non-empty stack, which
        // leaves it empty over empty cells and outside the grids.
        findHoveredSlot(mouseX, mouseY);
        hoveredStack = class_1799.field_8037;

        // Drawn before the slot grids, so the armour and offhand cells paint over the figure where
        // they overlap.
        drawPlayerPreview(context, mouseX, mouseY);

        // ── slot grids ────────────────────────────────────────────────────────
        drawSlotRegion(context, SlotRegion.MAIN, MAIN_SIZE, mainX, mainY, GRID_COLS);
        // findHoveredSlot and drawSlotRegion use the same origins and sizes, so the highlighted
        // cell always matches the cell that clicks hit.
        drawSlotRegion(context, SlotRegion.HOTBAR, HOTBAR_SIZE, hotbarX, hotbarY, GRID_COLS);
        drawSlotRegion(context, SlotRegion.ARMOR, ARMOR_SIZE, armorX, armorY, 1);
        drawSlotRegion(context, SlotRegion.OFFHAND, 1, offhandX, offhandY, 1);

        // ── title  (centred at the top of the panel) ─────────────────────────
        class_2561 titleText = class_2561.method_43470("creative inventory");
        // separator line just above the hotbar
        context.method_25294(
                hotbarX + 0, hotbarY - 3,
                hotbarX + 170 - 8, hotbarY - 2,
                0x22FFFFFF);
        // method_27525 gives the text width, which is subtracted from 174 and halved to centre the
        // label on the panel.
        int titleX = panelX + (backgroundWidth - field_22793.method_27525(titleText)) / 2;
        int titleY = panelY + (TITLE_H - 9) / 2;
        context.method_51439(field_22793, titleText, titleX, titleY + 3, COL_TITLE, false);
        // panel outline
        drawPanelBorder(context, panelX, panelY, backgroundWidth, backgroundHeight, COL_PANEL_BORDER);
        // ── inventory-open "return" button  (right of panel) ──────────────────
        drawInventoryButton(context, mouseX, mouseY);
        // Both buttons lie outside the panel rectangle, so they are drawn after its border and
        // over the dimmed background.
        drawTrashButton(context, mouseX, mouseY);
        // While a stack is carried it is drawn at the mouse and no tooltip is shown. Only with an
        // empty cursor does the hovered stack get a tooltip.
        if (!GuiState.cursorStack.method_7960()) {
            class_1799 cursorRender = GuiState.cursorStack;
            // During a left or right drag, the carried stack shows what would remain after
            // committing. A middle drag never spends the cursor, so the full stack stays shown.
            if (isDragging && dragButton != 2) {
                int remaining = computeDragRemaining();
                if (remaining != cursorRender.method_7947()) {
                    // A copy is changed so the real cursor count stays intact. For example, 10
                    // items dragged over 3 empty cells shows 1 left on the cursor.
                    cursorRender = GuiState.cursorStack.method_7972();
                    cursorRender.method_7939(Math.max(remaining, 0));
                }
            }
            if (!cursorRender.method_7960()) {
                // Pushing the matrix, translating to depth 300 and popping keeps the carried item
                // above the highlight overlays without affecting later drawing. The −8 offsets
                // centre the 16-pixel icon on the mouse.
                context.method_51448().method_22903();
                context.method_51448().method_46416(0.0F, 0.0F, Z_CURSOR_STACK);
                context.method_51427(cursorRender, mouseX - 8, mouseY - 8);
                context.method_51431(field_22793, cursorRender, mouseX - 8, mouseY - 8);
                context.method_51448().method_22909();
            }
        } else if (!hoveredStack.method_7960()) {
            context.method_51446(field_22793, hoveredStack, mouseX, mouseY);
        }
    }

    // =========================================================================
    // Inventory Return Button
    // =========================================================================
    private void drawInventoryButton(class_332 context, int mouseX, int mouseY) {

        // panelX + 174 − 6 + 10 = panelX + 178, which is 4 pixels right of the panel edge. The
        // same formula is repeated in isPointInsidePanel and method_25402, so all three must
        // change together.
        int btnX = panelX + backgroundWidth - PADDING + 10;
        // armorY already equals panelY + 10, so this button's top is panelY + 21.
        int btnY = armorY + 11;

        // The test is half-open: a point on the right or bottom edge is outside, matching the fill
        // drawn just below.
        boolean hovered = mouseX >= btnX && mouseX < btnX + SLOT_SIZE && mouseY >= btnY && mouseY < btnY + SLOT_SIZE;

        int bg = hovered ? 0x14FFFFFF : COL_SLOT_BG;

        context.method_25294(btnX, btnY, btnX + SLOT_SIZE, btnY + SLOT_SIZE, bg);
        drawPanelBorder(context, btnX, btnY, SLOT_SIZE, SLOT_SIZE, COL_PANEL_BORDER);

        // button icon
        context.method_51427(
                new class_1799(class_1802.field_8137),
                btnX + 1,
                btnY + 1
        );
    }

    private void drawTrashButton(class_332 context, int mouseX, int mouseY) {

        int btnX = panelX + backgroundWidth - PADDING + 10;
        // One slot height plus 4 pixels under the return button puts its top at panelY + 43.
        int btnY = armorY + 11 + SLOT_SIZE + 4; // place below the return button

        boolean hovered = mouseX >= btnX && mouseX < btnX + SLOT_SIZE && mouseY >= btnY && mouseY < btnY + SLOT_SIZE;

        int bg = hovered ? 0x14FFFFFF : COL_SLOT_BG;

        context.method_25294(btnX, btnY, btnX + SLOT_SIZE, btnY + SLOT_SIZE, bg);
        drawPanelBorder(context, btnX, btnY, SLOT_SIZE, SLOT_SIZE, COL_PANEL_BORDER);

        // button icon
        context.method_51427(
                new class_1799(class_1802.field_8077),
                btnX + 1,
                btnY + 1
        );
    }

    // =========================================================================
    // Background  (two full-screen tint fills)
    // =========================================================================
    public void method_25420(class_332 context, int mouseX, int mouseY, float delta) {
        // Two translucent full-screen fills are stacked, so the world behind is darkened by both.
        context.method_25294(0, 0, field_22789, field_22790, 0x66141414);

        context.method_25294(0, 0, field_22789, field_22790, 0x33000000);
    }

    // =========================================================================
    // Player preview rendering
    // =========================================================================
    private void drawPlayerPreview(class_332 context, int mouseX, int mouseY) {
        // The figure's anchor is previewX + 59 − 35 = previewX + 24 across and previewY + 59 down.
        int x = previewX + previewW / 2 - 35;
        int y = previewY + PREVIEW_H - 8 - 9;

        // Each atan is in radians, between −π/2 and π/2, so turning levels off as the mouse moves
        // far away. The pitch is measured from a point 50 pixels above the anchor.
        float yaw = (float) Math.atan((x - mouseX) / 40.0f);
        float pitch = (float) Math.atan(((y - 50) - mouseY) / 40.0f);

        // Every rotation field this method changes is saved first, so the live player entity is
        // left as it was after the preview is drawn.
        float originalBodyYaw = player.field_6283;
        float originalHeadYaw = player.field_6241;
        float originalPitch = player.method_36455();
        float originalPrevBodyYaw = player.field_6220;
        float originalPrevHeadYaw = player.field_6259;
        float originalPrevPitch = player.field_6004;

        // For example, with the mouse 40 pixels left of the anchor, atan(1) ≈ 0.785 gives
        // targetYaw ≈ 180 + 31.4 = 211.4. targetPitch is −20 times the pitch angle.
        float targetYaw = 180.0f + yaw * 40.0f;
        float targetPitch = -pitch * 20.0f;

        // Both the fields saved as the current and the previous values get the same target, so the
        // drawn pose is the target on both.
        player.field_6283 = targetYaw;
        player.field_6241 = targetYaw;
        player.method_36457(targetPitch);
        player.field_6220 = targetYaw;
        player.field_6259 = targetYaw;
        player.field_6004 = targetPitch;

        // Draws the entity at scale 30. The rotation flips it by π about X and about Y, then adds
        // a small tilt of 0.15 times the pitch angle.
        class_490.method_48472(
                context,
                x,
                y,
                30,
                new Vector3f(0.0f, 0.0f, 0.0f),
                new Quaternionf().rotateX((float) Math.PI).rotateY((float) Math.PI).rotateX(pitch * 0.15f),
                new Quaternionf(),
                player
        );

        // Restoration runs in the same order as the saves. No exception handling surrounds the
        // draw, so this runs only when method_48472 returns normally.
        player.field_6283 = originalBodyYaw;
        player.field_6241 = originalHeadYaw;
        player.method_36457(originalPitch);
        player.field_6220 = originalPrevBodyYaw;
        player.field_6259 = originalPrevHeadYaw;
        player.field_6004 = originalPrevPitch;
    }

    // =========================================================================
    // Helpers
    // =========================================================================

    /** Draw a 1-px coloured border around a rectangle (pure fill calls – no scissor). */
    private void drawPanelBorder(class_332 context, int x, int y, int w, int h, int color) {
        // The top and bottom rows span the full width, and the sides skip one pixel at each end so
        // corners are not filled twice. For an 18 × 18 button each side is 16 pixels tall.
        context.method_25294(x, y, x + w, y + 1, color);           // top
        context.method_25294(x, y + h - 1, x + w, y + h, color);  // bottom
        context.method_25294(x, y + 1, x + 1, y + h - 1, color);  // left
        context.method_25294(x + w - 1, y + 1, x + w, y + h - 1, color); // right
    }

    /**
     * Returns the 0-based slot index under {@code (mouseX, mouseY)} in the grid
     * whose top-left corner is {@code (originX, originY)} with {@code cols} columns,
     * holding exactly {@code count} cells total.
     * Returns -1 if the cursor is outside the grid content area.
     */
    private int slotIndexAt(double mouseX, double mouseY, int count, int originX, int originY, int cols) {
        // Turns the mouse position into an offset from the grid origin. It may be fractional,
        // since the handlers pass doubles.
        double relX = mouseX - originX + SLOT_GAP;
        double relY = mouseY - originY + SLOT_GAP;
        // Rounds up. 27 cells in 9 columns give 3 rows, 4 cells in 1 column give 4 rows.
        int rows = (count + cols - 1) / cols;

        // Guard: within grid content area (not the trailing gap)
        if (relX < 0 || relY < 0
                || relX >= cols * SLOT_PITCH
                || relY >= rows * SLOT_PITCH) {
            return -1;
        }
        // For example, an offset of (40, 20) in the main grid gives column 40 / 18 = 2 and row 20
        // / 18 = 1, so index 1 × 9 + 2 = 11.
        int index = ((int) (relY / SLOT_PITCH)) * cols + (int) (relX / SLOT_PITCH);
        // Rejects cells in a partly filled last row. None of the current regions has one, since
        // each count is a multiple of its column count.
        return index < count ? index : -1;
    }

    /**
     * Regions are tried in the order main, hotbar, armour, offhand, and the first hit wins.
     * method_25402 uses the same order.
     */
    private void findHoveredSlot(double mouseX, double mouseY) {
        hoveredRegion = null;
        hoveredIndex = -1;

        int i;
        if ((i = slotIndexAt(mouseX, mouseY, MAIN_SIZE, mainX, mainY, GRID_COLS)) != -1) {
            hoveredRegion = SlotRegion.MAIN;
        } else if ((i = slotIndexAt(mouseX, mouseY, HOTBAR_SIZE, hotbarX, hotbarY, GRID_COLS)) != -1) {
            hoveredRegion = SlotRegion.HOTBAR;
        } else if ((i = slotIndexAt(mouseX, mouseY, ARMOR_SIZE, armorX, armorY, 1)) != -1) {
            hoveredRegion = SlotRegion.ARMOR;
        } else if ((i = slotIndexAt(mouseX, mouseY, 1, offhandX, offhandY, 1)) != -1) {
            hoveredRegion = SlotRegion.OFFHAND;
        }

        // i is written by each failed lookup too, so it is copied only when a region actually
        // matched.
        if (hoveredRegion != null) hoveredIndex = i;
    }

    // =========================================================================
    // Slot rendering
    // =========================================================================
    private void drawSlotRegion(class_332 context, SlotRegion region, int count,
                                int originX, int originY, int cols) {
        // Cell i is at column i % cols and row i / cols. For example, hotbar cell 5 lies 90 pixels
        // right of the origin.
        for (int i = 0; i < count; i++) {
            int col = i % cols;
            int row = i / cols;
            int slotX = originX + col * SLOT_PITCH;
            int slotY = originY + row * SLOT_PITCH;
            boolean hovered = hoveredRegion == region && hoveredIndex == i;

            // cell background
            if (region == SlotRegion.HOTBAR) {
                context.method_25294(slotX + 1, slotY + 1,
                        slotX + SLOT_SIZE - 1, slotY + SLOT_SIZE - 1,
                        COL_SLOT_BG);
            } else {
                context.method_25294(slotX + 1, slotY + 1,
                        slotX + SLOT_SIZE - 1, slotY + SLOT_SIZE - 1,
                        COL_SLOT_BG);
            }

            // This is the live stack from the inventory. The rendering below never changes it and
            // builds a copy when a drag preview needs a different count.
            class_1799 stack = getStack(region, i);

            // armour / offhand placeholder when slot is empty
            if (stack.method_7960()) {
                // Only empty armour and offhand cells get a sprite. i is always 0 to 3 here, since
                // the armour region is drawn with count 4.
                if (region == SlotRegion.ARMOR) {
                    drawPlaceholder(context, ARMOR_PLACEHOLDERS[i], slotX, slotY);
                } else if (region == SlotRegion.OFFHAND) {
                    drawPlaceholder(context, OFFHAND_PLACEHOLDER, slotX, slotY);
                }
            }

            // Drag-preview: show what the slot would look like after the fill.
            // Only overlay on top of the cursor stack if this slot is empty OR
            // holds a matching stack — mismatched stacks are not part of a drag.
            class_1799 renderedStack = stack;
            // A value-equal key, so the contains check finds cells added by tryAddDragSlot.
            SlotRef ref = new SlotRef(region, i);
            boolean draggedHere = isDragging && !GuiState.cursorStack.method_7960()
                    && draggedSlots.contains(ref);
            // A dragged cell holding a different item keeps its real stack. finishDrag skips such
            // cells too, so the preview and the commit agree.
            if (draggedHere && (stack.method_7960() || class_1799.method_31577(stack, GuiState.cursorStack))) {
                int currentCount = stack.method_7960() ? 0 : stack.method_7947();
                int toAdd;
                if (dragButton == 2) {
                    // A middle drag previews the cell topped up to the stack limit.
                    toAdd = GuiState.cursorStack.method_7914() - currentCount;
                } else {
                    // A left drag shows an even share of the starting count. For example, 10 items
                    // over 3 cells gives 10 / 3 = 3 each. The max(1, …) keeps the divisor from
                    // being zero.
                    int perSlot = (dragButton == 0)
                            ? dragStartItems / Math.max(1, draggedSlots.size())
                            : 1;
                    // The share is capped by room left in the cell. A cell holding 63 of a 64
                    // limit previews only 1 more.
                    toAdd = Math.min(perSlot, GuiState.cursorStack.method_7914() - currentCount);
                }
                // When there is no room, toAdd is 0 or less and the real stack is shown unchanged.
                if (toAdd > 0) {
                    renderedStack = GuiState.cursorStack.method_7972();
                    renderedStack.method_7939(currentCount + toAdd);
                }
            }

            if (!renderedStack.method_7960()) {
                context.method_51427(renderedStack, slotX + 1, slotY + 1);
                context.method_51431(field_22793, renderedStack, slotX + 1, slotY + 1);
                // The tooltip is for what the cell shows, so during a drag it describes the
                // previewed stack.
                if (hovered) hoveredStack = renderedStack;
            }

            // Every dragged cell gets the overlay, including ones whose item does not match,
            // marking all cells the drag passed over.
            if (draggedHere) {
                context.method_51737(slotX + 1, slotY + 1,
                        slotX + SLOT_SIZE - 1, slotY + SLOT_SIZE - 1,
                        Z_HIGHLIGHT, COL_DRAG_PREVIEW);
            }

            // hover highlight
            if (hovered) {
                // Drawn at the same depth as the drag overlay, so a cell that is both dragged and
                // hovered gets both tints.
                context.method_51737(slotX + 1, slotY + 1,
                        slotX + SLOT_SIZE - 1, slotY + SLOT_SIZE - 1,
                        Z_HIGHLIGHT, COL_SLOT_HIGHLIGHT);
            }
        }
    }

    private void drawPlaceholder(class_332 context, class_2960 spriteId, int slotX, int slotY) {
        // The client reference can be null before the screen is attached. The cell is then drawn
        // with no sprite.
        if (field_22787 == null) return;
        // The sprite is looked up in the atlas named by class_1723.field_21668 and drawn at 16 ×
        // 16, tinted by COL_PLACEHOLDER.
        class_1058 sprite = field_22787.method_1549(class_1723.field_21668).apply(spriteId);
        context.method_52710(class_1921::method_62277, sprite,
                slotX + 1, slotY + 1, 16, 16, COL_PLACEHOLDER);
    }

    // =========================================================================
    // Drag-preview helpers
    // =========================================================================

    /** How many items would remain in the cursor stack if the current drag were committed. */
    private int computeDragRemaining() {
        // With nothing dragged, or an empty cursor, the cursor's own count is returned unchanged.
        if (GuiState.cursorStack.method_7960() || draggedSlots.isEmpty()) {
            return GuiState.cursorStack.method_7947();
        }
        // Uses the same per-cell share as drawSlotRegion and finishDrag, so the count shown on the
        // cursor matches what the cells preview.
        int perSlot = (dragButton == 0)
                ? dragStartItems / Math.max(1, draggedSlots.size()) : 1;
        int remaining = dragStartItems;
        for (SlotRef ref : draggedSlots) {
            // Cells beyond the point where the start count runs out receive nothing.
            if (remaining <= 0) break;
            class_1799 slotStack = getStack(ref.region(), ref.index());
            // Cells holding a different item are skipped and add nothing.
            if (!slotStack.method_7960() && !class_1799.method_31577(slotStack, GuiState.cursorStack))
                continue;
            int currentCount = slotStack.method_7960() ? 0 : slotStack.method_7947();
            // For example, 10 items over 3 empty cells: each takes min(3, room, remaining), so 10
            // − 3 − 3 − 3 = 1 remains.
            int toAdd = Math.min(
                    Math.min(perSlot, GuiState.cursorStack.method_7914() - currentCount),
                    remaining);
            if (toAdd > 0) remaining -= toAdd;
        }
        // This can be 0. render clamps it with max(…, 0) before setting the preview count.
        return remaining;
    }

    // =========================================================================
    // Panel hit-test
    // =========================================================================

    /** Returns true if {@code (mouseX, mouseY)} lands on any part of this panel. */
    private boolean isPointInsidePanel(double mouseX, double mouseY) {
        // main background
        boolean insideMainPanel = mouseX >= panelX
                && mouseX < panelX + backgroundWidth
                && mouseY >= panelY
                && mouseY < panelY + backgroundHeight;
        // top return button
        int btn1X = panelX + backgroundWidth - PADDING + 10;
        // These boxes repeat the button positions from drawing, so a release on a button does not
        // count as outside the panel.
        int btn1Y = armorY + 11;
        boolean insideBtn1 = mouseX >= btn1X
                && mouseX < btn1X + SLOT_SIZE
                && mouseY >= btn1Y
                && mouseY < btn1Y + SLOT_SIZE;
        // second button below top one
        int btn2X = panelX + backgroundWidth - PADDING + 10;
        int btn2Y = armorY + 11 + SLOT_SIZE + 4;
        boolean insideBtn2 = mouseX >= btn2X
                && mouseX < btn2X + SLOT_SIZE
                && mouseY >= btn2Y
                && mouseY < btn2Y + SLOT_SIZE;
        // Returning true here blocks the drop-on-release in method_25406.
        return insideMainPanel || insideBtn1 || insideBtn2;
    }

    /** Remove every slot in all regions (shift-click on the trash button). */
    private void clearEntireInventory() {
        // Each occupied cell is cleared and synced on its own. Empty cells are skipped, so they
        // cause no sync.
        for (SlotRegion region : ALL_REGIONS) {
            int size = regionSize(region);
            for (int i = 0; i < size; i++) {
                if (!getStack(region, i).method_7960()) {
                    setStack(region, i, class_1799.field_8037);
                    syncSlot(region, i);
                }
            }
        }
    }

    private void swingHand() {
        // Called after each drop to play the swing with class_1268.field_5808.
        this.player.method_6104(class_1268.field_5808);
    }

    private void dropCursorStack(boolean singleItem) {
        // Without a client or its field_1761, nothing is dropped and the cursor keeps its stack.
        if (field_22787 == null || field_22787.field_1761 == null) {
            return;
        }

        class_1799 toDrop;
        if (singleItem) {
            // method_7971(1) splits one item off the cursor, leaving the rest carried.
            toDrop = GuiState.cursorStack.method_7971(1);
        } else {
            // The whole stack is copied for the drop and the cursor is emptied.
            toDrop = GuiState.cursorStack.method_7972();
            GuiState.cursorStack = class_1799.field_8037;
        }

        // The swing happens only when something was actually dropped.
        if (!toDrop.method_7960()) {
            field_22787.field_1761.method_2915(toDrop);
            swingHand();
        }
    }

    private void dropHoveredStack(boolean wholeStack) {
        // Nothing is dropped unless a cell is hovered.
        if (hoveredIndex == -1 || hoveredRegion == null) {
            return;
        }
        if (field_22787 == null || field_22787.field_1761 == null) {
            return;
        }

        // The live stack is used, so the split below reduces the cell in place.
        class_1799 stack = getStack(hoveredRegion, hoveredIndex);
        if (stack.method_7960()) {
            return;
        }

        class_1799 toDrop;
        if (wholeStack) {
            // A whole-stack drop sends a copy, and the cell is then cleared. A single drop splits
            // one item off the live stack.
            toDrop = stack.method_7972();
        } else {
            toDrop = stack.method_7971(1);
        }

        // Only the whole-stack case resets the cell. The single case leaves the reduced live stack
        // in place, and syncSlot then sends its current state.
        if (wholeStack) {
            setStack(hoveredRegion, hoveredIndex, class_1799.field_8037);
        }

        field_22787.field_1761.method_2915(toDrop);
        swingHand();
        syncSlot(hoveredRegion, hoveredIndex);
    }

    // =========================================================================
    // Region ↔ player inventory access
    // =========================================================================

    private class_1799 getStack(SlotRegion region, int index) {
        // MAIN cell i is inventory slot 9 + i, and hotbar cell i is slot i. Armour is reversed:
        // on-screen index 0, the top cell, reads element 3 of field_7548.
        class_1661 inv = player.method_31548();
        return switch (region) {
            case HOTBAR -> inv.field_7547.get(index);
            case MAIN -> inv.field_7547.get(9 + index);
            case ARMOR -> inv.field_7548.get(ARMOR_SIZE - 1 - index);
            case OFFHAND -> inv.field_7544.get(index);
        };
    }

    /**
     * Uses the same index mapping as getStack, so a value read from a cell is always written back
     * to the same element.
     */
    private void setStack(SlotRegion region, int index, class_1799 stack) {
        class_1661 inv = player.method_31548();
        switch (region) {
            case HOTBAR -> inv.field_7547.set(index, stack);
            case MAIN -> inv.field_7547.set(9 + index, stack);
            case ARMOR -> inv.field_7548.set(ARMOR_SIZE - 1 - index, stack);
            case OFFHAND -> inv.field_7544.set(index, stack);
        }
    }

    // =========================================================================
    // Inventory sync  (client → server)
    // =========================================================================

    /** Maps (region, index) to the player-screen-handler slot ID for syncing. */
    private int syncId(SlotRegion region, int index) {
        // Maps each cell to its sync slot id: hotbar cells to 36 to 44, main cells to 9 to 35, and
        // armour to 5 to 8 top to bottom. The offhand is always 45.
        return switch (region) {
            case HOTBAR -> HOTBAR_SLOT_ID_BASE + index;
            case MAIN -> 9 + index;
            case ARMOR -> 5 + index;
            case OFFHAND -> 45;
        };
    }

    /**
     * Sends a copy of the cell's stack with its id, so later changes to the live stack are not
     * shared with what was sent. It does nothing without a client or its field_1761.
     */
    private void syncSlot(SlotRegion region, int index) {
        if (field_22787 == null || field_22787.field_1761 == null) return;
        class_1799 stack = getStack(region, index);
        field_22787.field_1761.method_2909(stack.method_7972(), syncId(region, index));
    }

    // =========================================================================
    // Inventory slot logic
    // =========================================================================
    private int regionSize(SlotRegion region) {
        // Used by the whole-inventory loops and by mergeInto to know how many cells to scan.
        return switch (region) {
            case HOTBAR -> HOTBAR_SIZE;
            case MAIN -> MAIN_SIZE;
            case ARMOR -> ARMOR_SIZE;
            case OFFHAND -> 1;
        };
    }

    /**
     * Maps an equipment slot to its on-screen armour row 0 to 3, the reverse of the table in
     * isValidForArmorSlot. Any other slot gives −1.
     */
    private int armorIndexFor(class_1304 slot) {
        return switch (slot) {
            case field_6169 -> 0;
            case field_6174 -> 1;
            case field_6172 -> 2;
            case field_6166 -> 3;
            default -> -1;
        };
    }

    /**
     * Changes the given stack in place and returns it with whatever did not fit. Callers pass a
     * copy, because this can empty it.
     */
    private class_1799 mergeInto(SlotRegion targetRegion, class_1799 stack) {
        // An empty input returns at once, and no cells are touched.
        if (stack.method_7960()) return stack;
        int count = regionSize(targetRegion);
        // first pass: merge into existing stacks
        for (int i = 0; i < count && !stack.method_7960(); i++) {
            class_1799 existing = getStack(targetRegion, i);
            if (!existing.method_7960() && existing.method_7947() < existing.method_7914()
                    && class_1799.method_31577(existing, stack)) {
                // For example, 40 carried with 50 of 64 already in the cell moves 14, leaving 26
                // for the next cell or the second pass.
                int space = existing.method_7914() - existing.method_7947();
                int move = Math.min(space, stack.method_7947());
                existing.method_7933(move);
                stack.method_7934(move);
                syncSlot(targetRegion, i);
            }
        }
        // second pass: fill empty slots
        for (int i = 0; i < count && !stack.method_7960(); i++) {
            // The second pass puts the whole remainder into the first empty cell. Because
            // everything fits in one cell, at most one empty cell is used per call.
            if (getStack(targetRegion, i).method_7960()) {
                setStack(targetRegion, i, stack.method_7972());
                syncSlot(targetRegion, i);
                // Setting the count to 0 makes the stack empty, which ends both loops and tells
                // the caller everything was placed.
                stack.method_7939(0);
            }
        }
        return stack;
    }

    /**
     * Decides between a double-click, quick-move, middle pick, deferred placement and a plain
     * click. Each path returns, so only one runs per press.
     */
    private void handleSlotClick(SlotRegion region, int index, int button) {
        // ── double-click detection ────────────────────────────────────────────
        long time = class_156.method_658();
        // A double-click is a second press on the same index of the same region within 250 units
        // of class_156.method_658.
        boolean isDoubleClick = time - lastSlotClickTime < 250L
                && lastSlotClicked == index
                && lastSlotRegion == region;
        // The timestamp is updated on every press, including shift and middle presses, so any two
        // quick presses on one cell count as a double-click.
        lastSlotClickTime = time;
        lastSlotClicked = index;
        lastSlotRegion = region;

        // ── shift:  quick-move mode ──────────────────────────────────────────
        if (class_437.method_25442()) {
            // Shift plus a double-click with something carried moves every match of the stack
            // remembered from the first shift-click. Otherwise the clicked cell is quick-moved.
            if (isDoubleClick && !lastQuickMoveReference.method_7960()
                    && !GuiState.cursorStack.method_7960()) {
                // shift+double-click: quick-move every matching stack
                quickMoveAllMatching(lastQuickMoveReference);
            } else {
                // The copy is taken before quickMove, which may empty the cell, so the reference
                // survives for a following double-click.
                lastQuickMoveReference = getStack(region, index).method_7972();
                quickMove(region, index);
            }
            return;
        }

        // Any non-shift press forgets the reference, so a later shift double-click needs a fresh
        // shift-click first.
        lastQuickMoveReference = class_1799.field_8037; // reset on any non-shift click

        // double-click (non-shift):  gather all matching stacks into cursor
        if (button == 0 && isDoubleClick && !GuiState.cursorStack.method_7960()) {
            // Usually the first left click picked a stack up, and this second click pulls matching
            // items into it.
            gatherItemsToCursor();
            return;
        }

        // middle-click with empty cursor:  pick a full-size copy of the stack
        if (button == 2 && GuiState.cursorStack.method_7960()) {
            // The cell is left untouched. The cursor gets a copy with its count set to the stack
            // limit, and nothing happens over an empty cell.
            class_1799 current = getStack(region, index);
            if (!current.method_7960()) {
                class_1799 dup = current.method_7972();
                // method_7914 supplies the limit, so a 5-item stack with a 64 limit gives 64 on
                // the cursor.
                dup.method_7939(dup.method_7914());
                GuiState.cursorStack = dup;
            }
            return;
        }

        // ── click with non-empty cursor:  possible drag start ────────────────
        // The actual item placement is deferred: it either fires as a drag
        // (on the first mouse-move out of the slot) or as a single click (on mouse-up in it).
        if (!GuiState.cursorStack.method_7960() && (button == 0 || button == 1 || button == 2)) {
            // Placement waits: method_25403 turns this into a drag once the mouse leaves the cell,
            // and method_25406 runs it as a single click if it never does.
            pendingSlotClick = index;
            pendingSlotButton = button;
            pendingSlotRegion = region;
            return;
        }

        // ── standard click (merge / swap / pick up) ───────────────────────────
        handleGenericSlotClick(region, index, button);
    }

    /**
     * Applies one click: pick up, fill to the limit, place, merge or swap, chosen by what the
     * cursor and the cell hold.
     */
    private void handleGenericSlotClick(SlotRegion region, int index, int button) {
        class_1799 slotStack = getStack(region, index);

        // ── pick up from slot ─────────────────────────────────────────────────
        if (GuiState.cursorStack.method_7960()) {
            // With both the cursor and the cell empty, nothing happens.
            if (slotStack.method_7960()) return; // both empty – nothing to do
            if (button == 1) {
                // right-click: take half (ceil)
                int amount = (int) Math.ceil(slotStack.method_7947() / 2.0);
                // A right click takes the larger half. For example, 5 items gives ceil(2.5) = 3 to
                // the cursor and leaves 2.
                class_1799 split = slotStack.method_7971(amount);
                GuiState.cursorStack = split;
                // Taking from a 1-item stack leaves it empty, so the cell is reset to the shared
                // empty stack.
                if (slotStack.method_7960()) setStack(region, index, class_1799.field_8037);
                syncSlot(region, index);
            } else {
                // left-click: take whole stack
                GuiState.cursorStack = slotStack.method_7972();
                // A left click moves a copy of the whole stack to the cursor and clears the cell.
                setStack(region, index, class_1799.field_8037);
                syncSlot(region, index);
            }
            return;
        }

        // ── armor-slot validation ─────────────────────────────────────────────
        if (region == SlotRegion.ARMOR && !isValidForArmorSlot(index, GuiState.cursorStack)) {
            // Placing on an armour cell needs a stack whose equippable slot matches that row.
            // Otherwise the click does nothing.
            return;
        }

        // ── middle-click with item on cursor:  fill slot to max ───────────────
        if (button == 2) {
            // A middle click fills an empty or matching cell to the limit and never spends the
            // cursor. A different item in the cell blocks it.
            if (slotStack.method_7960() || class_1799.method_31577(slotStack, GuiState.cursorStack)) {
                class_1799 full = GuiState.cursorStack.method_7972();
                full.method_7939(full.method_7914());
                setStack(region, index, full);
                syncSlot(region, index);
            }
            return;
        }

        // ── place into empty slot ─────────────────────────────────────────────
        if (slotStack.method_7960()) {
            // A right click puts one item into an empty cell. A left click puts the whole cursor
            // stack there.
            if (button == 1) {
                // right-click: place one
                class_1799 newStack = GuiState.cursorStack.method_7972();
                newStack.method_7939(1);
                setStack(region, index, newStack);
                // For example, a cursor of 1 drops to 0 here and becomes empty.
                GuiState.cursorStack.method_7934(1);
            } else {
                // left-click: place all
                setStack(region, index, GuiState.cursorStack.method_7972());
                // The cell got a copy, so the cursor is then set to the shared empty stack.
                GuiState.cursorStack = class_1799.field_8037;
            }
            syncSlot(region, index);
            return;
        }

        // ── merge into matching stack ─────────────────────────────────────────
        if (class_1799.method_31577(slotStack, GuiState.cursorStack)) {
            // A full cell takes nothing, and then no sync is sent.
            if (slotStack.method_7947() < slotStack.method_7914()) {
                if (button == 1) {
                    // A right click adds one to the cell and removes one from the cursor.
                    slotStack.method_7933(1);
                    GuiState.cursorStack.method_7934(1);
                } else {
                    // For example, a cell at 60 of 64 and a cursor of 10 move 4, leaving 6
                    // carried.
                    int space = slotStack.method_7914() - slotStack.method_7947();
                    int move = Math.min(space, GuiState.cursorStack.method_7947());
                    slotStack.method_7933(move);
                    GuiState.cursorStack.method_7934(move);
                }
                syncSlot(region, index);
            }
            return;
        }

        // ── swap ──────────────────────────────────────────────────────────────
        if (button == 0 || button == 1) {
            // Cursor and cell trade stacks through copies. Other buttons with a different item do
            // nothing.
            class_1799 temp = slotStack.method_7972();
            setStack(region, index, GuiState.cursorStack.method_7972());
            GuiState.cursorStack = temp;
            syncSlot(region, index);
        }
    }

    /**
     * Equippable items go to a free armour or offhand cell. Anything else merges into the other
     * storage region, and whatever remains stays in the source cell.
     */
    private void quickMove(SlotRegion region, int index) {
        class_1799 stack = getStack(region, index);
        if (stack.method_7960()) return;

        // The merges change this copy, so the source cell keeps its stack until the final write.
        class_1799 remaining = stack.method_7972();

        // try equip to matching armor / offhand slot first
        if (region != SlotRegion.ARMOR && region != SlotRegion.OFFHAND) {
            // The method_57824 lookup of class_9334.field_54196 returns null for stacks without
            // that component, and such stacks go straight to the merges.
            class_10192 equippable = remaining.method_57824(class_9334.field_54196);
            if (equippable != null) {
                class_1304 eqSlot = equippable.comp_3174();
                // The stack moves whole to the offhand only when its slot is class_1304.field_6171
                // and the offhand is empty.
                if (eqSlot == class_1304.field_6171
                        && getStack(SlotRegion.OFFHAND, 0).method_7960()) {
                    setStack(SlotRegion.OFFHAND, 0, remaining);
                    setStack(region, index, class_1799.field_8037);
                    syncSlot(SlotRegion.OFFHAND, 0);
                    syncSlot(region, index);
                    return;
                }
                // Armour goes to its matching row only when that row is empty. Otherwise it falls
                // through to the merges.
                int armorIndex = armorIndexFor(eqSlot);
                if (armorIndex != -1
                        && getStack(SlotRegion.ARMOR, armorIndex).method_7960()) {
                    setStack(SlotRegion.ARMOR, armorIndex, remaining);
                    setStack(region, index, class_1799.field_8037);
                    syncSlot(SlotRegion.ARMOR, armorIndex);
                    syncSlot(region, index);
                    return;
                }
            }
        }

        // merge into the opposite "storage" zone first (hotbar ↔ main)
        SlotRegion primaryTarget = region == SlotRegion.HOTBAR ? SlotRegion.MAIN : SlotRegion.HOTBAR;
        // The hotbar sends to main, and main, armour and offhand send to the hotbar first.
        remaining = mergeInto(primaryTarget, remaining);
        // then the remaining storage zone
        if (!remaining.method_7960() && region != SlotRegion.HOTBAR)
            remaining = mergeInto(SlotRegion.HOTBAR, remaining);
        // After these checks, armour and offhand stacks also try main. A hotbar stack ends up
        // trying main a second time.
        if (!remaining.method_7960() && region != SlotRegion.MAIN)
            remaining = mergeInto(SlotRegion.MAIN, remaining);

        // The source cell gets whatever did not fit, which is empty when everything moved.
        setStack(region, index, remaining);
        syncSlot(region, index);
    }

    /**
     * Quick-moves every stack matching the reference, limited to the region of the last click.
     */
    private void quickMoveAllMatching(class_1799 reference) {
        if (reference.method_7960()) return;
        for (SlotRegion region : ALL_REGIONS) {
            // Only the clicked side's matches move, so a stack moved to the other side is not
            // moved back by the pass over that side.
            if (region != lastSlotRegion) continue;
            // Cells are walked in order. Since quickMove never targets its own region, a stack
            // that moved is not met again in this loop.
            int count = regionSize(region);
            for (int i = 0; i < count; i++) {
                class_1799 current = getStack(region, i);
                // Each match is quick-moved in place.
                if (!current.method_7960() && class_1799.method_31577(current, reference)) {
                    // The match is quick-moved from its own cell. Cells it lands in belong to
                    // other regions.
                    quickMove(region, i);
                }
            }
        }
    }

    /**
     * Returns {@code true} if the given stack can be placed in the given armor slot.
     * Armor slots 0-3 map to helmet / chestplate / leggings / boots.
     */
    private boolean isValidForArmorSlot(int armorIndex, class_1799 stack) {
        // A stack without the equippable component is never valid for armour.
        class_10192 equippable = stack.method_57824(class_9334.field_54196);
        if (equippable == null) return false;
        // The rows 0 to 3 map to these four slots. armorIndexFor holds the same pairs in reverse.
        class_1304 expected = switch (armorIndex) {
            case 0 -> class_1304.field_6169;
            case 1 -> class_1304.field_6174;
            case 2 -> class_1304.field_6172;
            case 3 -> class_1304.field_6166;
            default -> null;
        };
        // For an index outside 0 to 3 the expected value is null, which a non-null slot never
        // equals.
        return equippable.comp_3174() == expected;
    }

    /**
     * Sets the order in which clearEntireInventory and gatherItemsToCursor walk regions.
     * quickMoveAllMatching loops over it but acts only on the last-clicked region.
     */
    private static final SlotRegion[] ALL_REGIONS = {
            SlotRegion.HOTBAR, SlotRegion.MAIN, SlotRegion.ARMOR, SlotRegion.OFFHAND
    };

    // =========================================================================
    // Double-click gather  —  pulls all matching items into the cursor stack
    // =========================================================================
    private void gatherItemsToCursor() {
        // Matching cells are collected first from every region, then drained.
        List<SlotRef> matches = new ArrayList<>();
        for (SlotRegion region : ALL_REGIONS) {
            int size = regionSize(region);
            for (int i = 0; i < size; i++) {
                class_1799 slotStack = getStack(region, i);
                if (!slotStack.method_7960() && class_1799.method_31577(slotStack, GuiState.cursorStack)) {
                    matches.add(new SlotRef(region, i));
                }
            }
        }
        // Sorted ascending by count, so small stacks are emptied first. The sort is stable, so
        // equal counts keep region order.
        matches.sort(Comparator.comparingInt(ref -> getStack(ref.region(), ref.index()).method_7947()));
        for (SlotRef ref : matches) {
            // The drain stops once the cursor reaches its limit.
            if (GuiState.cursorStack.method_7947() >= GuiState.cursorStack.method_7914()) break;
            class_1799 slotStack = getStack(ref.region(), ref.index());
            // For example, a cursor of 60 of 64 with matches of 3 and 10: it takes all 3, then 1
            // of the 10, leaving 9.
            int needed = GuiState.cursorStack.method_7914() - GuiState.cursorStack.method_7947();
            int take = Math.min(needed, slotStack.method_7947());
            GuiState.cursorStack.method_7933(take);
            slotStack.method_7934(take);
            // A drained cell is reset to the shared empty stack, and every touched cell is synced.
            if (slotStack.method_7960()) {
                setStack(ref.region(), ref.index(), class_1799.field_8037);
            }
            syncSlot(ref.region(), ref.index());
        }
    }

    // =========================================================================
    // Drag-to-fill helpers
    // =========================================================================
    private void tryAddDragSlot(double mouseX, double mouseY, SlotRegion region,
                                int count, int originX, int originY, int cols) {
        // As in the game, a left or right drag takes no more slots than the cursor has items.
        if (dragButton != 2 && draggedSlots.size() >= dragStartItems) return;
        // A left or right drag adds no more cells than dragStartItems, so two carried items mark
        // at most two cells.
        int i = slotIndexAt(mouseX, mouseY, count, originX, originY, cols);
        if (i == -1) return;
        // skip invalid armour slots
        if (region == SlotRegion.ARMOR && !isValidForArmorSlot(i, GuiState.cursorStack)) return;
        // Only empty or matching cells join the drag. Armour rows must also accept the carried
        // item.
        class_1799 slotStack = getStack(region, i);
        if (slotStack.method_7960() || class_1799.method_31577(slotStack, GuiState.cursorStack)) {
            draggedSlots.add(new SlotRef(region, i));
        }
    }

    /**
     * Commits the drag and always clears draggedSlots. isDragging is reset first, so render stops
     * showing the preview.
     */
    private void finishDrag() {
        isDragging = false;
        // With nothing dragged, or an empty cursor, the drag ends with no change.
        if (draggedSlots.isEmpty() || GuiState.cursorStack.method_7960()) {
            draggedSlots.clear();
            return;
        }
        // A middle drag fills each valid dragged cell to the limit. The cursor is not reduced.
        if (dragButton == 2) {
            // middle-drag fills every dragged slot to max
            for (SlotRef ref : draggedSlots) {
                if (ref.region() == SlotRegion.ARMOR
                        && !isValidForArmorSlot(ref.index(), GuiState.cursorStack)) continue;
                class_1799 slotStack = getStack(ref.region(), ref.index());
                if (slotStack.method_7960() || class_1799.method_31577(slotStack, GuiState.cursorStack)) {
                    class_1799 full = GuiState.cursorStack.method_7972();
                    full.method_7939(full.method_7914());
                    setStack(ref.region(), ref.index(), full);
                    syncSlot(ref.region(), ref.index());
                }
            }
            draggedSlots.clear();
            return;
        }
        // For example, 10 items over 4 cells gives 10 / 4 = 2 per cell, and 2 stay on the cursor.
        // A right drag always gives 1 per cell.
        int perSlot = (dragButton == 0)
                ? dragStartItems / Math.max(1, draggedSlots.size())
                : 1;
        for (SlotRef ref : draggedSlots) {
            // Once the cursor is empty, later cells in entry order get nothing.
            if (GuiState.cursorStack.method_7960()) break;
            class_1799 slotStack = getStack(ref.region(), ref.index());
            // Checks are repeated because the first cell was added in method_25403 without the
            // armour and match checks of tryAddDragSlot.
            if (ref.region() == SlotRegion.ARMOR
                    && !isValidForArmorSlot(ref.index(), GuiState.cursorStack)) continue;
            if (!slotStack.method_7960()
                    && !class_1799.method_31577(slotStack, GuiState.cursorStack)) continue;
            int currentCount = slotStack.method_7960() ? 0 : slotStack.method_7947();
            int toAdd = Math.min(perSlot, GuiState.cursorStack.method_7914() - currentCount);
            // Never gives more than the cursor still holds.
            toAdd = Math.min(toAdd, GuiState.cursorStack.method_7947());
            if (toAdd > 0) {
                // An empty cell gets a new copy with the chosen count. A matching cell has its
                // count raised in place.
                if (slotStack.method_7960()) {
                    class_1799 newStack = GuiState.cursorStack.method_7972();
                    newStack.method_7939(toAdd);
                    setStack(ref.region(), ref.index(), newStack);
                } else {
                    slotStack.method_7933(toAdd);
                }
                GuiState.cursorStack.method_7934(toAdd);
                syncSlot(ref.region(), ref.index());
            }
        }
        draggedSlots.clear();
    }

    // =========================================================================
    // Input handlers
    // =========================================================================

    @Override
    public boolean method_25402(double mouseX, double mouseY, int button) {
        // A press always starts with no pending click, so one left from an earlier press cannot
        // fire.
        pendingSlotClick = -1; // clear any stale pending click

        // ── inventory-open return button ─────────────────────────────────────
        int invBtnX = panelX + backgroundWidth - PADDING + 10;
        // The return button is checked before the slots, so a press there never reaches a cell.
        int invBtnY = armorY + 11;
        if (mouseX >= invBtnX && mouseX < invBtnX + SLOT_SIZE
                && mouseY >= invBtnY && mouseY < invBtnY + SLOT_SIZE) {
            // Opens the parent screen, or a new CustomCreativeScreen when there is no parent.
            if (field_22787 != null) {
                // Navigate back to the original creative screen we were opened from,
                // or fall back to a new CustomCreativeScreen if we have no reference.
                class_437 target = parentScreen != null
                        ? parentScreen
                        : new CustomCreativeScreen(player);
                field_22787.method_1507(target);
            }
            field_22787.method_1483().method_4873(class_1109.method_47978(class_3417.field_15015, 1.0F));
            return true;
        }

        // Trash button: with shift down every cell is cleared. Otherwise the carried stack is
        // discarded without being dropped.
        int trashBtnX = panelX + backgroundWidth - PADDING + 10;
        int trashBtnY = armorY + 11 + SLOT_SIZE + 4;
        if (mouseX >= trashBtnX && mouseX < trashBtnX + SLOT_SIZE
                && mouseY >= trashBtnY && mouseY < trashBtnY + SLOT_SIZE) {
            if (class_437.method_25442()) {
                clearEntireInventory();
            } else {
                if (!GuiState.cursorStack.method_7960()) {
                    GuiState.cursorStack = class_1799.field_8037;
                }
            }
            if (field_22787 != null) {
            }
            // The press is consumed whether or not anything was removed.
            return true;
        }

        // Same region order as findHoveredSlot. A hit anywhere in a grid is consumed.
        int i;
        if ((i = slotIndexAt(mouseX, mouseY, MAIN_SIZE, mainX, mainY, GRID_COLS)) != -1) {
            handleSlotClick(SlotRegion.MAIN, i, button);
            return true;
        }
        if ((i = slotIndexAt(mouseX, mouseY, HOTBAR_SIZE, hotbarX, hotbarY, GRID_COLS)) != -1) {
            handleSlotClick(SlotRegion.HOTBAR, i, button);
            return true;
        }
        if ((i = slotIndexAt(mouseX, mouseY, ARMOR_SIZE, armorX, armorY, 1)) != -1) {
            handleSlotClick(SlotRegion.ARMOR, i, button);
            return true;
        }
        if ((i = slotIndexAt(mouseX, mouseY, 1, offhandX, offhandY, 1)) != -1) {
            handleSlotClick(SlotRegion.OFFHAND, i, button);
            return true;
        }
        // A press outside every cell and button goes to the superclass.
        return super.method_25402(mouseX, mouseY, button);
    }

    /**
     * Each drag frame refreshes hover first, because the promotion test compares the hovered cell
     * with the pending one.
     */
    @Override
    public boolean method_25403(double mouseX, double mouseY, int button, double deltaX, double deltaY) {
        // promote pending click to a drag on the first movement out of its slot
        findHoveredSlot(mouseX, mouseY);
        // Leaving the pending cell, including moving onto no cell at all, turns the pending click
        // into a drag.
        if (pendingSlotClick != -1 && !isDragging
                && (hoveredRegion != pendingSlotRegion || hoveredIndex != pendingSlotClick)) {
            isDragging = true;
            dragButton = pendingSlotButton;
            // The start count is taken now, when the drag begins, not at the press.
            dragStartItems = GuiState.cursorStack.method_7947();
            draggedSlots.clear();
            // The cell that was pressed is the first in the drag, added without the cap or checks
            // of tryAddDragSlot.
            draggedSlots.add(new SlotRef(pendingSlotRegion, pendingSlotClick));
            pendingSlotClick = -1;
        }
        // Each region is tried on every frame. At most one contains the mouse, so at most one cell
        // is added per frame.
        if (isDragging && !GuiState.cursorStack.method_7960()) {
            tryAddDragSlot(mouseX, mouseY, SlotRegion.MAIN, MAIN_SIZE, mainX, mainY, GRID_COLS);
            tryAddDragSlot(mouseX, mouseY, SlotRegion.HOTBAR, HOTBAR_SIZE, hotbarX, hotbarY, GRID_COLS);
            tryAddDragSlot(mouseX, mouseY, SlotRegion.ARMOR, ARMOR_SIZE, armorX, armorY, 1);
            tryAddDragSlot(mouseX, mouseY, SlotRegion.OFFHAND, 1, offhandX, offhandY, 1);
            return true;
        }
        // With nothing carried, the frame goes to the superclass.
        return super.method_25403(mouseX, mouseY, button, deltaX, deltaY);
    }

    @Override
    public boolean method_25406(double mouseX, double mouseY, int button) {
        // If a pending click is still here, the mouse was released without leaving its slot, so
        // the deferred single click runs now and no drag ever starts.
        if (pendingSlotClick != -1) {
            // mouse released without moving – perform the single slot click
            handleGenericSlotClick(pendingSlotRegion, pendingSlotClick, pendingSlotButton);
            // Cleared after the click runs, so a later release cannot repeat it.
            pendingSlotClick = -1;
            return true;
        }
        // A committed drag consumes the release.
        if (isDragging) {
            finishDrag();
            return true;
        }
        // Releasing while carrying, off the panel and its buttons, drops the stack. A right-button
        // release drops one item, and any other button drops it all.
        if (!GuiState.cursorStack.method_7960() && !isPointInsidePanel(mouseX, mouseY)) {
            dropCursorStack(button == 1);
            return true;
        }
        return super.method_25406(mouseX, mouseY, button);
    }

    @Override
    public boolean method_25404(int keyCode, int scanCode, int modifiers) {
        // Without a client the bindings cannot be read, so every key goes to the superclass.
        if (field_22787 == null) return super.method_25404(keyCode, scanCode, modifiers);

        // ── 1. Inventory key  →  close ───────────────────────────────────────
        if (field_22787.field_1690.field_1822.method_1417(keyCode, scanCode)) {
            // This binding closes the screen through method_25419, so a carried stack is stored or
            // dropped first.
            method_25419();
            return true;
        }
        // The field_1831 binding swaps the hovered cell with the offhand.
        if (field_22787.field_1690.field_1831.method_1417(keyCode, scanCode)) {
            swapHoveredToOffhand();
            return true;
        }
        // With a cell hovered, the drop binding drops one item, or the whole stack when
        // method_25441 is true.
        if (field_22787.field_1690.field_1869.method_1417(keyCode, scanCode) && hoveredIndex != -1) {
            dropHoveredStack(method_25441());
            return true;
        }

        // ── 2. Swap hovered slot with hotbar ─────────────────────────────────
        if (hoveredIndex != -1 && GuiState.cursorStack.method_7960()) {
            // The nine field_1852 bindings swap the hovered cell with the matching hotbar cell,
            // but only while nothing is carried.
            for (int i = 0; i < 9; i++) {
                if (field_22787.field_1690.field_1852[i].method_1417(keyCode, scanCode)) {
                    swapWithHotbar(i);
                    return true;
                }
            }
        }

        // let MC handle all other keys
        return super.method_25404(keyCode, scanCode, modifiers);
    }

    /**
     * Swaps the hovered cell with a hotbar cell by exchanging the stack objects themselves, then
     * syncs both.
     */
    private void swapWithHotbar(int hotbarIndex) {
        if (hoveredRegion == null || hoveredIndex == -1) return;
        // A hotbar cell swapped with itself is skipped.
        if (hoveredRegion == SlotRegion.HOTBAR && hoveredIndex == hotbarIndex) return;

        class_1799 hovered = getStack(hoveredRegion, hoveredIndex);
        class_1799 hotbar = getStack(SlotRegion.HOTBAR, hotbarIndex);
        // Two empty cells need no swap and no sync.
        if (hovered.method_7960() && hotbar.method_7960()) return;

        // validate armour slot compatibility
        if (hoveredRegion == SlotRegion.ARMOR && !hotbar.method_7960()
                && !isValidForArmorSlot(hoveredIndex, hotbar)) return;

        // Only a non-empty hotbar stack going into an armour row is checked. Moving armour out to
        // the hotbar is always allowed.
        setStack(hoveredRegion, hoveredIndex, hotbar);
        setStack(SlotRegion.HOTBAR, hotbarIndex, hovered);
        syncSlot(hoveredRegion, hoveredIndex);
        syncSlot(SlotRegion.HOTBAR, hotbarIndex);
    }

    /**
     * Swaps the hovered cell with the offhand, even when both are empty, and syncs both.
     */
    private void swapHoveredToOffhand() {
        if (hoveredIndex == -1 || hoveredRegion == null) return;
        if (hoveredRegion == SlotRegion.OFFHAND) return;

        class_1799 hovered = getStack(hoveredRegion, hoveredIndex);
        class_1799 offhand = getStack(SlotRegion.OFFHAND, 0);

        // As with the hotbar swap, only a non-empty offhand stack entering an armour row must fit
        // that row.
        if (hoveredRegion == SlotRegion.ARMOR && !offhand.method_7960()
                && !isValidForArmorSlot(hoveredIndex, offhand)) return;

        setStack(hoveredRegion, hoveredIndex, offhand);
        setStack(SlotRegion.OFFHAND, 0, hovered);
        syncSlot(hoveredRegion, hoveredIndex);
        syncSlot(SlotRegion.OFFHAND, 0);
    }

    /**
     * The carried stack goes into the first empty hotbar cell. Otherwise it is dropped when the
     * client is available, and the cursor is cleared in every case.
     */
    @Override
    public void method_25419() {
        // If holding a stack when closing, try to add it to hotbar or drop it
        if (!GuiState.cursorStack.method_7960()) {
            boolean placed = false;
            for (int i = 0; i < HOTBAR_SIZE; i++) {
                if (getStack(SlotRegion.HOTBAR, i).method_7960()) {
                    // The cursor's own stack object is stored, and the cursor is then pointed at
                    // the shared empty stack.
                    setStack(SlotRegion.HOTBAR, i, GuiState.cursorStack);
                    syncSlot(SlotRegion.HOTBAR, i);
                    placed = true;
                    break;
                }
            }
            if (!placed && field_22787 != null && field_22787.field_1761 != null) {
                field_22787.field_1761.method_2915(GuiState.cursorStack);
                swingHand();
            }
            GuiState.cursorStack = class_1799.field_8037;
        }
        super.method_25419();
    }

    // =========================================================================
    // Pause behaviour
    // =========================================================================
    @Override
    public boolean method_25421() {
        // Always returns false, so under the pause heading this screen never asks to pause.
        return false;
    }
}
