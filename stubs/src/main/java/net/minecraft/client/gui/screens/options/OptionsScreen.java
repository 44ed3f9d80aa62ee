// Stand-in for Minecraft's OptionsScreen: the field-of-view slider and the way to the option sub-screens.
package net.minecraft.client.gui.screens.options;

import net.minecraft.client.Options;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.CommonComponents;
import net.minecraft.network.chat.Component;

public class OptionsScreen extends Screen {
    private final Screen lastScreen;
    private final Options options;

    public OptionsScreen(Screen lastScreen, Options options) {
        super(Component.translatable("options.title"));
        this.lastScreen = lastScreen;
        this.options = options;
    }

    /**
     * Only these two options and Done are shown, unlike Minecraft's screen, which also has buttons
     * for controls, language, chat, sounds, resource packs and more.
     */
    @Override
    protected void init() {
        addRenderableWidget(options.fov().createButton(options, width / 2 - 155, 42, 150));
        addRenderableWidget(Button.builder(Component.translatable("options.video"),
                b -> minecraft.gui.setScreen(new VideoSettingsScreen(this, options)))
                .bounds(width / 2 - 155, 90, 150, 20).build());
        addRenderableWidget(Button.builder(CommonComponents.GUI_DONE, b -> onClose())
                .bounds(width / 2 - 100, height - 27, 200, 20).build());
    }

    @Override
    public void extractRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
        super.extractRenderState(graphics, mouseX, mouseY, partialTick);
        graphics.centeredText(font, title, width / 2, 15, 0xFFFFFFFF);
    }

    @Override
    public void onClose() {
        minecraft.gui.setScreen(lastScreen);
    }
}
