package me.dorvatia.client.render;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import me.dorvatia.client.GuiState;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.inventory.InventoryScreen;
import net.minecraft.client.input.KeyEvent;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.client.renderer.RenderPipelines;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.util.Util;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.InventoryMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

import org.lwjgl.glfw.GLFW;

/**
 * Creative-mode player inventory screen with a survival-style layout.
 *
 * Panel layout:
 *  - Top row: armor column on the left, player preview in the middle, offhand slot on the right
 *  - 3×9 main inventory (slots 9-35) below the preview
 *  - 9-slot hotbar below the main inventory
 *  - Return and trash buttons just right of the panel
 *
 * All slots are interactive:
 *  - Left-click picks up / places items
 *  - Right-click splits stacks / places one item
 *  - Middle-click clones a full stack
 *  - Drag with left, right or middle mouse to distribute items across multiple slots
 *
 * Player preview keeps the same cursor-follow render as the survival inventory.
 */
public class CreativeScreenINV extends Screen {

    // ── Layout constants ─────────────────────────────────────────────────────
    private static final int COL_PANEL_BG       = 0x18000000;
    private static final int COL_PANEL_BORDER   = 0x33FFFFFF;
    private static final int COL_TITLE          = 0xBBDDEEFF;
    private static final int COL_SLOT_BG        = 0x0AFFFFFF;
    private static final int COL_SLOT_HIGHLIGHT = 0x40FFFFFF;
    private static final int COL_DRAG_PREVIEW   = 0x40FFFFFF;
    private static final int COL_PREVIEW_BG     = 0x10000000;
    private static final int COL_PLACEHOLDER    = 0x50FFFFFF;

    private static final int SLOT_SIZE = 18;
    private static final int SLOT_GAP  = 0;
    private static final int SLOT_PITCH = SLOT_SIZE + SLOT_GAP;

    private static final int GRID_COLS = 9;

    private static final int PADDING = 6;
    private static final int TITLE_H = 14;
    private static final int PREVIEW_H = 76;

    // ── Action button dimensions (must be square) ──────────────────────────
    private static final int BTN_GAP = 4;       // vertical gap between the two buttons

    // ── Slot ID bases ────────────────────────────────────────────────────────
    private static final int HOTBAR_SLOT_ID_BASE = 36;
    private static final int HOTBAR_SIZE         = 9;
    private static final int MAIN_SIZE           = 27;
    private static final int ARMOR_SIZE          = 4;

    // ── Placeholder sprites ──────────────────────────────────────────────────
    private static final Identifier[] ARMOR_PLACEHOLDERS = {
            InventoryMenu.EMPTY_ARMOR_SLOT_HELMET,      // HEAD
            InventoryMenu.EMPTY_ARMOR_SLOT_CHESTPLATE,  // CHEST
            InventoryMenu.EMPTY_ARMOR_SLOT_LEGGINGS,    // LEGS
            InventoryMenu.EMPTY_ARMOR_SLOT_BOOTS        // FEET
    };
    private static final Identifier OFFHAND_PLACEHOLDER =
            InventoryMenu.EMPTY_ARMOR_SLOT_SHIELD;

    // ── State ────────────────────────────────────────────────────────────────
    private ItemStack hoveredStack = ItemStack.EMPTY;

    // Slot currently under the cursor.
    private SlotRegion hoveredRegion;
    private int hoveredIndex = -1;

    // Screen-space geometry (computed in init(); reused in extractRenderState).
    // The panel is centered on screen and sized to fit its content.
    private int panelX, panelY, backgroundWidth, backgroundHeight;
    private int mainX, mainY;      // 3×9 main inventory
    private int hotbarX, hotbarY;  // 9-wide hotbar
    private int armorX, armorY;    // 1-wide × 4-tall armor column (top-left)
    private int offhandX, offhandY; // right end of the preview row
    private int previewX, previewY, previewW; // player preview region between armor & offhand

    // ── Drag-distribution state ────────────────────────────────────────────
    private boolean isDragging = false;
    private int dragButton = -1;               // 0 = left, 1 = right, 2 = middle
    private int dragStartItems = 0;            // cursor count when drag started (for left-drag split)
    private final Set<SlotRef> draggedSlots = new LinkedHashSet<>();
    private int pendingSlotClick = -1;         // deferred click: applied on release, or promoted to a drag
    private int pendingSlotButton = -1;
    private SlotRegion pendingSlotRegion;

    // ── Double-click tracking (shift/alt-gather) ─────────────────────────────
    private long  lastSlotClickTime  = 0;
    private int   lastSlotClicked    = -1;
    private SlotRegion lastSlotRegion;
    private ItemStack lastQuickMoveReference = ItemStack.EMPTY;

    // ── Dependencies ──────────────────────────────────────────────────────────
    private final Player player;
    private final Screen parentScreen; // may be null

    public CreativeScreenINV(Player player, Screen parentScreen) {
        super(Component.literal("inventory"));
        this.player = player;
        this.parentScreen = parentScreen;
    }

    // ── init / render ─────────────────────────────────────────────────────────

    @Override
    protected void init() {
        GuiState.lastOpenedWasInventory = true;
        InventoryRender.animationStartTime = System.currentTimeMillis();
        InventoryRender.potionScrollOffset = 0;

        // ── Compute panel-relative geometry ──────────────────────────────────
        int contentTop = TITLE_H + PADDING;
        // 9 columns × 18 px pitch with no gap is 162 px, so the panel is 174 px wide.
        int gridW      = GRID_COLS * SLOT_PITCH;             // 162
        backgroundWidth = PADDING + gridW + PADDING;         // slim margin either side

        // 1. Armor slots in top-left (vertical stack)
        armorX = PADDING;
        armorY = contentTop;

        // 2. Offhand at the right end of the preview row
        offhandX = backgroundWidth - PADDING - SLOT_SIZE;
        // The offhand bottom sits 15 px above the preview bottom: 20 + 76 − 18 − 15 = 63 px from
        // the panel top.
        offhandY = contentTop + PREVIEW_H - SLOT_SIZE - 15;

        // 3. Preview between armor and offhand
        previewX = armorX + SLOT_SIZE + BTN_GAP;
        previewY = contentTop;
        previewW = offhandX - BTN_GAP - previewX;

        // 4. Main inventory
        mainX = PADDING;
        // The main grid starts 8 px below the preview and is then moved up 15 px, so it overlaps
        // the preview's lower edge.
        mainY = contentTop + PREVIEW_H + 8 - 15;
        // 27 / 9 = 3 rows × 18 px gives 54 px.
        int mainH = (MAIN_SIZE / GRID_COLS) * SLOT_PITCH - SLOT_GAP;

        // 5. Hotbar below main inventory
        hotbarX = mainX;
        hotbarY = mainY + mainH + 6;

        backgroundHeight = hotbarY + SLOT_SIZE + PADDING;

        // ── Center the panel and move every section into screen space ────────
        panelX = (width - backgroundWidth) / 2;
        panelY = (height - backgroundHeight) / 2;

        armorX   += panelX;
        // Only the armor column is moved up 10 px. The buttons, hit tests and drag checks all take
        // their y from armorY, so they move with it.
        armorY   += panelY - 10; // armor column sits 10px above the rest of the layout
        offhandX += panelX;
        offhandY += panelY;
        previewX += panelX;
        previewY += panelY;
        mainX    += panelX;
        mainY    += panelY;
        hotbarX  += panelX;
        hotbarY  += panelY;
    }

