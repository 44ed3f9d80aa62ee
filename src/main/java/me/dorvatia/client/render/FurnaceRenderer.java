/*
 * Draws furnace, blast furnace and smoker screens. draw paints the translucent panel, slot tints
 * and separator. It then reads the furnace menu's lit and burn progress to draw a grey flame
 * glyph, an orange copy over it clipped to the fuel left, and a bar that grows as cooking
 * advances. drawForeground adds the title, the inventory label and a doubled arrow. Every scissor
 * enable is paired with a disable, and every pose push with a pop, so later drawing is neither
 * clipped nor scaled.
 */
package me.dorvatia.client.render;

import me.dorvatia.client.mixin.AbstractContainerScreenAccessor;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.util.Mth;
import net.minecraft.world.inventory.AbstractFurnaceMenu;
import net.minecraft.world.inventory.Slot;

/**
 * Custom GUI renderer for furnace, blast furnace, and smoker.
 */
@Environment(EnvType.CLIENT)
public class FurnaceRenderer {

    /**
     * Colours are packed ARGB with the alpha in the top byte, so 0x18 gives a mostly see-through
     * backdrop over whatever the screen draws.
     */
    private static final int COL_PANEL_BG = 0x18_00_00_00;
    private static final int COL_PANEL_BORDER = 0x33_FF_FF_FF;
    private static final int COL_SLOT_BG = 0x0A_FF_FF_FF;
    private static final int COL_TITLE = 0xBB_DD_EE_FF;

    /**
     * Draws the panel, every slot backing, a separator line, a 2x flame whose lit part grows with
     * the fuel ratio, and a cook bar that grows with cooking progress.
     */
    public static void draw(GuiGraphicsExtractor ctx, AbstractContainerScreen<?> screen, int mouseX, int mouseY) {
        AbstractContainerScreenAccessor acc = (AbstractContainerScreenAccessor) screen;
        int ox = acc.freshgui$getLeftPos();
        int oy = acc.freshgui$getTopPos();
        int w = acc.freshgui$getImageWidth();
        int h = acc.freshgui$getImageHeight();

        fillRect(ctx, ox, oy, w, h, COL_PANEL_BG);
        drawHollowRect(ctx, ox, oy, w, h, COL_PANEL_BORDER);

        // All slots get the same tint, including the player's 36.
        int totalSlots = screen.getMenu().slots.size();
        for (int i = 0; i < totalSlots; i++) {
            drawSlotSingle(ctx, ox, oy, screen, i);
        }

        // The handler's slot count minus the 36 player slots, divided by 9, gives whole rows; a
        // furnace has few non-player slots, so this comes to 0 and the separator lands at 139.
        int chestRows = (screen.getMenu().slots.size() - 36) / 9;
        int sepY = chestRows * 18 + 17 + 122;
        ctx.fill(ox + 7, oy + sepY, ox + w - 7, oy + sepY + 1, 0x22_FF_FF_FF);

        // The cast throws for any menu that is not an AbstractFurnaceMenu, so draw may only be
        // called for furnace-type screens.
        AbstractFurnaceMenu handler = (AbstractFurnaceMenu) screen.getMenu();
        
        // The flame's anchor sits at (58, 36) from the panel's top-left; both flame glyphs and the
        // scissor box are placed from it.
        int textX = ox + 53 + 5;
        int textY = oy + 38 - 2;
        Font textRenderer = Minecraft.getInstance().font;
        
        // 绘制火焰背景（ARGB: 0x33_55_55_55）
        ctx.pose().pushMatrix();
        // Translate before scaling so textX/textY stay in unscaled screen pixels while the glyph
        // itself is drawn at double size.
        ctx.pose().translate(textX, textY);
        ctx.pose().scale(2.0F, 2.0F);
        int backgroundColor = 0x33_55_55_55;  // 半透明灰色背景
        ctx.text(textRenderer, "🔥", 0, 0, backgroundColor, false);
        ctx.pose().popMatrix();
        
        // 绘制燃料进度火焰
        int emojiColor = 0xBB_FF_8C_5A;  // 73% 不透明度的橙色
        // The coloured flame is drawn only while fuel is burning; otherwise only the grey backdrop
        // flame shows.
        if (handler.isLit()) {
            // At progress 0.5, ceil(0.5 * 15) = 8, so the clip's top is textY + 8 and the orange
            // shows over the 10 pixels down to textY + 18; at 0 it still shows 2 pixels below
            // textY + 16.
            float progress = handler.getLitProgress();
            
            int flameTopOffset = 1;   // 火焰顶部距离 textY 的偏移
            int flameBottomOffset = 16;  // 火焰底部距离 textY 的偏移
            int totalBoxHeight = 18;    // 整个背景框的高度
            int flameHeight = flameBottomOffset - flameTopOffset;  // 15 像素
            
            // 根据进度计算当前火焰顶部位置
            // 从火焰底部（textY + 16）向上，根据进度决定显示高度
            int currentFlameTop = textY + flameBottomOffset - Mth.ceil(progress * flameHeight);
            
            // 设置裁剪区域，只显示从 currentFlameTop 到 textY + 18 的部分
            int scissorX1 = textX - 2;
            // The 24-pixel span from textX - 2 covers the doubled glyph's width; only the top edge
            // of the clip moves with progress.
            int scissorX2 = textX + 22;
            int scissorY1 = currentFlameTop;
            int scissorY2 = textY + totalBoxHeight;
            
            // Scissor coordinates are absolute screen pixels, not affected by the matrix pushed
            // below, so only the band from the computed top down to textY + 18 shows.
            ctx.enableScissor(scissorX1, scissorY1, scissorX2, scissorY2);
            
            // 在裁剪区域内以进度颜色重新绘制火焰
            ctx.pose().pushMatrix();
            ctx.pose().translate(textX, textY);
            ctx.pose().scale(2.0F, 2.0F);
            ctx.text(textRenderer, "🔥", 0, 0, emojiColor, false);
            ctx.pose().popMatrix();
            
            // Must pair with the scissor enable above, or later drawing stays clipped.
            ctx.disableScissor();
        }

        // 绘制箭头背景
        ctx.fill(ox + 78, oy + 31, ox + 78 + 2 + 30, oy + 31 + 2 + 2, backgroundColor);
        
        // 绘制烹饪进度（从左到右逐渐显示）
        int cookWidth = Mth.ceil(handler.getBurnProgress() * 24.0f);
        if (cookWidth > 0) {
            // The bar is 1 pixel inside the strip and 2 tall; the extra 6 makes it 7 to 30 wide,
            // so full progress leaves a 1-pixel margin at each end of the 32-pixel strip.
            ctx.fill(ox + 79, oy + 32, ox + 79 + cookWidth + 6, oy + 32 + 2, emojiColor);
        }
    }

