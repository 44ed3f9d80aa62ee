/*
 * Draws a custom look for the enchanting screen: a translucent panel, slot backgrounds, an
 * animated scanner box that labels the input item, and three option buttons that slide in, each
 * showing lapis pips, a level cost and a name in the alt-font style. draw is the background pass;
 * it lays out the panel and slots, then calls drawScanner and drawEnchantButtons. drawForeground
 * adds the title, and drawOptionTooltip shows the details of the hovered option. Static timing
 * state ties the passes together: onOpen restarts the slide-in and scan clocks, and drawScanner
 * restarts the scan whenever the input slot fills or empties. The button geometry constants are
 * shared by the drawing and tooltip hit tests.
 */
package me.dorvatia.client.render;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import me.dorvatia.client.mixin.HandledScreenAccessor;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1718;
import net.minecraft.class_1735;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1887;
import net.minecraft.class_2561;
import net.minecraft.class_2583;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_332;
import net.minecraft.class_3489;
import net.minecraft.class_486;
import net.minecraft.class_5250;
import net.minecraft.class_6880;
import net.minecraft.class_7924;

@Environment(EnvType.CLIENT)
public class CustomEnchantmentRenderer {
    /**
     * Colours are ARGB ints with alpha in the top byte, so a value like 0x18000000 is a faint
     * black wash; the same layout is assumed where glowA is shifted left by 24.
     */
    private static final int COL_PANEL_BG = 0x18000000;
    private static final int COL_PANEL_BG_LESS_TRANS = 0x40000000;
    private static final int COL_PANEL_BORDER = 0x33FFFFFF;
    private static final int COL_SLOT_BG = 0x0AFFFFFF;
    private static final int COL_LABEL = 0x88AACCFF;
    private static final int COL_TITLE = 0xBBDDEEFF;
    private static final int COL_ACCENT = 0x55AADDFF;
    private static final int COL_ACCENT_BRIGHT = 0x99CCEEFF;
    private static final int COL_COST_OK = 0xBBAAFFCC;
    private static final int COL_COST_BAD = 0x66FFAAAA;
    private static final int COL_PIP_OK = 0xCC7FA9FF;
    private static final int COL_PIP_BAD = 0x40FFFFFF;

    /**
     * Button layout relative to the screen origin; row i starts at BTN_Y + i * BTN_H, so row 2
     * spans y 52 to 71, and drawOptionTooltip hit-tests against these same numbers.
     */
    private static final int BTN_X = 60, BTN_Y = 14, BTN_W = 108, BTN_H = 19;

    /**
     * Style naming the font id "alt"; both the scanner label and option names use it, and
     * trimToWidth measures text in it so the trimming matches what is drawn.
     */
    private static final class_2583 GLYPH_STYLE = class_2583.field_24360.method_27704(class_2960.method_60656("alt"));

