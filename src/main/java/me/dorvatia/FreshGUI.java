package me.dorvatia;

import net.fabricmc.api.ModInitializer;
import net.minecraft.resources.Identifier;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Main mod class for FreshGUI.
 */
public class FreshGUI implements ModInitializer {

    /**
     * Namespace used by id(); changing it changes every identifier this mod builds.
     */
    public static final String MOD_ID = "fresh-gui";
    /**
     * The logger name is the literal "fresh-gui", not MOD_ID, so renaming MOD_ID leaves the log
     * name unchanged.
     */
    public static final Logger LOGGER = LoggerFactory.getLogger("fresh-gui");

    /**
     * Called on Fabric Initialize.
     */
    @Override
    public void onInitialize() {
    }

    /**
     * Returns a new Minecraft identifier under this mod's namespace.
     *
     * @param path the path portion of the identifier
     * @return a {@link Identifier} with the mod's ID and provided path
     */
    @SuppressWarnings("unused")
    public static Identifier id(String path) {
        // Both parts must meet Minecraft's identifier character rules, or the factory rejects the
        // path.
        return Identifier.fromNamespaceAndPath(MOD_ID, path);
    }
}
