/*
 * Restyles the inventory screen and adds a scrollable, sliding-in column of status effects along
 * its right edge. draw dims the whole window, then tints, outlines and shades the container panel
 * and its slots, and adds a separator line; drawForeground adds a title and an arrow, and
 * drawPlayer places the entity model. drawStatusEffects clamps the shared static
 * potionScrollOffset, draws the scrollbar and the effect boxes, and sets a hover tooltip.
 * handlePotionScroll, handleScrollbarClick, updateScrollbarDrag and stopScrollbarDrag change that
 * same static state from input events, each rebuilding the scroll layout from activeEffectCount.
 * animationStartTime is only read here; the slide-in timing is measured from whatever value it
 * holds.
 */
package me.dorvatia.client.render;

import com.google.common.collect.Ordering;
import com.mojang.blaze3d.platform.Window;

import java.util.Collection;
import java.util.List;

import me.dorvatia.client.mixin.AbstractContainerScreenAccessor;

import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.Hud;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.inventory.InventoryScreen;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.RenderPipelines;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.resources.Identifier;
import net.minecraft.util.Mth;
import net.minecraft.util.StringUtil;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.inventory.Slot;

public class InventoryRender {
    private static final int SLOT_PADDING = 1;

    /**
     * Holds how many GUI pixels the effect list is shifted up. drawStatusEffects clamps it to [0,
     * maxScroll] every frame, so handlePotionScroll may leave it out of range until the next draw.
     */
    public static double potionScrollOffset = 0;
    public static boolean isDraggingPotionScroll = false;
    /**
     * Stores the distance from the thumb's top to the point that was grabbed, so the same point
     * stays under the cursor while dragging.
     */
    public static double potionScrollDragOffset = 0;
    public static long animationStartTime = 0;

    private static final int POTION_ITEM_SPACING = 28;
    private static final int POTION_SCROLLBAR_TOP = 6;

    public static void draw(GuiGraphicsExtractor ctx, InventoryScreen screen, int mouseX, int mouseY) {
        AbstractContainerScreenAccessor acc = (AbstractContainerScreenAccessor) screen;
        int ox = acc.freshgui$getLeftPos();
        int oy = acc.freshgui$getTopPos();
        int w = acc.freshgui$getImageWidth();
        int h = acc.freshgui$getImageHeight();

        Minecraft client = Minecraft.getInstance();
        Window window = client.getWindow();
        int canvasWidth = window.getGuiScaledWidth();
        int canvasHeight = window.getGuiScaledHeight();

        // Two full-window fills are layered on top of each other to dim the world behind the
        // screen.
        ctx.fill(0, 0, canvasWidth, canvasHeight, 0x66141414);
        ctx.fill(0, 0, canvasWidth, canvasHeight, 0x80000000);

        fillRect(ctx, ox, oy, w, h, 0x18000000);

        drawHollowRect(ctx, ox, oy, w, h, 0x33FFFFFF);

        int totalSlots = screen.getMenu().slots.size();
        for (int i = 0; i < totalSlots; i++) {
            drawSlotSingle(ctx, ox, oy, screen, i);
        }

        // Rows beyond the last 36 slots are counted 9 per row, rounding down. With 36 slots this
        // gives 0 rows and sepY = 121; with 63 slots it gives 3 rows and sepY = 175.
        int chestRows = (screen.getMenu().slots.size() - 36) / 9;
        int sepY = 67 + chestRows * 18 + 54;

        ctx.fill(ox + 7, oy + sepY, ox + w - 7, oy + sepY + 1, 0x22FFFFFF);
    }

    public static void drawForeground(GuiGraphicsExtractor ctx, InventoryScreen screen) {
        ctx.text(Minecraft.getInstance().font, "inventory", 65, 4, 0xBBDDEEFF, false);

        ctx.pose().pushMatrix();
        // Under the 1.5 scale, the arrow at (92, 20) lands at (138, 30) in unscaled coordinates.
        ctx.pose().scale(1.5f, 1.5f);
        ctx.text(Minecraft.getInstance().font, "→", 92, 20, 0xBBDDEEFF, false);
        ctx.pose().popMatrix();
    }

