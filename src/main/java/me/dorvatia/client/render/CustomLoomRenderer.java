/*
 * Draws a custom loom screen from the container screen's position and size, and handles input on
 * its pattern grid. draw paints the panel, the slot backgrounds, cycling hints in empty input
 * slots, the scrollable pattern grid and the result banner. drawForeground adds the labels and
 * drawTooltip adds the hovered pattern's name. The mouse handlers and the grid drawing share three
 * static fields: wheel and scrollbar input set targetScrollPx, scrollPx eases toward it on each
 * grid draw, and draggingScrollbar links a left press on the track to later drags until release. A
 * chosen pattern is sent as an inventory button click.
 */
package me.dorvatia.client.render;

import java.util.List;

import me.dorvatia.client.mixin.AbstractContainerScreenAccessor;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.inventory.LoomScreen;
import net.minecraft.client.renderer.RenderPipelines;
import net.minecraft.client.resources.sounds.SimpleSoundInstance;
import net.minecraft.core.Holder;
import net.minecraft.core.NonNullList;
import net.minecraft.core.component.DataComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.util.Mth;
import net.minecraft.world.inventory.LoomMenu;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.BannerItem;
import net.minecraft.world.item.DyeColor;
import net.minecraft.world.item.DyeItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.entity.BannerPattern;
import net.minecraft.world.level.block.entity.BannerPatternLayers;

/**
 * Holds no instances; every method is static, so the scroll and drag state below is shared by any
 * loom screen that calls in and carries over between openings unless drawPatternList resets it
 * while the list is hidden.
 */
@Environment(EnvType.CLIENT)
public class CustomLoomRenderer {

