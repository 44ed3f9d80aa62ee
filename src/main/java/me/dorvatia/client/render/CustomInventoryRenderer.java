/*
 * Draws a restyled player inventory screen with translucent fills instead of textures. draw paints
 * the panel, a background for every slot and a hotbar divider. drawForeground adds the title and a
 * scaled arrow, and drawPlayer renders the local player turned toward the mouse. drawStatusEffects
 * lists active effects down the right screen edge, with a scrollbar, a staggered slide-in and a
 * hover tooltip. All methods are static and take the draw context and screen from the caller each
 * frame; the public static scroll and animation fields keep their values between frames, and
 * drawStatusEffects re-clamps the offset on every call.
 */
package me.dorvatia.client.render;

import com.google.common.collect.Ordering;

import java.util.Collection;
import java.util.List;

import me.dorvatia.client.mixin.HandledScreenAccessor;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_124;
import net.minecraft.class_1293;
import net.minecraft.class_1735;
import net.minecraft.class_1921;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_3532;
import net.minecraft.class_3544;
import net.minecraft.class_490;
import net.minecraft.class_5250;
import net.minecraft.class_746;

import org.joml.Quaternionf;
import org.joml.Vector3f;

@Environment(EnvType.CLIENT)
public class CustomInventoryRenderer {

    // ── Colors ───────────────────────────────────────────────────────────────
    private static final int COL_PANEL_BG        = 0x18000000;
    private static final int COL_PANEL_BG_LESS_TRANS = 0x40000000;
    private static final int COL_PANEL_BORDER    = 0x33FFFFFF;
    private static final int COL_SLOT_OUTLINE    = 0x55AADDFF;
    private static final int COL_SLOT_CORNER     = 0x99CCEEFF;
    private static final int COL_SLOT_BG         = 0x0AFFFFFF;
    private static final int COL_LABEL           = 0x88AACCFF;
    private static final int COL_TITLE            = 0xBBDDEEFF;
    private static final int COL_TITLE_LESS_TRANS = 0xFFDDEEFF;
    private static final int COL_TITLE_MORE_TRANS = 0x40DDEEFF;

    /**
     * Grows each slot box by this many pixels on every side. A slot at x 8 gives sx 7 and a full
     * box of 18, and the background then fills sx+1 to sx+full-1, which is exactly the slot's own
     * 16 by 16 area.
     */
    private static final int SLOT_PADDING  = 1;   

    // Potion scroll state
    public static double potionScrollOffset = 0;
    public static boolean isDraggingPotionScroll = false;
    public static double potionScrollDragOffset = 0;
    /**
     * Start time in epoch milliseconds for the slide-in animation; every item's delay is measured
     * from this value.
     */
    public static long animationStartTime = 0;

    /**
     * Fills the panel at the screen's background origin and size, outlines it, then draws a
     * background for every slot in the handler's slot list.
     */
    public static void draw(class_332 ctx, class_490 screen, int mouseX, int mouseY) {
        HandledScreenAccessor acc = (HandledScreenAccessor) screen;
        int ox = acc.getX();
        int oy = acc.getY();
        int w  = acc.getBackgroundWidth();
        int h  = acc.getBackgroundHeight();

        class_310.method_1551().method_22683().method_4486();
        class_310.method_1551().method_22683().method_4502();

        // main panel
        fillRect(ctx, ox, oy, w, h, COL_PANEL_BG);
        drawHollowRect(ctx, ox, oy, w, h, COL_PANEL_BORDER);

        // draw slots
        int totalSlots = screen.method_17577().field_7761.size();
        for (int i = 0; i < totalSlots; i++) {
            drawSlotSingle(ctx, ox, oy, screen, i);
        }

        // hotbar divider
        int chestRows = (screen.method_17577().field_7761.size() - 36) / 9;
        int sepY = chestRows * 18 + 17 + 104;
        ctx.method_25294(ox + 7, oy + sepY, ox + w - 7, oy + sepY + 1, 0x22FFFFFF);
    }

