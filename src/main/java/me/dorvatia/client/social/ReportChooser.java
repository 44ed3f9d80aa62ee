/*
 * Screen that offers chat, skin and name reports about one player, plus cancel. init lays out a
 * column of buttons whose spacing must match the panel height computed in extractBackground. Each
 * report button opens the matching built-in report screen with the parent passed as its parent. So
 * finishing or leaving a report returns past this chooser. Cancel and close return straight to the
 * parent.
 */
package me.dorvatia.client.social;

import java.util.UUID;
import java.util.function.Supplier;

import me.dorvatia.client.widget.PillButton;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.reporting.ChatReportScreen;
import net.minecraft.client.gui.screens.reporting.NameReportScreen;
import net.minecraft.client.gui.screens.reporting.SkinReportScreen;
import net.minecraft.client.multiplayer.chat.report.ReportingContext;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.PlayerSkin;

/**
 * Lets the user pick what kind of report to file about a player. Each entry
 * hands off to the corresponding vanilla {@code *ReportScreen}.
 */
public class ReportChooser extends Screen {

    private static final int PANEL_W = 200;
    private static final int PAD = 12;
    private static final int ROW_H = 18;

    private final Screen parent;
    private final UUID playerId;
    private final String playerName;
    private final Supplier<PlayerSkin> skinGetter;
    private final boolean chatReportable;

    public ReportChooser(Screen parent, UUID playerId, String playerName, Supplier<PlayerSkin> skinGetter,
            boolean chatReportable) {
        super(Component.translatable("gui.abuseReport.title"));
        this.parent = parent;
        this.playerId = playerId;
        this.playerName = playerName;
        this.skinGetter = skinGetter;
        this.chatReportable = chatReportable;
    }

    private ReportingContext context() {
        // Looked up when a button is pressed, not stored, so the current reporting context is
        // used.
        return Minecraft.getInstance().getReportingContext();
    }

    @Override
    protected void init() {
        int x = (this.width - PANEL_W) / 2;
        // The panel top sits 52 pixels above centre, and extractBackground repeats this value.
        int y = this.height / 2 - 52;
        int bw = PANEL_W - PAD * 2;
        // Buttons start 34 pixels down, below the title, the player name and the divider at 30.
        int by = y + PAD + 22;

        PillButton chat = new PillButton(x + PAD, by, bw, ROW_H,
                Component.translatable("gui.abuseReport.type.chat"),
                () -> minecraft.gui.setScreen(new ChatReportScreen(parent, context(), playerId)));
        chat.active = chatReportable; // nothing to quote → no chat report to file
        addRenderableWidget(chat);
        by += ROW_H + 4;

        addRenderableWidget(new PillButton(x + PAD, by, bw, ROW_H,
                Component.translatable("gui.abuseReport.type.skin"),
                () -> minecraft.gui.setScreen(new SkinReportScreen(parent, context(), playerId, skinGetter))));
        by += ROW_H + 4;

        addRenderableWidget(new PillButton(x + PAD, by, bw, ROW_H,
                Component.translatable("gui.abuseReport.type.name"),
                () -> minecraft.gui.setScreen(new NameReportScreen(parent, context(), playerId, playerName))));
        by += ROW_H + 10;

        addRenderableWidget(new PillButton(x + PAD, by, bw, ROW_H,
                Component.translatable("gui.cancel"), this::onClose));
    }

    @Override
    public void extractBackground(GuiGraphicsExtractor ctx, int mouseX, int mouseY, float partialTick) {
        super.extractBackground(ctx, mouseX, mouseY, partialTick);
        int x = (this.width - PANEL_W) / 2;
        int y = this.height / 2 - 52;
        // Must match init: 12+22+3*22+6+18+12 = 136, which puts the bottom padding 12 pixels below
        // cancel's bottom edge at y+124.
        int h = PAD + 22 + 3 * (ROW_H + 4) + 6 + ROW_H + PAD;

        ctx.fill(x, y, x + PANEL_W, y + h, 0x40000000);
        ctx.outline(x, y, PANEL_W, h, 0x33FFFFFF);
        ctx.text(font, "\u2691 report", x + PAD, y + 8, 0xBBDDEEFF, false);
        ctx.text(font, playerName, x + PAD, y + 20, 0x88AACCFF, false);
        ctx.horizontalLine(x + PAD, x + PANEL_W - PAD, y + 30, 0x22FFFFFF);
    }

    @Override
    public void onClose() {
        // Closing returns to the parent screen passed in at construction.
        minecraft.gui.setScreen(parent);
    }
}