    @Override
    public void extractRenderState(GuiGraphicsExtractor context, int mouseX, int mouseY, float delta) {
        context.fill(panelX, panelY, panelX + backgroundWidth, panelY + backgroundHeight, COL_PANEL_BG);

        super.extractRenderState(context, mouseX, mouseY, delta);

        // ── Determine hovered slot ──────────────────────────────────────────
        findHoveredSlot(mouseX, mouseY);
        // This is reset before the slot grids are drawn; drawSlotRegion sets it again for the
        // hovered slot, taking any drag preview into account.
        hoveredStack = ItemStack.EMPTY;

        // ── Player preview ──────────────────────────────────────────────────
        drawPlayerPreview(context, mouseX, mouseY);

        // ── Slot grids ──────────────────────────────────────────────────────
        drawSlotRegion(context, SlotRegion.MAIN,    MAIN_SIZE,    mainX,    mainY,    GRID_COLS);
        drawSlotRegion(context, SlotRegion.HOTBAR,  HOTBAR_SIZE,  hotbarX,  hotbarY,  GRID_COLS);
        drawSlotRegion(context, SlotRegion.ARMOR,   ARMOR_SIZE,   armorX,   armorY,   1);
        drawSlotRegion(context, SlotRegion.OFFHAND, 1,            offhandX, offhandY, 1);

        // ── Title ───────────────────────────────────────────────────────────
        {
            Component title = Component.literal("creative inventory");
            // Separator line just above the hotbar
            int sepY = hotbarY - 3;
            // The line is hard-wired at 162 px, the same as the grid width.
            context.fill(hotbarX, sepY, hotbarX + 170 - 8, sepY + 1, 0x22FFFFFF);
            int titleX = panelX + (backgroundWidth - font.width(title)) / 2;
            int titleY = panelY + (TITLE_H - font.lineHeight) / 2;
            context.text(font, title, titleX, titleY + 3, COL_TITLE, false);
        }

        // ── Panel border ────────────────────────────────────────────────────
        drawPanelBorder(context, panelX, panelY, backgroundWidth, backgroundHeight, COL_PANEL_BORDER);

        // ── Action buttons (Return to Inventory + Delete) ───────────────────
        drawInventoryButton(context, mouseX, mouseY);
        drawTrashButton(context, mouseX, mouseY);

        // ── Potion effect status icons (same renderer as survival inventory) ─
        InventoryRender.drawStatusEffects(context, this, mouseX, mouseY);

        // ── Cursor-held item, or tooltip for the hovered stack ──────────────
        if (!GuiState.cursorStack.isEmpty()) {
            // Render the cursor-held stack. During a left/right drag, show the post-drag
            // remainder (what's left on cursor after all pending drag placements).
            ItemStack c = GuiState.cursorStack;
            // A middle-drag never uses up the cursor, so it keeps the full count shown.
            if (isDragging && dragButton != 2) {
                int remaining = computeDragRemaining();
                if (remaining != c.getCount()) {
                    c = GuiState.cursorStack.copy();
                    // This works on a copy, so only the display changes; the real cursor is
                    // altered only in finishDrag.
                    c.setCount(Math.max(remaining, 0));
                }
            }
            if (!c.isEmpty()) {
                // The cursor item goes onto a new layer so it draws over the slots and buttons.
                context.nextStratum();
                context.item(c, mouseX - 8, mouseY - 8);
                context.itemDecorations(font, c, mouseX - 8, mouseY - 8);
            }
        } else if (!hoveredStack.isEmpty()) {
            context.setTooltipForNextFrame(font, hoveredStack, mouseX, mouseY);
        }
    }

    /** Draws the return-to-inventory button (nether star) just right of the panel. */
    private void drawInventoryButton(GuiGraphicsExtractor context, int mouseX, int mouseY) {
        int btnSize = SLOT_SIZE;               // square button — same as a slot
        // This puts the button 4 px right of the panel edge (174 − 6 + 10 = 178). mouseClicked and
        // isPointInsidePanel repeat the same sum, so all three must stay the same.
        int btnX    = panelX + backgroundWidth - PADDING + 10; // 4px right of the panel edge
        int btnY    = armorY + 11;

        boolean hovered = mouseX >= btnX && mouseX < btnX + btnSize
                && mouseY >= btnY && mouseY < btnY + btnSize;

        int bgCol = hovered ? 0x14FFFFFF : COL_SLOT_BG;
        context.fill(btnX, btnY, btnX + btnSize, btnY + btnSize, bgCol);
        drawPanelBorder(context, btnX, btnY, btnSize, btnSize, COL_PANEL_BORDER);

        net.minecraft.world.item.ItemStack stack =
                new net.minecraft.world.item.ItemStack(net.minecraft.world.item.Items.NETHER_STAR);
        context.item(stack, btnX + 1, btnY + 1);
    }

    /**
     * Draws the trash button (barrier) below the "Return to Inventory" button.
     * Click deletes the cursor stack; shift-click clears the whole inventory.
     */
    private void drawTrashButton(GuiGraphicsExtractor context, int mouseX, int mouseY) {
        int btnSize = SLOT_SIZE;               // square — matches inventory button
        int btnX    = panelX + backgroundWidth - PADDING + 10;
        int btnY    = armorY + 11 + btnSize + BTN_GAP; // below inv button

        boolean hovered = mouseX >= btnX && mouseX < btnX + btnSize
                && mouseY >= btnY && mouseY < btnY + btnSize;

        int bgCol = hovered ? 0x14FFFFFF : COL_SLOT_BG;
        context.fill(btnX, btnY, btnX + btnSize, btnY + btnSize, bgCol);
        drawPanelBorder(context, btnX, btnY, btnSize, btnSize, COL_PANEL_BORDER);

        // Barrier icon
        ItemStack result = new ItemStack(Items.BARRIER);
        context.item(result, btnX + 1, btnY + 1);
    }

    @Override
    public void extractBackground(GuiGraphicsExtractor context, int mouseX, int mouseY, float delta) {
        // Dark translucent tint over the game world
        context.fill(0, 0, width, height, 0x66141414);
        // Second, stronger dark layer to keep the panel readable
        context.fill(0, 0, width, height, 0x80000000);
    }

    // ── 3D player preview renderer ────────────────────────────────────────────

    private void drawPlayerPreview(GuiGraphicsExtractor context, int mouseX, int mouseY) {
        // Model is placed left of the preview region's center
        int centerX = previewX + previewW / 2 - 35;
        int bottomY = previewY + PREVIEW_H - 8 - 9;
        int scale   = 30;
        InventoryScreen.extractEntityInInventoryFollowsMouse(
                context, centerX - 25, bottomY - 70, centerX + 25, bottomY + 8, scale, 0.0625F, mouseX, mouseY, player);
    }

    // ── Helpers ───────────────────────────────────────────────────────────────

    private void drawPanelBorder(GuiGraphicsExtractor context, int x, int y, int w, int h, int colour) {
        context.fill(x,         y,         x + w, y + 1,     colour);
        context.fill(x,         y + h - 1, x + w, y + h,     colour);
        context.fill(x,         y + 1,     x + 1, y + h - 1, colour);
        context.fill(x + w - 1, y + 1,     x + w, y + h - 1, colour);
    }