    // Enchantment id -> display name rendered in the alt glyph font
    public static final Map<String, String> GLYPH_NAMES = new HashMap<>();
    static {
        // Keys are registry id strings as built in buildGlyphName; an id missing from this map
        // falls back to the enchantment's own description text.
        GLYPH_NAMES.put("minecraft:aqua_affinity",           "aqua");
        GLYPH_NAMES.put("minecraft:bane_of_arthropods",      "useless");
        GLYPH_NAMES.put("minecraft:binding_curse",           "thighhighscurse");
        GLYPH_NAMES.put("minecraft:blast_protection",         "donut'sfav");
        GLYPH_NAMES.put("minecraft:breach",                   "ignore");
        GLYPH_NAMES.put("minecraft:channeling",               "smite");
        GLYPH_NAMES.put("minecraft:density",                  "macedam");
        GLYPH_NAMES.put("minecraft:depth_strider",             "swimmer");
        GLYPH_NAMES.put("minecraft:efficiency",               "faster");
        GLYPH_NAMES.put("minecraft:feather_falling",           "nofallhack");
        GLYPH_NAMES.put("minecraft:fire_aspect",               "cooked");
        GLYPH_NAMES.put("minecraft:fire_protection",           "fireprot");
        GLYPH_NAMES.put("minecraft:flame",                   "cookedbutbow");
        GLYPH_NAMES.put("minecraft:fortune",                  "morediamonds");
        GLYPH_NAMES.put("minecraft:frost_walker",             "watertoice");
        GLYPH_NAMES.put("minecraft:impaling",                "moretridam");
        GLYPH_NAMES.put("minecraft:infinity",                 "gmcreative");
        GLYPH_NAMES.put("minecraft:knockback",                "knockback");
        GLYPH_NAMES.put("minecraft:looting",                  "loot");
        GLYPH_NAMES.put("minecraft:loyalty",                  "notdcfriends");
        GLYPH_NAMES.put("minecraft:luck_of_the_sea",          "luck");
        GLYPH_NAMES.put("minecraft:mending",                  "tooop");
        GLYPH_NAMES.put("minecraft:multishot",                "morearrow");
        GLYPH_NAMES.put("minecraft:piercing",                 "throentis");
        GLYPH_NAMES.put("minecraft:power",                    "bowdam");
        GLYPH_NAMES.put("minecraft:projectile_protection",    "uselesstwo");
        GLYPH_NAMES.put("minecraft:protection",               "lessdam");
        GLYPH_NAMES.put("minecraft:punch",                    "punch");
        GLYPH_NAMES.put("minecraft:quick_charge",             "quick");
        GLYPH_NAMES.put("minecraft:respiration",              "belowwater");
        GLYPH_NAMES.put("minecraft:riptide",                  "cheat");
        GLYPH_NAMES.put("minecraft:sharpness",                "op");
        GLYPH_NAMES.put("minecraft:silk_touch",               "touch");
        GLYPH_NAMES.put("minecraft:smite",                   "uselessthree");
        GLYPH_NAMES.put("minecraft:soul_speed",               "speedysoul");
        GLYPH_NAMES.put("minecraft:sweeping_edge",            "notbad");
        GLYPH_NAMES.put("minecraft:swift_sneak",              "sneaky");
        GLYPH_NAMES.put("minecraft:thorns",                   "thorns");
        GLYPH_NAMES.put("minecraft:unbreaking",               "laterbreaking");
        GLYPH_NAMES.put("minecraft:vanishing_curse",          "vcurse");
        GLYPH_NAMES.put("minecraft:wind_burst",               "windy");
    }

    // Scanner category labels — all lowercase
    // sword → "sword", axe → "axe", pickaxe → "xray", hoe → "hoe",
    // book → "read", other → "util", empty → "meow"
    @Environment(EnvType.CLIENT)
    public enum ScanCategory { SWORD, AXE, PICKAXE, HOE, BOOK, UTIL, IDLE }

    /**
     * drawScanner falls back to "util" when a category is missing, although every ScanCategory
     * constant has an entry here.
     */
    public static final Map<ScanCategory, String> SCANNER_LABELS = new HashMap<>();
    static {
        SCANNER_LABELS.put(ScanCategory.SWORD,   "sword");
        SCANNER_LABELS.put(ScanCategory.AXE,     "axe");
        SCANNER_LABELS.put(ScanCategory.PICKAXE, "xray");
        SCANNER_LABELS.put(ScanCategory.HOE,     "hoe");
        SCANNER_LABELS.put(ScanCategory.BOOK,    "read");
        SCANNER_LABELS.put(ScanCategory.UTIL,    "util");
        SCANNER_LABELS.put(ScanCategory.IDLE,    "meow");
    }

    /**
     * Public and set by onOpen; drawEnchantButtons measures each button's slide-in delay from this
     * moment.
     */
    public static long animationStartTime = 0;
    /**
     * Reset whenever the input slot changes between empty and filled; drives the sweep row and the
     * typed-out label.
     */
    private static long scanStartTime = 0;
    /**
     * Last seen state of the input slot, compared on every scanner frame to detect that change.
     */
    private static boolean hadItem = false;

