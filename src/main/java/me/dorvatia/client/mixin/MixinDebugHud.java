/*
 * Replaces the string lists returned by class_340's method_1835 and method_1839 with its own lines
 * in a "Label::value" form. It injects at each method's return and discards whatever list the game
 * built. The left list shows the version, server timing, FPS, position, world time, noise, light
 * and spawn-cap values, read from field_2079, its world and its integrated server. The right list
 * shows memory, display, system, launcher, clock and the targeted block, entity and fluid.
 * Launcher and GPU names are looked up once and kept in static volatile fields, and a daemon
 * thread may fill in the GPU name later. Both lists end with entries supplied through
 * CustomHudAPI.
 */
package me.dorvatia.client.mixin;

import it.unimi.dsi.fastutil.objects.Object2IntMap;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.file.Paths;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import me.dorvatia.client.DebugAnimationState;
import me.dorvatia.client.api.CustomHudAPI;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1132;
import net.minecraft.class_1297;
import net.minecraft.class_1311;
import net.minecraft.class_155;
import net.minecraft.class_1657;
import net.minecraft.class_1743;
import net.minecraft.class_1792;
import net.minecraft.class_1794;
import net.minecraft.class_1810;
import net.minecraft.class_1821;
import net.minecraft.class_1923;
import net.minecraft.class_1944;
import net.minecraft.class_1948;
import net.minecraft.class_1959;
import net.minecraft.class_2338;
import net.minecraft.class_239;
import net.minecraft.class_2680;
import net.minecraft.class_2902;
import net.minecraft.class_310;
import net.minecraft.class_3218;
import net.minecraft.class_327;
import net.minecraft.class_332;
import net.minecraft.class_340;
import net.minecraft.class_3532;
import net.minecraft.class_3965;
import net.minecraft.class_5483;
import net.minecraft.class_6012;
import net.minecraft.class_640;
import net.minecraft.class_6544;
import net.minecraft.class_6880;
import net.minecraft.class_6910;
import net.minecraft.class_7138;
import net.minecraft.client.ClientBrandRetriever;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Environment(EnvType.CLIENT)
@Mixin(class_340.class)
public class MixinDebugHud {
    /**
     * Shadowed from the target class; this is the client instance that both injectors read all
     * world, player and window data from.
     */
    @Shadow @Final private class_310 field_2079;
    @Shadow @Final private class_327 field_2081;
    /**
     * Read only by overwriteRightText, as the hit behind the Target Block and Highest Block lines
     * when its type is field_1332.
     */
    @Shadow private class_239 field_2082;
    /**
     * Read only by overwriteRightText, as the hit whose position supplies the Target Liquid line.
     */
    @Shadow private class_239 field_2083;

    /**
     * Volatile because the GPU-Name-Lookup thread writes this value while the render thread reads
     * it; it stays null until some lookup succeeds.
     */
    @Unique private static volatile String cachedGpuRenderer = null;
    /**
     * Set before any lookup runs, so later calls return the cache without querying OpenGL or
     * starting another thread.
     */
    @Unique private static volatile boolean gpuRendererQueryStarted = false;

    /**
     * Computed once per JVM by getCachedLauncherInfo and never cleared afterwards.
     */
    @Unique private static volatile String cachedLauncherInfo = null;
    @Unique private static volatile boolean launcherInfoQueried = false;

    /**
     * Resolves the launcher name on the first call and returns the cached value from then on.
     */
    @Unique
    private static String getCachedLauncherInfo() {
        if (!launcherInfoQueried) {
            launcherInfoQueried = true;

            // A launcher that sets this system property wins; the parent-process lookup runs only
            // when the property is absent.
            String brand = System.getProperty("minecraft.launcher.brand");
            if (brand != null) {
                cachedLauncherInfo = brand;
            } else {
                try {
                    // Falls back to the file name of the parent process's command. For example, a
                    // command of /opt/x/launcher gives "launcher", and a parent without command
                    // info gives "UNKNOWN".
                    cachedLauncherInfo = ProcessHandle.current().parent()
                            .flatMap(parent -> parent.info().command())
                            .map(path -> Paths.get(path).getFileName().toString())
                            .map(name -> name)
                            .orElse("UNKNOWN");
                } catch (Exception e) {
                    // Any failure while inspecting the process tree gives the same "UNKNOWN" text,
                    // so the HUD line is always present.
                    cachedLauncherInfo = "UNKNOWN";
                }
            }
        }
        return cachedLauncherInfo;
    }