    // ── Slot hit detection ────────────────────────────────────────────────────

    private int slotIndexAt(double mouseX, double mouseY, int sizeN, int originX, int originY, int cols) {
        // With SLOT_GAP at 0 this offset is zero. A nonzero gap would split each gap between the
        // neighbouring slots.
        double relX = mouseX - originX + (SLOT_GAP / 2.0);
        double relY = mouseY - originY + (SLOT_GAP / 2.0);
        int rows = (sizeN + cols - 1) / cols;

        // The bounds cover whole rows, so the trailing cells of a last partial row are rejected by
        // the idx < sizeN check.
        if (relX < 0 || relY < 0 || relX >= cols * SLOT_PITCH || relY >= rows * SLOT_PITCH)
            return -1;
        int col = (int)(relX / SLOT_PITCH);
        int row = (int)(relY / SLOT_PITCH);
        int idx = row * cols + col;
        return idx < sizeN ? idx : -1;
    }

    private void findHoveredSlot(double mouseX, double mouseY) {
        hoveredRegion = null;
        hoveredIndex  = -1;

        int i;
        if ((i = slotIndexAt(mouseX, mouseY, MAIN_SIZE,   mainX,   mainY,   GRID_COLS)) != -1) {
            hoveredRegion = SlotRegion.MAIN;
        } else if ((i = slotIndexAt(mouseX, mouseY, HOTBAR_SIZE, hotbarX, hotbarY, GRID_COLS)) != -1) {
            hoveredRegion = SlotRegion.HOTBAR;
        } else if ((i = slotIndexAt(mouseX, mouseY, ARMOR_SIZE,   armorX,   armorY,   1)) != -1) {
            hoveredRegion = SlotRegion.ARMOR;
        } else if ((i = slotIndexAt(mouseX, mouseY, 1,             offhandX, offhandY, 1)) != -1) {
            hoveredRegion = SlotRegion.OFFHAND;
        }
        if (hoveredRegion != null) hoveredIndex = i;

        // Click routing is handled by mouseClicked; no side effects here.
    }

    // ── Slot rendering ────────────────────────────────────────────────────────

    private void drawSlotRegion(GuiGraphicsExtractor context, SlotRegion region, int size,
                                int originX, int originY, int cols) {
        for (int i = 0; i < size; i++) {
            int col   = i % cols;
            int row   = i / cols;
            int slotX = originX + col * SLOT_PITCH;
            int slotY = originY + row * SLOT_PITCH;
            boolean hovered = hoveredRegion == region && hoveredIndex == i;

            context.fill(slotX + 1, slotY + 1, slotX + SLOT_SIZE - 1, slotY + SLOT_SIZE - 1, COL_SLOT_BG);

            ItemStack stack = getStack(region, i);
            // Empty armor / offhand slots show their placeholder sprite
            if (stack.isEmpty()) {
                if (region == SlotRegion.ARMOR) {
                    drawPlaceholder(context, ARMOR_PLACEHOLDERS[i], slotX, slotY);
                } else if (region == SlotRegion.OFFHAND) {
                    drawPlaceholder(context, OFFHAND_PLACEHOLDER, slotX, slotY);
                }
            }

            // While dragging, preview what this slot will hold once the drag is committed
            ItemStack shown = stack;
            SlotRef ref = new SlotRef(region, i);
            boolean draggedHere = isDragging && !GuiState.cursorStack.isEmpty() && draggedSlots.contains(ref);
            if (draggedHere && (stack.isEmpty() || ItemStack.isSameItemSameComponents(stack, GuiState.cursorStack))) {
                int current = stack.isEmpty() ? 0 : stack.getCount();
                int toAdd;
                if (dragButton == 2) {
                    toAdd = GuiState.cursorStack.getMaxStackSize() - current;
                } else {
                    // This matches the per-slot amount in finishDrag and computeDragRemaining, so
                    // the preview shows what a release would place.
                    int perSlot = dragButton == 0 ? (dragStartItems / Math.max(1, draggedSlots.size())) : 1;
                    toAdd = Math.min(perSlot, GuiState.cursorStack.getMaxStackSize() - current);
                }
                if (toAdd > 0) {
                    shown = GuiState.cursorStack.copy();
                    shown.setCount(current + toAdd);
                }
            }

            if (!shown.isEmpty()) {
                context.item(shown, slotX + 1, slotY + 1);
                context.itemDecorations(font, shown, slotX + 1, slotY + 1);
                if (hovered) hoveredStack = shown;
            }
            if (draggedHere) {
                context.fill(slotX + 1, slotY + 1, slotX + SLOT_SIZE - 1, slotY + SLOT_SIZE - 1, COL_DRAG_PREVIEW);
            }
            if (hovered) {
                context.fill(slotX + 1, slotY + 1, slotX + SLOT_SIZE - 1, slotY + SLOT_SIZE - 1, COL_SLOT_HIGHLIGHT);
            }
        }
    }

    private void drawPlaceholder(GuiGraphicsExtractor context, Identifier spriteId, int slotX, int slotY) {
        context.blitSprite(RenderPipelines.GUI_TEXTURED, spriteId, slotX + 1, slotY + 1, 16, 16, COL_PLACEHOLDER);
    }

    /** Number of items left on the cursor once the current drag is committed. */
    private int computeDragRemaining() {
        // Before any slot is dragged, the full cursor count is shown.
        if (GuiState.cursorStack.isEmpty() || draggedSlots.isEmpty()) return GuiState.cursorStack.getCount();

        int perSlot   = dragButton == 0 ? (dragStartItems / Math.max(1, draggedSlots.size())) : 1;
        int remaining = dragStartItems;
        for (SlotRef ref : draggedSlots) {
            if (remaining <= 0) break;
            ItemStack slot = getStack(ref.region(), ref.index());
            // Slots holding another item are skipped and do not reduce the remainder, the same as
            // finishDrag.
            if (!slot.isEmpty() && !ItemStack.isSameItemSameComponents(slot, GuiState.cursorStack)) continue;
            int current = slot.isEmpty() ? 0 : slot.getCount();
            int toAdd   = Math.min(Math.min(perSlot, GuiState.cursorStack.getMaxStackSize() - current), remaining);
            if (toAdd > 0) remaining -= toAdd;
        }
        return remaining;
    }

    // ── Slot region enum + helpers ────────────────────────────────────────────

    private enum SlotRegion { HOTBAR, MAIN, ARMOR, OFFHAND }

    /** Reference to a single slot in any of the four regions. */
    private record SlotRef(SlotRegion region, int index) {}

    private ItemStack getStack(SlotRegion region, int index) {
        Inventory inv = player.getInventory();
        return switch (region) {
            case HOTBAR  -> inv.getItem(index);
            // Main slots 0-26 map to player inventory indices 9-35, directly after the nine hotbar
            // indices 0-8.
            case MAIN    -> inv.getItem(9 + index);
            // Armor index 0 is HEAD and maps to inventory index 39, down to index 3 (FEET) at 36,
            // so the column runs head to feet.
            case ARMOR   -> inv.getItem(39 - index);
            // The offhand is always inventory index 40; the index argument is ignored for this
            // region.
            case OFFHAND -> inv.getItem(Inventory.SLOT_OFFHAND);
        };
    }

