package me.dorvatia.client.bossbar;

import java.util.Collection;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.LerpingBossEvent;
import net.minecraft.network.chat.Component;
import net.minecraft.util.FormattedCharSequence;
import net.minecraft.util.Mth;
import net.minecraft.world.BossEvent;

/**
 * Draws every active boss event as a sleek row at the top of the screen: a
 * glass-filled bar with a glowing outline, notch dividers for segmented bars,
 * and the name hovering just above it.
 */
public final class BossBarRenderer {
    /**
     * Bar geometry in GUI pixels; notch positions and the glow rings are all derived from these,
     * so changing BAR_WIDTH moves every divider.
     */
    private static final int BAR_WIDTH = 182;
    private static final int BAR_HEIGHT = 5;
    /**
     * Vertical distance between consecutive rows; the name sits 9 pixels above each bar, inside
     * this step.
     */
    private static final int ROW_ADVANCE = 19;
    private static final int TOP_OFFSET = 12;

    /** Name marker that hides a bar's bar graphic, leaving only the name. */
    private static final String HIDE_CODE = "{[hide]}";

    /** Fill colors (translucent ARGB) per {@link BossEvent.BossBarColor} ordinal. */
    private static final int[] BAR_COLORS = {
            0xBFE898BC, // PINK
            0xBF8FB8E8, // BLUE
            0xBFE07A7A, // RED
            0xBF7FDD9B, // GREEN
            0xBFE8D48A, // YELLOW
            0xBFAF95E4, // PURPLE
            0xBFE6EEF6  // WHITE
    };

    /** Outer-glow alphas, drawn from the innermost ring outward. */
    private static final int[] GLOW_ALPHAS = {0x30, 0x1C, 0x0C};

    /**
     * Static-only holder; never instantiated.
     */
    private BossBarRenderer() {
    }

    /**
     * Draws all active boss bars into {@code graphics}, stacking downward from a
     * fixed top offset and stopping once a third of the screen height is reached.
     */
    public static void extract(GuiGraphicsExtractor graphics, Collection<LerpingBossEvent> events) {
        // No events means no stratum is opened and the font is never fetched.
        if (events.isEmpty()) {
            return;
        }
        Font font = Minecraft.getInstance().font;
        int yOffset = TOP_OFFSET;
        // draw on a new stratum above what was drawn before
        graphics.nextStratum();
        for (LerpingBossEvent event : events) {
            Component name = event.getName();
            String plain = name.getString();
            // Matched against the plain string, so the marker is found even when parts of it carry
            // different styles.
            int markerIndex = plain.indexOf(HIDE_CODE);
            if (markerIndex >= 0) {
                // the name carries the hide marker: build the name without it
                // and center that instead
                FormattedCharSequence text = withoutMarker(name, plain.codePointCount(0, markerIndex));
                int nameWidth = font.width(text);
                graphics.text(font, text, graphics.guiWidth() / 2 - nameWidth / 2, yOffset - 9, 0xFFFFFFFF, true);
            } else {
                int x = graphics.guiWidth() / 2 - BAR_WIDTH / 2;
                drawBar(graphics, x, yOffset, event);
                int nameWidth = font.width(name);
                graphics.text(font, name, graphics.guiWidth() / 2 - nameWidth / 2, yOffset - 9, 0xFFFFFFFF);
            }
            // Rows advance by the same step whether or not a bar was drawn.
            yOffset += ROW_ADVANCE;
            // Stops once a third of the screen is used; on a 240-high GUI that is 80, so rows
            // start at 12, 31, 50 and 69 and the fourth row ends the loop.
            if (yOffset >= graphics.guiHeight() / 3) {
                break;
            }
        }
    }

