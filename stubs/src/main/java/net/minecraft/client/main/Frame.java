// Part of the Minecraft stand-in (no renderer is rebuilt): one frame's draws, in order, as the GUI graphics
// recorded them. The game prints a frame one draw a line, and can paint it into a PNG with sprites, items and
// entities as blank placeholder boxes.
package net.minecraft.client.main;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import javax.imageio.ImageIO;

public final class Frame {
    /** One recorded draw; {@code clip} is the scissor it was drawn under, or null. */
    public sealed interface Draw permits Fill, Text, Box, Marker {
        String line();
    }

    /** A filled rectangle; pipeline is printed when it is not the plain GUI one. */
    public record Fill(int x0, int y0, int x1, int y1, int color, String pipeline, int[] clip) implements Draw {
        @Override
        public String line() {
            return String.format(Locale.ROOT, "fill %d %d %d %d %s%s", x0, y0, x1, y1, hex(color),
                    "gui".equals(pipeline) ? "" : " " + pipeline);
        }
    }

    /** A line of text at its (transformed) position; styled runs are listed after the plain string. */
    public record Text(int x, int y, int color, boolean shadow, float scale, String text, String styled, int width,
                       int[] clip) implements Draw {
        @Override
        public String line() {
            return String.format(Locale.ROOT, "text %d %d %s%s%s \"%s\"%s", x, y, hex(color), shadow ? " shadow" : "",
                    scale != 1.0F ? " x" + trim(scale) : "", text, styled.isEmpty() ? "" : " " + styled);
        }
    }

    /** A sprite, item, entity or other picture the stand-in does not paint: a placeholder box. */
    public record Box(String kind, String id, int x, int y, int w, int h, String extra, int[] clip) implements Draw {
        @Override
        public String line() {
            return String.format(Locale.ROOT, "%s %s %d %d %d %d%s", kind, id, x, y, w, h,
                    extra.isEmpty() ? "" : " " + extra);
        }
    }

    /** Anything else worth a line: a scissor change, a new stratum, a blur, a cursor request. */
    public record Marker(String line) implements Draw {
    }

    public final int width;
    public final int height;
    public final List<Draw> draws = new ArrayList<>();

    public Frame(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public void add(Draw draw) {
        draws.add(draw);
    }

    public static String hex(int argb) {
        return String.format("#%08X", argb);
    }

    private static String trim(float f) {
        return f == (int) f ? Integer.toString((int) f) : Float.toString(f);
    }

    public void print(PrintStream out) {
        out.println("frame " + width + " " + height);
        for (Draw draw : draws) {
            out.println(draw.line());
        }
        out.println("end frame");
    }

    public void paint(Path file, int scale) throws IOException {
        BufferedImage image = new BufferedImage(width * scale, height * scale, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = image.createGraphics();
        g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_OFF);
        g.setColor(Color.BLACK);
        g.fillRect(0, 0, image.getWidth(), image.getHeight());
        g.setComposite(AlphaComposite.SrcOver);
        g.setFont(new java.awt.Font(java.awt.Font.MONOSPACED, java.awt.Font.PLAIN, 8 * scale));
        for (Draw draw : draws) {
            if (draw instanceof Fill f) {
                clip(g, f.clip, scale);
                g.setColor(new Color(f.color, true));
                g.fillRect(f.x0 * scale, f.y0 * scale, (f.x1 - f.x0) * scale, (f.y1 - f.y0) * scale);
            } else if (draw instanceof Text t) {
                clip(g, t.clip, scale);
                g.setColor(new Color(t.color, true));
                java.awt.Font base = g.getFont();
                g.setFont(base.deriveFont(8 * scale * t.scale));
                g.drawString(t.text, t.x * scale, (int) ((t.y + 8 * t.scale) * scale));
                g.setFont(base);
            } else if (draw instanceof Box b) {
                clip(g, b.clip, scale);
                g.setColor(new Color(0x40FFFFFF, true));
                g.fillRect(b.x * scale, b.y * scale, b.w * scale, b.h * scale);
                g.setColor(new Color(0x80FFFFFF, true));
                g.drawRect(b.x * scale, b.y * scale, b.w * scale - 1, b.h * scale - 1);
            }
        }
        g.dispose();
        ImageIO.write(image, "png", file.toFile());
    }

    private static void clip(Graphics2D g, int[] clip, int scale) {
        if (clip == null) {
            g.setClip(null);
        } else {
            g.setClip(clip[0] * scale, clip[1] * scale, (clip[2] - clip[0]) * scale, (clip[3] - clip[1]) * scale);
        }
    }
}
