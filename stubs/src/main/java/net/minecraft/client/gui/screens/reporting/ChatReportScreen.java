// Stand-in for Minecraft's ChatReportScreen: reports a player's chat messages.
package net.minecraft.client.gui.screens.reporting;

import java.util.UUID;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.chat.report.ReportingContext;
import net.minecraft.network.chat.Component;

public class ChatReportScreen extends ReportScreen {
    /**
     * The reporting context is ignored here, unlike Minecraft.
     */
    public ChatReportScreen(Screen lastScreen, ReportingContext reportingContext, UUID reportedId) {
        super(Component.translatable("gui.chatReport.title"), lastScreen, reportedId);
    }
}