    public static void drawForeground(GuiGraphicsExtractor ctx, AbstractContainerScreen<?> screen) {
        // Lower-casing the screen title keeps it consistent with the fixed lower-case "inventory"
        // label.
        String titleText = screen.getTitle().getString().toLowerCase();
        ctx.text(Minecraft.getInstance().font, titleText, 8, 6, COL_TITLE, false);
        // Fixed at y 74 rather than read from slot positions.
        ctx.text(Minecraft.getInstance().font, "inventory", 8, 74, COL_TITLE, false);

        ctx.pose().pushMatrix();
        // The arrow coordinates are in scaled space, so (42, 18) lands at (84, 36) relative to the
        // panel.
        ctx.pose().scale(2.0F, 2.0F);
        ctx.text(Minecraft.getInstance().font, "→", 42, 18, COL_TITLE, false);
        ctx.pose().popMatrix();
    }

    private static void drawSlotSingle(GuiGraphicsExtractor ctx, int ox, int oy, AbstractContainerScreen<?> screen, int index) {
        // Guards against an index past the handler's slot list.
        if (index >= screen.getMenu().slots.size())
            return;
        Slot slot = screen.getMenu().slots.get(index);
        // The backing covers the 16x16 item area: the -1 here is undone by the +1 in the fill.
        int sx = ox + slot.x - 1;
        int sy = oy + slot.y - 1;
        ctx.fill(sx + 1, sy + 1, sx + 17, sy + 17, COL_SLOT_BG);
    }

    private static void fillRect(GuiGraphicsExtractor ctx, int x, int y, int w, int h, int color) {
        // w and h are sizes, turned into the far corner, so exactly w by h pixels are covered.
        ctx.fill(x, y, x + w, y + h, color);
    }

    /**
     * Top and bottom edges span the full width; the side edges skip the corner pixels so no pixel
     * is filled twice, which would darken it under alpha blending.
     */
    private static void drawHollowRect(GuiGraphicsExtractor ctx, int x, int y, int w, int h, int color) {
        ctx.fill(x, y, x + w, y + 1, color);
        ctx.fill(x, y + h - 1, x + w, y + h, color);
        ctx.fill(x, y + 1, x + 1, y + h - 1, color);
        ctx.fill(x + w - 1, y + 1, x + w, y + h - 1, color);
    }
}