    /**
     * Returns the renderer name, or null while none is known yet; overwriteRightText leaves out
     * the GPU line for as long as this returns null.
     */
    @Unique
    private static String getCachedGpuRenderer() {
        if (!gpuRendererQueryStarted) {
            gpuRendererQueryStarted = true;

            try {
                // The renderer string is only asked for when the calling thread has GL
                // capabilities; without a context the call throws IllegalStateException, which is
                // caught so that the OS fallback can still run.
                if (org.lwjgl.opengl.GL.getCapabilities() != null) {
                    cachedGpuRenderer = org.lwjgl.opengl.GL11.glGetString(org.lwjgl.opengl.GL11.GL_RENDERER);
                }
            } catch (IllegalStateException ignored) {

            }

            // Starts the OS query only when OpenGL gave nothing. Because the thread runs on its
            // own, the first few frames can still get null here.
            if (com.google.common.base.Strings.isNullOrEmpty(cachedGpuRenderer)) {
                Thread lookupThread = new Thread(() -> cachedGpuRenderer = queryGpuNameFromOs(), "GPU-Name-Lookup");
                // Daemon, so a hanging OS command cannot keep the JVM alive at shutdown.
                lookupThread.setDaemon(true);
                lookupThread.start();
            }
        }
        return cachedGpuRenderer;
    }

    /**
     * Picks a shell command by os.name: Windows if it contains "win", macOS if it contains "mac",
     * otherwise the lspci pipeline. It returns the first line of output trimmed, or null.
     */
    @Unique
    private static String queryGpuNameFromOs() {
        try {
            String osName = System.getProperty("os.name", "").toLowerCase();
            ProcessBuilder pb;
            if (osName.contains("win")) {
                pb = new ProcessBuilder("powershell", "-NoProfile", "-Command",
                        "(Get-CimInstance Win32_VideoController | Select-Object -First 1 -ExpandProperty Name)");
            } else if (osName.contains("mac")) {
                pb = new ProcessBuilder("sh", "-c",
                        "system_profiler SPDisplaysDataType | awk -F': ' '/Chipset Model/{print $2; exit}'");
            } else {
                pb = new ProcessBuilder("sh", "-c",
                        "lspci | grep -iE 'vga|3d|display' | head -n1 | sed 's/^.*: //'");
            }
            Process p = pb.start();
            String line;
            try (BufferedReader r = new BufferedReader(new InputStreamReader(p.getInputStream()))) {
                // Only the first output line is read; each command is already written to print a
                // single line.
                line = r.readLine();
            }
            // Waits at most three seconds for the process to exit; the result is the line already
            // read, whether or not the process has finished.
            p.waitFor(3, TimeUnit.SECONDS);
            // A blank or missing line gives null, so the cache stays empty and the GPU line stays
            // hidden.
            return (line != null && !line.isBlank()) ? line.trim() : null;
        } catch (Exception e) {
            // Any failure starting or reading the process gives null and is not retried, since the
            // query-started flag is already set.
            return null;
        }
    }

    /**
     * Integer division truncates: 1,572,864 bytes gives 1536 after the first division and 1 after
     * the second.
     */
    @Unique
    private static long toMiB(long bytes) { return bytes / 1024L / 1024L; }

    /**
     * The fixed set of items that getBestToolFor tests against a block state. Order matters,
     * because ties keep the entry that comes first.
     */
    @Unique
    private static final class_1792[] TOOL_CANDIDATES = new class_1792[]{
            net.minecraft.class_1802.field_22024,
            net.minecraft.class_1802.field_22025,
            net.minecraft.class_1802.field_22023,
            net.minecraft.class_1802.field_22026,
            net.minecraft.class_1802.field_8377,
            net.minecraft.class_1802.field_8556,
            net.minecraft.class_1802.field_8250,
            net.minecraft.class_1802.field_8527,
            net.minecraft.class_1802.field_8403,
            net.minecraft.class_1802.field_8475,
            net.minecraft.class_1802.field_8699,
            net.minecraft.class_1802.field_8609,
            net.minecraft.class_1802.field_8387,
            net.minecraft.class_1802.field_8062,
            net.minecraft.class_1802.field_8776,
            net.minecraft.class_1802.field_8431,
            net.minecraft.class_1802.field_8335,
            net.minecraft.class_1802.field_8825,
            net.minecraft.class_1802.field_8322,
            net.minecraft.class_1802.field_8303,
            net.minecraft.class_1802.field_8647,
            net.minecraft.class_1802.field_8406,
            net.minecraft.class_1802.field_8876,
            net.minecraft.class_1802.field_8167,
            net.minecraft.class_1802.field_8868
    };