    /**
     * Colours are ARGB ints with alpha in the top byte, so the panel, slot and grid fills are
     * translucent over what lies behind them.
     */
    private static final int COL_PANEL_BG          = 0x18000000;
    private static final int COL_PANEL_BORDER       = 0x33FFFFFF;
    private static final int COL_SLOT_BG            = 0x0AFFFFFF;
    private static final int COL_TITLE              = 0xBBDDEEFF;
    private static final int COL_GRID_BG            = 0x14000000;
    private static final int COL_BTN_BG             = 0x0AFFFFFF;
    private static final int COL_BTN_HOVER          = 0x22FFFFFF;
    private static final int COL_SEL_BG             = 0x3340A0D0;
    private static final int COL_SEL_BORDER         = 0xCCBFE6FF;
    private static final int COL_SCROLL_TRACK       = 0x22000000;
    private static final int COL_SCROLL_KNOB        = 0x55FFFFFF;
    private static final int COL_SCROLL_HOVER       = 0x88FFFFFF;
    private static final int COL_HINT_TEXT          = 0x66DDEEFF;
    /**
     * Grid and scrollbar positions are offsets from the panel's left and top; the grid is 4 by 4
     * cells of 14 pixels, a 56-pixel square view.
     */
    private static final int GRID_X = 60;
    private static final int GRID_Y = 13;
    private static final int COLS = 4;
    private static final int ROWS = 4;
    private static final int CELL_W = 14;
    private static final int CELL_H = 14;
    /**
     * The 56-pixel view height also equals the grid width, which lets the "6/6" label be centred
     * horizontally with VIEW_H.
     */
    private static final int VIEW_H = ROWS * CELL_H;
    private static final int SCROLL_X = 119;
    private static final int SCROLL_W = 6;
    /** Match list top so the knob lines up with the grid rows. */
    private static final int SCROLL_TOP = GRID_Y;
    private static final int SCROLL_H = VIEW_H;
    /**
     * Lower bound for the knob so that long lists still leave a grabbable knob; see knobHeight.
     */
    private static final int MIN_KNOB_H = 12;
    private static final int PREVIEW_X = 122;
    private static final int PREVIEW_Y = 10;
    private static final int PREVIEW_W = 46;
    private static final int PREVIEW_H = 44;
    /**
     * Scales passed to renderFlag: 6 gives a 5 by 10 pixel flag in each cell, and 16 gives about
     * 13 by 27 in the preview.
     */
    private static final float CELL_BANNER_SCALE = 6f;
    private static final float PREVIEW_BANNER_SCALE = 16f;
    /**
     * Fraction of the remaining distance that scrollPx moves toward targetScrollPx on each grid
     * draw; one wheel unit moves the target by one cell row.
     */
    private static final float SCROLL_EASE = 0.15f;
    private static final float WHEEL_STEP = CELL_H;
    /**
     * Example items that drawSlotHint cycles through while the banner, dye or pattern input is
     * empty, showing one entry per second.
     */
    private static final List<ItemStack> HINT_BANNERS = List.of(
            new ItemStack(Items.WHITE_BANNER),
            new ItemStack(Items.ORANGE_BANNER),
            new ItemStack(Items.MAGENTA_BANNER),
            new ItemStack(Items.LIGHT_BLUE_BANNER),
            new ItemStack(Items.YELLOW_BANNER),
            new ItemStack(Items.LIME_BANNER),
            new ItemStack(Items.PINK_BANNER),
            new ItemStack(Items.GRAY_BANNER),
            new ItemStack(Items.LIGHT_GRAY_BANNER),
            new ItemStack(Items.CYAN_BANNER),
            new ItemStack(Items.PURPLE_BANNER),
            new ItemStack(Items.BLUE_BANNER),
            new ItemStack(Items.BROWN_BANNER),
            new ItemStack(Items.GREEN_BANNER),
            new ItemStack(Items.RED_BANNER),
            new ItemStack(Items.BLACK_BANNER)
    );
    private static final List<ItemStack> HINT_DYES = List.of(
            new ItemStack(Items.WHITE_DYE),
            new ItemStack(Items.ORANGE_DYE),
            new ItemStack(Items.MAGENTA_DYE),
            new ItemStack(Items.LIGHT_BLUE_DYE),
            new ItemStack(Items.YELLOW_DYE),
            new ItemStack(Items.LIME_DYE),
            new ItemStack(Items.PINK_DYE),
            new ItemStack(Items.GRAY_DYE),
            new ItemStack(Items.LIGHT_GRAY_DYE),
            new ItemStack(Items.CYAN_DYE),
            new ItemStack(Items.PURPLE_DYE),
            new ItemStack(Items.BLUE_DYE),
            new ItemStack(Items.BROWN_DYE),
            new ItemStack(Items.GREEN_DYE),
            new ItemStack(Items.RED_DYE),
            new ItemStack(Items.BLACK_DYE)
    );
    private static final List<ItemStack> HINT_PATTERNS = List.of(
            new ItemStack(Items.FLOWER_BANNER_PATTERN),
            new ItemStack(Items.CREEPER_BANNER_PATTERN),
            new ItemStack(Items.SKULL_BANNER_PATTERN),
            new ItemStack(Items.MOJANG_BANNER_PATTERN),
            new ItemStack(Items.GLOBE_BANNER_PATTERN),
            new ItemStack(Items.PIGLIN_BANNER_PATTERN),
            new ItemStack(Items.FLOW_BANNER_PATTERN),
            new ItemStack(Items.GUSTER_BANNER_PATTERN),
            new ItemStack(Items.FIELD_MASONED_BANNER_PATTERN),
            new ItemStack(Items.BORDURE_INDENTED_BANNER_PATTERN)
    );
    /**
     * Dark, mostly opaque overlay laid over a hint item so that it reads as a faded placeholder
     * rather than a real stack.
     */
    private static final int COL_HINT_OVERLAY = 0xA0101014;
    /**
     * scrollPx is the drawn offset into the grid content in pixels, and targetScrollPx is where
     * input wants it; drawPatternList clamps both to between 0 and maxScrollPx for the current
     * pattern count.
     */
    private static float scrollPx = 0f;
    private static float targetScrollPx = 0f;
    /**
     * True from a left press on the scrollbar track until a left release or the next left press;
     * while set, tooltips are suppressed and the knob stays highlighted.
     */
    private static boolean draggingScrollbar = false;

