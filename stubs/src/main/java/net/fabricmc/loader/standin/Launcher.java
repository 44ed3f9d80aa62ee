// Stand-in for Fabric Loader's launcher. It does the loader's part and no more: reads the fabric.mod.json of the mod
// on the class path and of each mod jar in the game directory's mods folder, registers their mixin configs with the
// real Mixin library, loads game and mod classes through a class loader that hands each class's bytes to Mixin's
// transformer, calls every mod's "main" then every mod's "client" entrypoints, then starts the game stand-in
// (net.minecraft.client.main.Main) with the command-line arguments (--gameDir DIR, default "run").
package net.fabricmc.loader.standin;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.nio.file.FileSystem;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;

import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;

public final class Launcher {
    private Launcher() {
    }

    public static void main(String[] args) throws Throwable {
        List<JsonObject> mods = new ArrayList<>();
        try (InputStream in = Launcher.class.getClassLoader().getResourceAsStream("fabric.mod.json")) {
            if (in == null) {
                throw new IllegalStateException("no fabric.mod.json on the class path");
            }
            mods.add(read(in));
        }
        String gameDir = "run";
        for (int i = 0; i + 1 < args.length; i++) {
            if (args[i].equals("--gameDir")) {
                gameDir = args[i + 1];
            }
        }
        Path modsDir = Files.createDirectories(Path.of(gameDir, "mods"));
        List<Path> jars;
        try (var files = Files.list(modsDir)) {
            jars = files.filter(p -> p.toString().endsWith(".jar")).sorted().toList();
        }
        // Only "mixins" and "entrypoints" are read from each fabric.mod.json. The real loader also
        // resolves "depends", loads nested "jars" and rejects duplicate mod ids.
        for (Path jar : jars) {
            try (FileSystem files = FileSystems.newFileSystem(jar);
                    InputStream in = Files.newInputStream(files.getPath("fabric.mod.json"))) {
                mods.add(read(in));
            }
            GameClassLoader.INSTANCE.addMod(jar.toUri().toURL());
        }

        MixinBootstrap.init();
        // the stand-in runs the client, so the mixins listed under "client" apply
        MixinEnvironment.getDefaultEnvironment().setSide(MixinEnvironment.Side.CLIENT);
        for (JsonObject mod : mods) {
            if (!mod.has("mixins")) {
                continue;
            }
            for (JsonElement config : mod.getAsJsonArray("mixins")) {
                // The object form's "environment" is ignored, so client and server configs all
                // register. Fabric skips a config whose environment does not match the side.
                Mixins.addConfiguration(config.isJsonObject()
                        ? config.getAsJsonObject().get("config").getAsString() : config.getAsString());
            }
        }
        gotoPhase(MixinEnvironment.Phase.INIT);
        gotoPhase(MixinEnvironment.Phase.DEFAULT);

        GameClassLoader loader = GameClassLoader.INSTANCE;
        Thread.currentThread().setContextClassLoader(loader);
        // The first class through the transformer makes Mixin select and prepare the configs; then every class a
        // mixin targets is loaded now, so that a mixin which misses its target stops the start with Mixin's own
        // error instead of failing later in the game.
        Class<?> gameMain = Class.forName("net.minecraft.client.main.Main", false, loader);
        StandInMixinService.transformer().audit(MixinEnvironment.getCurrentEnvironment());

        for (Object entry : entrypoints(mods, "main", loader)) {
            ((ModInitializer) entry).onInitialize();
        }
        for (Object entry : entrypoints(mods, "client", loader)) {
            ((ClientModInitializer) entry).onInitializeClient();
        }

        Method main = gameMain.getMethod("main", String[].class);
        main.invoke(null, (Object) args);
    }

    private static JsonObject read(InputStream in) {
        return JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
    }

    private static List<Object> entrypoints(List<JsonObject> mods, String key, ClassLoader loader)
            throws ReflectiveOperationException {
        List<Object> out = new ArrayList<>();
        for (JsonObject mod : mods) {
            JsonObject entrypoints = mod.has("entrypoints") ? mod.getAsJsonObject("entrypoints") : new JsonObject();
            if (entrypoints.has(key)) {
                for (JsonElement e : entrypoints.getAsJsonArray(key)) {
                    // The whole value is taken as a class name, so Fabric's "Class::member"
                    // references and non-Java language adapters fail here.
                    String name = e.isJsonObject() ? e.getAsJsonObject().get("value").getAsString() : e.getAsString();
                    out.add(Class.forName(name, true, loader).getDeclaredConstructor().newInstance());
                }
            }
        }
        return out;
    }

    private static void gotoPhase(MixinEnvironment.Phase phase) throws ReflectiveOperationException {
        Method gotoPhase = MixinEnvironment.class.getDeclaredMethod("gotoPhase", MixinEnvironment.Phase.class);
        gotoPhase.setAccessible(true);
        gotoPhase.invoke(null, phase);
    }
}