    /**
     * The title and arrow sit at fixed offsets. The arrow is drawn between a push and a pop so the
     * 1.5 scale does not carry into later drawing.
     */
    public static void drawForeground(class_332 ctx, class_490 screen) {
        // title
        ctx.method_51433(class_310.method_1551().field_1772,
                "inventory", 65, 4, COL_TITLE, false);
        
        // scaled-up arrow glyph
        ctx.method_51448().method_22903();
        ctx.method_51448().method_22905(1.5f, 1.5f, 1.0f);

        // Under the 1.5 scale, the position 92, 20 lands at 138, 30 in unscaled units.
        ctx.method_51433(class_310.method_1551().field_1772,
            "→", 92, 20, COL_TITLE, false);
        ctx.method_51448().method_22909();
    }

    private static void drawSlotGroup(class_332 ctx, int ox, int oy,
                                      class_490 screen,
                                      int from, int to) {
        for (int i = from; i <= to; i++) {
            if (i < screen.method_17577().field_7761.size()) {
                drawSlotSingle(ctx, ox, oy, screen, i);
            }
        }
    }

    /**
     * Indexes past the end of the slot list are ignored, so callers may pass any index.
     */
    private static void drawSlotSingle(class_332 ctx, int ox, int oy,
                                       class_490 screen, int index) {
        if (index >= screen.method_17577().field_7761.size()) return;
        class_1735 slot = screen.method_17577().field_7761.get(index);

        int sx = ox + slot.field_7873 - SLOT_PADDING;
        int sy = oy + slot.field_7872 - SLOT_PADDING;
        int size = 16;  // slot box is 16x16 (actual Minecraft size)
        int full = size + SLOT_PADDING * 2; 

        // background
        ctx.method_25294(sx + 1, sy + 1, sx + full - 1, sy + full - 1, COL_SLOT_BG);
    }

    private static void drawCraftingArrow(class_332 ctx, int x, int y) {
        ctx.method_25294(x, y + 2, x + 6, y + 3, 0x44AADDFF);   // arrow stem
        ctx.method_25294(x, y + 4, x + 8, y + 5, 0x66AADDFF);
        ctx.method_25294(x + 6, y + 3, x + 8, y + 6, 0x55AADDFF); // arrowhead
        ctx.method_25294(x + 7, y + 5, x + 9, y + 7, 0x44AADDFF);
        ctx.method_25294(x, y + 6, x + 6, y + 7, 0x44AADDFF);
    }

    private static void drawSectionLabel(class_332 ctx, int x, int y,
                                         String text, class_490 screen) {
        ctx.method_51433(class_310.method_1551().field_1772,
                text, x, y, COL_LABEL, false);
    }

    // helpers

    private static void fillRect(class_332 ctx, int x, int y, int w, int h, int color) {
        ctx.method_25294(x, y, x + w, y + h, color);
    }

    /**
     * Top and bottom span the full width, while the sides are cut by one pixel at each end. That
     * way no corner pixel is filled twice, and translucent colors blend evenly.
     */
    private static void drawHollowRect(class_332 ctx, int x, int y, int w, int h, int color) {
        ctx.method_25294(x,         y,         x + w,     y + 1,     color); // top
        ctx.method_25294(x,         y + h - 1, x + w,     y + h,     color); // bottom
        ctx.method_25294(x,         y + 1,     x + 1,     y + h - 1, color); // left
        ctx.method_25294(x + w - 1, y + 1,     x + w,     y + h - 1, color); // right
    }