    /**
     * Paints the whole background layer in order: later fills and items cover earlier ones, so
     * hints land on their slot backgrounds and the grid lands on the panel.
     */
    public static void draw(GuiGraphicsExtractor ctx, LoomScreen screen, int mouseX, int mouseY) {
        AbstractContainerScreenAccessor acc = (AbstractContainerScreenAccessor) screen;
        int ox = acc.freshgui$getLeftPos(); int oy = acc.freshgui$getTopPos();
        int w  = acc.freshgui$getImageWidth(); int h = acc.freshgui$getImageHeight();

        fillRect(ctx, ox, oy, w, h, COL_PANEL_BG);
        drawHollowRect(ctx, ox, oy, w, h, COL_PANEL_BORDER);

        LoomMenu handler = screen.getMenu();
        int totalSlots = handler.slots.size();
        for (int i = 0; i < totalSlots; i++) {
            drawSlotBg(ctx, ox, oy, handler, i);
        }
        // Each hint shows only while its slot is empty, so a placed item replaces the cycling
        // example.
        drawSlotHint(ctx, ox, oy, handler.getBannerSlot(), HINT_BANNERS);
        drawSlotHint(ctx, ox, oy, handler.getDyeSlot(), HINT_DYES);
        drawSlotHint(ctx, ox, oy, handler.getPatternSlot(), HINT_PATTERNS);

        drawPatternList(ctx, ox, oy, handler, mouseX, mouseY);
        drawResultPreview(ctx, ox, oy, handler);

        // Thin separator above the hotbar
        ctx.fill(ox + 7, oy + 140, ox + w - 7, oy + 140 - 1, 0x22FFFFFF);
    }

    /** Draws the title and "inventory" labels. */
    public static void drawForeground(GuiGraphicsExtractor ctx, LoomScreen screen) {
        // Positions here are given without the panel offset that draw adds.
        Font tr = Minecraft.getInstance().font;
        ctx.text(tr, "loom", 8, 6, COL_TITLE, false);
        ctx.text(tr, "inventory", 8, 72, COL_TITLE, false);
    }

    /**
     * The 18-pixel box starts one pixel above and to the left of the slot's item position, so the
     * inset fill covers exactly the 16 by 16 item area. Indexes past the slot list are ignored.
     */
    private static void drawSlotBg(GuiGraphicsExtractor ctx, int ox, int oy, LoomMenu handler, int index) {
        NonNullList<Slot> slots = handler.slots;
        if (index >= slots.size()) return;
        Slot slot = slots.get(index);
        int sx = ox + slot.x - 1;
        int sy = oy + slot.y - 1;
        int size = 18;
        ctx.fill(sx + 1, sy + 1, sx + size - 1, sy + size - 1, COL_SLOT_BG);
    }

    /** Cycles a faded example item through an empty input slot once per second. */
    private static void drawSlotHint(GuiGraphicsExtractor ctx, int ox, int oy, Slot slot, List<ItemStack> options) {
        if (!slot.getItem().isEmpty() || options.isEmpty()) return;
        // Whole seconds since the epoch, taken modulo the list size, pick the entry; for example,
        // 37 seconds with 16 banners gives index 5, the lime banner.
        int i = (int) ((System.currentTimeMillis() / 1000L) % options.size());
        int sx = ox + slot.x;
        int sy = oy + slot.y;
        ctx.item(options.get(i), sx, sy);
        // The overlay uses the same 16 by 16 square as the item, so it dims exactly the drawn
        // stack.
        ctx.fill(RenderPipelines.GUI, sx, sy, sx + 16, sy + 16, COL_HINT_OVERLAY);
    }

    /**
     * Counts the layers already on the banner in the banner slot; at 6 or more, no further pattern
     * is offered. A banner without the component counts as zero layers.
     */
    private static boolean bannerIsFull(LoomMenu handler) {
        ItemStack banner = handler.getBannerSlot().getItem();
        return banner.getOrDefault(DataComponents.BANNER_PATTERNS,
                BannerPatternLayers.EMPTY).layers().size() >= 6;
    }

    /**
     * The grid is active only when a banner and a dye are in place, at least one pattern is
     * selectable and the banner has room for another layer. Drawing, tooltips, clicks and wheel
     * scrolling all check this first.
     */
    private static boolean canShowPatternList(LoomMenu handler) {
        return !handler.getBannerSlot().getItem().isEmpty()
                && !handler.getDyeSlot().getItem().isEmpty()
                && !handler.getSelectablePatterns().isEmpty()
                && !bannerIsFull(handler);
    }

