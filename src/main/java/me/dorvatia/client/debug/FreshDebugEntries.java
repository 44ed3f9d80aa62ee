/*
 * Adds the mod's own lines to the game's debug screen and records where each line sits by default,
 * so a HUD editor can read and rearrange the layout. init() sends every entry through register().
 * register() wraps a LineWriter lambda in a DebugScreenEntry and registers it with
 * DebugScreenEntries under the "fresh-gui" namespace. It also fills the shared static list and
 * layout map that defaultLayout() and configurableEntries() later read. Until init() has run, both
 * readers reflect only what has been registered so far, and repeated init() calls change nothing.
 * Each writer emits "Label::value" strings through the displayer, or nothing when the data it
 * needs is absent.
 */
package me.dorvatia.client.debug;

import com.mojang.blaze3d.systems.DeviceInfo;
import com.mojang.blaze3d.systems.DeviceType;
import com.mojang.blaze3d.systems.RenderSystem;

import java.nio.file.Paths;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import me.dorvatia.client.api.CustomHudAPI;

import net.minecraft.SharedConstants;
import net.minecraft.client.ClientBrandRetriever;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.debug.DebugEntryCategory;
import net.minecraft.client.gui.components.debug.DebugScreenDisplayer;
import net.minecraft.client.gui.components.debug.DebugScreenEntries;
import net.minecraft.client.gui.components.debug.DebugScreenEntry;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.client.multiplayer.PlayerInfo;
import net.minecraft.client.server.IntegratedServer;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LightLayer;
import net.minecraft.world.level.NaturalSpawner;
import net.minecraft.world.level.biome.Climate;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.LevelChunk;
import net.minecraft.world.level.levelgen.DensityFunction;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.timeline.Timelines;

import org.jspecify.annotations.Nullable;

/**
 * Static-only holder, so all state lives in the static fields and is shared by every caller.
 */
public final class FreshDebugEntries {

    /* ── Registry / layout ── */

    private static final Map<Identifier, HudLineConfig.Placement> DEFAULT_LAYOUT = new LinkedHashMap<>();
    /**
     * Every id registered here, in registration order, including spacers that have no side.
     */
    private static final List<Identifier> FRESH_IDS = new ArrayList<>();
    /**
     * Set on the first init() call so that later calls return before anything is registered twice.
     */
    private static boolean initialized = false;

    private FreshDebugEntries() {}

    /**
     * Builds the id from the fixed "fresh-gui" namespace and the given path, then registers a
     * debug entry that delegates drawing to writer. Because the path is the id, reusing a path
     * would put the id into FRESH_IDS twice and replace its earlier layout placement.
     */
    private static Identifier register(
            String path,
            HudLineConfig.@Nullable Side side,
            int order,
            boolean allowedWithReducedInfo,
            LineWriter writer
    ) {
        Identifier id = Identifier.fromNamespaceAndPath("fresh-gui", path);
        DebugScreenEntries.register(
                id,
                new DebugScreenEntry() {
                    @Override
                    public void display(
                            DebugScreenDisplayer displayer,
                            @Nullable Level level,
                            @Nullable LevelChunk clientChunk,
                            @Nullable LevelChunk serverChunk
                    ) {
                        // A writer that throws is reduced to one marker line, for example
                        // "biome_builder::ERR", so one failing line cannot break the rest of the
                        // screen. Lines the writer had already added before throwing are not
                        // withdrawn here.
                        try {
                            writer.write(displayer, level, clientChunk, serverChunk);
                        } catch (Exception e) {
                            displayer.addLine(path + "::ERR");
                        }
                    }

                    @Override
                    public boolean isAllowed(boolean reducedDebugInfo) {
                        // Lines registered with false, such as "xyz", are hidden whenever reduced
                        // debug info is on; lines registered with true always pass.
                        return allowedWithReducedInfo || !reducedDebugInfo;
                    }
                }
        );
        FRESH_IDS.add(id);
        // Only lines with a side get a default placement, so spacers 3 to 5 are registered and
        // configurable but are not placed by default.
        if (side != null) {
            DEFAULT_LAYOUT.put(id, new HudLineConfig.Placement(side, order));
        }
        return id;
    }

