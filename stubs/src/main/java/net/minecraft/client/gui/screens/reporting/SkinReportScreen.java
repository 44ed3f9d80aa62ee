// Stand-in for Minecraft's SkinReportScreen: reports a player's skin, shown beside the form.
package net.minecraft.client.gui.screens.reporting;

import java.util.UUID;
import java.util.function.Supplier;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.PlayerFaceExtractor;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.chat.report.ReportingContext;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.PlayerSkin;

public class SkinReportScreen extends ReportScreen {
    private final Supplier<PlayerSkin> skin;

    /**
     * The reporting context is ignored in this stub, unlike Minecraft's report screens.
     */
    public SkinReportScreen(Screen lastScreen, ReportingContext reportingContext, UUID reportedId,
                            Supplier<PlayerSkin> skin) {
        super(Component.translatable("gui.abuseReport.skin.title"), lastScreen, reportedId);
        this.skin = skin;
    }

    @Override
    public void extractRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
        super.extractRenderState(graphics, mouseX, mouseY, partialTick);
        if (skin.get() != null) {
            PlayerFaceExtractor.extractRenderState(graphics, skin.get(), width / 2 - 16, 48, 32);
        }
    }
}
