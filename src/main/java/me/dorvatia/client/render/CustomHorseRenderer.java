package me.dorvatia.client.render;

import me.dorvatia.client.HorseScreenDuck;
import me.dorvatia.client.mixin.HandledScreenAccessor;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1496;
import net.minecraft.class_1724;
import net.minecraft.class_1735;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1921;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_490;
import net.minecraft.class_491;

/**
 * Custom GUI renderer for the horse inventory screen.
 * Uses Mixin accessors from HandledScreenAccessor to avoid directly accessing protected fields.
 */
@Environment(EnvType.CLIENT)
public class CustomHorseRenderer {

    private static final int COL_PANEL_BG     = 0x18_00_00_00;
    private static final int COL_PANEL_BORDER  = 0x33_FF_FF_FF;
    private static final int COL_SLOT_BG       = 0x0A_FF_FF_FF;
    private static final int COL_TITLE         = 0xBB_DD_EE_FF;
    private static final int COL_SEPARATOR     = 0x22_FF_FF_FF;

    public static void draw(class_332 ctx, class_491 screen, int mouseX, int mouseY) {
        // 使用 Accessor 接口访问 HandledScreen 的 protected 字段
        HandledScreenAccessor acc = (HandledScreenAccessor) screen;
        int ox = acc.getX();
        int oy = acc.getY();
        int w = acc.getBackgroundWidth();
        int h = acc.getBackgroundHeight();

        fillRect(ctx, ox, oy, w, h, COL_PANEL_BG);
        drawHollowRect(ctx, ox, oy, w, h, COL_PANEL_BORDER);
        // 54x54 outline framing the entity preview box.
        drawHollowRect(ctx, ox + 25, oy + 17, 54, 54, COL_SEPARATOR);

        int totalSlots = ((class_1724) screen.method_17577()).field_7761.size();
        drawSlotGroup(ctx, ox, oy, screen, 0, totalSlots - 1);

        int sepY = 140;
        ctx.method_25294(ox + 7, oy + sepY, ox + w - 7, oy + sepY + 1, COL_SEPARATOR);

        // 半透明预览：Saddle 和 Armor 槽显示类型图标
        drawGhostSlots(ctx, ox, oy, screen);

        drawEntityPreview(ctx, ox, oy, screen, mouseX, mouseY);
    }

    /**
     * Item stacks shown as faint hints in empty saddle and armour slots; built once and reused
     * every frame.
     */
    private static final class_1799 GHOST_SADDLE = new class_1799(class_1802.field_8175);
    private static final class_1799[] GHOST_ARMOR = {
            new class_1799(class_1802.field_18138),
            new class_1799(class_1802.field_8578),
            new class_1799(class_1802.field_8560),
            new class_1799(class_1802.field_8807),
    };
    private static final int COL_GHOST_TINT = 0x8F_1A_1A_1A;
    /**
     * Armour hint switches to the next item every 1000 ms, cycling through the four stacks.
     */
    private static final int GHOST_CYCLE_MS = 1000;

    private static void drawGhostSlots(class_332 ctx, int ox, int oy, class_491 screen) {
        // 物品槽（Saddle 和 Armor）
        int horseSlots = ((class_1724) screen.method_17577()).field_7761.size() - 36;
        for (int i = 0; i < horseSlots; i++) {
            class_1735 slot = ((class_1724) screen.method_17577()).field_7761.get(i);
            // Skips slots that are inactive or already hold an item, so hints show only in empty
            // visible slots.
            if (!slot.method_7682() || slot.method_7681()) continue;
            // Slots are told apart by position: (8,18) gets the saddle hint and (8,36) the armour
            // hint.
            if (slot.field_7873 == 8 && slot.field_7872 == 18) {
                drawGhostItem(ctx, ox, oy, slot, GHOST_SADDLE);
            } else if (slot.field_7873 == 8 && slot.field_7872 == 36) {
                // Wall-clock seconds modulo 4 pick the item, e.g. 7 seconds selects index 3.
                int idx = (int) ((System.currentTimeMillis() / GHOST_CYCLE_MS) % GHOST_ARMOR.length);
                drawGhostItem(ctx, ox, oy, slot, GHOST_ARMOR[idx]);
            }
        }
    }

    private static void drawGhostItem(class_332 ctx, int ox, int oy, class_1735 slot, class_1799 stack) {
        int sx = ox + slot.field_7873;
        int sy = oy + slot.field_7872;
        ctx.method_51427(stack, sx, sy);
        // Draws a dark translucent square over the item so it reads as a hint.
        ctx.method_51739(class_1921.method_51787(), sx, sy, sx + 16, sy + 16, COL_GHOST_TINT);
    }

    public static void drawForeground(class_332 ctx, class_491 screen) {
        HandledScreenAccessor acc = (HandledScreenAccessor) screen;
        int h = acc.getBackgroundHeight();
        ctx.method_51433(class_310.method_1551().field_1772, screen.method_25440().getString().toLowerCase(), 8, 6, COL_TITLE, false);
        // The label sits 94 pixels above the bottom of the background, so it follows the panel
        // height.
        ctx.method_51433(class_310.method_1551().field_1772, "inventory", 8, h - 94, COL_TITLE, false);
    }

    private static void drawEntityPreview(class_332 ctx, int ox, int oy, class_491 screen, int mouseX, int mouseY) {
        class_1496 entity = ((HorseScreenDuck) (Object) screen).dorvatia$getEntity();
        // 渲染槽位：x=26, y=18, size=54 → bounds (26,18)-(78,70)
        class_490.method_2486(ctx, ox + 26, oy + 18, ox + 78, oy + 70, 17, 0.25f, mouseX, mouseY, entity);
    }

    private static void drawSlotGroup(class_332 ctx, int ox, int oy, class_491 screen, int from, int to) {
        for (int i = from; i <= to; i++) {
            if (i < ((class_1724) screen.method_17577()).field_7761.size()) {
                drawSlotSingle(ctx, ox, oy, screen, i);
            }
        }
    }

    private static void drawSlotSingle(class_332 ctx, int ox, int oy, class_491 screen, int index) {
        if (index >= ((class_1724) screen.method_17577()).field_7761.size()) return;
        var slot = ((class_1724) screen.method_17577()).field_7761.get(index);
        // Inactive slots get no backing.
        if (!slot.method_7682()) return;
        int sx = ox + slot.field_7873 - 1;
        int sy = oy + slot.field_7872 - 1;
        int size = 18;
        ctx.method_25294(sx + 1, sy + 1, sx + size - 1, sy + size - 1, COL_SLOT_BG);
    }

    private static void fillRect(class_332 ctx, int x, int y, int w, int h, int color) {
        ctx.method_25294(x, y, x + w, y + h, color);
    }

    private static void drawHollowRect(class_332 ctx, int x, int y, int w, int h, int color) {
        ctx.method_25294(x, y, x + w, y + 1, color);
        ctx.method_25294(x, y + h - 1, x + w, y + h, color);
        ctx.method_25294(x, y + 1, x + 1, y + h - 1, color);
        ctx.method_25294(x + w - 1, y + 1, x + w, y + h - 1, color);
    }
}
