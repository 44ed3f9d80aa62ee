// Stand-in for Minecraft's FriendsOverlayScreen: the account's friends (opened by its key or the pause menu's friends
// icon; its list is not rebuilt).
package net.minecraft.client.gui.screens.friends;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

public class FriendsOverlayScreen extends Screen {
    private final Screen lastScreen;

    public FriendsOverlayScreen(Screen lastScreen) {
        super(Component.translatable("gui.friends.title"));
        this.lastScreen = lastScreen;
    }

    @Override
    public void onClose() {
        minecraft.gui.setScreen(lastScreen);
    }
}