    private void setStack(SlotRegion region, int index, ItemStack stack) {
        Inventory inv = player.getInventory();
        switch (region) {
            case HOTBAR  -> inv.setItem(index, stack);
            case MAIN    -> inv.setItem(9 + index, stack);
            case ARMOR   -> inv.setItem(39 - index, stack);
            case OFFHAND -> inv.setItem(Inventory.SLOT_OFFHAND, stack);
        }
    }

    /** Inventory-menu slot id used by the creative-mode packet. */
    private int syncId(SlotRegion region, int index) {
        // These ids are inventory-menu slot numbers, a different numbering from the Inventory
        // indices used by getStack/setStack. Hotbar 0 is inventory index 0 but menu slot 36.
        return switch (region) {
            case HOTBAR  -> HOTBAR_SLOT_ID_BASE + index; // 36-44
            case MAIN    -> 9 + index;                   // 9-35
            // Armor index 0 (HEAD) becomes menu slot 5 and index 3 (FEET) becomes 8. This is the
            // same head-to-feet order as getStack, so both switches must change together.
            case ARMOR   -> 5 + index;                   // 5-8
            case OFFHAND -> 45;
        };
    }

    private void syncSlot(SlotRegion region, int index) {
        // With no client or game mode, nothing is sent and the change stays local to this screen.
        if (minecraft != null && minecraft.gameMode != null) {
            // A copy is sent so the packet holds a snapshot, separate from the live stack that
            // later clicks keep changing.
            ItemStack stack = getStack(region, index).copy();
            minecraft.gameMode.handleCreativeModeItemAdd(stack, syncId(region, index));
        }
    }

    private int regionSize(SlotRegion region) {
        return switch (region) {
            case HOTBAR  -> HOTBAR_SIZE;
            case MAIN    -> MAIN_SIZE;
            case ARMOR   -> ARMOR_SIZE;
            case OFFHAND -> 1;
        };
    }

    private int armorIndexFor(EquipmentSlot slot) {
        return switch (slot) {
            case HEAD  -> 0;
            case CHEST -> 1;
            case LEGS  -> 2;
            case FEET  -> 3;
            default    -> -1;
        };
    }

    /**
     * Inserts {@code stack} into the first matching/empty slots of {@code target}.
     * Modifies {@code stack}'s count in place. Returns the remainder.
     */
    private ItemStack mergeInto(SlotRegion target, ItemStack stack) {
        if (stack.isEmpty()) return stack;
        int size = regionSize(target);

        // Pass 1: top up existing partial stacks of the same item/components
        for (int i = 0; i < size && !stack.isEmpty(); i++) {
            ItemStack cur = getStack(target, i);
            if (cur.isEmpty()) continue;
            // Full stacks are skipped, so space is always positive when a merge happens.
            if (cur.getCount() < cur.getMaxStackSize()
                    && ItemStack.isSameItemSameComponents(cur, stack)) {
                int space = cur.getMaxStackSize() - cur.getCount();
                int move  = Math.min(space, stack.getCount());
                cur.grow(move);
                stack.shrink(move);
                syncSlot(target, i);
            }
        }
        // Pass 2: fill empty slots
        for (int i = 0; i < size && !stack.isEmpty(); i++) {
            // Pass 2 puts the whole remainder into the first empty slot and then stops. One copy
            // can hold it all because the stack never goes over its max size.
            if (getStack(target, i).isEmpty()) {
                setStack(target, i, stack.copy());
                syncSlot(target, i);
                // The caller's stack is zeroed here rather than replaced, so the caller sees that
                // nothing is left over.
                stack.setCount(0);
                break;
            }
        }
        return stack;
    }

    // ── Left / right / shift click handling ───────────────────────────────────

    private void handleSlotClick(SlotRegion region, int index, int button, boolean shift) {
        // Detect a double-click (same slot within 250 ms)
        long  now         = Util.getMillis();
        // A double click needs the same region and index within 250 ms. The time is recorded on
        // every click, so a third fast click counts as a double again.
        boolean isDouble  = (now - lastSlotClickTime) < 250L
                && lastSlotClicked == index
                && lastSlotRegion  == region;

        lastSlotClickTime = now;
        lastSlotClicked   = index;
        lastSlotRegion    = region;

        if (shift) {
            // Double-shift only gathers when the cursor holds something. Otherwise a fast second
            // shift-click just quick-moves again and replaces the reference.
            if (isDouble && !lastQuickMoveReference.isEmpty() && !GuiState.cursorStack.isEmpty()) {
                // Double-shift-click with item on cursor: quick-move all stacks matching the referenced item
                quickMoveAllMatching(lastQuickMoveReference);
            } else {
                // Single shift-click: quick-move this stack and remember it as the reference
                lastQuickMoveReference = getStack(region, index).copy();
                quickMove(region, index);
            }
            return;
        }

        // Clear shift-reference on a non-shift click
        lastQuickMoveReference = ItemStack.EMPTY;

        // Double-click with left mouse: gather all matching items onto cursor
        if (button == 0 && isDouble && !GuiState.cursorStack.isEmpty()) {
            gatherItemsToCursor();
            return;
        }

        // Middle-click: copy the hovered slot's stack to cursor as a full stack (creative "clone")
        if (button == 2 && GuiState.cursorStack.isEmpty()) {
            ItemStack s = getStack(region, index);
            if (!s.isEmpty()) {
                ItemStack dup = s.copy();
                dup.setCount(dup.getMaxStackSize());
                GuiState.cursorStack = dup;
            }
            return;
        }

        // If cursor has items and the click is left/right/middle, defer to release / drag logic.
        if (!GuiState.cursorStack.isEmpty() && (button == 0 || button == 1 || button == 2)) {
            pendingSlotClick  = index;
            pendingSlotButton = button;
            pendingSlotRegion = region;
            return;
        }

        // Otherwise (not dragging), treat as a single-slot click.
        handleGenericSlotClick(region, index, button);
    }

