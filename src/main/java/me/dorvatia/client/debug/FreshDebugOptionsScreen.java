/*
 * Lets the player rearrange the F3 lines across three columns, with all layout state held in
 * HudLineConfig. The screen keeps only the selected id and a scroll offset. The columns are
 * rebuilt from HudLineConfig on every render, click and scroll, so each button's edit, Reset
 * included, shows on the next frame. Column indexes 0, 1 and 2 mean left, hidden and right
 * throughout.
 */
package me.dorvatia.client.debug;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;

import org.jspecify.annotations.Nullable;

/**
 * The HUD editor, opened where the game would open its debug options: the F3 lines in three columns as they stand
 * on the screen (left, hidden, right). A click picks a line; the buttons move it to the next column or up and down
 * its side, or put every line back where it started. Each change is saved at once.
 */
public class FreshDebugOptionsScreen extends Screen {
    /**
     * TOP is the y of the first row and ROW the height of each line in pixels; the bottom 30
     * pixels are kept for the buttons.
     */
    private static final int TOP = 32;
    private static final int ROW = 10;
    private static final String[] HEADERS = {"Left", "Hidden", "Right"};

    /**
     * Kept by id, so the selection follows the line into any column.
     */
    private @Nullable Identifier selected;
    private int scroll;

    public FreshDebugOptionsScreen() {
        super(Component.literal("HUD Editor"));
    }

    @Override
    protected void init() {
        // Six 60-wide buttons with 2-pixel gaps span 370 pixels, so starting 186 left of centre
        // roughly centres the row.
        int x = width / 2 - 186;
        int y = height - 26;
        addRenderableWidget(Button.builder(Component.literal("< Column"), b -> moveColumn(-1)).bounds(x, y, 60, 20).build());
        addRenderableWidget(Button.builder(Component.literal("Column >"), b -> moveColumn(1)).bounds(x + 62, y, 60, 20).build());
        addRenderableWidget(Button.builder(Component.literal("Up"), b -> moveRow(-1)).bounds(x + 124, y, 60, 20).build());
        addRenderableWidget(Button.builder(Component.literal("Down"), b -> moveRow(1)).bounds(x + 186, y, 60, 20).build());
        addRenderableWidget(Button.builder(Component.literal("Reset"), b -> HudLineConfig.reset()).bounds(x + 248, y, 60, 20).build());
        addRenderableWidget(Button.builder(Component.literal("Done"), b -> onClose()).bounds(x + 310, y, 60, 20).build());
    }

    /** Left, hidden and right: the placed lines in their order, the hidden ones in the editor's list order. */
    private List<List<Identifier>> columns() {
        List<Identifier> hidden = new ArrayList<>(FreshDebugEntries.configurableEntries());
        // Every line with a placement sits on a side; whatever is left forms the hidden column.
        hidden.removeIf(id -> HudLineConfig.get(id) != null);
        return List.of(HudLineConfig.lines(HudLineConfig.Side.LEFT), hidden, HudLineConfig.lines(HudLineConfig.Side.RIGHT));
    }

    private int columnOf(Identifier id) {
        HudLineConfig.Placement placement = HudLineConfig.get(id);
        return placement == null ? 1 : placement.side() == HudLineConfig.Side.LEFT ? 0 : 2;
    }

    /** Moves the picked line one column over; it goes to the bottom of a side. */
    private void moveColumn(int step) {
        if (selected == null) {
            return;
        }
        // Clamped, so from the left or right a step either goes to hidden or, at the edge, stays
        // put; from right with +1 the column stays 2 and nothing changes.
        int column = Math.max(0, Math.min(2, columnOf(selected) + step));
        if (column == 1) {
            // Hiding a line means dropping its placement.
            HudLineConfig.place(selected, null);
        } else if (column != columnOf(selected)) {
            HudLineConfig.Side side = column == 0 ? HudLineConfig.Side.LEFT : HudLineConfig.Side.RIGHT;
            List<Identifier> lines = HudLineConfig.lines(side);
            // Ten past the last line's order puts the line at the bottom; for example, after a
            // last line at 30 it gets 40, and on an empty side it gets 10.
            int order = lines.isEmpty() ? 10 : HudLineConfig.get(lines.get(lines.size() - 1)).order() + 10;
            HudLineConfig.place(selected, new HudLineConfig.Placement(side, order));
        }
    }