    /**
     * Falls back to white when the dye slot holds anything that is not a DyeItem, including an
     * empty stack.
     */
    private static DyeColor dyeColor(LoomMenu handler) {
        ItemStack dye = handler.getDyeSlot().getItem();
        return dye.getItem() instanceof DyeItem dyeItem ? dyeItem.getDyeColor() : DyeColor.WHITE;
    }

    /**
     * Draws the grid background, then either the blocked state or the visible rows of cells
     * clipped to the view, then the scrollbar. It also advances the scroll easing, so the view
     * only moves while the grid is being drawn.
     */
    private static void drawPatternList(GuiGraphicsExtractor ctx, int ox, int oy, LoomMenu handler,
                                        int mouseX, int mouseY) {
        int gridLeft = ox + GRID_X;
        int gridTop = oy + GRID_Y;
        int gridRight = gridLeft + COLS * CELL_W;
        int gridBottom = gridTop + VIEW_H;

        ctx.fill(gridLeft, gridTop, gridRight, gridBottom, COL_GRID_BG);

        // Resetting both offsets here means that a list which reappears later starts at the top.
        if (!canShowPatternList(handler)) {
            scrollPx = 0;
            targetScrollPx = 0;
            if (bannerIsFull(handler)) {
                Font tr = Minecraft.getInstance().font;
                // The text is centred in the 56-pixel square and raised 4 pixels, about half the
                // text height.
                ctx.text(tr, "6/6", gridLeft + (VIEW_H - tr.width("6/6")) / 2,
                        gridTop + VIEW_H / 2 - 4, COL_HINT_TEXT, false);
            }
            return;
        }

        List<Holder<BannerPattern>> patterns = handler.getSelectablePatterns();
        int count = patterns.size();
        int maxPx = maxScrollPx(count);
        // Clamped on every draw because the pattern count, and with it the maximum, can shrink
        // while the screen is open.
        targetScrollPx = Mth.clamp(targetScrollPx, 0f, (float) maxPx);
        scrollPx = Mth.clamp(scrollPx, 0f, (float) maxPx);
        // Easing covers 15% of the gap per draw; from 0 toward 28, for example, the offset goes to
        // 4.2 and then about 7.8. Within half a pixel it snaps to the target so that it stops
        // drifting.
        if (Math.abs(targetScrollPx - scrollPx) < 0.5f) {
            scrollPx = targetScrollPx;
        } else {
            scrollPx += (targetScrollPx - scrollPx) * SCROLL_EASE;
        }
        int selected = handler.getSelectedBannerPatternIndex();
        int hovered = patternIndexAt(ox, oy, mouseX, mouseY, count);

        ctx.enableScissor(gridLeft, gridTop, gridRight, gridBottom);
        int offset = Math.round(scrollPx);
        // Drawing the first partly visible row plus ROWS more covers a view split across five
        // rows. For example, offset 20 gives first row 1, placed 6 pixels above the grid top,
        // followed by rows 2 to 5. The scissor trims the overhang, and the bounds check skips rows
        // that are fully outside.
        int firstRow = Math.floorDiv(offset, CELL_H);
        for (int row = firstRow; row <= firstRow + ROWS; row++) {
            int by = gridTop + row * CELL_H - offset;
            if (by + CELL_H <= gridTop || by >= gridBottom) continue;
            for (int col = 0; col < COLS; col++) {
                int index = row * COLS + col;
                if (index < 0 || index >= count) continue;
                int bx = gridLeft + col * CELL_W;
                // Selection takes precedence over hover, so hovering the chosen pattern keeps its
                // highlighted border.
                if (index == selected) {
                    ctx.fill(bx, by, bx + CELL_W, by + CELL_H, COL_SEL_BG);
                    drawHollowRect(ctx, bx, by, CELL_W, CELL_H, COL_SEL_BORDER);
                } else if (index == hovered) {
                    ctx.fill(bx, by, bx + CELL_W, by + CELL_H, COL_BTN_HOVER);
                } else {
                    ctx.fill(bx, by, bx + CELL_W, by + CELL_H, COL_BTN_BG);
                }
                // Each cell previews only its own pattern, white on a gray base, whatever dye is
                // chosen. At scale 6, renderFlag's unit is 0.25, which puts a 5 by 10 flag at
                // bx+4, by+2 inside the 14-pixel cell.
                BannerPatternLayers preview = new BannerPatternLayers.Builder()
                        .add(patterns.get(index), DyeColor.WHITE)
                        .build();
                // flag is drawn from the cell's top edge downward
                renderFlag(ctx, bx + 0.5f, by + CELL_H + 2f, CELL_BANNER_SCALE,
                        DyeColor.GRAY, preview);
            }
        }
        // The scissor is turned off before the scrollbar because the track at x 119 lies right of
        // the grid, which ends at 116.
        ctx.disableScissor();
        drawScrollbar(ctx, ox, oy, count, mouseX, mouseY);
    }