    /** Single-slot click — left places/merges, right places one/swaps. */
    private void handleGenericSlotClick(SlotRegion region, int index, int button) {
        ItemStack existing = getStack(region, index);

        // ── Cursor empty: pick up ────────────────────────────────────────
        if (GuiState.cursorStack.isEmpty()) {
            if (!existing.isEmpty()) {
                if (button == 1) {
                    // Split — take half
                    int half = (int) Math.ceil(existing.getCount() / 2.0);
                    ItemStack split = existing.split(half);
                    GuiState.cursorStack = split;
                    // A split of a 1-item stack leaves an empty stack behind, so the slot is
                    // cleared explicitly.
                    if (existing.isEmpty()) {
                        setStack(region, index, ItemStack.EMPTY);
                    }
                    syncSlot(region, index);
                } else {
                    // Pick up whole stack
                    GuiState.cursorStack = existing.copy();
                    setStack(region, index, ItemStack.EMPTY);
                    syncSlot(region, index);
                }
            }
            return;
        }

        // ── Cursor has a stack — validate armor target ────────────────────
        if (region == SlotRegion.ARMOR) {
            // An invalid cursor item leaves armor slots unchanged for every button, including
            // swaps and middle-click fills.
            if (!isValidForArmorSlot(index, GuiState.cursorStack)) return;
        }

        // ── Middle-click: fill target slot with a full stack of the cursor item ──
        if (button == 2) {
            // Only places if slot is empty or same item; the cursor is left unchanged
            if (existing.isEmpty() || ItemStack.isSameItemSameComponents(existing, GuiState.cursorStack)) {
                ItemStack full = GuiState.cursorStack.copy();
                // Middle-click overwrites the slot with a full stack even if the slot already held
                // part of one; the cursor keeps its count.
                full.setCount(full.getMaxStackSize());
                setStack(region, index, full);
                syncSlot(region, index);
            }
            return;
        }

        if (existing.isEmpty()) {
            // Target slot empty: place one (right-click) or whole stack (left)
            if (button == 1) {
                ItemStack oneItem = GuiState.cursorStack.copy();
                oneItem.setCount(1);
                setStack(region, index, oneItem);
                // Placing one item on the cursor can leave it empty, which is the end state of the
                // last right-click.
                GuiState.cursorStack.shrink(1);
            } else {
                setStack(region, index, GuiState.cursorStack.copy());
                GuiState.cursorStack = ItemStack.EMPTY;
            }
            syncSlot(region, index);
            return;
        }

        // Slot and cursor same item — top up the slot
        if (ItemStack.isSameItemSameComponents(existing, GuiState.cursorStack)) {
            if (existing.getCount() < existing.getMaxStackSize()) {
                // A right-click adds exactly one item. A left-click moves as many as fit, for
                // example 40 into a 64-stack holding 30 moves 34 and leaves 6 on the cursor.
                if (button == 1) {
                    existing.grow(1);
                    GuiState.cursorStack.shrink(1);
                } else {
                    int space = existing.getMaxStackSize() - existing.getCount();
                    int move  = Math.min(space, GuiState.cursorStack.getCount());
                    existing.grow(move);
                    GuiState.cursorStack.shrink(move);
                }
                syncSlot(region, index);
            }
            return;
        }

        // Slot and cursor different items — swap (left or right).
        if (button == 0 || button == 1) {
            ItemStack old = existing.copy();
            setStack(region, index, GuiState.cursorStack.copy());
            GuiState.cursorStack = old;
            syncSlot(region, index);
        }
    }

    /** Shift-click — move to a sensible destination (survival behaviour). */
    private void quickMove(SlotRegion region, int index) {
        ItemStack slot = getStack(region, index);
        if (slot.isEmpty()) return;

        // The quick move works on a copy, and the source slot is overwritten at the end with
        // whatever did not fit.
        ItemStack toMove = slot.copy();

        // Equippable items in hotbar / main → equip directly when the matching slot is free
        if (region != SlotRegion.ARMOR && region != SlotRegion.OFFHAND) {
            net.minecraft.world.item.equipment.Equippable equippable =
                    toMove.get(net.minecraft.core.component.DataComponents.EQUIPPABLE);
            if (equippable != null) {
                EquipmentSlot slotType = equippable.slot();
                // The offhand is tried before armor, and only when it is empty; an occupied target
                // falls through to the normal merge.
                if (slotType == EquipmentSlot.OFFHAND && getStack(SlotRegion.OFFHAND, 0).isEmpty()) {
                    setStack(SlotRegion.OFFHAND, 0, toMove);
                    setStack(region, index, ItemStack.EMPTY);
                    syncSlot(SlotRegion.OFFHAND, 0);
                    syncSlot(region, index);
                    return;
                }
                int idx = armorIndexFor(slotType);
                if (idx != -1 && getStack(SlotRegion.ARMOR, idx).isEmpty()) {
                    setStack(SlotRegion.ARMOR, idx, toMove);
                    setStack(region, index, ItemStack.EMPTY);
                    syncSlot(SlotRegion.ARMOR, idx);
                    syncSlot(region, index);
                    return;
                }
            }
        }

        // Main → hotbar, everything else → main first; then the remaining bag region
        SlotRegion primary = region == SlotRegion.HOTBAR ? SlotRegion.MAIN : SlotRegion.HOTBAR;
        toMove = mergeInto(primary, toMove);
        if (!toMove.isEmpty() && region != SlotRegion.HOTBAR) toMove = mergeInto(SlotRegion.HOTBAR, toMove);
        if (!toMove.isEmpty() && region != SlotRegion.MAIN)   toMove = mergeInto(SlotRegion.MAIN,   toMove);

        // Any part that did not fit stays in the source slot. An empty remainder clears it.
        setStack(region, index, toMove);
        syncSlot(region, index);
    }

    // ── Per-frame cursor / drag rules ─────────────────────────────────────────

    /**
     * Move-all click: Cmd+left-click on macOS, Alt+left-click elsewhere.
     * Shift is rejected and the cursor must be empty.
     */
    private static final boolean ON_OSX = net.minecraft.util.Util.getPlatform() == net.minecraft.util.Util.OS.OSX;

    private boolean isMoveAllClick(MouseButtonEvent event) {
        boolean mod = ON_OSX
                ? (event.modifiers() & GLFW.GLFW_MOD_SUPER) != 0
                : event.hasAltDown();
        // The move-all click needs an empty cursor and no shift, so it never competes with the
        // deferred-drag or shift paths.
        return event.button() == 0 && mod && !event.hasShiftDown()
                && GuiState.cursorStack.isEmpty();
    }

    private void moveAllMatching(SlotRegion region, int index) {
        // The clicked stack is copied because quickMove may empty the slot during the loop while
        // the match still has to hold.
        ItemStack clicked = getStack(region, index).copy();
        if (clicked.isEmpty()) return;

        int size = regionSize(region);
        for (int i = 0; i < size; i++) {
            // The loop re-reads each slot, so stacks already moved out or merged earlier in the
            // same pass are checked as they now are.
            ItemStack s = getStack(region, i);
            if (!s.isEmpty() && ItemStack.isSameItemSameComponents(s, clicked)) {
                quickMove(region, i);
            }
        }
    }

    /**
     * Quick-move all slots of the last clicked region that contain an item matching
     * {@code reference}. Used by double-shift-click.
     */
    private void quickMoveAllMatching(ItemStack reference) {
        if (reference.isEmpty()) return;
        for (SlotRegion region : ALL_REGIONS) {
            // Only the clicked side's matches move, so a stack moved to the other side is not
            // moved back by the pass over that side.
            if (region != lastSlotRegion) continue;
            int size = regionSize(region);
            for (int i = 0; i < size; i++) {
                ItemStack s = getStack(region, i);
                if (!s.isEmpty() && ItemStack.isSameItemSameComponents(s, reference)) {
                    quickMove(region, i);
                }
            }
        }
    }

    /** True if {@code cursor} can legally be placed in the given armor slot index. */
    private boolean isValidForArmorSlot(int armorIndex, ItemStack cursor) {
        net.minecraft.world.item.equipment.Equippable eq =
                cursor.get(net.minecraft.core.component.DataComponents.EQUIPPABLE);
        if (eq == null) return false;
        EquipmentSlot expected = switch (armorIndex) {
            case 0 -> EquipmentSlot.HEAD;
            case 1 -> EquipmentSlot.CHEST;
            case 2 -> EquipmentSlot.LEGS;
            case 3 -> EquipmentSlot.FEET;
            default -> null;
        };
        // Any index outside 0-3 gives null, so the check is false because an Equippable always has
        // a slot.
        return eq.slot() == expected;
    }

