// Stand-in for Fabric Loader's class loading: game and mod classes (the mod jars of the mods folder among them) are
// defined here from their bytes after Mixin's transformer has applied the mixins; everything else (Mixin itself, the
// libraries, the loader) comes from the parent.
package net.fabricmc.loader.standin;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLClassLoader;

final class GameClassLoader extends URLClassLoader {
    static {
        registerAsParallelCapable();
    }

    static final GameClassLoader INSTANCE = new GameClassLoader(Launcher.class.getClassLoader());

    private static final String[] GAME_PACKAGES = {"net.minecraft.", "com.mojang.", "me.dorvatia."};

    private GameClassLoader(ClassLoader parent) {
        super("game", new URL[0], parent);
    }

    void addMod(URL jar) {
        addURL(jar);
    }

    static boolean isGameClass(String name) {
        for (String prefix : GAME_PACKAGES) {
            if (name.startsWith(prefix)) {
                return true;
            }
        }
        return false;
    }

    static byte[] readClass(String name) throws IOException {
        try (InputStream in = INSTANCE.getResourceAsStream(name.replace('.', '/') + ".class")) {
            return in == null ? null : in.readAllBytes();
        }
    }

    @Override
    protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
        // Only names under the prefixes below skip the parent. Any other class comes from the
        // parent whenever the parent can find it, so the class-path mod's own classes load there
        // without the transformer. Fabric's Knot defines every mod class itself.
        if (!isGameClass(name)) {
            return super.loadClass(name, resolve);
        }
        synchronized (getClassLoadingLock(name)) {
            Class<?> c = findLoadedClass(name);
            if (c == null) {
                c = findClass(name);
            }
            if (resolve) {
                resolveClass(c);
            }
            return c;
        }
    }

    @Override
    protected Class<?> findClass(String name) throws ClassNotFoundException {
        byte[] bytes;
        try {
            bytes = readClass(name);
        } catch (IOException e) {
            throw new ClassNotFoundException(name, e);
        }
        if (bytes == null) {
            throw new ClassNotFoundException(name);
        }
        bytes = StandInMixinService.transformer().transformClassBytes(name, name, bytes);
        return defineClass(name, bytes, 0, bytes.length);
    }
}