    /**
     * Checks run in order, so a stack that matches several tags gets the first match; books are
     * tested after the tool tags, and an empty stack is IDLE before any tag check.
     */
    public static ScanCategory categorize(class_1799 stack) {
        if (stack.method_7960()) return ScanCategory.IDLE;
        if (stack.method_31573(class_3489.field_42611)) return ScanCategory.SWORD;
        if (stack.method_31573(class_3489.field_42612)) return ScanCategory.AXE;
        if (stack.method_31573(class_3489.field_42614)) return ScanCategory.PICKAXE;
        if (stack.method_31573(class_3489.field_42613)) return ScanCategory.HOE;
        if (stack.method_31574(class_1802.field_8529) || stack.method_31574(class_1802.field_8598)) return ScanCategory.BOOK;
        return ScanCategory.UTIL;
    }

    /**
     * Call when the screen opens, before the first draw; otherwise elapsed times are measured from
     * 0 and every animation shows as already finished.
     */
    public static void onOpen() {
        animationStartTime = System.currentTimeMillis();
        scanStartTime = animationStartTime;
        hadItem = false;
    }

    public static void draw(class_332 ctx, class_486 screen, int mouseX, int mouseY) {
        // The screen must implement the accessor interface at runtime, or this cast throws.
        HandledScreenAccessor acc = (HandledScreenAccessor) screen;
        int ox = acc.getX();
        int oy = acc.getY();
        int w = acc.getBackgroundWidth();
        int h = acc.getBackgroundHeight();
        class_310 client = class_310.method_1551();
        class_1718 handler = (class_1718) screen.method_17577();

        // Full panel background
        fillRect(ctx, ox, oy, w, h, COL_PANEL_BG);
        drawHollowRect(ctx, ox, oy, w, h, COL_PANEL_BORDER);

        // Every slot in the handler, the player inventory included, gets the same faint
        // background.
        int totalSlots = handler.field_7761.size();
        for (int i = 0; i < totalSlots; i++) {
            drawSlotSingle(ctx, ox, oy, handler, i);
        }

        // Outline the input and lapis slots while they are empty
        for (int i = 0; i < 2; i++) {
            // Indices 0 and 1 are the input and lapis slots, matching the existing note above.
            class_1735 slot = (class_1735) handler.field_7761.get(i);
            if (slot.method_7677().method_7960()) {
                // Starting one pixel before the slot's position gives an 18-pixel ring around the
                // 16-pixel item area.
                drawHollowRect(ctx, ox + slot.field_7873 - 1, oy + slot.field_7872 - 1, 18, 18, 0x2AAADDFF);
            }
        }

        // subtle divider line
        ctx.method_25294(ox + 7, oy + 140, ox + w - 7, oy + 139, 0x22FFFFFF);

        // The scanner and the buttons are drawn after the panel so that they sit on top of it.
        drawScanner(ctx, ox, oy, handler, client);
        drawEnchantButtons(ctx, ox, oy, handler, client, mouseX, mouseY);
    }

    public static void drawForeground(class_332 ctx, class_486 screen) {
        ctx.method_51433(class_310.method_1551().field_1772,
            "enchant", BTN_X, 4, COL_TITLE, false);
    }