    // ── Double-click gather & drag distribution ────────────────────────────────

    private static final SlotRegion[] ALL_REGIONS =
            { SlotRegion.HOTBAR, SlotRegion.MAIN, SlotRegion.ARMOR, SlotRegion.OFFHAND };

    /**
     * Pulls all slots in the inventory that match the cursor item onto the cursor
     * until the cursor is full or no matching slots remain.
     * Smaller stacks are emptied first.
     */
    private void gatherItemsToCursor() {
        // Collect all matching slot refs
        List<SlotRef> matches = new ArrayList<>();
        for (SlotRegion region : ALL_REGIONS) {
            int size = regionSize(region);
            for (int i = 0; i < size; i++) {
                ItemStack s = getStack(region, i);
                if (!s.isEmpty() && ItemStack.isSameItemSameComponents(s, GuiState.cursorStack)) {
                    matches.add(new SlotRef(region, i));
                }
            }
        }
        // Sort by stack size ascending so small stacks drain first
        matches.sort(Comparator.comparingInt(ref -> getStack(ref.region(), ref.index()).getCount()));

        for (SlotRef ref : matches) {
            // This stops as soon as the cursor is full, so bigger stacks later in the list may be
            // left untouched.
            if (GuiState.cursorStack.getCount() >= GuiState.cursorStack.getMaxStackSize()) break;
            ItemStack s = getStack(ref.region(), ref.index());
            int space    = GuiState.cursorStack.getMaxStackSize() - GuiState.cursorStack.getCount();
            int move     = Math.min(space, s.getCount());
            GuiState.cursorStack.grow(move);
            s.shrink(move);
            // A stack that is fully drained is replaced with EMPTY so the inventory does not hold
            // a zero-count instance.
            if (s.isEmpty()) setStack(ref.region(), ref.index(), ItemStack.EMPTY);
            syncSlot(ref.region(), ref.index());
        }
    }

    /**
     * If {@code mouseX/Y} land on a valid slot in {@code region}, add it to the
     * drag set (validity-checked: empty slots are always valid, non-empty slots
     * must match the cursor item).
     */
    private void tryAddDragSlot(double mouseX, double mouseY,
                                SlotRegion region, int size, int originX, int originY, int cols) {
        // As in the game, a left or right drag takes no more slots than the cursor has items.
        if (dragButton != 2 && draggedSlots.size() >= dragStartItems) return;
        int i = slotIndexAt(mouseX, mouseY, size, originX, originY, cols);
        if (i == -1) return;
        // Armor slots only accept correctly-typed items during drag
        if (region == SlotRegion.ARMOR && !isValidForArmorSlot(i, GuiState.cursorStack)) return;
        ItemStack slot = getStack(region, i);
        if (slot.isEmpty() || ItemStack.isSameItemSameComponents(slot, GuiState.cursorStack)) {
            draggedSlots.add(new SlotRef(region, i));
        }
    }

    /**
     * Commits the drag distribution when the mouse button is released.
     *
     * <ul>
     *   <li><b>Left-drag</b>: splits {@code dragStartItems} evenly across dragged slots.
     *       Items that don't fit the per-slot limit stay on cursor.</li>
     *   <li><b>Right-drag</b>: places 1 item in each dragged slot.</li>
     *   <li><b>Middle-drag</b>: fills each dragged slot with a full stack.</li>
     * </ul>
     */
    private void finishDrag() {
        // The flag is cleared first so that both early exits also end the drag.
        isDragging = false;
        if (draggedSlots.isEmpty() || GuiState.cursorStack.isEmpty()) {
            draggedSlots.clear();
            return;
        }

        // Middle-drag (button 2): each valid slot gets a full stack; the cursor is untouched.
        if (dragButton == 2) {
            for (SlotRef ref : draggedSlots) {
                // A middle-drag never uses up the cursor, so every dragged slot that passes the
                // checks gets a full stack.
                if (ref.region() == SlotRegion.ARMOR && !isValidForArmorSlot(ref.index(), GuiState.cursorStack)) continue;
                ItemStack slot = getStack(ref.region(), ref.index());
                if (!slot.isEmpty() && !ItemStack.isSameItemSameComponents(slot, GuiState.cursorStack)) continue;
                // Set slot to a full stack of the cursor item (separate copy)
                ItemStack full = GuiState.cursorStack.copy();
                full.setCount(full.getMaxStackSize());
                setStack(ref.region(), ref.index(), full);
                syncSlot(ref.region(), ref.index());
            }
            draggedSlots.clear();
            return;
        }

        // The split uses the cursor count from when the drag began, not the current one. For 10
        // items over 3 slots, perSlot is 3 and 1 stays on the cursor.
        int perSlot = dragButton == 0 ? (dragStartItems / Math.max(1, draggedSlots.size())) : 1;

        for (SlotRef ref : draggedSlots) {
            // Slots are filled in the order they were dragged over, because draggedSlots is
            // insertion-ordered, so with too few items the earlier slots win.
            if (GuiState.cursorStack.isEmpty()) break;
            ItemStack slot = getStack(ref.region(), ref.index());
            if (ref.region() == SlotRegion.ARMOR && !isValidForArmorSlot(ref.index(), GuiState.cursorStack)) continue;
            if (!slot.isEmpty() && !ItemStack.isSameItemSameComponents(slot, GuiState.cursorStack)) continue;

            // Each slot gets no more than it has room for, which may be less than perSlot. The
            // rest stays on the cursor and is not passed on to later slots.
            int canAdd = Math.min(perSlot,
                    GuiState.cursorStack.getMaxStackSize() - (slot.isEmpty() ? 0 : slot.getCount()));
            canAdd = Math.min(canAdd, GuiState.cursorStack.getCount());
            if (canAdd > 0) {
                if (slot.isEmpty()) {
                    ItemStack newStack = GuiState.cursorStack.copy();
                    newStack.setCount(canAdd);
                    setStack(ref.region(), ref.index(), newStack);
                } else {
                    slot.grow(canAdd);
                }
                GuiState.cursorStack.shrink(canAdd);
                syncSlot(ref.region(), ref.index());
            }
        }
        draggedSlots.clear();
    }

    // ── UI input handlers ──────────────────────────────────────────────────────

