// Stand-in for Minecraft's PauseScreen: the game menu shown on Escape in a world (without its menu after F3+Esc).
package net.minecraft.client.gui.screens;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.options.OptionsScreen;
import net.minecraft.network.chat.Component;

public class PauseScreen extends Screen {
    private final boolean showPauseMenu;

    public PauseScreen(boolean showPauseMenu) {
        super(showPauseMenu ? Component.translatable("menu.game") : Component.translatable("menu.paused"));
        this.showPauseMenu = showPauseMenu;
    }

    public boolean showsPauseMenu() {
        return showPauseMenu;
    }

    @Override
    protected void init() {
        if (showPauseMenu) {
            createPauseMenu();
        }
    }

    private void createPauseMenu() {
        int left = width / 2 - 102;
        int y = height / 4 + 8;
        addRenderableWidget(Button.builder(Component.translatable("menu.returnToGame"), b -> minecraft.gui.setScreen(null))
                .bounds(left, y, 204, 20).build());
        y += 24;
        addRenderableWidget(Button.builder(Component.translatable("gui.advancements"), b -> { })
                .bounds(left, y, 98, 20).build());
        addRenderableWidget(Button.builder(Component.translatable("gui.stats"), b -> { })
                .bounds(left + 106, y, 98, 20).build());
        y += 24;
        Button.OnPress openOptions = b -> minecraft.gui.setScreen(new OptionsScreen(this, minecraft.options));
        if (minecraft.hasSingleplayerServer()) {
            addRenderableWidget(Button.builder(Component.translatable("menu.options"), openOptions)
                    .bounds(left, y, 98, 20).build());
            addRenderableWidget(Button.builder(Component.translatable("menu.shareToLan"), b -> { })
                    .bounds(left + 106, y, 98, 20).build());
        } else {
            addRenderableWidget(Button.builder(Component.translatable("menu.options"), openOptions)
                    .bounds(left, y, 204, 20).build());
        }
        y += 24;
        addRenderableWidget(Button.builder(Component.translatable(minecraft.hasSingleplayerServer()
                ? "menu.returnToMenu" : "menu.disconnect"), b -> minecraft.disconnectFromWorld())
                .bounds(left, y, 204, 20).build());
    }

    @Override
    public void extractRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
        super.extractRenderState(graphics, mouseX, mouseY, partialTick);
        graphics.centeredText(font, title, width / 2, showPauseMenu ? 40 : 10, 0xFFFFFFFF);
    }
}
