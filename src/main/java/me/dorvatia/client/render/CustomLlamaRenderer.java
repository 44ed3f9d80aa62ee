/*
 * Draws a restyled llama inventory screen. draw paints the panel, an outline for the entity
 * preview, backgrounds for enabled slots, a fixed hotbar divider, a cycling muted carpet in the
 * empty carpet slot, and the llama itself. drawForeground writes the lowercased screen title with
 * the llama's method_6803 value, plus an inventory label. The llama is fetched from the screen
 * through HorseScreenDuck, and both the title and the preview rely on it being a class_1501. Order
 * of drawing matters, since each step paints over the earlier ones.
 */
package me.dorvatia.client.render;

import me.dorvatia.client.HorseScreenDuck;
import me.dorvatia.client.mixin.HandledScreenAccessor;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1501;
import net.minecraft.class_1735;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1921;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_490;
import net.minecraft.class_491;

@Environment(EnvType.CLIENT)
public class CustomLlamaRenderer {

    // ── Colors (shared with inventory style) ─────────────────────────────────
    private static final int COL_PANEL_BG        = 0x18000000;
    private static final int COL_PANEL_BORDER    = 0x33FFFFFF;
    private static final int COL_SLOT_BG         = 0x0AFFFFFF;
    private static final int COL_TITLE            = 0xBBDDEEFF;
    private static final int COL_SEPARATOR       = 0x22FFFFFF;
    
    // Ghost slot colors
    private static final int COL_GHOST_TINT = 0x8F1A1A1A; 

    /**
     * Milliseconds each ghost carpet stays shown before the next entry of GHOST_CARPETS takes
     * over.
     */
    private static final int GHOST_CYCLE_MS      = 1000;

    /**
     * Sixteen carpet stacks, cycled in array order; they are built once and reused every frame.
     */
    private static final class_1799[] GHOST_CARPETS = {
        new class_1799(class_1802.field_8850),
        new class_1799(class_1802.field_8654),
        new class_1799(class_1802.field_8875),
        new class_1799(class_1802.field_8611),
        new class_1799(class_1802.field_8294),
        new class_1799(class_1802.field_8482),
        new class_1799(class_1802.field_8683),
        new class_1799(class_1802.field_8142),
        new class_1799(class_1802.field_8253),
        new class_1799(class_1802.field_8664),
        new class_1799(class_1802.field_8290),
        new class_1799(class_1802.field_8078),
        new class_1799(class_1802.field_8115),
        new class_1799(class_1802.field_8098),
        new class_1799(class_1802.field_8384),
        new class_1799(class_1802.field_8580),
    };

    // ── Public API ────────────────────────────────────────────────────────────

    public static void draw(class_332 ctx, class_491 screen, int mouseX, int mouseY) {
        HandledScreenAccessor acc = (HandledScreenAccessor) screen;
        int ox = acc.getX();
        int oy = acc.getY();
        int w  = acc.getBackgroundWidth();
        int h  = acc.getBackgroundHeight();

        // Main panel
        fillRect(ctx, ox, oy, w, h, COL_PANEL_BG);
        drawHollowRect(ctx, ox, oy, w, h, COL_PANEL_BORDER);

        // Entity preview box in the corner
        drawHollowRect(ctx, ox + 25, oy + 17, 54, 54, COL_SEPARATOR);

        // Draw all real slots first
        int totalSlots = screen.method_17577().field_7761.size();
        // Passes the whole index range; drawSlotGroup still checks each index against the list
        // size.
        drawSlotGroup(ctx, ox, oy, screen, 0, totalSlots - 1);

        // Hotbar divider
        int sepY = 140;
        // Unlike the player inventory, the divider sits at a fixed 140 pixels rather than one
        // derived from the slot count.
        ctx.method_25294(ox + 7, oy + sepY, ox + w - 7, oy + sepY + 1, COL_SEPARATOR);
        
        // Draw cycling ghost items in empty carpet slots
        drawGhostSlots(ctx, ox, oy, screen);

        // Draw the 3D entity
        drawEntityPreview(ctx, ox, oy, screen, mouseX, mouseY);
    }