    /**
     * Shows the loom's output only when it is a banner: a framed box, then the flag with the
     * banner's own base colour and all its pattern layers, clipped to the preview area.
     */
    private static void drawResultPreview(GuiGraphicsExtractor ctx, int ox, int oy, LoomMenu handler) {
        ItemStack out = handler.getResultSlot().getItem();
        if (out.isEmpty() || !(out.getItem() instanceof BannerItem banner)) return;

        int px = ox + PREVIEW_X;
        int py = oy + PREVIEW_Y;
        ctx.fill(px + 20, py + 2, px + 46, py + PREVIEW_H - 3, COL_GRID_BG);
        drawHollowRect(ctx, px + 20, py + 2, 26, PREVIEW_H - 3, COL_PANEL_BORDER);

        BannerPatternLayers patterns = out.getOrDefault(
                DataComponents.BANNER_PATTERNS, BannerPatternLayers.EMPTY);
        ctx.enableScissor(px + 1, py + 1, px + PREVIEW_W - 1, py + PREVIEW_H - 1);
        // At scale 16 the unit is about 0.667, so after rounding the flag spans px+26 to px+39 and
        // py+9 to py+35, inside the framed box from px+20 to px+46.
        renderFlag(ctx, px + 23f - 6.5f, py + PREVIEW_H + 2f,
                PREVIEW_BANNER_SCALE, banner.getColor(), patterns);
        ctx.disableScissor();
    }

    /**
     * Converts a banner placement into the integer rectangle that bannerPattern paints, rounding
     * each edge separately.
     */
    private static void renderFlag(GuiGraphicsExtractor ctx, float x, float y, float scale,
                                   DyeColor baseColor, BannerPatternLayers patterns) {
        // The flag is 20 by 40 model pixels, each scale * 2/3 / 16 GUI pixels at the standing
        // banner's two-thirds scale; it hangs centred on x + scale, from 32 model pixels above
        // y - scale, where the model's half-unit offsets and raised pivot put it.
        float unit = scale * 0.6666667f / 16f;
        float left = x + scale - 10 * unit;
        float top = y - scale - 32 * unit;
        ctx.bannerPattern(baseColor, patterns, Math.round(left), Math.round(top),
                Math.round(left + 20 * unit), Math.round(top + 40 * unit));
    }

    /**
     * Hidden when every row fits. The knob's top moves along the free track length in proportion
     * to scrollPx; for example, a 28-pixel knob with scrollPx at 28 of 56 sits 14 pixels down.
     */
    private static void drawScrollbar(GuiGraphicsExtractor ctx, int ox, int oy, int count, int mouseX, int mouseY) {
        int maxPx = maxScrollPx(count);
        if (maxPx <= 0) return;
        int trackX = ox + SCROLL_X;
        int trackTop = oy + SCROLL_TOP;
        ctx.fill(trackX, trackTop, trackX + SCROLL_W, trackTop + SCROLL_H, COL_SCROLL_TRACK);
        int knobH = knobHeight(count);
        float progress = scrollPx / maxPx;
        int knobY = trackTop + Math.round((SCROLL_H - knobH) * progress);
        boolean knobHover = mouseX >= trackX && mouseX <= trackX + SCROLL_W
                && mouseY >= knobY && mouseY <= knobY + knobH;
        ctx.fill(trackX, knobY, trackX + SCROLL_W, knobY + knobH,
                knobHover || draggingScrollbar ? COL_SCROLL_HOVER : COL_SCROLL_KNOB);
    }