    /** Swaps the picked line with its neighbour on its side. */
    private void moveRow(int step) {
        // Hidden lines have no placement, so Up and Down do nothing for them.
        HudLineConfig.Placement placement = selected == null ? null : HudLineConfig.get(selected);
        if (placement == null) {
            return;
        }
        List<Identifier> lines = HudLineConfig.lines(placement.side());
        int other = lines.indexOf(selected) + step;
        // The ends do not wrap around.
        if (other < 0 || other >= lines.size()) {
            return;
        }
        Identifier neighbour = lines.get(other);
        HudLineConfig.Placement neighbourPlacement = HudLineConfig.get(neighbour);
        // Swapping whole placements swaps the two orders; if both lines held the same order, the
        // placements are equal and the sort by id in lines() keeps them where they were.
        HudLineConfig.place(selected, neighbourPlacement);
        HudLineConfig.place(neighbour, placement);
    }

    @Override
    public void extractRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
        super.extractRenderState(graphics, mouseX, mouseY, partialTick);
        graphics.centeredText(font, title, width / 2, 8, 0xFFFFFFFF);
        int columnWidth = width / 3;
        List<List<Identifier>> columns = columns();
        for (int c = 0; c < 3; c++) {
            graphics.text(font, HEADERS[c], c * columnWidth + 8, TOP - 12, 0xFFAAAAAA, false);
        }
        // Rows are clipped between the headers and the buttons; the headers are drawn before this
        // and do not scroll.
        graphics.enableScissor(0, TOP, width, height - 30);
        for (int c = 0; c < 3; c++) {
            int x = c * columnWidth + 8;
            List<Identifier> column = columns.get(c);
            for (int r = 0; r < column.size(); r++) {
                Identifier id = column.get(r);
                // One scroll offset moves all three columns together.
                int y = TOP + r * ROW - scroll;
                if (id.equals(selected)) {
                    graphics.fill(x - 2, y - 1, x + columnWidth - 14, y + ROW - 1, 0x40FFFFFF);
                }
                // Lines in the fresh-gui namespace show only their path.
                String label = id.getNamespace().equals("fresh-gui") ? id.getPath() : id.toString();
                graphics.text(font, label, x, y, 0xFFFFFFFF, false);
            }
        }
        graphics.disableScissor();
    }

    @Override
    public boolean mouseClicked(MouseButtonEvent event, boolean doubleClick) {
        // The buttons get the click first.
        if (super.mouseClicked(event, doubleClick)) {
            return true;
        }
        // Clicks above the list or on the button strip are not row picks.
        if (event.y() < TOP || event.y() >= height - 30) {
            return false;
        }
        // The column comes from x; the min keeps the last few pixels in the right column when the
        // width does not divide by three.
        List<Identifier> column = columns().get(Math.min(2, (int) event.x() / (width / 3)));
        // With TOP 32 and no scroll, a click at y 57 gives (57 - 32) / 10 = 2, the third line.
        int row = ((int) event.y() - TOP + scroll) / ROW;
        if (row >= column.size()) {
            return false;
        }
        selected = column.get(row);
        return true;
    }

    @Override
    public boolean mouseScrolled(double mouseX, double mouseY, double scrollX, double scrollY) {
        int rows = columns().stream().mapToInt(List::size).max().orElse(0);
        // The tallest column decides the limit: with a height of 240 and 25 rows, 32 + 250 - 210 =
        // 72 pixels of scroll.
        int maxScroll = Math.max(0, TOP + rows * ROW - (height - 30));
        // A positive scrollY, the wheel turned up, lowers the offset; each notch moves one row.
        scroll = Math.max(0, Math.min(maxScroll, scroll - (int) (scrollY * ROW)));
        return true;
    }
}
