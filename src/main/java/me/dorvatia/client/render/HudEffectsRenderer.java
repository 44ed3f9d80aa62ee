/*
 * Draws the player's status effects as a column of translucent boxes in the top-left corner of the
 * HUD, but only when a player exists and the open screen does not show effects itself. draw sorts
 * the active effects and keeps those whose icon is shown. It then draws up to MAX_BOXES single
 * boxes, or MAX_BOXES - 1 boxes plus one group box when there are more. drawGroupBox packs the
 * rest into a 2x2 grid of small icons and puts a "+N" count in the last cell when even those do
 * not fit. drawBoxShadow and drawBoxFront share one 20x20 box layout and build their outlines with
 * drawHollowRect.
 */
package me.dorvatia.client.render;

import com.google.common.collect.Ordering;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.Hud;
import net.minecraft.client.renderer.RenderPipelines;
import net.minecraft.resources.Identifier;
import net.minecraft.world.effect.MobEffectInstance;

public final class HudEffectsRenderer {

    private static final int START_X = 6;
    private static final int START_Y = 6;
    private static final int ITEM_SPACING = 28;
    private static final int MAX_BOXES = 4;
    private static final int SHADOW_OFFSET = 2;

    private static final int MINI_SIZE = 8;
    private static final int MINI_STEP = 10;

    private HudEffectsRenderer() {
    }

    public static void draw(GuiGraphicsExtractor ctx) {
        Minecraft client = Minecraft.getInstance();
        if (client.player == null) return;

        if (client.gui.screen() != null && client.gui.screen().showsActiveEffects()) {
            return;
        }

        List<MobEffectInstance> effects = new ArrayList<>();
        for (MobEffectInstance instance : Ordering.natural().sortedCopy(client.player.getActiveEffects())) {
            if (instance.showIcon()) effects.add(instance);
        }
        if (effects.isEmpty()) return;

        int count = effects.size();
        // For example, 3 effects give 3 boxes and 4 give 4 boxes, but 6 give 3 boxes, with effects
        // 3 to 5 moved into the group box.
        int normalCount = count <= MAX_BOXES ? count : MAX_BOXES - 1;

        int y = START_Y;
        for (int i = 0; i < normalCount; i++) {
            Identifier sprite = Hud.getMobEffectSprite(effects.get(i).getEffect());
            drawBoxShadow(ctx, START_X, y);
            // The icon shadow sits SHADOW_OFFSET right of and below the front icon. Shadow, box,
            // then icon is the paint order, so the front box covers the shadow.
            ctx.blitSprite(RenderPipelines.GUI_TEXTURED, sprite,
                    START_X + SHADOW_OFFSET + 1, y + 1 + SHADOW_OFFSET, 18, 18, 0x66000000);
            drawBoxFront(ctx, START_X, y);
            ctx.blitSprite(RenderPipelines.GUI_TEXTURED, sprite, START_X + 1, y + 1, 18, 18, 0xFFFFFFFF);
            y += ITEM_SPACING;
        }

        // This holds exactly when normalCount was cut to MAX_BOXES - 1, so y already points at the
        // fourth slot (6 + 3 * 28 = 90).
        if (count > MAX_BOXES) {
            drawGroupBox(ctx, client, START_X, y, effects, normalCount);
        }
    }

    private static void drawGroupBox(GuiGraphicsExtractor ctx, Minecraft client, int x, int y,
                                     List<MobEffectInstance> effects, int firstGrouped) {
        drawBoxShadow(ctx, x, y);
        drawBoxFront(ctx, x, y);

        int remaining = effects.size() - firstGrouped;
        // With 3 remaining, three small icons are drawn and the fourth cell stays empty; with 6
        // remaining, three icons are drawn plus a "+3" label.
        int miniCount = remaining <= MAX_BOXES ? remaining : MAX_BOXES - 1;

        for (int i = 0; i < miniCount; i++) {
            // i % 2 picks the column and i / 2 the row, so indices 0 to 3 fill top-left,
            // top-right, bottom-left and bottom-right on a 10-pixel pitch.
            int qx = x + 1 + (i % 2) * MINI_STEP;
            int qy = y + 1 + (i / 2) * MINI_STEP;
            Identifier sprite = Hud.getMobEffectSprite(effects.get(firstGrouped + i).getEffect());
            ctx.blitSprite(RenderPipelines.GUI_TEXTURED, sprite, qx, qy, MINI_SIZE, MINI_SIZE, 0xFFFFFFFF);
        }

        if (remaining > MAX_BOXES) {
            String overflow = "+" + (remaining - miniCount);
            float scale = 0.5f;
            float textW = client.font.width(overflow) * scale;
            float textH = client.font.lineHeight * scale;
            // The label is centred in the bottom-right cell (i = 3), which is free because
            // miniCount is 3 in this branch. Width and height are halved first because the text is
            // drawn under a 0.5 scale.
            float tx = x + 1 + MINI_STEP + (MINI_SIZE - textW) / 2f;
            float ty = y + 1 + MINI_STEP + (MINI_SIZE - textH) / 2f;

            // Push and pop keep the translate and scale from affecting anything drawn later.
            ctx.pose().pushMatrix();
            ctx.pose().translate(tx, ty);
            ctx.pose().scale(scale, scale);
            ctx.text(client.font, overflow, 0, 0, 0x88AACCFF, false);
            ctx.pose().popMatrix();
        }
    }

    private static void drawBoxShadow(GuiGraphicsExtractor ctx, int x, int y) {
        // The fill is the 20x20 box moved by SHADOW_OFFSET; the 22x22 outline starts one pixel
        // further out, so it frames that fill.
        ctx.fill(x + SHADOW_OFFSET, y + SHADOW_OFFSET, x + 20 + SHADOW_OFFSET, y + 20 + SHADOW_OFFSET, 0x66000000);
        drawHollowRect(ctx, x - 1 + SHADOW_OFFSET, y - 1 + SHADOW_OFFSET, 22, 22, 0xBF000000);
    }

    private static void drawBoxFront(GuiGraphicsExtractor ctx, int x, int y) {
        ctx.fill(x, y, x + 20, y + 20, 0x40000000);
        drawHollowRect(ctx, x - 1, y - 1, 22, 22, 0x33FFFFFF);
    }

    /**
     * The top and bottom rows span the full width, while the side columns leave out those rows, so
     * no corner pixel is painted twice and made darker by blending.
     */
    private static void drawHollowRect(GuiGraphicsExtractor ctx, int x, int y, int w, int h, int color) {
        ctx.fill(x, y, x + w, y + 1, color);
        ctx.fill(x, y + h - 1, x + w, y + h, color);
        ctx.fill(x, y + 1, x + 1, y + h - 1, color);
        ctx.fill(x + w - 1, y + 1, x + w, y + h - 1, color);
    }
}
