// Stand-in for Minecraft's DebugScreenOverlay: draws the text of the debug entries that show now, in a column at
// the top left (no charts). The entries read the integrated server's level in singleplayer, else the client's, and
// the client's and the server's chunk at the camera.
package net.minecraft.client.gui.components;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.debug.DebugEntryCategory;
import net.minecraft.client.gui.components.debug.DebugScreenEntries;
import net.minecraft.client.gui.components.debug.DebugScreenEntry;
import net.minecraft.client.server.IntegratedServer;
import net.minecraft.resources.Identifier;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.chunk.LevelChunk;

public class DebugScreenOverlay {
    private final Minecraft minecraft;
    private final Font font;

    public DebugScreenOverlay(Minecraft minecraft) {
        this.minecraft = minecraft;
        this.font = minecraft.font;
    }

    public void extractRenderState(GuiGraphicsExtractor graphics) {
        List<String> lines = new ArrayList<>();
        for (Identifier id : minecraft.debugEntries.getCurrentlyEnabled()) {
            DebugScreenEntry entry = DebugScreenEntries.getEntry(id);
            if (entry.category() == DebugEntryCategory.SCREEN_TEXT) {
                entry.display(lines::add, getLevel(), getClientChunk(), getServerChunk());
            }
        }
        // Every entry's lines go in the one left column, unlike Minecraft, which splits debug text
        // between left and right columns.
        extractLines(graphics, lines, true);
    }

    private Level getLevel() {
        Level level = serverLevel();
        return level != null ? level : minecraft.level;
    }

    private LevelChunk getClientChunk() {
        return chunkAtCamera(minecraft.level);
    }

    /** Null when no integrated server runs. */
    private LevelChunk getServerChunk() {
        Level level = serverLevel();
        return level != null ? chunkAtCamera(level) : null;
    }

    private Level serverLevel() {
        IntegratedServer server = minecraft.getSingleplayerServer();
        return server != null ? server.getLevel(minecraft.level.dimension()) : null;
    }

    private LevelChunk chunkAtCamera(Level level) {
        ChunkPos pos = ChunkPos.containing(minecraft.getCameraEntity().blockPosition());
        return level.getChunk(pos.x(), pos.z());
    }

    private void extractLines(GuiGraphicsExtractor graphics, List<String> lines, boolean left) {
        for (int i = 0; i < lines.size(); i++) {
            String line = lines.get(i);
            if (line.isEmpty()) {
                continue;
            }
            int width = font.width(line);
            int x = left ? 2 : graphics.guiWidth() - 2 - width;
            int y = 2 + font.lineHeight * i;
            graphics.fill(x - 1, y - 1, x + width + 1, y + font.lineHeight - 1, 0x90505050);
            graphics.text(font, line, x, y, 0xFFE0E0E0, false);
        }
    }
}