    /** The name's visual-order text, minus the {@code {[hide]}} marker. */
    private static FormattedCharSequence withoutMarker(Component name, int markerStart) {
        FormattedCharSequence seq = name.getVisualOrderText();
        // Counts code points, which matches the UTF-16 length here only because the marker is
        // plain ASCII.
        int markerEnd = markerStart + HIDE_CODE.length();
        return output -> {
            // Array cell so the lambda can advance the counter; reset on every accept call, so the
            // sequence can be drawn and measured repeatedly.
            int[] index = {0};
            return seq.accept((position, style, codePoint) -> {
                int current = index[0]++;
                if (current >= markerStart && current < markerEnd) {
                    return true; // swallowed: the marker draws nothing
                }
                return output.accept(position, style, codePoint);
            });
        };
    }

    private static void drawBar(GuiGraphicsExtractor graphics, int x, int y, LerpingBossEvent event) {
        // Indexed by ordinal, so BAR_COLORS must stay in enum order and have one entry per color.
        int color = BAR_COLORS[event.getColor().ordinal()];

        // glow: a few soft rings hugging the outline
        drawGlow(graphics, x, y, color);

        // track
        graphics.fill(x, y, x + BAR_WIDTH, y + BAR_HEIGHT, 0x40000000);
        // Second pass tints the dark track faintly with the bar's own color.
        graphics.fill(x, y, x + BAR_WIDTH, y + BAR_HEIGHT, withAlpha(color, 0x14));
        // fill, with a bright hairline along its top edge
        int progressWidth = Mth.lerpDiscrete(event.getProgress(), 0, BAR_WIDTH);
        if (progressWidth > 0) {
            graphics.fill(x, y, x + progressWidth, y + BAR_HEIGHT, color);
            graphics.fill(x, y, x + progressWidth, y + 1, withAlpha(0x00FFFFFF, 0x40));
        }

        // Notches go after the fill so dividers stay visible over it, and before the outline so
        // the outline stays on top.
        drawNotches(graphics, x, y, event.getOverlay());

        // crisp outline on top
        graphics.outline(x, y, BAR_WIDTH, BAR_HEIGHT, 0x33FFFFFF);
    }

    /** Soft glow rings around the bar — a few stacked transparent outlines. */
    public static void drawGlow(GuiGraphicsExtractor graphics, int x, int y, int color) {
        for (int i = 0; i < GLOW_ALPHAS.length; i++) {
            // Ring i sits i+1 pixels outside the bar, so alphas fade outward.
            int ring = i + 1;
            int c = withAlpha(color, GLOW_ALPHAS[i]);
            int x0 = x - ring;
            int y0 = y - ring;
            int x1 = x + BAR_WIDTH + ring;
            int y1 = y + BAR_HEIGHT + ring;
            // Four one-pixel strips; the side strips skip the corner pixels so corners are not
            // drawn twice and do not look darker.
            graphics.fill(x0, y0, x1, y0 + 1, c);
            graphics.fill(x0, y1 - 1, x1, y1, c);
            graphics.fill(x0, y0 + 1, x0 + 1, y1 - 1, c);
            graphics.fill(x1 - 1, y0 + 1, x1, y1 - 1, c);
        }
    }

    /** Thin dark dividers for segmented bars (one fewer divider than segments). */
    private static void drawNotches(GuiGraphicsExtractor graphics, int x, int y, BossEvent.BossBarOverlay overlay) {
        int notches = switch (overlay) {
            case NOTCHED_6 -> 6;
            case NOTCHED_10 -> 10;
            case NOTCHED_12 -> 12;
            case NOTCHED_20 -> 20;
            default -> 0;
        };
        if (notches == 0) {
            return;
        }
        for (int segment = 1; segment < notches; segment++) {
            // Multiplies before dividing to keep precision: with 6 segments the first divider
            // lands at 182/6 = 30, not 1*30.
            int nx = x + segment * BAR_WIDTH / notches;
            graphics.fill(nx, y, nx + 1, y + BAR_HEIGHT, 0x66000000);
        }
    }

    private static int withAlpha(int color, int alpha) {
        // Replaces only the alpha byte; alpha must be 0 to 255 or it spills past the sign bit.
        return (alpha << 24) | (color & 0x00FFFFFF);
    }
}