    @Override
    public boolean mouseClicked(MouseButtonEvent event, boolean doubleClick) {
        double mouseX    = event.x();
        double mouseY    = event.y();
        int    button    = event.button();
        // Every press clears any stale deferred click before it is routed.
        pendingSlotClick = -1;

        // Effect-list scrollbar
        if (InventoryRender.handleScrollbarClick(this, mouseX, mouseY, button)) return true;

        // Action button — Return to Inventory
        int bx = panelX + backgroundWidth - PADDING + 10;
        int by = armorY + 11;
        if (mouseX >= bx && mouseX < bx + SLOT_SIZE
                && mouseY >= by && mouseY < by + SLOT_SIZE) {
            if (minecraft != null) {
                // With no parent screen, a new CreativeScreen is built for the same player.
                Screen back = (parentScreen != null) ? parentScreen : new CreativeScreen(player);
                minecraft.gui.setScreen(back);
                minecraft.getSoundManager().play(net.minecraft.client.resources.sounds.SimpleSoundInstance
                        .forUI(net.minecraft.sounds.SoundEvents.UI_BUTTON_CLICK, 1.0F));
            }
            return true;
        }

        // Trash button
        int tx = panelX + backgroundWidth - PADDING + 10;
        int ty = armorY + 11 + SLOT_SIZE + BTN_GAP;
        if (mouseX >= tx && mouseX < tx + SLOT_SIZE
                && mouseY >= ty && mouseY < ty + SLOT_SIZE) {
            // Shift-click = clear entire inventory. Normal click = delete cursor stack only.
            if (event.hasShiftDown()) {
                clearEntireInventory();
            } else if (!GuiState.cursorStack.isEmpty()) {
                GuiState.cursorStack = ItemStack.EMPTY;
            }
            return true;
        }

        // Hold Cmd (macOS) / Alt (Windows-Linux) + left = move all of that type.
        // Shift+Cmd is excluded here so Shift+Cmd still behaves as a plain shift-click.
        boolean moveAll = isMoveAllClick(event);

        int i;
        // The routing order matches findHoveredSlot, so a point covered by two grids resolves to
        // the same region as the hover highlight.
        if ((i = slotIndexAt(mouseX, mouseY, MAIN_SIZE, mainX, mainY, GRID_COLS)) != -1) {
            if (moveAll) moveAllMatching(SlotRegion.MAIN, i);
            else handleSlotClick(SlotRegion.MAIN, i, button, event.hasShiftDown());
            return true;
        }
        if ((i = slotIndexAt(mouseX, mouseY, HOTBAR_SIZE, hotbarX, hotbarY, GRID_COLS)) != -1) {
            if (moveAll) moveAllMatching(SlotRegion.HOTBAR, i);
            else handleSlotClick(SlotRegion.HOTBAR, i, button, event.hasShiftDown());
            return true;
        }
        if ((i = slotIndexAt(mouseX, mouseY, ARMOR_SIZE, armorX, armorY, 1)) != -1) {
            if (moveAll) moveAllMatching(SlotRegion.ARMOR, i);
            else handleSlotClick(SlotRegion.ARMOR, i, button, event.hasShiftDown());
            return true;
        }
        if ((i = slotIndexAt(mouseX, mouseY, 1, offhandX, offhandY, 1)) != -1) {
            if (moveAll) moveAllMatching(SlotRegion.OFFHAND, i);
            else handleSlotClick(SlotRegion.OFFHAND, i, button, event.hasShiftDown());
            return true;
        }
        return super.mouseClicked(event, doubleClick);
    }

    /**
     * Mouse drag — a mouse button held while moving.
     * When the user presses a mouse button with items on the cursor and drags
     * across slots, items distribute evenly (left), 1-each (right) or as full
     * stacks (middle). Re-entering a slot that's already in draggedSlots is a
     * no-op (no double-counting).
     */
    @Override
    public boolean mouseDragged(MouseButtonEvent event, double deltaX, double deltaY) {
        if (InventoryRender.isDraggingScrollbar()) {
            InventoryRender.updateScrollbarDrag(this, event.y());
            return true;
        }
        // Promote a pending click into an active drag (requires cursor items) once the mouse
        // leaves the pressed slot; a release still inside it stays a click.
        findHoveredSlot(event.x(), event.y());
        if (pendingSlotClick != -1 && !isDragging
                && (hoveredRegion != pendingSlotRegion || hoveredIndex != pendingSlotClick)) {
            isDragging        = true;
            dragButton        = pendingSlotButton;
            dragStartItems    = GuiState.cursorStack.getCount();
            draggedSlots.clear();
            draggedSlots.add(new SlotRef(pendingSlotRegion, pendingSlotClick));
            pendingSlotClick  = -1;
        }
        // A drag whose cursor empties stops collecting slots, but it stays active until release.
        if (isDragging && !GuiState.cursorStack.isEmpty()) {
            double mx = event.x(), my = event.y();
            tryAddDragSlot(mx, my, SlotRegion.MAIN,    MAIN_SIZE,    mainX,    mainY,    GRID_COLS);
            tryAddDragSlot(mx, my, SlotRegion.HOTBAR,  HOTBAR_SIZE,  hotbarX,  hotbarY,  GRID_COLS);
            tryAddDragSlot(mx, my, SlotRegion.ARMOR,   ARMOR_SIZE,   armorX,   armorY,   1);
            tryAddDragSlot(mx, my, SlotRegion.OFFHAND, 1,            offhandX, offhandY, 1);
            return true;
        }
        return super.mouseDragged(event, deltaX, deltaY);
    }

    /**
     * Released a mouse button. If a click was deferred without dragging
     * (pendingSlotClick still set), apply it now as a single-slot click. If a
     * drag was in progress, distribute items across the dragged slots. Otherwise
     * drop the cursor stack when released outside the panel, or fall through to
     * the default Screen.mouseReleased handler.
     */
    @Override
    public boolean mouseReleased(MouseButtonEvent event) {
        if (InventoryRender.isDraggingScrollbar()) {
            InventoryRender.stopScrollbarDrag();
            return true;
        }
        // A held-back click applies on release only if no drag took it over.
        if (pendingSlotClick != -1) {
            // No-drag click — apply the click now on release.
            handleGenericSlotClick(pendingSlotRegion, pendingSlotClick, pendingSlotButton);
            pendingSlotClick = -1;
            return true;
        }
        if (isDragging) {
            finishDrag();
            return true;
        }
        // Drop the cursor stack if it was released outside the panel bounds.
        if (!GuiState.cursorStack.isEmpty() && !isPointInsidePanel(event.x(), event.y())) {
            // A right-button release drops one item; any other button drops the whole cursor
            // stack.
            dropCursorStack(event.button() == 1); // right-click → drop single
            return true;
        }
        return super.mouseReleased(event);
    }

    @Override
    public boolean keyPressed(KeyEvent event) {
        if (minecraft == null) return super.keyPressed(event);

        // Close inventory — same keybind as in-world
        if (minecraft.options.keyInventory.matches(event)) {
            onClose();
            return true;
        }

        // Swap offhand + hovered slot
        if (minecraft.options.keySwapOffhand.matches(event)) {
            swapHoveredToOffhand();
            return true;
        }

        // Drop hovered stack (Q / Ctrl+Q) — drops the hovered slot, NOT the cursor
        if (minecraft.options.keyDrop.matches(event) && hoveredIndex != -1) {
            // With Ctrl, the whole hovered stack is dropped; without it, a single item.
            dropHoveredStack(event.hasControlDownWithQuirk());
            return true;
        }

        // Number keys 1–9 — swap hovered slot with that hotbar slot
        if (hoveredIndex != -1 && GuiState.cursorStack.isEmpty()) {
            for (int n = 0; n < HOTBAR_SIZE; n++) {
                if (minecraft.options.keyHotbarSlots[n].matches(event)) {
                    swapWithHotbar(n);
                    return true;
                }
            }
        }

        return super.keyPressed(event);
    }

