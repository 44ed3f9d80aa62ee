// Stand-in for Minecraft's GuiGraphicsExtractor (no renderer is rebuilt): every draw is recorded, with the pose
// applied, into the frame that the game prints or paints.
package net.minecraft.client.gui;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;
import java.util.Optional;
import java.util.stream.Collectors;

import com.mojang.blaze3d.pipeline.RenderPipeline;
import com.mojang.blaze3d.platform.cursor.CursorType;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.navigation.ScreenRectangle;
import net.minecraft.client.gui.screens.inventory.tooltip.ClientTooltipComponent;
import net.minecraft.client.gui.screens.inventory.tooltip.ClientTooltipPositioner;
import net.minecraft.client.gui.screens.inventory.tooltip.DefaultTooltipPositioner;
import net.minecraft.client.main.Frame;
import net.minecraft.client.renderer.RenderPipelines;
import net.minecraft.client.renderer.state.MapRenderState;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.client.renderer.state.gui.GuiTextRenderState;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.FormattedText;
import net.minecraft.network.chat.Style;
import net.minecraft.resources.Identifier;
import net.minecraft.util.FormattedCharSequence;
import net.minecraft.world.item.DyeColor;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.block.entity.BannerPatternLayers;

import org.joml.Matrix3x2f;
import org.joml.Matrix3x2fStack;
import org.joml.Vector2f;
import org.joml.Vector2ic;

public class GuiGraphicsExtractor {
    private final Frame frame;
    private final Matrix3x2fStack pose = new Matrix3x2fStack(16);
    private final Deque<ScreenRectangle> scissorStack = new ArrayDeque<>();
    private Runnable deferredTooltip;

    public GuiGraphicsExtractor(Frame frame) {
        this.frame = frame;
    }

    public enum HoveredTextEffects {
        NONE,
        TOOLTIP_ONLY,
        TOOLTIP_AND_CURSOR
    }

    public int guiWidth() {
        return frame.width;
    }

    public int guiHeight() {
        return frame.height;
    }

    public Matrix3x2fStack pose() {
        return pose;
    }

    public void nextStratum() {
        frame.add(new Frame.Marker("stratum"));
    }

    public void blurBeforeThisStratum() {
        frame.add(new Frame.Marker("blur"));
    }

    public void requestCursor(CursorType cursor) {
        frame.add(new Frame.Marker("cursor " + cursor));
    }

    // ---- rectangles

    public void fill(int x0, int y0, int x1, int y1, int color) {
        fill(RenderPipelines.GUI, x0, y0, x1, y1, color);
    }

    public void fill(RenderPipeline pipeline, int x0, int y0, int x1, int y1, int color) {
        Vector2f a = pose.transformPosition(x0, y0, new Vector2f());
        Vector2f b = pose.transformPosition(x1, y1, new Vector2f());
        int left = Math.round(Math.min(a.x, b.x));
        int right = Math.round(Math.max(a.x, b.x));
        int top = Math.round(Math.min(a.y, b.y));
        int bottom = Math.round(Math.max(a.y, b.y));
        if (left == right || top == bottom) {
            return;
        }
        frame.add(new Frame.Fill(left, top, right, bottom, color, pipeline.toString(), clip()));
    }

    public void fillGradient(int x0, int y0, int x1, int y1, int colorTop, int colorBottom) {
        // Only colorTop is used, so the box is flat, whereas Minecraft draws a vertical gradient
        // from colorTop to colorBottom.
        fill(x0, y0, x1, y1, colorTop);
    }

    public void horizontalLine(int x0, int x1, int y, int color) {
        fill(Math.min(x0, x1), y, Math.max(x0, x1) + 1, y + 1, color);
    }

    public void verticalLine(int x, int y0, int y1, int color) {
        fill(x, Math.min(y0, y1) + 1, x + 1, Math.max(y0, y1), color);
    }

    /** A one-pixel frame: top, bottom, left and right edges. */
    public void outline(int x, int y, int width, int height, int color) {
        fill(x, y, x + width, y + 1, color);
        fill(x, y + height - 1, x + width, y + height, color);
        fill(x, y + 1, x + 1, y + height - 1, color);
        fill(x + width - 1, y + 1, x + width, y + height - 1, color);
    }

    public void textHighlight(int x0, int y0, int x1, int y1, boolean invertText) {
        fill(RenderPipelines.GUI_TEXT_HIGHLIGHT, x0, y0, x1, y1, 0xFF0000FF);
        if (invertText) {
            fill(RenderPipelines.GUI_INVERT, x0, y0, x1, y1, 0xFFFFFFFF);
        }
    }

    // ---- scissor

    public void enableScissor(int x0, int y0, int x1, int y1) {
        Vector2f a = pose.transformPosition(x0, y0, new Vector2f());
        Vector2f b = pose.transformPosition(x1, y1, new Vector2f());
        ScreenRectangle rect = new ScreenRectangle(Math.round(a.x), Math.round(a.y),
                Math.round(b.x - a.x), Math.round(b.y - a.y));
        ScreenRectangle outer = scissorStack.peek();
        if (outer != null) {
            ScreenRectangle inner = outer.intersection(rect);
            rect = inner != null ? inner : new ScreenRectangle(rect.left(), rect.top(), 0, 0);
        }
        scissorStack.push(rect);
        frame.add(new Frame.Marker(scissorLine(rect)));
    }

