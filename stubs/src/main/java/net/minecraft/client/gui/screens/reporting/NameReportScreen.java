// Stand-in for Minecraft's NameReportScreen: reports a player's name, shown on the form.
package net.minecraft.client.gui.screens.reporting;

import java.util.UUID;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.chat.report.ReportingContext;
import net.minecraft.network.chat.Component;

public class NameReportScreen extends ReportScreen {
    private final String reportedName;

    /**
     * The reporting context is ignored in this stub, unlike Minecraft.
     */
    public NameReportScreen(Screen lastScreen, ReportingContext reportingContext, UUID reportedId,
                            String reportedName) {
        super(Component.translatable("gui.abuseReport.name.title"), lastScreen, reportedId);
        this.reportedName = reportedName;
    }

    @Override
    public void extractRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
        super.extractRenderState(graphics, mouseX, mouseY, partialTick);
        graphics.centeredText(font, reportedName, width / 2, 48, 0xFFFFFFFF);
    }
}