    /** The default (fixed) position of each of our lines; lines without a side are left out. */
    public static Map<Identifier, HudLineConfig.Placement> defaultLayout() {
        // Returns an unmodifiable copy, so callers cannot alter the registry. Map.copyOf does not
        // keep insertion order, so callers must sort by the Placement's order value, not by
        // iteration order.
        return Map.copyOf(DEFAULT_LAYOUT);
    }

    /** Entries the HUD editor may reposition:
     *  our own lines + the other screen-text entries. */
    public static List<Identifier> configurableEntries() {
        // Our own ids come first in registration order, whatever their category. Any other
        // registered entry is then appended only if it is screen text and not already in the list.
        List<Identifier> result = new ArrayList<>(FRESH_IDS);
        DebugScreenEntries.allEntries().forEach((id, entry) -> {
            if (!result.contains(id) && entry.category().equals(DebugEntryCategory.SCREEN_TEXT)) {
                result.add(id);
            }
        });
        return result;
    }

    /* ---------------------------------------------------------------
     * Access helpers
     * --------------------------------------------------------------- */

    private static @Nullable Entity camera() {
        // Null while no camera entity exists, for example before a world is joined; every caller
        // checks for this.
        return Minecraft.getInstance().getCameraEntity();
    }

    /**
     * Yields a level only in singleplayer, by asking the integrated server for the level whose
     * dimension matches the client's. On a remote server it is null, so the server-only lines
     * (biome builder, monster count, spawning chunks) add nothing there.
     */
    private static @Nullable ServerLevel serverLevel() {
        Minecraft minecraft = Minecraft.getInstance();
        IntegratedServer server = minecraft.getSingleplayerServer();
        if (server != null && minecraft.level != null) {
            return server.getLevel(minecraft.level.dimension());
        }
        return null;
    }

    private static long toMiB(long bytes) {
        // Integer division truncates: 1,572,864 bytes is 1.5 MiB and is shown as 1.
        return bytes / 1024L / 1024L;
    }

    /**
     * Lazily filled cache for the launcher line; once the flag below is set, the value is never
     * looked up again.
     */
    private static volatile String cachedLauncherInfo = null;
    private static volatile boolean launcherInfoQueried = false;

    /**
     * Prefers the "minecraft.launcher.brand" system property. Failing that, it uses the file name
     * of the parent process's executable, so a parent command "/usr/bin/java" yields "java". It
     * falls back to "UNKNOWN" if that information is unavailable or the lookup throws.
     */
    private static String getCachedLauncherInfo() {
        if (!launcherInfoQueried) {
            launcherInfoQueried = true;
            String brand = System.getProperty("minecraft.launcher.brand");
            if (brand != null) {
                cachedLauncherInfo = brand;
            } else {
                try {
                    cachedLauncherInfo = ProcessHandle.current()
                            .parent()
                            .flatMap(ph -> ph.info().command())
                            .map(cmd -> Paths.get(cmd).getFileName().toString())
                            .orElse("UNKNOWN");
                } catch (Exception e) {
                    cachedLauncherInfo = "UNKNOWN";
                }
            }
        }
        return cachedLauncherInfo;
    }

    /**
     * Search order matters: a later candidate replaces the current best only when it is strictly
     * faster, so on a tie the earlier item (netherite before diamond, and so on) wins.
     */
    private static final Item[] TOOL_CANDIDATES = {
            Items.NETHERITE_PICKAXE, Items.NETHERITE_AXE, Items.NETHERITE_SHOVEL, Items.NETHERITE_HOE,
            Items.DIAMOND_PICKAXE, Items.DIAMOND_AXE, Items.DIAMOND_SHOVEL, Items.DIAMOND_HOE,
            Items.IRON_PICKAXE, Items.IRON_AXE, Items.IRON_SHOVEL, Items.IRON_HOE,
            Items.STONE_PICKAXE, Items.STONE_AXE, Items.STONE_SHOVEL, Items.STONE_HOE,
            Items.GOLDEN_PICKAXE, Items.GOLDEN_AXE, Items.GOLDEN_SHOVEL, Items.GOLDEN_HOE,
            Items.WOODEN_PICKAXE, Items.WOODEN_AXE, Items.WOODEN_SHOVEL, Items.WOODEN_HOE,
            Items.SHEARS
    };