    /**
     * Names the hovered pattern in the current dye colour by appending the colour name to the
     * pattern's translation key. Nothing is shown while dragging, when the grid is inactive, or
     * over a cell with no pattern.
     */
    public static void drawTooltip(GuiGraphicsExtractor ctx, LoomScreen screen, int mouseX, int mouseY) {
        if (draggingScrollbar) return;
        LoomMenu handler = screen.getMenu();
        if (!canShowPatternList(handler)) return;
        AbstractContainerScreenAccessor acc = (AbstractContainerScreenAccessor) screen;
        int ox = acc.freshgui$getLeftPos(); int oy = acc.freshgui$getTopPos();
        List<Holder<BannerPattern>> patterns = handler.getSelectablePatterns();
        int index = patternIndexAt(ox, oy, mouseX, mouseY, patterns.size());
        if (index < 0) return;
        Holder<BannerPattern> pattern = patterns.get(index);
        String key = pattern.value().translationKey() + "." + dyeColor(handler).getName();
        ctx.setTooltipForNextFrame(Minecraft.getInstance().font, Component.translatable(key), mouseX, mouseY);
    }

    /**
     * Handles left presses only, and each one first clears the drag flag. A press anywhere on the
     * track, not just on the knob, starts a drag and jumps the view there; otherwise a grid cell
     * selects its pattern. Returns true only when the press was used here.
     */
    public static boolean mouseClicked(LoomScreen screen, double mouseX, double mouseY, int button) {
        if (button != 0) return false;
        draggingScrollbar = false;
        LoomMenu handler = screen.getMenu();
        if (!canShowPatternList(handler)) return false;

        AbstractContainerScreenAccessor acc = (AbstractContainerScreenAccessor) screen;
        int ox = acc.freshgui$getLeftPos(); int oy = acc.freshgui$getTopPos();
        int count = handler.getSelectablePatterns().size();

        if (maxScrollPx(count) > 0) {
            int trackX = ox + SCROLL_X;
            int trackTop = oy + SCROLL_TOP;
            if (mouseX >= trackX && mouseX <= trackX + SCROLL_W
                    && mouseY >= trackTop && mouseY <= trackTop + SCROLL_H) {
                draggingScrollbar = true;
                updateScrollFromMouse(oy, mouseY, count);
                return true;
            }
        }

        int index = patternIndexAt(ox, oy, mouseX, mouseY, count);
        if (index >= 0) {
            selectPattern(handler, index);
            return true;
        }
        return false;
    }

    /**
     * Acts only during a drag begun in mouseClicked. It does not recheck the grid state;
     * updateScrollFromMouse zeroes the scroll when nothing can scroll.
     */
    public static boolean mouseDragged(LoomScreen screen, double mouseX, double mouseY, int button) {
        if (draggingScrollbar && button == 0) {
            AbstractContainerScreenAccessor acc = (AbstractContainerScreenAccessor) screen;
            int oy = acc.freshgui$getTopPos();
            LoomMenu handler = screen.getMenu();
            int count = handler.getSelectablePatterns().size();
            updateScrollFromMouse(oy, mouseY, count);
            return true;
        }
        return false;
    }

    /**
     * A positive vertical amount lowers the target by 14 pixels per unit, so wheeling up scrolls
     * toward the first row. Only the target changes; drawPatternList eases the view toward it.
     */
    public static boolean mouseScrolled(LoomScreen screen, double mouseX, double mouseY, double vertical) {
        LoomMenu handler = screen.getMenu();
        if (!canShowPatternList(handler)) return false;
        int count = handler.getSelectablePatterns().size();
        int maxPx = maxScrollPx(count);
        if (maxPx <= 0) return false;
        targetScrollPx = Mth.clamp((float) (targetScrollPx - vertical * WHEEL_STEP), 0f, (float) maxPx);
        return true;
    }

    public static void mouseReleased(int button) {
        // Ends a drag on a left release wherever the cursor is.
        if (button == 0) draggingScrollbar = false;
    }