    /**
     * Builds a one-item stack for each candidate, keeps only those for which method_7951 accepts
     * the state, and keeps the highest method_7924 speed. For example, accepted speeds of 8 and 12
     * pick the 12 item.
     */
    @Unique
    private static String getBestToolFor(class_2680 state) {
        class_1792 bestTool = null;
        float bestSpeed = -1f;
        for (class_1792 item : TOOL_CANDIDATES) {
            net.minecraft.class_1799 stack = new net.minecraft.class_1799(item);
            if (stack.method_7951(state)) {
                float s = stack.method_7924(state);
                // The strict comparison means that an equal speed found later never replaces an
                // earlier candidate.
                if (s > bestSpeed) {
                    bestSpeed = s;
                    bestTool = item;
                }
            }
        }
        // Reported when no candidate passes method_7951 for the state.
        if (bestTool == null) return "HAND";

        return getToolCategory(bestTool);
    }

    @Unique
    private static String getToolCategory(class_1792 item) {
        // The type checks run before the field_8868 identity check, and any other item falls
        // through to its registry path.
        if (item instanceof class_1810) return "PICKAXE";
        if (item instanceof class_1743) return "AXE";
        if (item instanceof class_1821) return "SHOVEL";
        if (item instanceof class_1794) return "HOE";
        if (item == net.minecraft.class_1802.field_8868) return "SHEARS";

        // Formats the registry path as HUD text; for example, "some_item" becomes "SOME ITEM".
        return net.minecraft.class_7923.field_41178.method_10221(item).method_12832().toUpperCase().replace("_", " ");
    }