    // player renderer
    public static void drawPlayer(class_332 context, class_490 screen, int mouseX, int mouseY) {
        class_746 player = class_310.method_1551().field_1724;
        // Without a local player there is nothing to render, so the method returns before touching
        // any entity state.
        if (player == null) return;

        // Define center of the preview box
        int x = screen.field_22789 / 2 - 40;
        int y = screen.field_22790 / 2 - 10;

        // Calculate mouse offset for eye tracking (atan keeps the rotation bounded)
        float yaw = (float) Math.atan((x - mouseX) / 40.0F);
        float pitch = (float) Math.atan((y - 50 - mouseY) / 40.0F);

        // Save player state to restore after rendering
        float originalBodyYaw = player.field_6283;
        float originalHeadYaw = player.field_6241;
        float originalPitch = player.method_36455();

        // Apply mouse-following rotations
        float targetYaw = 180.0f + (yaw * 40.0f);
        float targetPitch = -pitch * 20.0f;
        
        player.field_6283 = targetYaw;
        player.field_6241 = targetYaw;
        player.method_36457(targetPitch);

        // Render entity using the static helper
        class_490.method_48472(
                context, 
                x, 
                y, 
                30,
                new Vector3f(0, 0, 0), 
                new Quaternionf().rotateX((float) Math.PI).rotateY((float) Math.PI).rotateX(pitch * 0.15f), 
                new Quaternionf(), 
                player
        );

        // Restore player state
        player.field_6283 = originalBodyYaw;
        player.field_6241 = originalHeadYaw;
        player.method_36457(originalPitch);
    }