    private static void drawSlotSingle(GuiGraphicsExtractor ctx, int ox, int oy,
            InventoryScreen screen, int index) {
        if (index >= screen.getMenu().slots.size())
            return;
        Slot slot = screen.getMenu().slots.get(index);
        // Shifting by -1 and then insetting the fill by 1 covers exactly slot.x..slot.x+16, which
        // is the 16x16 item area.
        int sx = ox + slot.x - 1;
        int sy = oy + slot.y - 1;
        int size = 18;

        ctx.fill(sx + 1, sy + 1, sx + size - 1, sy + size - 1, 0x0AFFFFFF);
    }

    private static void fillRect(GuiGraphicsExtractor ctx, int x, int y, int w, int h, int color) {
        ctx.fill(x, y, x + w, y + h, color);
    }

    private static void drawHollowRect(GuiGraphicsExtractor ctx, int x, int y, int w, int h, int color) {
        ctx.fill(x, y, x + w, y + 1, color);
        ctx.fill(x, y + h - 1, x + w, y + h, color);
        ctx.fill(x, y + 1, x + 1, y + h - 1, color);
        ctx.fill(x + w - 1, y + 1, x + w, y + h - 1, color);
    }

    public static void drawPlayer(GuiGraphicsExtractor ctx, InventoryScreen screen, int mouseX, int mouseY) {
        LocalPlayer player = Minecraft.getInstance().player;
        if (player == null)
            return;

        int x = screen.width / 2 - 40;
        int y = screen.height / 2 - 10;

        // The model box is 50 pixels wide and centred on x, and runs from y - 70 to y + 8.
        InventoryScreen.extractEntityInInventoryFollowsMouse(ctx, x - 25, y - 70, x + 25, y + 8, 30, 0.0625F, mouseX,
                mouseY, player);
    }