    /**
     * Runs after the original method has built its list and replaces that list completely through
     * setReturnValue.
     */
    @Inject(method = "method_1835", at = @At("RETURN"), cancellable = true)
    private void overwriteLeftText(CallbackInfoReturnable<List<String>> cir) {
        List<String> customList = new ArrayList<>();
        class_310 mc = this.field_2079;
        class_1297 camera = mc.method_1560();
        // Keeps the text before the first space and strips each "§" plus the character after it.
        // For example, "§a60 fps" gives "§a60" and then "60".
        String cleanFps = mc.field_1770.split(" ")[0].replaceAll("(?i)§.", "");
        String gameName = class_155.method_16673().method_48019();

        String detailedVersion = this.field_2079.method_1515();
        String modBrand = ClientBrandRetriever.getClientModName();
        customList.add("Version::" + gameName + " (" + detailedVersion + "/" + modBrand + ") + Fresh GUI");

        // The server lines are added only when both the network handler and the local player
        // exist; otherwise the list goes straight from the version line to FPS.
        if (mc.method_1562() != null && mc.field_1724 != null) {
            String serverBrand = mc.method_1562().method_52790();

            class_640 playerEntry = mc.method_1562().method_2871(mc.field_1724.method_5667());
            // A player without an entry in the list shows a ping of 0.
            int ping = (playerEntry != null) ? playerEntry.method_2959() : 0;

            float mspt = mc.field_1687.method_54719().method_54749();
            // In singleplayer the integrated server's measured tick time replaces the nominal
            // one from the tick rate.
            class_1132 tickIntegratedServer = mc.method_1576();
            if (tickIntegratedServer != null) mspt = tickIntegratedServer.method_3830();
            // TPS is capped at 20. For example, 50 ms gives 20, 100 ms gives 10, and 25 ms would
            // give 40 but is capped to 20.
            float tps = Math.min(20.0f, 1000f / mspt);

            customList.add(String.format("TPS / MSPT::%.1f / %.1f ms", tps, mspt));
            customList.add("Server Connection::" + serverBrand);
            customList.add("Ping::" + ping + "ms");
        }
        customList.add("FPS::" + cleanFps);

        // Every position-based line below needs both a camera entity and a loaded world.
        if (camera != null && mc.field_1687 != null) {
            class_2338 pos = camera.method_24515();
            class_1923 chunkPos = new class_1923(pos);
            // Masking with 15 gives the offset inside a 16-block section even for negative
            // coordinates; for example, x = -1 gives 15.
            int chunkX = pos.method_10263() & 15;
            int chunkZ = pos.method_10260() & 15;
            int chunkY = pos.method_10264() & 15;
            net.minecraft.class_2350 facing = camera.method_5735();
            float yaw = class_3532.method_15393(camera.method_36454());
            float pitch = class_3532.method_15393(camera.method_36455());

            customList.add("Dimension::" + mc.field_1687.method_27983().method_29177().method_12832().toUpperCase());
            customList.add("");
            // X and Z are shown to three decimals, and Y to five.
            customList.add(String.format("XYZ::%.3f / %.5f / %.3f", camera.method_23317(), camera.method_23318(), camera.method_23321()));
            customList.add(String.format("Facing::%s (%.1f / %.1f)", facing.method_10151().toUpperCase(), yaw, pitch));
            customList.add(String.format("Chunk XYZ::%d %d %d", chunkX, chunkY, chunkZ));
            customList.add(String.format("Chunk::%d %d [%d %d in region]", chunkPos.field_9181, chunkPos.field_9180, chunkPos.method_17887(), chunkPos.method_17888()));

            // Adds a Biome line only when the biome entry has a registry key; otherwise the line
            // is left out.
            mc.field_1687.method_23753(pos).method_40230().ifPresent(key -> customList.add("Biome::" + key.method_29177().method_12832().toUpperCase()));

            // The noise values come only from an integrated server, so this line appears in
            // singleplayer and not when connected to a remote server.
            class_1132 noiseIntegratedServer = mc.method_1576();
            if (noiseIntegratedServer != null) {
                class_3218 noiseServerWorld = noiseIntegratedServer.method_3847(mc.field_1687.method_27983());
                if (noiseServerWorld != null) {
                    class_7138 noiseConfig = noiseServerWorld.method_14178().method_41248();
                            if (noiseConfig != null) {
                            class_6544.class_6552 sampler = noiseConfig.method_42371();
                            // The noise functions are sampled at the block position of the camera,
                            // not at its exact coordinates.
                            class_6910.class_6912 noisePos = new class_6910.class_6914(pos.method_10263(), pos.method_10264(), pos.method_10260());

                            float temperature = (float) sampler.comp_364().method_40464(noisePos);
                            float humidity = (float) sampler.comp_365().method_40464(noisePos);
                            float continentalness = (float) sampler.comp_366().method_40464(noisePos);
                            float erosion = (float) sampler.comp_367().method_40464(noisePos);
                            float weirdness = (float) sampler.comp_369().method_40464(noisePos);
                            float depth = (float) sampler.comp_368().method_40464(noisePos);

                            // Folds weirdness into a range from -1 to 1. For example, W = 0 gives
                            // 1 - 2 = -1, W = ±2/3 gives 1, and W = ±1 gives 0.
                            float pv = 1.0f - Math.abs(3.0f * Math.abs(weirdness) - 2.0f);

                            customList.add(String.format(
                                    "Biome Builder::C: %.2f E: %.2f T: %.2f H: %.2f W: %.2f PV: %.2f D: %.2f",
                                    continentalness, erosion, temperature, humidity, weirdness, pv, depth
                                    ));
                        }
                }
            }
            if (mc.field_1687 != null) {
                long totalTicks = mc.field_1687.method_8510();
                // Days are counted from 1. For example, 0 ticks is day 1 and 30000 ticks is
                // 30000/24000 + 1 = 2.
                long currentDay = (totalTicks / 24000L) + 1;
                customList.add("World Days::" + currentDay + String.format(" (Total Ticks: %d)", totalTicks));
            }

            // The value is reduced to one 24000-tick cycle, and anything from 13000 up is labeled
            // NIGHT. For example, 37000 gives 13000, which is NIGHT.
            long timeOfDay = mc.field_1687.method_8532() % 24000;
            String cycle = (timeOfDay >= 13000) ? "NIGHT" : "DAY";
            customList.add("Time Context::" + cycle + String.format(" (%d/24000)", timeOfDay));

            int skyLight = mc.field_1687.method_8314(class_1944.field_9284, pos);
            int blockLight = mc.field_1687.method_8314(class_1944.field_9282, pos);
            // The total comes from a separate world query, not from combining the sky and block
            // values read just above.
            int totalLight = mc.field_1687.method_22339(pos);


            customList.add(String.format("Light Levels::Total: %d [Sky: %d | Block: %d]", totalLight, skyLight, blockLight));

            class_6880<class_1959> biomeRegistry = mc.field_1687.method_23753(pos);
            class_5483 spawnSettings = biomeRegistry.comp_349().method_30966();

            class_1132 integratedServer = mc.method_1576();
            if (integratedServer != null) {
                class_3218 serverWorld = integratedServer.method_3847(mc.field_1687.method_27983());
                if (serverWorld != null) {
                    serverWorld.method_23753(pos);
                    class_6012<class_5483.class_1964> monsterSpawns = spawnSettings.method_31004(class_1311.field_6302);

                    if (!monsterSpawns.method_34993()) {
                        List<String> spawnableNames = new ArrayList<>();
                        for (class_5483.class_1964 entry : monsterSpawns.method_34994()) {
                            String name = net.minecraft.class_7923.field_41177.method_10221(entry.field_9389).method_12832().toUpperCase();
                            if (blockLight == 0) {
                                spawnableNames.add(name.replace("_", " "));
                            }
                        }

                        if (!spawnableNames.isEmpty()) {
                            String spawnListStr = spawnableNames.stream()
                                    .limit(3)
                                    .collect(Collectors.joining(", "));
                            if (spawnableNames.size() > 3) spawnListStr += "...";
                        }
                    }
                }
            }

            // Reuses the integrated server from above, so the spawn-cap lines are also limited to
            // singleplayer.
            if (integratedServer != null) {
                class_3218 serverWorld = integratedServer.method_3847(mc.field_1687.method_27983());
                if (serverWorld != null) {
                    class_1948.class_5262 spawnInfo = serverWorld.method_14178().method_27908();

                    if (spawnInfo != null) {
                        int spawnChunks = spawnInfo.method_27823();
                        Object2IntMap<class_1311> countsMap = spawnInfo.method_27830();
                        int monsterCount = countsMap.getInt(class_1311.field_6302);
                        // The cap scales the category value by the spawning chunk count, with
                        // integer division. For example, a value of 70 gives 70 at 289 chunks, 140
                        // at 578 chunks, and 7000/289 = 24 at 100 chunks.
                        int monsterCap = (class_1311.field_6302.method_6134() * spawnChunks) / 289;

                        customList.add(String.format("Monsters Active::%d / %d (Cap)", monsterCount, monsterCap));
                        customList.add("Spawning Chunks::" + spawnChunks);
                    }
                }
            }
            // Reuses the text produced by method_3272 instead of counting entities here.
            if (mc.field_1769 != null) {
                //entity in FOV, Total loaded
                String entitiesString = mc.field_1769.method_3272();

                // Only text starting with "E: " is parsed. After that prefix, the part before "/"
                // is shown as the FOV count, and the part after it, up to the first space, as the
                // total. For example, "E: 12/340 rest" gives 12 and 340.
                if (entitiesString.startsWith("E: ")) {
                    String fovPart = entitiesString.substring(3).split("/")[0];
                    String totalPart = entitiesString.substring(3).split("/")[1].split(" ")[0];

                    customList.add(String.format("Entities in FOV::%s (Total Loaded: %s)", fovPart, totalPart));
                }
            }
        }

        // API entries come after all built-in lines, in the iteration order of the map that
        // CustomHudAPI returns.
        for (Map.Entry<String, String> apiEntry : CustomHudAPI.getLeftEntries().entrySet()) {
            customList.add(apiEntry.getKey() + "::" + apiEntry.getValue());
        }
        cir.setReturnValue(customList);
    }