    public void disableScissor() {
        scissorStack.pop();
        frame.add(new Frame.Marker(scissorLine(scissorStack.peek())));
    }

    public boolean containsPointInScissor(int x, int y) {
        ScreenRectangle rect = scissorStack.peek();
        return rect == null || rect.containsPoint(x, y);
    }

    private static String scissorLine(ScreenRectangle rect) {
        return rect == null ? "scissor off"
                : "scissor " + rect.left() + " " + rect.top() + " " + rect.right() + " " + rect.bottom();
    }

    private int[] clip() {
        ScreenRectangle rect = scissorStack.peek();
        return rect == null ? null : new int[]{rect.left(), rect.top(), rect.right(), rect.bottom()};
    }

    // ---- text

    public void text(Font font, String text, int x, int y, int color) {
        text(font, text, x, y, color, true);
    }

    public void text(Font font, String text, int x, int y, int color, boolean dropShadow) {
        if (text != null) {
            text(font, FormattedCharSequence.forward(text, Style.EMPTY), x, y, color, dropShadow);
        }
    }

    public void text(Font font, Component text, int x, int y, int color) {
        text(font, text, x, y, color, true);
    }

    public void text(Font font, Component text, int x, int y, int color, boolean dropShadow) {
        text(font, text.getVisualOrderText(), x, y, color, dropShadow);
    }

    public void text(Font font, FormattedCharSequence text, int x, int y, int color) {
        text(font, text, x, y, color, true);
    }

    /** Text whose colour has alpha 0 is not drawn, as in the current game. */
    public void text(Font font, FormattedCharSequence text, int x, int y, int color, boolean dropShadow) {
        if ((color >>> 24) == 0) {
            return;
        }
        record(new GuiTextRenderState(font, text, new Matrix3x2f(pose), x, y, color, 0, dropShadow,
                scissorStack.peek()));
    }

    public void centeredText(Font font, String text, int centerX, int y, int color) {
        text(font, text, centerX - font.width(text) / 2, y, color);
    }

    public void centeredText(Font font, Component text, int centerX, int y, int color) {
        text(font, text, centerX - font.width(text) / 2, y, color);
    }

    public void centeredText(Font font, FormattedCharSequence text, int centerX, int y, int color) {
        text(font, text, centerX - font.width(text) / 2, y, color);
    }

    public void textWithWordWrap(Font font, FormattedText text, int x, int y, int width, int color) {
        textWithWordWrap(font, text, x, y, width, color, true);
    }

    public void textWithWordWrap(Font font, FormattedText text, int x, int y, int width, int color,
                                 boolean dropShadow) {
        for (FormattedCharSequence line : font.split(text, width)) {
            text(font, line, x, y, color, dropShadow);
            y += font.lineHeight;
        }
    }

    public ActiveTextCollector textRendererForWidget(AbstractWidget widget, HoveredTextEffects effects) {
        return new ActiveTextCollector(this, widget.active ? 0xFFFFFFFF : 0xFFA0A0A0);
    }

    private void record(GuiTextRenderState state) {
        Vector2f at = state.pose.transformPosition(state.x, state.y, new Vector2f());
        float scale = (float) Math.sqrt(state.pose.m00 * state.pose.m00 + state.pose.m01 * state.pose.m01);
        List<String> runs = new ArrayList<>();
        StringBuilder plain = new StringBuilder();
        StringBuilder run = new StringBuilder();
        Style[] runStyle = {null};
        boolean[] styled = {false};
        state.text.accept((position, style, codepoint) -> {
            if (runStyle[0] != null && !style.equals(runStyle[0])) {
                runs.add(describe(runStyle[0], run));
                run.setLength(0);
            }
            runStyle[0] = style;
            styled[0] |= !style.isEmpty();
            run.appendCodePoint(codepoint);
            plain.appendCodePoint(codepoint);
            return true;
        });
        if (runStyle[0] != null) {
            runs.add(describe(runStyle[0], run));
        }
        frame.add(new Frame.Text(Math.round(at.x), Math.round(at.y), state.color, state.dropShadow, scale,
                plain.toString(), styled[0] ? String.join("", runs) : "",
                Math.round(state.font.width(state.text) * scale), clip()));
    }

    private static String describe(Style style, CharSequence text) {
        return (style.isEmpty() ? "" : "[" + style + "]") + "\"" + text + "\"";
    }

    // ---- pictures

    public void blitSprite(RenderPipeline pipeline, Identifier sprite, int x, int y, int width, int height) {
        box("sprite", sprite.toString(), x, y, width, height, "");
    }

    public void blitSprite(RenderPipeline pipeline, Identifier sprite, int x, int y, int width, int height, int color) {
        box("sprite", sprite.toString(), x, y, width, height, color == -1 ? "" : Frame.hex(color));
    }

