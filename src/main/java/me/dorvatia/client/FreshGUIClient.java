/*
 * On client start, registers the mod's debug overlay lines and then runs MacShiftScroll.install,
 * in that order. The logger alias lets client classes log through the same logger as the common
 * code without referring to the common class each time.
 */
package me.dorvatia.client;

import me.dorvatia.FreshGUI;
import me.dorvatia.client.debug.FreshDebugEntries;
import me.dorvatia.client.macscroll.MacShiftScroll;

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
        // before the game reads its debug entry statuses, so the lines are there for them
        FreshDebugEntries.init();
        MacShiftScroll.install();
    }
}