    private static void drawScanner(class_332 ctx, int ox, int oy,
                                    class_1718 handler, class_310 client) {
        // The scanner box is 48 by 34 pixels, eight pixels in from the top left of the screen.
        int px = ox + 8, py = oy + 8;
        int pw = 48, ph = 34;
        fillRect(ctx, px, py, pw, ph, COL_PANEL_BG_LESS_TRANS);
        drawHollowRect(ctx, px, py, pw, ph, COL_PANEL_BORDER);

        boolean hasItem = !handler.field_7761.get(0).method_7677().method_7960();
        long now = System.currentTimeMillis();
        // Any change between empty and filled restarts the scan, so removing an item and putting
        // it back replays the sweep and the typing effect.
        if (hasItem != hadItem) {
            hadItem = hasItem;
            scanStartTime = now;
        }
        long scanElapsed = now - scanStartTime;

        // binary rain grid
        int cell = 3;
        int cols = 14, rows = 7;
        int gx = px + 3, gy = py + 3;
        // The rain pattern depends only on this step, so all cells refresh together every 90 ms
        // with an item and every 260 ms without one.
        long step = now / (hasItem ? 90 : 260);
        long scanDuration = 1200;
        int sweepRow = -1;
        if (hasItem && scanElapsed < scanDuration) {
            // The sweep row moves down over the 1200 ms scan; at 600 ms the row is 600 * 7 / 1200
            // = 3, and after 1200 ms it stays -1, so no row is highlighted.
            sweepRow = (int) ((scanElapsed * rows) / scanDuration);
        }
        for (int r = 0; r < rows; r++) {
            for (int c = 0; c < cols; c++) {
                int bx = gx + c * cell, by = gy + r * cell;
                int hash = hash(c, r, step);
                // A cell is lit when the hash's low byte is below the threshold: about 100/256 of
                // the cells with an item and 26/256 while idle.
                boolean on = (hash & 0xFF) < (hasItem ? 100 : 26);
                int color;
                if (r == sweepRow) {
                    color = 0xCCCCEEFF;
                } else if (on) {
                    color = hasItem ? 0x77AADDFF : 0x3388AACC;
                } else {
                    color = 0x11FFFFFF;
                }
                // Drawing to cell - 1 leaves a one-pixel gap between the 3-pixel cells.
                ctx.method_25294(bx, by, bx + cell - 1, by + cell - 1, color);
            }
        }

        class_327 tr = client.field_1772;
        ScanCategory category = categorize(handler.field_7761.get(0).method_7677());
        String raw = SCANNER_LABELS.getOrDefault(category, "util").toLowerCase();
        // Typing effect: one character appears every 80 ms after the scan starts, so "sword" is
        // complete at 400 ms, while the idle label shows in full at once.
        int chars = hasItem ? (int) Math.min(raw.length(), scanElapsed / 80) : raw.length();
        // Leaves five pixels of margin on each side of the label inside the 48-pixel box.
        String shown = trimToWidth(tr, raw.substring(0, chars), GLYPH_STYLE, pw - 10);
        class_2561 line = class_2561.method_43470(shown).method_10862(GLYPH_STYLE);
        int textY = py + ph - 10;
        ctx.method_51439(tr, line, px + 3, textY, COL_LABEL, false);
        // The cursor shows for 400 ms and hides for 400 ms, sits one pixel after the label, and is
        // clipped so it never passes the box's right edge.
        if (((now / 400) % 2) == 0) {
            int cx = px + 3 + tr.method_27525(line) + 1;
            ctx.method_25294(cx, textY + 7, Math.min(cx + 3, px + pw - 2), textY + 8, COL_ACCENT_BRIGHT);
        }
    }

