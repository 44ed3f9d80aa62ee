package me.dorvatia.client;

import me.dorvatia.FreshGUI;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

import org.slf4j.Logger;

/**
 * Client entrypoint: starts the parts of the mod that nothing else starts.
 */
@Environment(EnvType.CLIENT)
public class FreshGUIClient implements ClientModInitializer {
    /** The mod's one logger ("fresh-gui"), under the name the client code uses. */
    public static final Logger LOGGER = FreshGUI.LOGGER;

    @Override
    public void onInitializeClient() {
    }
}
