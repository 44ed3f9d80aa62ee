package me.dorvatia.client.render;

import me.dorvatia.client.mixin.AbstractContainerScreenAccessor;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.inventory.CrafterScreen;
import net.minecraft.world.inventory.CrafterMenu;
import net.minecraft.world.inventory.NonInteractiveResultSlot;
import net.minecraft.world.inventory.Slot;

/**
 * Crafter — "command compiler dispatch" palette.
 *
 *   - disabled ingredient slots (0-8) get a red tint and an "×" drawn inside them
 *   - while the crafter is triggered, the panel border and the output slot
 *     turn amber
 *
 * Palette:
 *   panelBg, panelBorder — plain container chrome
 *   colSlotBg            — ~4 % white under every slot
 *   colSlotDisabled      — red background for disabled ingredient slots
 *   colTitle             — label colour
 *   colDisabledX         — "×" colour
 *   colTriggered         — amber panel border / output tint when triggered
 */
@Environment(EnvType.CLIENT)
public class CustomCrafterRenderer {

    // ── Palette ──────────────────────────────────────────────────────────────
    private static final int COL_PANEL_BG      = 0x18000000;
    private static final int COL_PANEL_BORDER  = 0x33FFFFFF;
    private static final int COL_SLOT_BG       = 0x0AFFFFFF;
    private static final int COL_SLOT_DISABLED = 0x28FF5555;  // ~16% red — disabled ingredient
    private static final int COL_TITLE         = 0xBBDDEEFF;

    // ── State palette ─────────────────────────────────────────────────────────
    private static final int COL_DISABLED_X           = 0x88FF8888; // red × on disabled slots
    private static final int COL_TRIGGERED            = 0x33FFDD88; // amber tint while triggered
    private static final int COL_ARROW_ACTIVE         = 0xCCFFDD88;

    public static void draw(GuiGraphicsExtractor ctx, CrafterScreen screen,
                             int mouseX, int mouseY) {
        AbstractContainerScreenAccessor acc = (AbstractContainerScreenAccessor) screen;
        int ox = acc.freshgui$getLeftPos(), oy = acc.freshgui$getTopPos();
        int w = acc.freshgui$getImageWidth(), h = acc.freshgui$getImageHeight();
        CrafterMenu handler = screen.getMenu();

        fillRect(ctx, ox, oy, w, h, COL_PANEL_BG);
        // Panel border turns amber while the crafter is triggered
        drawHollowRect(ctx, ox, oy, w, h,
            handler.isPowered() ? COL_TRIGGERED : COL_PANEL_BORDER);

        int totalSlots = handler.slots.size();

        // Slot backgrounds
        for (int i = 0; i < totalSlots; i++) {
            drawSlotSingle(ctx, ox, oy, handler, i);
        }

        // Dividing line above player inventory (chest rows + separator)
        int chestRows = (totalSlots - 36) / 9;
        int sepY = chestRows * 18 + 103 + 18;
        ctx.fill(ox + 7, oy + sepY, ox + w - 7, oy + sepY + 1, 0x22FFFFFF);
    }

    public static void drawForeground(GuiGraphicsExtractor ctx, CrafterScreen screen) {
        Font tr = Minecraft.getInstance().font;
        CrafterMenu handler = screen.getMenu();

        ctx.text(tr, "crafter", 8, 6, COL_TITLE, false);

        ctx.text(tr, "inventory", 8, 74, COL_TITLE, false);

        // Draw "×" inside every disabled ingredient slot, centred in its 16×16 area.
        for (int i = 0; i < 9 && i < handler.slots.size(); i++) {
            if (!handler.isSlotDisabled(i)) continue;
            Slot slot = handler.slots.get(i);
            String x = "×";
            int tw = tr.width(x);
            ctx.text(tr, x,
                slot.x + (16 - tw) / 2,
                slot.y + (16 - 8) / 2,
                COL_DISABLED_X, false);
        }
    }

    // ── Slot background ───────────────────────────────────────────────────────

    private static void drawSlotSingle(GuiGraphicsExtractor ctx, int ox, int oy,
                                        CrafterMenu handler, int index) {
        if (index >= handler.slots.size()) return;
        Slot slot = handler.slots.get(index);
        int sx = ox + slot.x - 1;
        int sy = oy + slot.y - 1;
        int size = 18;

        int color = COL_SLOT_BG;
        // Disabled ingredient slots take priority; the amber tint applies only to result slots of
        // that type while triggered.
        if (index < 9 && handler.isSlotDisabled(index)) {
            color = COL_SLOT_DISABLED;
        } else if (slot instanceof NonInteractiveResultSlot && handler.isPowered()) {
            color = COL_TRIGGERED;
        }

        ctx.fill(sx + 1, sy + 1, sx + size - 1, sy + size - 1, color);
    }

    // ── Primitives ────────────────────────────────────────────────────────────

    private static void fillRect(GuiGraphicsExtractor ctx, int x, int y, int w, int h, int color) {
        ctx.fill(x, y, x + w, y + h, color);
    }

    private static void drawHollowRect(GuiGraphicsExtractor ctx, int x, int y, int w, int h, int color) {
        ctx.fill(x,        y,         x + w,     y + 1,     color);
        ctx.fill(x,        y + h - 1, x + w,     y + h,     color);
        ctx.fill(x,        y + 1,     x + 1,     y + h - 1, color);
        ctx.fill(x + w-1,  y + 1,     x + w,     y + h - 1, color);
    }
}