    public void blitSprite(RenderPipeline pipeline, TextureAtlasSprite sprite, int x, int y, int width, int height) {
        box("sprite", sprite.name().toString(), x, y, width, height, "");
    }

    /** An item, as a 16x16 placeholder box named by the item. */
    public void item(ItemStack stack, int x, int y) {
        if (!stack.isEmpty()) {
            box("item", stack.getItem().toString(), x, y, 16, 16, "");
        }
    }

    /** A banner's flag in the box, as a placeholder box named by its base colour, giving its patterns bottom first. */
    public void bannerPattern(DyeColor baseColor, BannerPatternLayers patterns, int x0, int y0, int x1, int y1) {
        box("banner", baseColor.getName(), x0, y0, x1 - x0, y1 - y0, patterns.layers().stream()
                .map(layer -> layer.pattern().value().assetId().getPath() + " " + layer.color().getName())
                .collect(Collectors.joining(", ")));
    }

    /** A map, as a 128x128 placeholder box named by its number. */
    public void map(MapRenderState state) {
        box("map", "#" + state.id.id(), 0, 0, 128, 128, "");
    }

    /** The stack's count in its slot's lower right corner, when above one. */
    public void itemDecorations(Font font, ItemStack stack, int x, int y) {
        itemDecorations(font, stack, x, y, null);
    }

    /**
     * Only the count is drawn here, whereas Minecraft also draws the damage bar and the cooldown
     * overlay for the stack.
     */
    public void itemDecorations(Font font, ItemStack stack, int x, int y, String countText) {
        if (!stack.isEmpty() && (stack.getCount() != 1 || countText != null)) {
            String count = countText != null ? countText : String.valueOf(stack.getCount());
            text(font, count, x + 17 - font.width(count), y + 9, 0xFFFFFFFF, true);
        }
    }

    // ---- tooltips

    /** Shows a tooltip at the mouse once the frame's other draws are done (the last one set wins). */
    public void setTooltipForNextFrame(Font font, List<FormattedCharSequence> lines, int x, int y) {
        List<ClientTooltipComponent> components = lines.stream().map(ClientTooltipComponent::create).toList();
        deferredTooltip = () -> tooltip(font, components, x, y, DefaultTooltipPositioner.INSTANCE, null);
    }

    /**
     * The image is ignored here, whereas Minecraft adds it to the tooltip as a component of its
     * own after the text lines.
     */
    public void setTooltipForNextFrame(Font font, List<Component> lines, Optional<?> image, int x, int y) {
        setTooltipForNextFrame(font, lines.stream().map(Component::getVisualOrderText).toList(), x, y);
    }

    public void setTooltipForNextFrame(Font font, Component text, int x, int y) {
        setTooltipForNextFrame(font, List.of(text), Optional.empty(), x, y);
    }

    /** An item's tooltip: the lines the item gives (its name, its attribute modifiers ...). */
    public void setTooltipForNextFrame(Font font, ItemStack stack, int x, int y) {
        Minecraft minecraft = Minecraft.getInstance();
        // TooltipFlag.NORMAL is always passed and the stack's tooltip image is dropped, whereas
        // Minecraft passes the advanced flag when advanced tooltips are on and shows the image
        // too.
        setTooltipForNextFrame(font, stack.getTooltipLines(Item.TooltipContext.of(minecraft.level), minecraft.player,
                TooltipFlag.NORMAL), Optional.empty(), x, y);
    }

    /** Draws what waits for the end of the frame (the tooltip), on a stratum of its own. */
    public void extractDeferredElements() {
        if (deferredTooltip != null) {
            nextStratum();
            deferredTooltip.run();
            deferredTooltip = null;
        }
    }

    private void tooltip(Font font, List<ClientTooltipComponent> components, int x, int y,
                         ClientTooltipPositioner positioner, Identifier background) {
        if (components.isEmpty()) {
            return;
        }
        int width = 0;
        int height = 0;
        for (ClientTooltipComponent component : components) {
            width = Math.max(width, component.getWidth(font));
            height += component.getHeight(font);
        }
        Vector2ic at = positioner.positionTooltip(guiWidth(), guiHeight(), x, y, width, height);
        box("sprite", background != null ? background.toString() : "minecraft:tooltip/background", at.x() - 3,
                at.y() - 3, width + 6, height + 6, "");
        int lineY = at.y();
        for (ClientTooltipComponent component : components) {
            component.extractText(this, font, at.x(), lineY);
            component.extractImage(font, at.x(), lineY, width, height, this);
            lineY += component.getHeight(font);
        }
    }

    /** A placeholder box for something the stand-in does not paint (sprite, item, entity ...). */
    public void box(String kind, String id, int x, int y, int width, int height, String extra) {
        Vector2f a = pose.transformPosition(x, y, new Vector2f());
        Vector2f b = pose.transformPosition(x + width, y + height, new Vector2f());
        frame.add(new Frame.Box(kind, id, Math.round(a.x), Math.round(a.y), Math.round(b.x - a.x),
                Math.round(b.y - a.y), extra, clip()));
    }
}