    /** Swap the hovered slot's stack with the given hotbar slot index (0-8). */
    private void swapWithHotbar(int hotbarSlot) {
        if (hoveredRegion == null || hoveredIndex == -1) return;
        // Swapping a hotbar slot with itself does nothing.
        if (hoveredRegion == SlotRegion.HOTBAR && hoveredIndex == hotbarSlot) return;

        ItemStack a = getStack(hoveredRegion, hoveredIndex); // hovered
        ItemStack b = getStack(SlotRegion.HOTBAR, hotbarSlot); // hotbar target
        if (a.isEmpty() && b.isEmpty()) return;

        // Armor slot target must still be valid
        if (hoveredRegion == SlotRegion.ARMOR && !b.isEmpty()
                && !isValidForArmorSlot(hoveredIndex, b)) return;

        setStack(hoveredRegion, hoveredIndex, b);
        setStack(SlotRegion.HOTBAR, hotbarSlot, a);
        syncSlot(hoveredRegion, hoveredIndex);
        syncSlot(SlotRegion.HOTBAR, hotbarSlot);
    }

    /** Swap hovered slot with offhand. */
    private void swapHoveredToOffhand() {
        if (hoveredIndex == -1 || hoveredRegion == null) return;
        if (hoveredRegion == SlotRegion.OFFHAND) return;

        ItemStack a = getStack(hoveredRegion, hoveredIndex); // hovered
        ItemStack b = getStack(SlotRegion.OFFHAND, 0); // offhand

        // Allow swap only if target would be valid in the source slot type
        if (hoveredRegion == SlotRegion.ARMOR && !b.isEmpty() && !isValidForArmorSlot(hoveredIndex, b)) return;

        setStack(hoveredRegion, hoveredIndex, b);
        setStack(SlotRegion.OFFHAND, 0, a);
        syncSlot(hoveredRegion, hoveredIndex);
        syncSlot(SlotRegion.OFFHAND, 0);
    }

    @Override
    public boolean mouseScrolled(double mouseX, double mouseY, double horizontalAmount, double verticalAmount) {
        if (InventoryRender.handlePotionScroll(this, mouseX, verticalAmount)) return true;
        return super.mouseScrolled(mouseX, mouseY, horizontalAmount, verticalAmount);
    }

    @Override
    public boolean showsActiveEffects() {
        return true;
    }

    @Override
    public boolean isPauseScreen() {
        return false;
    }

    // ── Close — return cursor stack to player bag ─────────────────────────────

    @Override
    public void onClose() {
        // Never leave stray items on the cursor — deposit them into a hotbar
        // slot (or drop them if everything is full).
        if (!GuiState.cursorStack.isEmpty()) {
            boolean deposited = false;
            for (int i = 0; i < HOTBAR_SIZE; i++) {
                if (getStack(SlotRegion.HOTBAR, i).isEmpty()) {
                    // The cursor stack instance itself goes into the slot, and is then dropped
                    // from the cursor by setting it to EMPTY below.
                    setStack(SlotRegion.HOTBAR, i, GuiState.cursorStack);
                    syncSlot(SlotRegion.HOTBAR, i);
                    deposited = true;
                    break;
                }
            }
            // Items are dropped into the world only when no hotbar slot is empty. Main inventory
            // slots are never tried.
            if (!deposited && minecraft != null && minecraft.gameMode != null) {
                minecraft.gameMode.handleCreativeModeItemDrop(GuiState.cursorStack);
                swingHand();
            }
            // The cursor is cleared even when no client is present to drop the items, so in that
            // case they are lost.
            GuiState.cursorStack = ItemStack.EMPTY;
        }
        super.onClose();
    }

    // ── Clear entire inventory ────────────────────────────────────────────────

    /** Wipes every slot (hotbar, main, armor, offhand) and syncs each one. */
    private void clearEntireInventory() {
        for (SlotRegion region : ALL_REGIONS) {
            int size = regionSize(region);
            for (int i = 0; i < size; i++) {
                if (!getStack(region, i).isEmpty()) {
                    setStack(region, i, ItemStack.EMPTY);
                    syncSlot(region, i);
                }
            }
        }
    }

    // ── Swing player's hand animation ─────────────────────────────────────────

    /** Plays the swing animation on the player's main hand. */
    private void swingHand() {
        player.swing(InteractionHand.MAIN_HAND);
    }

    /**
     * Drops {@code GuiState.cursorStack} into the world via the creative mode packet.
     * If {@code singleItem} is true only 1 item is dropped (right-click release
     * behaviour); otherwise the whole stack is dropped and the cursor cleared.
     * The swing animation plays once.
     */
    private void dropCursorStack(boolean singleItem) {
        if (minecraft == null || minecraft.gameMode == null) return;

        // split(1) takes one item from the live cursor stack, so the cursor keeps the rest.
        ItemStack toDrop = singleItem
                ? GuiState.cursorStack.split(1)
                : GuiState.cursorStack.copy();

        if (!singleItem) {
            GuiState.cursorStack = ItemStack.EMPTY;
        }

        // An empty stack sends no packet and plays no swing.
        if (toDrop.isEmpty()) return;

        // Creative-mode item drop packet
        minecraft.gameMode.handleCreativeModeItemDrop(toDrop);

        // Play a single hand-swing animation regardless of stack size
        swingHand();
    }

    /**
     * Drops the hovered slot's stack into the world.
     * @param wholeStack {@code true} = drop the whole stack ({@code Ctrl+Q}); {@code false} = drop 1 item ({@code Q})
     */
    private void dropHoveredStack(boolean wholeStack) {
        if (hoveredIndex == -1 || hoveredRegion == null || minecraft == null || minecraft.gameMode == null) return;

        ItemStack slot = getStack(hoveredRegion, hoveredIndex);
        if (slot.isEmpty()) return;

        // For Q, split(1) shrinks the live slot stack in place, and syncSlot then sends the
        // reduced count.
        ItemStack toDrop = wholeStack ? slot.copy() : slot.split(1);
        if (wholeStack) {
            setStack(hoveredRegion, hoveredIndex, ItemStack.EMPTY);
        }

        // Creative-mode drop packet
        minecraft.gameMode.handleCreativeModeItemDrop(toDrop);
        swingHand();
        syncSlot(hoveredRegion, hoveredIndex);
    }

    /**
     * Returns true when {@code (mouseX, mouseY)} falls inside the panel rectangle
     * OR inside either action button.  Releases at these positions must not drop the
     * cursor stack.
     */
    private boolean isPointInsidePanel(double mouseX, double mouseY) {
        // Main panel rect
        boolean inPanel = mouseX >= panelX && mouseX < panelX + backgroundWidth
                && mouseY >= panelY && mouseY < panelY + backgroundHeight;

        // Inventory button (nether star)
        int ib = panelX + backgroundWidth - PADDING + 10;
        int iy = armorY + 11;
        boolean inIb = mouseX >= ib && mouseX < ib + SLOT_SIZE
                && mouseY >= iy && mouseY < iy + SLOT_SIZE;

        // Trash button (below inventory button)
        int tb = panelX + backgroundWidth - PADDING + 10;
        int ty = armorY + 11 + SLOT_SIZE + BTN_GAP;
        boolean inTb = mouseX >= tb && mouseX < tb + SLOT_SIZE
                && mouseY >= ty && mouseY < ty + SLOT_SIZE;

        return inPanel || inIb || inTb;
    }
}
