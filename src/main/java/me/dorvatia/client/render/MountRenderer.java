/*
 * Paints a flat overlay over a mount's container screen. draw lays down, in order, a translucent
 * panel with a border, the frame around the entity preview, backings for every active slot, a
 * separator line, faint hint items in empty equipment slots and, last, the mouse-following entity.
 * Every position is the screen's left and top origin plus a fixed offset, read through
 * AbstractContainerScreenAccessor. drawForeground adds the lowercased title and the inventory
 * label. Hint items come from shared static stacks chosen by wall-clock time, so every open screen
 * shows the same hint at the same moment.
 */
package me.dorvatia.client.render;

import me.dorvatia.client.mixin.AbstractContainerScreenAccessor;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.gui.screens.inventory.InventoryScreen;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.animal.horse.AbstractChestedHorse;
import net.minecraft.world.entity.animal.horse.Llama;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

/**
 * Custom GUI renderer for the mount inventory screen (horse, donkey/mule, llama).
 * Uses Mixin accessors from AbstractContainerScreenAccessor to avoid directly accessing protected fields.
 */
@Environment(EnvType.CLIENT)
public class MountRenderer {

    /**
     * Colours are ARGB with alpha in the top byte, grouped by underscores; every alpha here is
     * below 0xFF, so each colour blends over what is already drawn.
     */
    private static final int COL_PANEL_BG     = 0x18_00_00_00;
    private static final int COL_PANEL_BORDER  = 0x33_FF_FF_FF;
    private static final int COL_SLOT_BG       = 0x0A_FF_FF_FF;
    private static final int COL_TITLE         = 0xBB_DD_EE_FF;
    private static final int COL_SEPARATOR     = 0x22_FF_FF_FF;

    /**
     * Each step paints over the ones before it, so the order decides what stays visible: the panel
     * fill goes first and the entity last, above the slot backings and hints.
     */
    public static void draw(GuiGraphicsExtractor ctx, AbstractContainerScreen<?> screen, int mouseX, int mouseY, LivingEntity mount) {
        // 使用 Accessor 接口访问 AbstractContainerScreen 的 protected 字段
        AbstractContainerScreenAccessor acc = (AbstractContainerScreenAccessor) screen;
        int ox = acc.freshgui$getLeftPos();
        int oy = acc.freshgui$getTopPos();
        int w = acc.freshgui$getImageWidth();
        int h = acc.freshgui$getImageHeight();

        fillRect(ctx, ox, oy, w, h, COL_PANEL_BG);
        drawHollowRect(ctx, ox, oy, w, h, COL_PANEL_BORDER);
        // 54x54 outline framing the entity preview box.
        drawHollowRect(ctx, ox + 25, oy + 17, 54, 54, COL_SEPARATOR);

        int totalSlots = screen.getMenu().slots.size();
        // Passes the whole slot list, 0 to size minus 1 inclusive; an empty menu gives the range 0
        // to -1 and draws nothing.
        drawSlotGroup(ctx, ox, oy, screen, 0, totalSlots - 1);

        // A fixed offset from the panel top, not derived from h, so the line stays at oy + 140
        // whatever the panel height; it spans the width with 7 px left free on each side.
        int sepY = 140;
        ctx.fill(ox + 7, oy + sepY, ox + w - 7, oy + sepY + 1, COL_SEPARATOR);

        // 半透明预览：Saddle 和 Armor 槽显示类型图标
        drawGhostSlots(ctx, ox, oy, screen, mount);

        drawEntityPreview(ctx, ox, oy, screen, mouseX, mouseY, mount);
    }

    /**
     * Item stacks shown as faint hints in empty saddle and armour slots; built once and reused
     * every frame.
     */
    private static final ItemStack GHOST_SADDLE = new ItemStack(Items.SADDLE);
    private static final ItemStack[] GHOST_ARMOR = {
            new ItemStack(Items.LEATHER_HORSE_ARMOR),
            new ItemStack(Items.IRON_HORSE_ARMOR),
            new ItemStack(Items.GOLDEN_HORSE_ARMOR),
            new ItemStack(Items.DIAMOND_HORSE_ARMOR),
    };
    private static final int COL_GHOST_TINT = 0x8F_1A_1A_1A;
    /**
     * Armour hint switches to the next item every 1000 ms, cycling through the four stacks.
     */
    private static final int GHOST_CYCLE_MS = 1000;

    /**
     * Built once and reused every frame. The array length sets the cycle length.
     */
    private static final ItemStack[] GHOST_CARPETS = {
        new ItemStack(Items.WHITE_CARPET),
        new ItemStack(Items.ORANGE_CARPET),
        new ItemStack(Items.MAGENTA_CARPET),
        new ItemStack(Items.LIGHT_BLUE_CARPET),
        new ItemStack(Items.YELLOW_CARPET),
        new ItemStack(Items.LIME_CARPET),
        new ItemStack(Items.PINK_CARPET),
        new ItemStack(Items.GRAY_CARPET),
        new ItemStack(Items.LIGHT_GRAY_CARPET),
        new ItemStack(Items.CYAN_CARPET),
        new ItemStack(Items.PURPLE_CARPET),
        new ItemStack(Items.BLUE_CARPET),
        new ItemStack(Items.BROWN_CARPET),
        new ItemStack(Items.GREEN_CARPET),
        new ItemStack(Items.RED_CARPET),
        new ItemStack(Items.BLACK_CARPET),
    };