    /**
     * Considers only candidates that are the correct tool for drops, keeps the fastest, and
     * reports its category rather than its tier. For example, if the fastest qualifying item is
     * netherite_pickaxe, the result is "PICKAXE".
     */
    private static String getBestToolFor(BlockState state) {
        Item best = null;
        float bestSpeed = -1f;
        for (Item item : TOOL_CANDIDATES) {
            ItemStack stack = new ItemStack(item);
            if (stack.isCorrectToolForDrops(state)) {
                float speed = stack.getDestroySpeed(state);
                if (speed > bestSpeed) {
                    bestSpeed = speed;
                    best = item;
                }
            }
        }
        // No candidate counts as correct for drops, so the block is reported as breakable by hand.
        if (best == null) return "HAND";

        String id = BuiltInRegistries.ITEM.getKey(best).getPath();
        // "pickaxe" is tested before the axe check, and the axe check looks for "_axe";
        // "netherite_pickaxe" has no underscore before "axe", so pickaxes never land in AXE.
        if (id.contains("pickaxe")) return "PICKAXE";
        if (id.contains("_axe")) return "AXE";
        if (id.contains("shovel")) return "SHOVEL";
        if (id.contains("hoe")) return "HOE";
        if (id.contains("shears")) return "SHEARS";

        // Any other path is shown upper-cased with underscores turned into spaces.
        return id.toUpperCase(Locale.ROOT).replace("_", " ");
    }

    private static void registerSpacer(int index, HudLineConfig.@Nullable Side side, int order) {
        // Draws one empty line and stays visible under reduced debug info, so the gaps in the
        // layout never disappear.
        register("space_" + index, side, order, true, (d, l, cc, sc) -> d.addLine(""));
    }

    private static @Nullable BlockHitResult blockHit() {
        Entity camera = camera();
        if (camera == null) return null;
        // Ray-casts up to 20 blocks from the camera at partial tick 0 without stopping at fluids,
        // so looking through water still finds the block behind it. Entity and miss results give
        // null.
        HitResult hit = camera.pick(20.d, 0f, false);
        return hit.getType() == HitResult.Type.BLOCK ? (BlockHitResult) hit : null;
    }

    /* ---------------------------------------------------------------
     * Initialization
     * --------------------------------------------------------------- */