    private static void drawGhostSlots(class_332 ctx, int ox, int oy, class_491 screen) {
        // Treats every slot before the last 36 as the llama's and checks only those.
        int horseSlots = screen.method_17577().field_7761.size() - 36;
        
        for (int i = 0; i < horseSlots; i++) {
            class_1735 slot = screen.method_17577().field_7761.get(i);
            
            // Only show in empty carpet slots (x=8, y=36 is the carpet slot for llamas)
            if (slot.method_7681() || !slot.method_7682() || slot.field_7873 != 8 || slot.field_7872 != 36) continue;

            // Cycle through carpet items
            int idx = (int)((System.currentTimeMillis() / GHOST_CYCLE_MS) % GHOST_CARPETS.length);
            drawGhostItem(ctx, ox, oy, slot, GHOST_CARPETS[idx]);
        }
    }

    private static void drawGhostItem(class_332 ctx, int ox, int oy, class_1735 slot, class_1799 stack) {
        int sx = ox + slot.field_7873;
        int sy = oy + slot.field_7872;

        // Draw item normally (slots already have background rendered)
        ctx.method_51427(stack, sx, sy);
        // Apply dark tint overlay to mute the item
        ctx.method_51739(class_1921.method_51787(), sx, sy, sx + 16, sy + 16, COL_GHOST_TINT);
    }

    public static void drawForeground(class_332 ctx, class_491 screen) {
        HandledScreenAccessor acc = (HandledScreenAccessor) screen;
        int h  = acc.getBackgroundHeight();
        
        // There is no null check here, so a missing entity makes the method_6803 call throw.
        class_1501 llama = getLlama(screen);
        String title = screen.method_25440().getString().toLowerCase() + " · strength " + llama.method_6803();
        ctx.method_51433(class_310.method_1551().field_1772, title, 8, 6, COL_TITLE, false);
        ctx.method_51433(class_310.method_1551().field_1772, "inventory", 8, h - 94, COL_TITLE, false);
    }

    private static class_1501 getLlama(class_491 screen) {
        // The cast throws ClassCastException if the screen's entity is not a class_1501.
        return (class_1501) (Object) ((HorseScreenDuck) screen).dorvatia$getEntity();
    }

    private static void drawEntityPreview(class_332 ctx, int ox, int oy, class_491 screen, int mouseX, int mouseY) {
        class_1501 llama = getLlama(screen);
        
        // Render the llama in a 52x52 area (ox + 26 to ox + 78, oy + 18 to oy + 70)
        class_490.method_2486(ctx, ox + 26, oy + 18, ox + 78, oy + 70, 17, 0.25F, mouseX, mouseY, llama);
    }

    // ── Internal Helpers ─────────────────────────────────────────────────────

    private static void drawSlotGroup(class_332 ctx, int ox, int oy,
                                      class_491 screen, int from, int to) {
        for (int i = from; i <= to; i++) {
            if (i < screen.method_17577().field_7761.size()) {
                drawSlotSingle(ctx, ox, oy, screen, i);
            }
        }
    }

    private static void drawSlotSingle(class_332 ctx, int ox, int oy,
                                       class_491 screen, int index) {
        if (index >= screen.method_17577().field_7761.size()) return;
        class_1735 slot = screen.method_17577().field_7761.get(index);
        // Don't draw slots that aren't supposed to be there (dynamic horse types)
        if (!slot.method_7682()) return;

        // Slot backgrounds (matching slot pos)
        int sx = ox + slot.field_7873 - 1;
        int sy = oy + slot.field_7872 - 1;
        // Fills the slot's own 16 by 16 area: sx is the slot x minus 1, so sx+1 to sx+17 covers
        // slot x to slot x+16.
        ctx.method_25294(sx + 1, sy + 1, sx + 17, sy + 17, COL_SLOT_BG);
    }

    private static void fillRect(class_332 ctx, int x, int y, int w, int h, int color) {
        ctx.method_25294(x, y, x + w, y + h, color);
    }

    /**
     * The sides are cut by one pixel at each end so each corner pixel is filled only once.
     */
    private static void drawHollowRect(class_332 ctx, int x, int y, int w, int h, int color) {
        ctx.method_25294(x,         y,         x + w,     y + 1,     color);
        ctx.method_25294(x,         y + h - 1, x + w,     y + h,     color);
        ctx.method_25294(x,         y + 1,     x + 1,     y + h - 1, color);
        ctx.method_25294(x + w - 1, y + 1,     x + w,     y + h - 1, color);
    }
}
