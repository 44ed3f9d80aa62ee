// Stand-in for Minecraft's ConfirmLinkScreen: asks before a web link opens (an untrusted one with a warning), then
// goes back to the screen it came from.
package net.minecraft.client.gui.screens;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.Button;
import net.minecraft.network.chat.Component;
import net.minecraft.util.Util;

public class ConfirmLinkScreen extends Screen {
    private final Screen lastScreen;
    private final String url;
    private final boolean trusted;

    public ConfirmLinkScreen(Screen lastScreen, String url, boolean trusted) {
        super(Component.translatable("chat.link.confirm"));
        this.lastScreen = lastScreen;
        this.url = url;
        this.trusted = trusted;
    }

    public static void confirmLinkNow(Screen lastScreen, String url, boolean trusted) {
        Minecraft.getInstance().gui.setScreen(new ConfirmLinkScreen(lastScreen, url, trusted));
    }

    /**
     * Only the open and cancel buttons are offered. The game's screen also has a button that
     * copies the link to the clipboard.
     */
    @Override
    protected void init() {
        addRenderableWidget(Button.builder(Component.translatable("chat.link.open"), b -> {
            Util.getPlatform().openUri(url);
            onClose();
        }).bounds(width / 2 - 102, height / 2 + 20, 98, 20).build());
        addRenderableWidget(Button.builder(Component.translatable("gui.cancel"), b -> onClose())
                .bounds(width / 2 + 4, height / 2 + 20, 98, 20).build());
    }

    @Override
    public void extractRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
        super.extractRenderState(graphics, mouseX, mouseY, partialTick);
        graphics.centeredText(font, title, width / 2, height / 2 - 30, 0xFFFFFFFF);
        graphics.centeredText(font, url, width / 2, height / 2 - 15, 0xFFAAAAAA);
        if (!trusted) {
            graphics.centeredText(font, Component.translatable("chat.link.warning"), width / 2, height / 2, 0xFFFF5555);
        }
    }

    @Override
    public void onClose() {
        minecraft.gui.setScreen(lastScreen);
    }
}