    public static void drawStatusEffects(GuiGraphicsExtractor ctx, Screen screen, int mouseX, int mouseY) {
        Minecraft client = Minecraft.getInstance();
        if (client.player == null || client.level == null)
            return;

        Collection<MobEffectInstance> activeEffects = client.player.getActiveEffects();
        if (activeEffects.isEmpty()) {
            potionScrollOffset = 0;
            return;
        }

        List<MobEffectInstance> sortedEffects = Ordering.natural().sortedCopy(activeEffects);

        int startX = screen.width - 28;
        int baseStartY = 6;
        int itemSpacing = 28;

        // Scroll calculation
        int visibleHeight = screen.height - 12;
        // For example, 10 effects make 280 pixels of content; on a 200-pixel-tall screen
        // visibleHeight is 188, so maxScroll is 92.
        int totalContentHeight = sortedEffects.size() * itemSpacing;
        int maxScroll = Math.max(0, totalContentHeight - visibleHeight);
        potionScrollOffset = Mth.clamp(potionScrollOffset, 0, maxScroll);

        // Scrollbar, drawn in a new stratum
        ctx.nextStratum();
        if (maxScroll > 0) {
            int scrollBarX = screen.width - 4;
            int scrollBarY = baseStartY;
            // The thumb height is in proportion to the visible share (188 / 280 * 188, about 126)
            // but never less than 10. thumbY maps offsets 0..maxScroll onto the track below its
            // top.
            int thumbHeight = Math.max(10, (int) ((float) visibleHeight / totalContentHeight * visibleHeight));
            int thumbY = scrollBarY + (int) (potionScrollOffset / maxScroll * (visibleHeight - thumbHeight));
            ctx.fill(scrollBarX, scrollBarY, scrollBarX + 3, scrollBarY + visibleHeight, 0x66000000);
            ctx.fill(scrollBarX, thumbY, scrollBarX + 3, thumbY + thumbHeight, 0xFFFFFFFF);
        }

        ctx.pose().pushMatrix();
        // The scrollbar was drawn before this push, so it stays fixed while the boxes, shadows and
        // duration text move with the scroll.
        ctx.pose().translate(0, (float) -potionScrollOffset);

        // Staggered Animation Logic
        long elapsed = System.currentTimeMillis() - animationStartTime;

        int index = 0;
        int currentY = baseStartY;
        MobEffectInstance hoveredEffect = null;
        float tickRate = client.level.tickRateManager().tickrate();

        for (MobEffectInstance effect : sortedEffects) {
            // Apply a 50ms staggered delay for each item
            long itemDelay = index * 50;
            // Each item starts 50 ms after the one before it; index 3 starts at 150 ms and settles
            // at 400 ms.
            long itemElapsed = elapsed - itemDelay;

            double easeX = 0;
            if (itemElapsed < 0) {
                easeX = 120; // Not started yet
            } else if (itemElapsed < 250) { // 250ms animation per item
                double t = itemElapsed / 250.0;
                // Cubic Out Easing
                double ease = 1.0 - Math.pow(1.0 - t, 3);
                // This is a cubic ease-out: at t = 0.5, ease is 0.875 and easeX is 15. The
                // 120-pixel start offset pushes a box to the right, past the screen edge, since
                // startX is width - 28.
                easeX = (1.0 - ease) * 120;
            } else {
                easeX = 0; // Finished
            }

            Identifier sprite = Hud.getMobEffectSprite(effect.getEffect());

            ctx.pose().pushMatrix();
            ctx.pose().translate((float) easeX, 0);

            // Draw Shadow
            int offsetX = 2;
            int offsetY = 2;
            int shadowColor = 0x66000000;
            int shadowColor2 = 0xBF000000;
            ctx.fill(startX + offsetX, currentY + offsetY, startX + 20 + offsetX, currentY + 20 + offsetY, shadowColor);
            drawHollowRect(ctx, startX - 1 + offsetX, currentY - 1 + offsetY, 22, 22, shadowColor2);

            // Draw Icon Shadow
            ctx.blitSprite(RenderPipelines.GUI_TEXTURED, sprite, startX + 1 + offsetX, currentY + 1 + offsetY, 18, 18,
                    shadowColor);

            // Draw Box
            ctx.fill(startX, currentY, startX + 20, currentY + 20, 0x40000000);
            drawHollowRect(ctx, startX - 1, currentY - 1, 22, 22, 0x33FFFFFF);

            // Draw Icon
            ctx.blitSprite(RenderPipelines.GUI_TEXTURED, sprite, startX + 1, currentY + 1, 18, 18, 0xFFFFFFFF);

            String durationStr = StringUtil.formatTickDuration(effect.getDuration(), tickRate);
            int textWidth = client.font.width(durationStr);
            ctx.text(client.font, durationStr, startX - textWidth - 3, currentY + 7, 0x88AACCFF, false);

            ctx.pose().popMatrix();

            // Hover logic
            int adjustedStartX = startX + (int) easeX;
            // Pose translations do not apply to the mouse, so the hit box is moved by hand: right
            // by the slide and up by the truncated scroll offset.
            int actualVisualY = currentY - (int) potionScrollOffset;

            if (mouseX >= adjustedStartX && mouseX <= adjustedStartX + 18 &&
                    mouseY >= actualVisualY && mouseY <= actualVisualY + 18) {
                // An offset under 5 pixels means the box has almost finished sliding in.
                if (Math.abs(easeX) < 5) { // Only show tooltip if it's mostly visible
                    hoveredEffect = effect;
                }
            }

            currentY += itemSpacing;
            index++;
        }

        ctx.pose().popMatrix();

        // The tooltip is set after the pop, so it is not scrolled. Amplifier 0 gets no suffix, and
        // amplifier 1 is shown as " 2".
        if (hoveredEffect != null) {
            MutableComponent effectName = hoveredEffect.getEffect().value().getDisplayName().copy();
            if (hoveredEffect.getAmplifier() > 0) {
                String levelText = " " + (hoveredEffect.getAmplifier() + 1);
                effectName.append(Component.literal(levelText).withStyle(ChatFormatting.GRAY));
            }
            ctx.setTooltipForNextFrame(client.font, effectName, mouseX, mouseY);
        }
    }