    public static void init() {
        if (initialized) return;
        initialized = true;

        // Spacer 1 sits at left order 65, between dimension (60) and xyz (70). Spacer 2 sits at
        // right order 85, between real time (80) and target pos (90).
        registerSpacer(1, HudLineConfig.Side.LEFT, 65);
        registerSpacer(2, HudLineConfig.Side.RIGHT, 85);
        // These three spacers have no side, so they appear only in configurableEntries() for the
        // editor to place.
        registerSpacer(3, null, 0);
        registerSpacer(4, null, 0);
        registerSpacer(5, null, 0);

        // Orders within each side step by 10, leaving room for spacers or other entries between
        // neighbours.
        FreshDebugEntries.register("version",       HudLineConfig.Side.LEFT,  10, true, (d, l, cc, sc) -> {
            Minecraft minecraft = Minecraft.getInstance();
            String brand = minecraft.getLaunchedVersion() + "/" + ClientBrandRetriever.getClientModName();
            d.addLine("Version::" + SharedConstants.getCurrentVersion().name() + " (" + brand + ") + Fresh GUI");
        });

        FreshDebugEntries.register("tps_mspt",      HudLineConfig.Side.LEFT,  20, true, (d, l, cc, sc) -> {
            Minecraft minecraft = Minecraft.getInstance();
            if (minecraft.level == null || minecraft.getConnection() == null) return;

            // Starts from the client tick rate manager's milliseconds per tick. In singleplayer,
            // the integrated server's smoothed tick time replaces it.
            float mspt = minecraft.level.tickRateManager().millisecondsPerTick();
            IntegratedServer integrated = minecraft.getSingleplayerServer();
            if (integrated != null) mspt = integrated.getCurrentSmoothedTickTime();
            // The 0.01 ms floor avoids dividing by zero, and TPS is capped at 20. For example, 25
            // ms gives 40 and is capped to 20, while 100 ms gives 10.
            float tps = Math.min(20f, 1_000f / Math.max(mspt, 0.01f));
            d.addLine(String.format(Locale.ROOT, "TPS / MSPT::%.1f / %.1f ms", tps, mspt));
        });

        FreshDebugEntries.register("server_brand",  HudLineConfig.Side.LEFT,  30, true, (d, l, cc, sc) -> {
            ClientPacketListener connection = Minecraft.getInstance().getConnection();
            if (connection != null) d.addLine("Server Connection::" + connection.serverBrand());
        });

        FreshDebugEntries.register("ping",          HudLineConfig.Side.LEFT,  40, true, (d, l, cc, sc) -> {
            Minecraft minecraft = Minecraft.getInstance();
            ClientPacketListener connection = minecraft.getConnection();
            if (connection == null || minecraft.player == null) return;
            // If the player list has no entry for our own UUID yet, the ping is shown as 0ms
            // instead of skipping the line.
            PlayerInfo info = connection.getPlayerInfo(minecraft.player.getUUID());
            d.addLine("Ping::" + (info != null ? info.getLatency() : 0) + "ms");
        });

        FreshDebugEntries.register("fps",           HudLineConfig.Side.LEFT,  50, true, (d, l, cc, sc) -> {
            d.addLine("FPS::" + Minecraft.getInstance().getFps());
        });

        FreshDebugEntries.register("dimension",     HudLineConfig.Side.LEFT,  60, true, (d, l, cc, sc) -> {
            Minecraft minecraft = Minecraft.getInstance();
            if (minecraft.level == null) return;

            // Only the path is shown, upper-cased, so "overworld" becomes "OVERWORLD" and the
            // namespace is dropped.
            d.addLine("Dimension::" + minecraft.level.dimension().identifier().getPath().toUpperCase(Locale.ROOT));
        });

        FreshDebugEntries.register("xyz",           HudLineConfig.Side.LEFT,  70, false, (d, l, cc, sc) -> {
            Entity camera = camera();
            if (camera == null) return;
            // Y is printed with five decimals and X and Z with three.
            d.addLine(String.format(Locale.ROOT, "XYZ::%.3f / %.5f / %.3f", camera.getX(), camera.getY(), camera.getZ()));
        });

        FreshDebugEntries.register("facing",        HudLineConfig.Side.LEFT,  80, true,  (d, l, cc, sc) -> {
            Entity camera = camera();
            if (camera == null) return;
            Direction direction = camera.getDirection();

            // Mth.wrapDegrees folds yaw and pitch into the range -180 to 180 before printing, yaw
            // first.
            d.addLine(
                    String.format(
                            Locale.ROOT,
                            "Facing::%s (%.1f / %.1f)",
                            direction.getSerializedName().toUpperCase(Locale.ROOT),
                            Mth.wrapDegrees(camera.getYRot()),
                            Mth.wrapDegrees(camera.getXRot())
                    )
            );
        });

        FreshDebugEntries.register("chunk_local",   HudLineConfig.Side.LEFT,  90, false, (d, l, cc, sc) -> {
            Entity camera = camera();
            if (camera == null) return;
            BlockPos pos = camera.blockPosition();
            // Masking with 0xF gives the offset inside the 16-block section and also works for
            // negative coordinates: x = -1 gives 15.
            d.addLine(String.format(Locale.ROOT, "Chunk XYZ::%d %d %d", pos.getX() & 0xF, pos.getY() & 0xF, pos.getZ() & 0xF));
        });

        FreshDebugEntries.register("chunk_pos",     HudLineConfig.Side.LEFT,  100, false, (d, l, cc, sc) -> {
            Entity camera = camera();
            if (camera == null) return;
            ChunkPos chunkPos = ChunkPos.containing(camera.blockPosition());
            // Region-local coordinates run 0 to 31, the chunk's slot within its region.
            d.addLine(String.format(Locale.ROOT, "Chunk::%d %d [%d %d in region]", chunkPos.x(), chunkPos.z(), chunkPos.getRegionLocalX(), chunkPos.getRegionLocalZ()));
        });

        FreshDebugEntries.register("biome",         HudLineConfig.Side.LEFT,  110, false, (d, l, cc, sc) -> {
            Minecraft minecraft = Minecraft.getInstance();
            Entity camera = camera();
            if (camera == null || minecraft.level == null) return;
            BlockPos pos = camera.blockPosition();
            // Positions above or below the build height are skipped.
            if (!minecraft.level.isInsideBuildHeight(pos.getY())) return;
            // A line is added only when the biome holder unwraps to a registry key (the left
            // side); a holder with only a direct value adds nothing.
            minecraft.level.getBiome(pos).unwrap().ifLeft(key -> d.addLine("Biome::" + key.identifier().getPath().toUpperCase(Locale.ROOT)));
        });

        FreshDebugEntries.register("biome_builder", HudLineConfig.Side.LEFT,  120, false, (d, l, cc, sc) -> {
            Entity camera = camera();
            ServerLevel serverLevel = serverLevel();
            if (camera == null || serverLevel == null) return;
            BlockPos pos = camera.blockPosition();
            // Noise values come from the server level's random state sampler at the camera's block
            // position, so this works only where serverLevel() is non-null.
            Climate.Sampler sampler = serverLevel.getChunkSource().randomState().sampler();
            DensityFunction.SinglePointContext context = new DensityFunction.SinglePointContext(pos.getX(), pos.getY(), pos.getZ());
            float continentalness = (float) sampler.continentalness().compute(context);
            float depth = (float) sampler.depth().compute(context);
            float erosion = (float) sampler.erosion().compute(context);
            float temperature = (float) sampler.temperature().compute(context);
            float humidity = (float) sampler.humidity().compute(context);
            float weirdness = (float) sampler.weirdness().compute(context);
            // peaks and valleys, derived from weirdness
            float pv = 1.f - Math.abs(3.f * Math.abs(weirdness) - 2.f);
            d.addLine(String.format(Locale.ROOT, "Biome Builder::C: %.2f E: %.2f T: %.2f H: %.2f W: %.2f PV: %.2f D: %.2f", continentalness, erosion, temperature, humidity, weirdness, pv, depth));
        });

        FreshDebugEntries.register("world_days",     HudLineConfig.Side.LEFT, 130, true, (d, l, cc, sc) -> {
            Minecraft minecraft = Minecraft.getInstance();
            // Uses the level handed to the entry when there is one, otherwise the client's level;
            // this is the only writer here that reads that argument.
            Level world = l != null ? l : minecraft.level;
            if (world == null) return;

            long totalTicks = world.getGameTime();
            // If the overworld day timeline is absent from the registry, no line is added.
            world.registryAccess()
                    .get(Timelines.OVERWORLD_DAY)
                    .ifPresent(
                            timeline -> d.addLine(
                                    "World Days::"
                                    + timeline.value().getPeriodCount(world.clockManager())
                                    + String.format(Locale.ROOT, " (Total Ticks: %d)", totalTicks)
                            )
                    );
        });

        FreshDebugEntries.register("time_context",   HudLineConfig.Side.LEFT,  140, true, (d, l, cc, sc) -> {
            Minecraft minecraft = Minecraft.getInstance();
            if (minecraft.level == null) return;

            // Reduced to the time within one 24000-tick day; 13000 and later counts as NIGHT, so
            // 13500 is NIGHT and 6000 is DAY.
            long time = minecraft.level.getOverworldClockTime() % 24000L;
            String phase = time >= 13000L ? "NIGHT" : "DAY";
            d.addLine("Time Context::" + phase + String.format(Locale.ROOT, " (%d/24000)", time));
        });

        FreshDebugEntries.register("light_levels",   HudLineConfig.Side.LEFT,  150, false, (d, l, cc, sc) -> {
            Minecraft minecraft = Minecraft.getInstance();
            Entity camera = camera();
            if (camera == null || minecraft.level == null) return;
            BlockPos pos = camera.blockPosition();
            // Raw brightness with a sky reduction of 0 is the larger of sky and block light, so it
            // equals the maximum of the two values shown beside it.
            int combined = minecraft.level.getChunkSource().getLightEngine().getRawBrightness(pos, 0);
            int sky = minecraft.level.getBrightness(LightLayer.SKY, pos);
            int block = minecraft.level.getBrightness(LightLayer.BLOCK, pos);
            d.addLine(String.format(Locale.ROOT, "Light Levels::Total: %d [Sky: %d | Block: %d]", combined, sky, block));
        });

        FreshDebugEntries.register("monsters_active", HudLineConfig.Side.LEFT, 160, false, (d, l, cc, sc) -> {
            ServerLevel serverLevel = serverLevel();
            if (serverLevel == null) return;
            // The state from the last spawn cycle, which is null before any cycle has run.
            NaturalSpawner.SpawnState spawnState = serverLevel.getChunkSource().getLastSpawnState();
            if (spawnState == null) return;
            int chunks = spawnState.getSpawnableChunkCount();
            int monsters = spawnState.getMobCategoryCounts().getInt(MobCategory.MONSTER);
            // the cap scales with spawnable chunks per 17x17 chunk area
            int cap = MobCategory.MONSTER.getMaxInstancesPerChunk() * chunks / 289;
            d.addLine(String.format(Locale.ROOT, "Monsters Active::%d / %d (Cap)", monsters, cap));
        });

        FreshDebugEntries.register("spawning_chunks", HudLineConfig.Side.LEFT, 170, false, (d, l, cc, sc) -> {
            ServerLevel serverLevel = serverLevel();
            if (serverLevel == null) return;
            NaturalSpawner.SpawnState spawnState = serverLevel.getChunkSource().getLastSpawnState();
            if (spawnState == null) return;
            d.addLine("Spawning Chunks::" + spawnState.getSpawnableChunkCount());
        });

        FreshDebugEntries.register("entities_fov",   HudLineConfig.Side.LEFT,  180, true, (d, l, cc, sc) -> {
            Minecraft minecraft = Minecraft.getInstance();
            // Reuses the renderer's entity statistics text instead of counting entities again.
            String stats = minecraft.levelExtractor.entityStatistics();
            if (stats == null) return;

            // Text such as "E: 12/340, B: 0" is split into 12 in view and 340 loaded; the second
            // part is cut at the first space or comma. Text of any other shape is shown unchanged.
            if (stats.startsWith("E: ") && stats.substring(3).contains("/")) {
                String[] parts = stats.substring(3).split("/");
                String fovEntities = parts[0];
                String loadedEntities = parts[1].split("[ ,]")[0];
                d.addLine(String.format(Locale.ROOT, "Entities in FOV::%s (Total Loaded: %s)", fovEntities, loadedEntities));
            } else {
                d.addLine("Entities::" + stats);
            }
        });

        FreshDebugEntries.register("api_left",      HudLineConfig.Side.LEFT,  190, true, (d, l, cc, sc) -> {
            // Each pair from the API becomes its own line, in the map's iteration order.
            for (Map.Entry<String, String> entry : CustomHudAPI.getLeftEntries().entrySet()) {
                d.addLine(entry.getKey() + "::" + entry.getValue());
            }
        });

        FreshDebugEntries.register("ram",           HudLineConfig.Side.RIGHT, 10, true, (d, l, cc, sc) -> {
            long max = Runtime.getRuntime().maxMemory();
            long total = Runtime.getRuntime().totalMemory();
            // Used memory is the allocated heap minus its free part. It is compared with the
            // maximum the JVM may grow to, not with the currently allocated total.
            long used = total - Runtime.getRuntime().freeMemory();
            d.addLine(String.format(Locale.ROOT, "RAM Usage::%dMB / %dMB", toMiB(used), toMiB(max)));
        });

        FreshDebugEntries.register("resolution",    HudLineConfig.Side.RIGHT, 20, true, (d, l, cc, sc) -> {
            Minecraft minecraft = Minecraft.getInstance();
            d.addLine(String.format(Locale.ROOT, "Resolution::%dx%d", minecraft.getWindow().getWidth(), minecraft.getWindow().getHeight()));
        });

        FreshDebugEntries.register("os",            HudLineConfig.Side.RIGHT, 30, true, (d, l, cc, sc) -> {
            d.addLine("OS::" + System.getProperty("os.name") + " " + System.getProperty("os.version"));
        });

        FreshDebugEntries.register("java",          HudLineConfig.Side.RIGHT, 40, true, (d, l, cc, sc) -> d.addLine("Java::" + System.getProperty("java.version")));

        FreshDebugEntries.register("cpu_threads",   HudLineConfig.Side.RIGHT, 50, true, (d, l, cc, sc) -> d.addLine("CPU Threads::" + Runtime.getRuntime().availableProcessors()));

        FreshDebugEntries.register("gpu",           HudLineConfig.Side.RIGHT, 60, true, (d, l, cc, sc) -> {
            DeviceInfo info = RenderSystem.getDevice().getDeviceInfo();
            // gpuTypeName adds a bracketed suffix, or nothing for an unknown device type.
            d.addLine("GPU::" + info.name() + gpuTypeName(info.type()));
        });

        // Served from the cache, so the process lookup runs at most once per launch.
        FreshDebugEntries.register("launcher",      HudLineConfig.Side.RIGHT, 70, true, (d, l, cc, sc) -> d.addLine("Launcher::" + getCachedLauncherInfo()));

        FreshDebugEntries.register("real_time",     HudLineConfig.Side.RIGHT, 80, true, (d, l, cc, sc) -> {
            // Uses the system default time zone in day-month-year order.
            d.addLine("Time::" + LocalDateTime.now().format(DateTimeFormatter.ofPattern("dd-MM-yyyy HH:mm:ss")));
        });

        FreshDebugEntries.register("target_pos",    HudLineConfig.Side.RIGHT, 90, false, (d, l, cc, sc) -> {
            BlockHitResult hit = blockHit();
            if (hit == null) return;
            BlockPos pos = hit.getBlockPos();
            d.addLine(String.format(Locale.ROOT, "Target Pos::%d, %d, %d", pos.getX(), pos.getY(), pos.getZ()));
        });

        FreshDebugEntries.register("highest_block", HudLineConfig.Side.RIGHT, 100, false, (d, l, cc, sc) -> {
            Minecraft minecraft = Minecraft.getInstance();
            BlockHitResult hit = blockHit();
            if (hit == null || minecraft.level == null) return;
            BlockPos pos = hit.getBlockPos();
            Level level = minecraft.level;
            // Heightmap heights point one above the top block, so subtracting 1 gives that block's
            // Y; a height of 64 becomes 63. The column is the targeted block's, not the camera's.
            int top = level.getHeight(Heightmap.Types.WORLD_SURFACE, pos.getX(), pos.getZ()) - 1;
            int motionBlocking = level.getHeight(Heightmap.Types.MOTION_BLOCKING, pos.getX(), pos.getZ()) - 1;
            d.addLine(String.format(Locale.ROOT, "Highest Block::Y=%d / Y=%d", top, motionBlocking));
        });

        FreshDebugEntries.register("target_block",  HudLineConfig.Side.RIGHT, 110, false, (d, l, cc, sc) -> {
            Minecraft minecraft = Minecraft.getInstance();
            BlockHitResult hit = blockHit();
            // Unlike the other target lines, a miss still adds a line, showing AIR, as long as a
            // level exists.
            if (minecraft.level == null) return;
            if (hit == null) {
                d.addLine("Target Block::AIR");
                return;
            }
            BlockState state = minecraft.level.getBlockState(hit.getBlockPos());
            String name = BuiltInRegistries.BLOCK.getKey(state.getBlock()).getPath();
            d.addLine("Target Block::" + name.toUpperCase(Locale.ROOT).replace("_", " "));
        });

        FreshDebugEntries.register("best_tool",     HudLineConfig.Side.RIGHT, 120, false, (d, l, cc, sc) -> {
            Minecraft minecraft = Minecraft.getInstance();
            BlockHitResult hit = blockHit();
            if (hit == null || minecraft.level == null) return;
            d.addLine("Best Tool::" + getBestToolFor(minecraft.level.getBlockState(hit.getBlockPos())));
        });

        FreshDebugEntries.register("target_entity", HudLineConfig.Side.RIGHT, 130, false, (d, l, cc, sc) -> {
            Minecraft minecraft = Minecraft.getInstance();
            // Players get a second line carrying their display name.
            Entity target = minecraft.crosshairPickEntity;
            if (target == null) return;

            String name = BuiltInRegistries.ENTITY_TYPE.getKey(target.getType()).getPath();
            d.addLine("Target Entity::" + name.toUpperCase(Locale.ROOT).replace("_", " "));
            if (target instanceof Player player) {
                d.addLine("Target Player::" + player.getName().getString());
            }
        });

        FreshDebugEntries.register("target_fluid",  HudLineConfig.Side.RIGHT, 140, false, (d, l, cc, sc) -> {
            Minecraft minecraft = Minecraft.getInstance();
            Entity camera = camera();
            if (camera == null || minecraft.level == null) return;
            // Unlike blockHit(), this cast stops at fluids, so a water or lava surface can be the
            // hit. A solid block with no fluid falls through to NONE.
            HitResult hit = camera.pick(20.d, 0f, true);
            if (hit.getType() == HitResult.Type.BLOCK) {
                BlockHitResult blockHit = (BlockHitResult) hit;
                FluidState fluid = minecraft.level.getFluidState(blockHit.getBlockPos());

                if (!fluid.isEmpty()) {
                    String name = BuiltInRegistries.FLUID.getKey(fluid.getType()).getPath();
                    d.addLine("Target Liquid::" + name.toUpperCase(Locale.ROOT).replace("_", " "));
                    return;
                }
            }
            d.addLine("Target Liquid::NONE");
        });

        FreshDebugEntries.register("api_right",     HudLineConfig.Side.RIGHT, 150, true, (d, l, cc, sc) -> {
            for (Map.Entry<String, String> entry : CustomHudAPI.getRightEntries().entrySet()) {
                d.addLine(entry.getKey() + "::" + entry.getValue());
            }
        });
    }

    /**
     * An exhaustive switch over DeviceType, so a new enum constant would stop this from compiling
     * until a case is added.
     */
    private static String gpuTypeName(DeviceType type) {

        return switch (type) {
            case OTHER -> "";
            case INTEGRATED -> " (iGPU)";
            case DISCRETE -> " (dGPU)";
            case VIRTUAL -> " (vGPU)";
            case CPU -> " (software)";
        };
    }

    @FunctionalInterface
    private interface LineWriter {
        void write(DebugScreenDisplayer displayer, @Nullable Level level, @Nullable LevelChunk clientChunk, @Nullable LevelChunk serverChunk);
    }
}