    private static void drawEnchantButtons(class_332 ctx, int ox, int oy,
                                           class_1718 handler,
                                           class_310 client,
                                           int mouseX, int mouseY) {
        // With no player there is no level or game mode to check, so no buttons are drawn.
        if (client.field_1724 == null) return;
        class_327 tr = client.field_1772;
        long now = System.currentTimeMillis();
        long elapsed = now - animationStartTime;
        boolean creative = client.field_1724.method_31549().field_7477;
        int lapis = handler.method_7638();
        int playerLevel = client.field_1724.field_7520;

        for (int i = 0; i < 3; i++) {
            int power = handler.field_7808[i];
            int bx = ox + BTN_X, by = oy + BTN_Y + i * BTN_H;

            // Each row starts 60 ms after the one above it; before its start a row sits 40 px to
            // the right.
            long itemDelay = i * 60;
            long itemElapsed = elapsed - itemDelay;
            double easeX = 0;
            if (itemElapsed < 0) {
                easeX = 40;
            } else if (itemElapsed < 250) {
                double t = (double) itemElapsed / 250.0;
                // Cubic ease-out over 250 ms; at t = 0.5 the ease is 1 - 0.125 = 0.875, leaving an
                // offset of 40 * 0.125 = 5 px.
                double ease = 1.0 - Math.pow(1.0 - t, 3);
                easeX = 40 * (1.0 - ease);
            }

            boolean hasClue = power > 0;
            // Option i needs i + 1 lapis and at least power levels; creative mode passes both
            // checks.
            boolean lapisOk = creative || (lapis >= (i + 1));
            boolean levelOk = creative || (playerLevel >= power);
            boolean enabled = hasClue && lapisOk && levelOk;

            // Hover uses the shifted x, so a button that is still sliding responds where it is
            // drawn.
            int visibleBx = bx + (int) easeX;
            boolean hovered = hasClue
                && mouseX >= visibleBx && mouseX < visibleBx + BTN_W
                && mouseY >= by && mouseY < by + BTN_H;

            // Everything in this row is drawn at the unshifted bx inside a pushed translation;
            // both exits of the loop body pop it, which keeps the matrix stack balanced.
            ctx.method_51448().method_22903();
            ctx.method_51448().method_22904(easeX, 0, 0);

            // --- Button background ---
            if (!hasClue) {
                fillRect(ctx, bx, by, BTN_W, BTN_H, 0x10000000);
                drawHollowRect(ctx, bx, by, BTN_W, BTN_H, 0x1AFFFFFF);
            } else if (hovered) {
                // The pulse runs from 0 to 1 with a 600 ms period, so glowA ranges from 0x22 to
                // 0x66 and the outer ring uses half of that alpha.
                float pulse = (float) (0.5 + 0.5 * Math.sin(now / 300.0 * Math.PI));
                int glowA = (int)(0x22 + pulse * 0x44);
                fillRect(ctx, bx, by, BTN_W, BTN_H, 0x22AADDFF);
                drawHollowRect(ctx, bx, by, BTN_W, BTN_H, 0x99CCEEFF);
                drawHollowRect(ctx, bx - 1, by - 1, BTN_W + 2, BTN_H + 2, (glowA << 24) | 0x00AADDFF);
                drawHollowRect(ctx, bx - 2, by - 2, BTN_W + 4, BTN_H + 4, (glowA / 2 << 24) | 0x00AADDFF);
                // A highlight bar moves one pixel every 10 ms and wraps after BTN_W - 3 = 105
                // positions, so it stays inside the border.
                int lineX = bx + 1 + (int)((now / 10) % (BTN_W - 3));
                ctx.method_25294(lineX, by + 1, lineX + 2, by + BTN_H - 1, 0x26CCEEFF);
            } else {
                fillRect(ctx, bx, by, BTN_W, BTN_H, enabled ? COL_SLOT_BG : 0x14000000);
                drawHollowRect(ctx, bx, by, BTN_W, BTN_H, COL_PANEL_BORDER);
            }

            // Options with no cost get only the dim frame; the pips, cost and name are skipped.
            if (!hasClue) {
                ctx.method_51448().method_22909();
                continue;
            }

            // Lapis tally — stacked bars
            int pipColor = lapisOk ? COL_PIP_OK : COL_PIP_BAD;
            int pipCount = i + 1;
            // Pips are 2 px tall with a 1 px gap; for three pips the stack is 8 px tall and starts
            // at by + (19 - 8) / 2 = by + 5.
            int pipTotalH = pipCount * 3 - 1;
            int pipY = by + (BTN_H - pipTotalH) / 2;
            for (int p = 0; p < pipCount; p++) {
                int bY = pipY + p * 3;
                ctx.method_25294(bx + 4, bY, bx + 6, bY + 2, pipColor);
            }

            // level cost on right
            String costStr = String.valueOf(power);
            int costW = tr.method_1727(costStr);
            int costColor = levelOk ? COL_COST_OK : COL_COST_BAD;
            // The cost is right-aligned four pixels from the button's right edge, measured in the
            // default font.
            ctx.method_51433(tr, costStr, bx + BTN_W - 4 - costW, by + 6, costColor, false);

            // glyph name
            class_5250 name = buildGlyphName(client, handler, i, BTN_W - costW - 18);
            int nameColor = enabled ? COL_TITLE : COL_LABEL;
            ctx.method_51439(tr, name, bx + 10, by + 6,
                hovered ? 0xFFDDEEFF : nameColor, false);

            ctx.method_51448().method_22909();
        }
    }