    /**
     * Lists active status effects in a column 28 pixels from the right edge, one every 28 pixels,
     * within a vertical span of the screen height minus 12.
     */
    public static void drawStatusEffects(class_332 ctx, class_490 screen, int mouseX, int mouseY) {
        class_310 mc = class_310.method_1551();
        if (mc.field_1724 == null || mc.field_1687 == null) return;
        
        Collection<class_1293> activeEffects = mc.field_1724.method_6026();
        if (activeEffects.isEmpty()) {
            potionScrollOffset = 0;
            return;
        }

        // Sorts a copy by the effects' natural ordering, so the drawn order does not depend on the
        // collection's iteration order.
        List<class_1293> sortedEffects = Ordering.natural().sortedCopy(activeEffects);
        
        int startX = screen.field_22789 - 28;
        int baseStartY = 6;
        int itemSpacing = 28;
        int visibleHeight = screen.field_22790 - 12;
        int totalContentHeight = sortedEffects.size() * itemSpacing;
        // Scrolling exists only when the content is taller than the visible span. For example, 5
        // effects make 140 pixels, a screen 100 high leaves 88 visible, and maxScroll is 52.
        int maxScroll = Math.max(0, totalContentHeight - visibleHeight);

        // Clamp scroll
        potionScrollOffset = class_3532.method_15350(potionScrollOffset, 0, maxScroll);

        // Push a full coordinate reset to render UI elements like scrollbar and background overlay
        ctx.method_51448().method_22903();
        ctx.method_51448().method_34426(); // Reset all transformations

        // Draw Scrollbar if needed
        if (maxScroll > 0) {
            int scrollBarX = screen.field_22789 - 4;
            int scrollBarY = baseStartY;
            // Thumb height is the visible fraction of the track, but never less than 10. In the
            // example, 88 / 140 * 88 ≈ 55, and thumbY moves from 6 to 6 + 33 as the offset goes
            // from 0 to 52.
            int thumbHeight = Math.max(10, (int) ((float) visibleHeight / totalContentHeight * visibleHeight));
            int thumbY = scrollBarY + (int) (potionScrollOffset / maxScroll * (visibleHeight - thumbHeight));
            
            // Track
            ctx.method_25294(scrollBarX, scrollBarY, scrollBarX + 3, scrollBarY + visibleHeight, 0x66000000);
            // Thumb
            ctx.method_25294(scrollBarX, thumbY, scrollBarX + 3, thumbY + thumbHeight, 0xFFFFFFFF);
        }

        // Apply scroll for list items
        ctx.method_51448().method_22903();
        // Shifts every list item up by the scroll offset, so the item drawing below can use
        // unscrolled y values.
        ctx.method_51448().method_22904(0.0, -potionScrollOffset, 0.0);

        long elapsed = System.currentTimeMillis() - animationStartTime;
        int index = 0;
        int currentY = baseStartY;
        class_1293 hoveredEffect = null;

        for (class_1293 effect : sortedEffects) {
            // Animation logic
            long itemDelay = index * 50; // 50ms delay per item
            long itemElapsed = elapsed - itemDelay;
            double easeX = 0;
            if (itemElapsed < 0) easeX = 120;
            else if (itemElapsed < 250) {
                double t = itemElapsed / 250.0;
                double ease = 1.0 - Math.pow(1.0 - t, 3.0); // ease out cubic
                easeX = 120 * (1.0 - ease);
            }

            var sprite = mc.method_18505().method_18663(effect.method_5579());
            
            ctx.method_51448().method_22903();
            // The per-item push adds the slide offset and a z of 100. It is popped after the
            // duration text, so the next item starts from the scroll-only matrix.
            ctx.method_51448().method_22904(easeX, 0.0, 100.0);
            
            int offsetX = 2;
            int offsetY = 2;
            int shadowColor = 0x66000000; // slightly darker shadow
            int shadowColor2 = 0xBF000000; // outline shadow
            
            // The shadow copy of box, outline and sprite is offset 2 pixels right and down. It is
            // drawn before the real box so the real one covers it.
            ctx.method_25294(startX + offsetX, currentY + offsetY, startX + 20 + offsetX, currentY + 20 + offsetY, shadowColor);
            drawHollowRect(ctx, startX - 1 + offsetX, currentY - 1 + offsetY, 22, 22, shadowColor2);

            // shadow and background of the potion
            ctx.method_52710(class_1921::method_62277, sprite, startX + 1 + offsetX, currentY + 1 + offsetY, 18, 18, shadowColor);

            ctx.method_25294(startX, currentY, startX + 20, currentY + 20, COL_PANEL_BG_LESS_TRANS);
            drawHollowRect(ctx, startX - 1, currentY - 1, 22, 22, COL_PANEL_BORDER);
            ctx.method_52710(class_1921::method_62277, sprite, startX + 1, currentY + 1, 18, 18, 0xFFFFFFFF);
            
            float tickRate = mc.field_1687.method_54719().method_54748();
            // Formats the duration from the effect's tick count using the world's current tick
            // rate, then right-aligns the text to end 3 pixels left of the icon box.
            String durationStr = class_3544.method_15439(effect.method_5584(), tickRate);
            int textWidth = mc.field_1772.method_1727(durationStr);
            ctx.method_51433(mc.field_1772, durationStr, startX - textWidth - 3, currentY + 7, COL_LABEL, false);
            
            ctx.method_51448().method_22909();

            // Hit detection for tooltip (in scrolled coordinate space)
            int actualVisualX = startX + (int)easeX;
            int actualVisualY = currentY - (int)potionScrollOffset;
            if (mouseX >= actualVisualX && mouseX <= actualVisualX + 18 &&
                mouseY >= actualVisualY && mouseY <= actualVisualY + 18 && Math.abs(easeX) < 5) {
                hoveredEffect = effect;
            }

            currentY += itemSpacing;
            index++;
        }

        ctx.method_51448().method_22909(); // end scroll translation

        // Draw Tooltip for hovered effect (outside scroll to prevent clipping)
        if (hoveredEffect != null) {
            // Builds a mutable name text for the tooltip. When method_5578 returns 1 the suffix is
            // " 2"; at 0 nothing is added.
            class_5250 effectName = hoveredEffect.method_5579().comp_349().method_5560().method_27661();
            if (hoveredEffect.method_5578() > 0) {
                String levelText = " " + (hoveredEffect.method_5578() + 1);
                effectName.method_10852(class_2561.method_43470(levelText).method_27692(class_124.field_1080));
            }
            ctx.method_51438(mc.field_1772, effectName, mouseX, mouseY);
        }

        // Restore parent overlay matrix
        ctx.method_51448().method_22909();
    }
}
