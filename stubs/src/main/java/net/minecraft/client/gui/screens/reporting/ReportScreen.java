// Part of the Minecraft stand-in: what the game's three report screens share (the reported player, the comments box,
// the way back). The rest of the report's form is not rebuilt; the screen opening prints "screen NAME".
package net.minecraft.client.gui.screens.reporting;

import java.util.UUID;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.MultiLineEditBox;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.CommonComponents;
import net.minecraft.network.chat.Component;

public abstract class ReportScreen extends Screen {
    private final Screen lastScreen;
    protected final UUID reportedId;

    protected ReportScreen(Component title, Screen lastScreen, UUID reportedId) {
        super(title);
        this.lastScreen = lastScreen;
        this.reportedId = reportedId;
    }

    @Override
    protected void init() {
        addRenderableWidget(new MultiLineEditBox(font, width / 2 - 140, height - 130, 280, 80,
                Component.translatable("gui.abuseReport.comments")));
        addRenderableWidget(Button.builder(CommonComponents.GUI_BACK, b -> onClose())
                .bounds(width / 2 - 100, height - 40, 200, 20).build());
    }

    @Override
    public void extractRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
        super.extractRenderState(graphics, mouseX, mouseY, partialTick);
        graphics.centeredText(font, title, width / 2, 16, 0xFFFFFFFF);
        graphics.centeredText(font, reportedId.toString(), width / 2, 30, 0xFFAAAAAA);
    }

    @Override
    public void onClose() {
        minecraft.gui.setScreen(lastScreen);
    }
}