    private static class_5250 buildGlyphName(class_310 client, class_1718 handler,
                                             int index, int maxWidth) {
        class_327 tr = client.field_1772;
        // id, level and cost all come from the handler's arrays at the same index, so the three
        // values describe one option.
        int id = handler.field_7812[index];
        int lvl = handler.field_7810[index];

        String base = null;
        // A negative id or a missing world leaves base null, and the placeholder branch fills it
        // in.
        if (id >= 0 && client.field_1687 != null) {
            Optional<class_6880.class_6883<class_1887>> entry =
                client.field_1687.method_30349()
                    .method_30530(class_7924.field_41265)
                    .method_40265(id);
            if (entry.isPresent()) {
                // An entry without a key yields "", which misses GLYPH_NAMES and falls through to
                // the description text.
                String key = entry.get().method_40230()
                    .map(k -> k.method_29177().toString())
                    .orElse("");
                base = GLYPH_NAMES.get(key);
                if (base == null) base = entry.get().comp_349().comp_2686().getString();
            }
        }
        if (base == null) {
            // Pseudo-random placeholder name seeded by the enchantment seed
            StringBuilder sb = new StringBuilder();
            // Eight letters from hashing the position, option index and the handler's seed;
            // because hash is never negative, % 26 stays in 0 to 25, and the name stays the same
            // while the seed does.
            for (int c = 0; c < 8; c++) sb.append((char)('a' + (hash(c, index, handler.method_17413()) % 26)));
            base = sb.toString();
        }

        String roman = toRoman(lvl);
        // The numeral is measured in the default style with its leading space and reserved before
        // the glyph name is trimmed.
        int romanW = roman.isEmpty() ? 0 : tr.method_1727(" " + roman);
        // With a cost text 12 px wide, maxWidth is 78, so the name gets 68 px minus the numeral's
        // width.
        String trimmed = trimToWidth(tr, base.toLowerCase(), GLYPH_STYLE, maxWidth - 10 - romanW);
        class_5250 out = class_2561.method_43470(trimmed).method_10862(GLYPH_STYLE);
        if (!roman.isEmpty()) {
            out.method_10852(class_2561.method_43470(" " + roman)
                .method_10862(class_2583.field_24360.method_36139(0xAACCFF)));
        }
        return out;
    }

