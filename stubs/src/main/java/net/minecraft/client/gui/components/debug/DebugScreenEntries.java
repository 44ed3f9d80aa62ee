// Stand-in for Minecraft's DebugScreenEntries: the registry of debug entries, by identifier, in registration order.
// The game's own: two lines of text and the renderer's debug views (which the stand-in does not paint).
package net.minecraft.client.gui.components.debug;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.chunk.LevelChunk;

public final class DebugScreenEntries {
    private static final Map<Identifier, DebugScreenEntry> ENTRIES = new LinkedHashMap<>();

    /**
     * Writes the frame count alone; the game's fps line also shows the frame-rate limit and vsync.
     */
    public static final Identifier FPS = register(Identifier.withDefaultNamespace("fps"), new DebugScreenEntry() {
        @Override
        public void display(DebugScreenDisplayer displayer, Level level, LevelChunk clientChunk, LevelChunk serverChunk) {
            displayer.addLine(Minecraft.getInstance().getFps() + " fps");
        }

        @Override
        public boolean isAllowed(boolean reducedDebugInfo) {
            return true;
        }
    });
    public static final Identifier PLAYER_POSITION = register(Identifier.withDefaultNamespace("player_position"),
            (displayer, level, clientChunk, serverChunk) -> {
                Entity camera = Minecraft.getInstance().getCameraEntity();
                if (camera != null) {
                    displayer.addLine(String.format(Locale.ROOT, "XYZ: %.3f / %.5f / %.3f", camera.getX(), camera.getY(),
                            camera.getZ()));
                }
            });
    public static final Identifier THREE_DIMENSIONAL_CROSSHAIR = renderer("3d_crosshair");
    public static final Identifier ENTITY_HITBOXES = renderer("entity_hitboxes");
    public static final Identifier CHUNK_BORDERS = renderer("chunk_borders");
    public static final Identifier CHUNK_SECTION_PATHS = renderer("chunk_section_paths");
    public static final Identifier CHUNK_SECTION_OCTREE = renderer("chunk_section_octree");
    public static final Identifier CHUNK_SECTION_VISIBILITY = renderer("chunk_section_visibility");
    public static final Identifier VISUALIZE_WATER_LEVELS = renderer("visualize_water_levels");
    public static final Identifier VISUALIZE_HEIGHTMAP = renderer("visualize_heightmap");
    public static final Identifier VISUALIZE_COLLISION_BOXES = renderer("visualize_collision_boxes");
    public static final Identifier VISUALIZE_ENTITY_SUPPORTING_BLOCKS = renderer("visualize_entity_supporting_blocks");
    public static final Identifier VISUALIZE_BLOCK_LIGHT_LEVELS = renderer("visualize_block_light_levels");
    public static final Identifier VISUALIZE_SKY_LIGHT_LEVELS = renderer("visualize_sky_light_levels");
    public static final Identifier VISUALIZE_SOLID_FACES = renderer("visualize_solid_faces");
    public static final Identifier VISUALIZE_CHUNKS_ON_SERVER = renderer("visualize_chunks_on_server");
    public static final Identifier VISUALIZE_SKY_LIGHT_SECTIONS = renderer("visualize_sky_light_sections");

    private DebugScreenEntries() {
    }

    public static Identifier register(Identifier id, DebugScreenEntry entry) {
        ENTRIES.put(id, entry);
        return id;
    }

    private static Identifier renderer(String path) {
        return register(Identifier.withDefaultNamespace(path), new DebugScreenEntry() {
            @Override
            public void display(DebugScreenDisplayer displayer, Level level, LevelChunk clientChunk, LevelChunk serverChunk) {
            }

            @Override
            public DebugEntryCategory category() {
                return DebugEntryCategory.RENDERER;
            }
        });
    }

    public static Map<Identifier, DebugScreenEntry> allEntries() {
        return Collections.unmodifiableMap(ENTRIES);
    }

    public static DebugScreenEntry getEntry(Identifier id) {
        return ENTRIES.get(id);
    }
}