    /**
     * Only slots before the last 36 of the menu are checked; with fewer than 36 slots the count is
     * negative and the loop never runs.
     */
    private static void drawGhostSlots(GuiGraphicsExtractor ctx, int ox, int oy, AbstractContainerScreen<?> screen, LivingEntity mount) {
        // 物品槽（Saddle 和 Armor）
        int horseSlots = screen.getMenu().slots.size() - 36;
        for (int i = 0; i < horseSlots; i++) {
            Slot slot = screen.getMenu().slots.get(i);
            // Skips slots that are inactive or already hold an item, so hints show only in empty
            // visible slots.
            if (!slot.isActive() || slot.hasItem()) continue;
            // Slots are told apart by position: (8,18) gets the saddle hint and (8,36) the armour
            // hint.
            if (slot.x == 8 && slot.y == 18) {
                drawGhostItem(ctx, ox, oy, slot, GHOST_SADDLE);
            } else if (slot.x == 8 && slot.y == 36) {
                // A llama is tested first, because a llama is a chested horse too.
                if (mount instanceof Llama) {
                    // Cycle through carpet items
                    int idx = (int)((System.currentTimeMillis() / GHOST_CYCLE_MS) % GHOST_CARPETS.length);
                    // The carpet index is epoch seconds modulo 16, so at second 20 it is 4, the
                    // yellow carpet, and the hint changes once a second.
                    drawGhostItem(ctx, ox, oy, slot, GHOST_CARPETS[idx]);
                } else if (!(mount instanceof AbstractChestedHorse)) {
                    // Wall-clock seconds modulo 4 pick the item, e.g. 7 seconds selects index 3.
                    int idx = (int) ((System.currentTimeMillis() / GHOST_CYCLE_MS) % GHOST_ARMOR.length);
                    drawGhostItem(ctx, ox, oy, slot, GHOST_ARMOR[idx]);
                }
                // A donkey or mule gets the saddle ghost only.
            }
        }
    }

    /**
     * Slot coordinates are relative to the panel, so the panel origin is added before drawing.
     */
    private static void drawGhostItem(GuiGraphicsExtractor ctx, int ox, int oy, Slot slot, ItemStack stack) {
        int sx = ox + slot.x;
        int sy = oy + slot.y;
        ctx.item(stack, sx, sy);
        // Draws a dark translucent square over the item so it reads as a hint.
        ctx.fill(sx, sy, sx + 16, sy + 16, COL_GHOST_TINT);
    }

    /**
     * Positions are used as given, without the panel origin that draw adds; the title is
     * lowercased by toLowerCase with the default locale.
     */
    public static void drawForeground(GuiGraphicsExtractor ctx, AbstractContainerScreen<?> screen) {
        AbstractContainerScreenAccessor acc = (AbstractContainerScreenAccessor) screen;
        int h = acc.freshgui$getImageHeight();
        ctx.text(Minecraft.getInstance().font, screen.getTitle().getString().toLowerCase(), 8, 6, COL_TITLE, false);
        // The label sits 94 pixels above the bottom of the background, so it follows the panel
        // height.
        ctx.text(Minecraft.getInstance().font, "inventory", 8, h - 94, COL_TITLE, false);
    }

    /**
     * The preview bounds sit just inside the 54 px outline that draw puts at (25,17), whose inner
     * area runs from 26 to 78 across and from 18 to 70 down.
     */
    private static void drawEntityPreview(GuiGraphicsExtractor ctx, int ox, int oy, AbstractContainerScreen<?> screen, int mouseX, int mouseY, LivingEntity entity) {
        // 渲染槽位：x=26, y=18, size=54 → bounds (26,18)-(78,70)
        InventoryScreen.extractEntityInInventoryFollowsMouse(ctx, ox + 26, oy + 18, ox + 78, oy + 70, 17, 0.25f, mouseX, mouseY, entity);
    }

    /**
     * Both ends of the range are inclusive, and indices past the slot list are skipped, so a range
     * that runs long draws only the slots that exist.
     */
    private static void drawSlotGroup(GuiGraphicsExtractor ctx, int ox, int oy, AbstractContainerScreen<?> screen, int from, int to) {
        for (int i = from; i <= to; i++) {
            if (i < screen.getMenu().slots.size()) {
                drawSlotSingle(ctx, ox, oy, screen, i);
            }
        }
    }

    private static void drawSlotSingle(GuiGraphicsExtractor ctx, int ox, int oy, AbstractContainerScreen<?> screen, int index) {
        if (index >= screen.getMenu().slots.size()) return;
        var slot = screen.getMenu().slots.get(index);
        // Inactive slots get no backing.
        if (!slot.isActive()) return;
        // The 18 px cell starts one pixel up and left of the slot and is shrunk by a pixel on each
        // side, so the fill covers exactly the 16x16 item area: a slot at (8,18) gives ox+8 to
        // ox+24 across and oy+18 to oy+34 down.
        int sx = ox + slot.x - 1;
        int sy = oy + slot.y - 1;
        int size = 18;
        ctx.fill(sx + 1, sy + 1, sx + size - 1, sy + size - 1, COL_SLOT_BG);
    }

    private static void fillRect(GuiGraphicsExtractor ctx, int x, int y, int w, int h, int color) {
        ctx.fill(x, y, x + w, y + h, color);
    }

    /**
     * The top and bottom rows span the full width while the sides skip the corner pixels, so for w
     * and h of at least 2 no pixel is filled twice and a translucent colour blends evenly.
     */
    private static void drawHollowRect(GuiGraphicsExtractor ctx, int x, int y, int w, int h, int color) {
        ctx.fill(x, y, x + w, y + 1, color);
        ctx.fill(x, y + h - 1, x + w, y + h, color);
        ctx.fill(x, y + 1, x + 1, y + h - 1, color);
        ctx.fill(x + w - 1, y + 1, x + w, y + h - 1, color);
    }
}