    /**
     * Only the first option under the mouse gets a tooltip, and the hit test uses the button's
     * resting position, ignoring the slide offset.
     */
    public static void drawOptionTooltip(class_332 ctx, class_486 screen, int mouseX, int mouseY) {
        class_310 client = class_310.method_1551();
        if (client.field_1724 == null || client.field_1687 == null) return;
        HandledScreenAccessor acc = (HandledScreenAccessor) screen;
        int ox = acc.getX(), oy = acc.getY();
        class_1718 handler = (class_1718) screen.method_17577();
        boolean creative = client.field_1724.method_31549().field_7477;
        int lapis = handler.method_7638();
        for (int i = 0; i < 3; i++) {
            int power = handler.field_7808[i];
            // Options with no cost are skipped, like the bare frames in drawEnchantButtons.
            if (power <= 0) continue;
            int bx = ox + BTN_X, by = oy + BTN_Y + i * BTN_H;
            if (mouseX < bx || mouseX >= bx + BTN_W || mouseY < by || mouseY >= by + BTN_H) continue;
            List<class_2561> lines = new ArrayList<>();
            int id = handler.field_7812[i];
            int lvl = handler.field_7810[i];
            if (id >= 0) {
                Optional<class_6880.class_6883<class_1887>> entry =
                    client.field_1687.method_30349()
                        .method_30530(class_7924.field_41265)
                        .method_40265(id);
                // An id with no registry entry simply leaves out the clue line; the cost and lapis
                // lines are still shown.
                entry.ifPresent(e -> lines.add(class_2561.method_43470("clue: ")
                    .method_10862(class_2583.field_24360.method_36139(0x88AACC))
                    .method_10852(class_1887.method_8179(e, lvl))));
            }
            boolean levelOk = creative || client.field_1724.field_7520 >= power;
            boolean lapisOk = creative || lapis >= (i + 1);
            lines.add(class_2561.method_43470("cost: " + power + " levels")
                .method_10862(class_2583.field_24360.method_36139(levelOk ? 0xAAFFCC : 0xFF8888)));
            lines.add(class_2561.method_43470("lapis: " + (i + 1) + " (" + lapis + " available)")
                .method_10862(class_2583.field_24360.method_36139(lapisOk ? 0xAAFFCC : 0xFF8888)));
            ctx.method_51434(client.field_1772, lines, mouseX, mouseY);
            return;
        }
    }

    private static void drawSlotSingle(class_332 ctx, int ox, int oy,
                                       class_1718 handler, int index) {
        // Guards against an index past the slot list, although draw only passes indices below its
        // size.
        if (index >= handler.field_7761.size()) return;
        class_1735 slot = handler.field_7761.get(index);
        int sx = ox + slot.field_7873 - 1, sy = oy + slot.field_7872 - 1;
        int size = 18;
        // Fills only the inner 16 by 16 area of the 18-pixel slot frame.
        ctx.method_25294(sx + 1, sy + 1, sx + size - 1, sy + size - 1, COL_SLOT_BG);
    }

    private static String toRoman(int n) {
        return switch (n) {
            case 1 -> "I"; case 2 -> "II"; case 3 -> "III";
            // Levels above 5 print as plain digits; 0 and negative levels give "", so no numeral
            // is appended.
            case 4 -> "IV"; case 5 -> "V"; default -> n > 5 ? String.valueOf(n) : "";
        };
    }

    /**
     * Drops the last character until the styled text fits; at least one character is kept even if
     * it is too wide, and an empty string is returned unchanged.
     */
    private static String trimToWidth(class_327 tr, String s, class_2583 style, int maxW) {
        while (s.length() > 1
                && tr.method_27525(class_2561.method_43470(s).method_10862(style)) > maxW) {
            s = s.substring(0, s.length() - 1);
        }
        return s;
    }

    private static int hash(int x, int y, long t) {
        // Mixes the three inputs by multiplying and xor-shifting, then masks off the sign bit so
        // the result is never negative and the same inputs always give the same value.
        long h = x * 374761393L + y * 668265263L + t * 1274126177L;
        h = (h ^ (h >>> 13)) * 1103515245L;
        return (int)((h ^ (h >>> 16)) & 0x7FFFFFFF);
    }

    /**
     * Takes a width and height and converts them to the corner coordinates that the fill call
     * expects.
     */
    private static void fillRect(class_332 ctx, int x, int y, int w, int h, int color) {
        ctx.method_25294(x, y, x + w, y + h, color);
    }

    private static void drawHollowRect(class_332 ctx, int x, int y, int w, int h, int color) {
        ctx.method_25294(x, y, x + w, y + 1, color);
        ctx.method_25294(x, y + h - 1, x + w, y + h, color);
        // The side edges skip the top and bottom rows, so corner pixels are not filled twice,
        // which would darken them with translucent colours.
        ctx.method_25294(x, y + 1, x + 1, y + h - 1, color);
        ctx.method_25294(x + w - 1, y + 1, x + w, y + h - 1, color);
    }
}
