// Stand-in for Minecraft's Hud: the in-game overlay drawn under any open screen.
// It draws the scoreboard sidebar and the chat (which the chat screen draws itself while it is open), and counts the
// game ticks it has seen.
package net.minecraft.client.gui;

import java.util.Comparator;
import java.util.List;

import net.minecraft.client.DeltaTracker;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.ChatComponent;
import net.minecraft.world.scores.DisplaySlot;
import net.minecraft.world.scores.Objective;
import net.minecraft.world.scores.PlayerScoreEntry;

public class Hud {
    private final Minecraft minecraft;
    private final ChatComponent chat;
    private int tickCount;

    public Hud(Minecraft minecraft) {
        this.minecraft = minecraft;
        this.chat = new ChatComponent(minecraft);
    }

    public ChatComponent getChat() {
        return chat;
    }

    public int getGuiTicks() {
        return tickCount;
    }

    public void tick() {
        tickCount++;
    }

    public void extractRenderState(GuiGraphicsExtractor graphics, DeltaTracker deltaTracker) {
        if (minecraft.options.hideGui) {
            return;
        }
        Objective sidebar = minecraft.level.getScoreboard().getDisplayObjective(DisplaySlot.SIDEBAR);
        if (sidebar != null) {
            extractScoreboardSidebar(graphics, sidebar);
        }
        if (!chat.isChatFocused()) {
            chat.extractRenderState(graphics, minecraft.font, tickCount, (int) minecraft.mouseHandler.xpos(),
                    (int) minecraft.mouseHandler.ypos(), ChatComponent.DisplayMode.BACKGROUND, false);
        }
    }

    /** The objective's name over its scores, highest first, at the right edge halfway down. */
    private void extractScoreboardSidebar(GuiGraphicsExtractor graphics, Objective objective) {
        Font font = minecraft.font;
        List<PlayerScoreEntry> scores = minecraft.level.getScoreboard().listPlayerScores(objective).stream()
                .sorted(Comparator.comparingInt(PlayerScoreEntry::value).reversed()).limit(15).toList();
        int width = font.width(objective.getDisplayName());
        for (PlayerScoreEntry entry : scores) {
            width = Math.max(width, font.width(entry.owner() + ": " + entry.value()));
        }
        int right = graphics.guiWidth() - 3;
        int left = right - width;
        int y = graphics.guiHeight() / 2 - (scores.size() + 1) * font.lineHeight / 2;
        graphics.fill(left - 2, y - 1, right + 2, y + font.lineHeight, 0x66000000);
        graphics.text(font, objective.getDisplayName(), left + (width - font.width(objective.getDisplayName())) / 2,
                y, 0xFFFFFFFF, false);
        for (PlayerScoreEntry entry : scores) {
            y += font.lineHeight;
            String value = String.valueOf(entry.value());
            graphics.fill(left - 2, y, right + 2, y + font.lineHeight, 0x4C000000);
            graphics.text(font, entry.owner(), left, y, 0xFFFFFFFF, false);
            graphics.text(font, value, right - font.width(value), y, 0xFFFF5555, false);
        }
    }
}