    /**
     * Like the left-side injector, this builds a new list at the original method's return and
     * discards the one the game produced.
     */
    @Inject(method = "method_1839", at = @At("RETURN"), cancellable = true)
    private void overwriteRightText(CallbackInfoReturnable<List<String>> cir) {
        List<String> customList = new ArrayList<>();
        class_310 mc = this.field_2079;
        long maxMemory = Runtime.getRuntime().maxMemory();
        long totalMemory = Runtime.getRuntime().totalMemory();
        long freeMemory = Runtime.getRuntime().freeMemory();
        // Used memory is measured against the heap currently allocated, while the second number is
        // the heap limit, so the two can differ a lot before the heap has grown.
        long usedMemory = totalMemory - freeMemory;

        customList.add(String.format("RAM Usage::%dMB / %dMB", toMiB(usedMemory), toMiB(maxMemory)));
        int frameWidth = mc.method_22683().method_4489();
        int frameHeight = mc.method_22683().method_4506();

        customList.add(String.format("Resolution::%dx%d", frameWidth, frameHeight));

        String osName = System.getProperty("os.name");
        String osVersion = System.getProperty("os.version");
        String javaVersion = System.getProperty("java.version");
        int cpuThreads = Runtime.getRuntime().availableProcessors();
        // This may be null on early frames while the background lookup is still running.
        String gpuRenderer = getCachedGpuRenderer();

        customList.add("OS::" + osName + " " + osVersion);
        customList.add("Java::" + javaVersion);
        customList.add("CPU Threads::" + cpuThreads);
        if (!com.google.common.base.Strings.isNullOrEmpty(gpuRenderer)) {
            customList.add("GPU::" + gpuRenderer);
        }
        customList.add("Launcher::" + getCachedLauncherInfo());


        // Uses the local date and time of the machine, formatted as day-month-year followed by
        // 24-hour time.
        String irlTime = LocalDateTime.now().format(DateTimeFormatter.ofPattern("dd-MM-yyyy HH:mm:ss"));
        customList.add("Time::" + irlTime);


        // The empty entry separates the system lines from the lines about the target.
        customList.add("");

        // The type check comes before the cast, so the cast to class_3965 runs only for hits of
        // type field_1332.
        if (this.field_2082 != null && this.field_2082.method_17783() == class_239.class_240.field_1332) {
            class_2338 targetPos = ((class_3965)this.field_2082).method_17777();
            class_2680 blockState = mc.field_1687.method_8320(targetPos);
            String blockId = net.minecraft.class_7923.field_41175.method_10221(blockState.method_26204()).method_12832();

            customList.add(String.format("Target Pos::%d, %d, %d", targetPos.method_10263(), targetPos.method_10264(), targetPos.method_10260()));

            // Two height queries for the targeted column, with different heightmap types, each
            // lowered by one before it is shown.
            int worldSurfaceY = mc.field_1687.method_8624(class_2902.class_2903.field_13202, targetPos.method_10263(), targetPos.method_10260()) - 1;
            int motionBlockingY = mc.field_1687.method_8624(class_2902.class_2903.field_13197, targetPos.method_10263(), targetPos.method_10260()) - 1;

            customList.add(String.format("Highest Block::Y=%d / Y=%d", worldSurfaceY, motionBlockingY));
            customList.add("Target Block::" + blockId.toUpperCase().replace("_", " "));

            // The tool search builds a stack for each candidate on every call, so it runs once per
            // refresh of this list.
            customList.add("Best Tool::" + getBestToolFor(blockState));
        } else {
            // A missing hit, or a hit of any other type, is shown as AIR, and the Best Tool and
            // Highest Block lines are left out.
            customList.add("Target Block::AIR");
        }

        if (mc.field_1692 != null) {
            String entityId = net.minecraft.class_7923.field_41177.method_10221(mc.field_1692.method_5864()).method_12832();
            customList.add("Target Entity::" + entityId.toUpperCase().replace("_", " "));

            // Only a targeted entity that is a class_1657 gets the extra line with its profile
            // name.
            if (mc.field_1692 instanceof class_1657 targetedPlayer) {
                customList.add("Target Player::" + targetedPlayer.method_7334().getName());
            }
        }

        if (this.field_2083 != null && this.field_2083.method_17783() == class_239.class_240.field_1332) {
            class_2338 fluidPos = ((class_3965)this.field_2083).method_17777();
            net.minecraft.class_3610 fluidState = mc.field_1687.method_8316(fluidPos);

            // Shows NONE both when there is no hit and when the block at the hit has an empty
            // fluid state, so the line always appears.
            if (!fluidState.method_15769()) {
                String fluidId = net.minecraft.class_7923.field_41173.method_10221(fluidState.method_15772()).method_12832();
                customList.add("Target Liquid::" + fluidId.toUpperCase().replace("_", " "));
            } else {
                customList.add("Target Liquid::NONE");
            }
        } else {
            customList.add("Target Liquid::NONE");
        }

        // Right-side API entries come after the built-in lines, including after the Target Liquid
        // line.
        for (Map.Entry<String, String> apiEntry : CustomHudAPI.getRightEntries().entrySet()) {
            customList.add(apiEntry.getKey() + "::" + apiEntry.getValue());
        }

        cir.setReturnValue(customList);
    }
}
