// Stand-in for Minecraft's KeyBindsScreen: the controls list, one line for each key binding in the options.
package net.minecraft.client.gui.screens.options.controls;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Options;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

public class KeyBindsScreen extends Screen {
    private final Screen lastScreen;
    private final Options options;

    public KeyBindsScreen(Screen lastScreen, Options options) {
        super(Component.translatable("controls.keybinds.title"));
        this.lastScreen = lastScreen;
        this.options = options;
    }

    @Override
    public void extractRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
        super.extractRenderState(graphics, mouseX, mouseY, partialTick);
        graphics.centeredText(font, title, width / 2, 8, 0xFFFFFFFF);
        int y = 24;
        // Only names are drawn here, unlike Minecraft, where each line has buttons to change or
        // reset its key.
        for (KeyMapping mapping : options.keyMappings) {
            graphics.text(font, Component.translatable(mapping.getName()), width / 2 - 150, y, 0xFFFFFFFF);
            y += 12;
        }
    }

    @Override
    public void onClose() {
        minecraft.gui.setScreen(lastScreen);
    }
}