    /**
     * This counts every active effect without filtering icons, which matches the list
     * drawStatusEffects builds, so the click and drag geometry agrees with what is drawn.
     */
    private static int activeEffectCount() {
        Minecraft client = Minecraft.getInstance();
        if (client.player == null)
            return 0;
        return client.player.getActiveEffects().size();
    }

    /**
     * Returns true to consume the scroll event when the cursor is in the right-hand strip. A
     * positive scrollY lowers the offset by 14 pixels per unit.
     */
    public static boolean handlePotionScroll(Screen screen, double mouseX, double scrollY) {
        if (activeEffectCount() == 0)
            return false;

        // Hotbox: right-hand strip starting at x = width - 34
        if (mouseX >= screen.width - 34) {
            potionScrollOffset -= scrollY * 14;
            return true;
        }
        return false;
    }

    public static boolean isDraggingScrollbar() {
        return isDraggingPotionScroll;
    }

    public static void stopScrollbarDrag() {
        isDraggingPotionScroll = false;
    }

    /**
     * Only the left button (0) inside the scrollbar column starts a drag; a true result means the
     * click was consumed.
     */
    public static boolean handleScrollbarClick(Screen screen, double mouseX, double mouseY, int button) {
        if (button != 0)
            return false;

        int count = activeEffectCount();
        if (count == 0)
            return false;

        int visibleHeight = screen.height - 12;
        int totalContentHeight = count * POTION_ITEM_SPACING;
        int maxScroll = Math.max(0, totalContentHeight - visibleHeight);
        if (maxScroll <= 0)
            return false;

        int scrollBarX = screen.width - 4;
        int thumbHeight = Math.max(10, (int) ((float) visibleHeight / totalContentHeight * visibleHeight));
        int thumbY = POTION_SCROLLBAR_TOP + (int) (potionScrollOffset / maxScroll * (visibleHeight - thumbHeight));

        // Expanded hotbox for scrollbar: [x - 2, x + 5]
        boolean inColumn = mouseX >= scrollBarX - 2 && mouseX <= scrollBarX + 5 &&
                mouseY >= POTION_SCROLLBAR_TOP && mouseY <= POTION_SCROLLBAR_TOP + visibleHeight;

        if (!inColumn)
            return false;

        // Check if click is ON the thumb
        if (mouseY >= thumbY && mouseY < thumbY + thumbHeight) {
            isDraggingPotionScroll = true;
            potionScrollDragOffset = mouseY - thumbY;
        } else {
            // Jump to position and start dragging from the middle of the thumb
            isDraggingPotionScroll = true;
            potionScrollDragOffset = thumbHeight / 2.0;
            updateScrollbarDrag(screen, mouseY);
        }
        return true;
    }

    /**
     * This inverts the thumbY formula in drawStatusEffects: the thumb's top as a fraction of the
     * track travel becomes the offset. With travel 62 and thumbTop 31, the fraction is 0.5 and the
     * offset is 46.
     */
    public static boolean updateScrollbarDrag(Screen screen, double mouseY) {
        if (!isDraggingPotionScroll)
            return false;

        int count = activeEffectCount();
        int visibleHeight = screen.height - 12;
        int totalContentHeight = count * POTION_ITEM_SPACING;
        int maxScroll = Math.max(0, totalContentHeight - visibleHeight);

        // Returns true with the offset reset, so the drag stays consumed even though there is
        // nothing left to scroll.
        if (maxScroll <= 0) {
            potionScrollOffset = 0;
            return true;
        }

        int thumbHeight = Math.max(10, (int) ((float) visibleHeight / totalContentHeight * visibleHeight));
        double travel = visibleHeight - thumbHeight;
        // This skips the division below when the 10-pixel minimum thumb is at least as tall as the
        // track.
        if (travel <= 0)
            return true;

        double thumbTop = mouseY - potionScrollDragOffset - POTION_SCROLLBAR_TOP;
        double frac = Mth.clamp(thumbTop / travel, 0.0, 1.0);
        potionScrollOffset = frac * maxScroll;
        return true;
    }

}
