// Stand-in for Minecraft's Level: a world held as plain values: the blocks placed in it (all else is air), one
// dimension and biome, light from the open sky, its clocks, the entities in it, and its chunks (all loaded).
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.TickRateManager;
import net.minecraft.world.clock.ClockManager;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.flag.FeatureFlagSet;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BannerPattern;
import net.minecraft.world.level.block.entity.BannerPatterns;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.ChunkSource;
import net.minecraft.world.level.chunk.LevelChunk;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.lighting.LevelLightEngine;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.level.saveddata.maps.MapId;
import net.minecraft.world.level.saveddata.maps.MapItemSavedData;
import net.minecraft.world.timeline.Timeline;
import net.minecraft.world.timeline.Timelines;

public abstract class Level {
    public static final ResourceKey<Level> OVERWORLD = ResourceKey.create("dimension", "overworld");
    private static final int MIN_Y = -64;
    private static final int MAX_Y = 320;
    private static final BlockState AIR = Blocks.AIR.defaultBlockState();
    /** The enchantments a world's data brings (the same for every world of the stand-in). */
    private static final Registry<Enchantment> ENCHANTMENTS = Enchantments.bootstrap();
    private static final Registry<BannerPattern> BANNER_PATTERNS = BannerPatterns.bootstrap();

    private final Map<BlockPos, BlockState> blocks = new HashMap<>();
    private final List<Entity> entities = new ArrayList<>();
    private final Map<MapId, MapItemSavedData> maps = new HashMap<>();
    private final Map<ChunkPos, LevelChunk> chunks = new HashMap<>();
    private final Holder<Biome> biome = new Holder.Reference<>(ResourceKey.create("worldgen/biome", "plains"), new Biome());
    private final TickRateManager tickRateManager = new TickRateManager();
    private final ClockManager clockManager = new ClockManager();
    private final RegistryAccess registryAccess = new RegistryAccess()
            .with(Timelines.OVERWORLD_DAY, new Timeline(24000)).with(Registries.ENCHANTMENT, ENCHANTMENTS)
            .with(Registries.BANNER_PATTERN, BANNER_PATTERNS);
    private final LevelLightEngine lightEngine = new LevelLightEngine(this);
    private final ChunkSource chunkSource = new ChunkSource() {
        @Override
        public LevelLightEngine getLightEngine() {
            return lightEngine;
        }
    };
    private long gameTime;

    /**
     * Every level of this stub answers the overworld, whereas Minecraft's Level answers its own
     * dimension key.
     */
    public ResourceKey<Level> dimension() {
        return OVERWORLD;
    }

    public TickRateManager tickRateManager() {
        return tickRateManager;
    }

    public RegistryAccess registryAccess() {
        return registryAccess;
    }

    public ClockManager clockManager() {
        return clockManager;
    }

    public long getGameTime() {
        return gameTime;
    }

    public long getOverworldClockTime() {
        return clockManager.getTime();
    }

    public ChunkSource getChunkSource() {
        return chunkSource;
    }

    public boolean isInsideBuildHeight(int y) {
        return y >= MIN_Y && y < MAX_Y;
    }

    /**
     * The position is ignored and every block is plains, unlike Minecraft, where the biome depends
     * on the position.
     */
    public Holder<Biome> getBiome(BlockPos pos) {
        return biome;
    }

    public LevelChunk getChunk(int x, int z) {
        return chunks.computeIfAbsent(new ChunkPos(x, z), pos -> new LevelChunk());
    }

    public BlockState getBlockState(BlockPos pos) {
        return blocks.getOrDefault(pos, AIR);
    }

    public FluidState getFluidState(BlockPos pos) {
        return getBlockState(pos).getFluidState();
    }

    /**
     * The state is stored with no neighbour updates, flags or block entities, unlike Minecraft's
     * setBlock, which also returns whether it changed anything.
     */
    public void setBlock(BlockPos pos, BlockState state) {
        if (state.isAir()) {
            blocks.remove(pos);
        } else {
            blocks.put(pos, state);
        }
    }

    /** The first free y above the column's highest block (every block here blocks motion). */
    public int getHeight(Heightmap.Types type, int x, int z) {
        int top = MIN_Y;
        for (BlockPos pos : blocks.keySet()) {
            if (pos.getX() == x && pos.getZ() == z) {
                top = Math.max(top, pos.getY() + 1);
            }
        }
        return top;
    }

    public int getBrightness(LightLayer layer, BlockPos pos) {
        return lightEngine.getLayerBrightness(layer, pos);
    }

    public List<Entity> entities() {
        return entities;
    }

    public void addEntity(Entity entity) {
        entities.add(entity);
        entity.setLevel(this);
    }

    public void removeEntity(Entity entity) {
        entities.remove(entity);
    }

    public void tick() {
        gameTime++;
        clockManager.tick();
        List.copyOf(entities).forEach(Entity::tick);
    }

    public MapItemSavedData getMapData(MapId id) {
        return maps.get(id);
    }

    public void setMapData(MapId id, MapItemSavedData data) {
        maps.put(id, data);
    }

    /** A map number no map of this world has yet. */
    public MapId getFreeMapId() {
        return new MapId(maps.size());
    }

    /**
     * Always the vanilla set, whereas Minecraft's Level reports the features enabled for its
     * world.
     */
    public FeatureFlagSet enabledFeatures() {
        return FeatureFlagSet.VANILLA;
    }
}
