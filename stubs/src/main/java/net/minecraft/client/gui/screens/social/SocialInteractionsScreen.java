// Stand-in for Minecraft's SocialInteractionsScreen: the players on the server, to hide or report (opened by its key
// or the pause menu's player-reporting icon; its list is not rebuilt).
package net.minecraft.client.gui.screens.social;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

public class SocialInteractionsScreen extends Screen {
    private final Screen lastScreen;

    public SocialInteractionsScreen(Screen lastScreen) {
        super(Component.translatable("gui.socialInteractions.title"));
        this.lastScreen = lastScreen;
    }

    @Override
    public void onClose() {
        minecraft.gui.setScreen(lastScreen);
    }
}