    /**
     * Sends the cell index as the button id of an inventory button click on this menu and plays
     * the loom sound. Clicking the already selected pattern does nothing, and without a game mode
     * or player nothing is sent.
     */
    private static void selectPattern(LoomMenu handler, int index) {
        if (index == handler.getSelectedBannerPatternIndex()) return;
        Minecraft mc = Minecraft.getInstance();
        if (mc.gameMode != null && mc.player != null) {
            mc.gameMode.handleInventoryButtonClick(handler.containerId, index);
            mc.getSoundManager().play(SimpleSoundInstance.forUI(
                    SoundEvents.UI_LOOM_SELECT_PATTERN, 1f));
        }
    }

    /**
     * Ceiling division: for example, 10 patterns need 3 rows and 0 patterns need none.
     */
    private static int totalRows(int count) {
        return (count + COLS - 1) / COLS;
    }

    /**
     * Content height beyond the four visible rows. For example, 30 patterns fill 8 rows and give
     * 56 pixels, while up to 16 patterns give 0 and no scrollbar.
     */
    private static int maxScrollPx(int count) {
        return Math.max(0, (totalRows(count) - ROWS) * CELL_H);
    }

    /**
     * The knob is the track length times the visible share of the content. For example, 8 rows of
     * content give 56*56/112 = 28, while 25 rows would give 9, which is raised to MIN_KNOB_H.
     */
    private static int knobHeight(int count) {
        int contentH = totalRows(count) * CELL_H;
        if (contentH <= 0) return SCROLL_H;
        return Mth.clamp(Math.round(SCROLL_H * SCROLL_H / (float) contentH), MIN_KNOB_H, SCROLL_H);
    }

    /**
     * Maps the cursor to a pattern index, adding the current scrollPx to the vertical offset. For
     * example, 30 pixels right and 10 down with scrollPx 20 gives column 2, row 2, index 10.
     * Points outside the view or past the last pattern give -1.
     */
    private static int patternIndexAt(int ox, int oy, double mouseX, double mouseY, int count) {
        double relX = mouseX - (ox + GRID_X);
        double relY = mouseY - (oy + GRID_Y);
        if (relX < 0 || relX >= COLS * CELL_W) return -1;
        if (relY < 0 || relY >= VIEW_H) return -1;
        int col = (int) (relX / CELL_W);
        int contentY = (int) (relY + scrollPx);
        int row = contentY / CELL_H;
        int index = row * COLS + col;
        return index >= 0 && index < count ? index : -1;
    }

    /**
     * Centres the knob on the cursor: t is the knob top's share of the free track. With a 28-pixel
     * knob, a cursor 28 pixels below the track top gives t = 0.5 and a target of 28 of 56. Both
     * offsets are set, so the view follows the cursor without easing.
     */
    private static void updateScrollFromMouse(int oy, double mouseY, int count) {
        int maxPx = maxScrollPx(count);
        if (maxPx <= 0) {
            scrollPx = 0;
            targetScrollPx = 0;
            return;
        }
        int knobH = knobHeight(count);
        int trackTop = oy + SCROLL_TOP;
        float t = (float) ((mouseY - trackTop - knobH / 2.0) / (SCROLL_H - knobH));
        t = Mth.clamp(t, 0f, 1f);
        targetScrollPx = t * maxPx;
        scrollPx = targetScrollPx;
    }

    private static void fillRect(GuiGraphicsExtractor ctx, int x, int y, int w, int h, int color) {
        ctx.fill(x, y, x + w, y + h, color);
    }

    /**
     * The top and bottom strips span the full width, and the side strips cover only the rows
     * between them, so translucent corners are not painted twice.
     */
    private static void drawHollowRect(GuiGraphicsExtractor ctx, int x, int y, int w, int h, int color) {
        ctx.fill(x,         y,         x + w, y + 1,         color);
        ctx.fill(x,         y + h - 1, x + w, y + h,         color);
        ctx.fill(x,         y + 1,     x + 1, y + h - 1,     color);
        ctx.fill(x + w - 1, y + 1,     x + w, y + h - 1,     color);
    }
}
