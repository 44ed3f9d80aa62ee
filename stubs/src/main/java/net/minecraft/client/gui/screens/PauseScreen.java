// Stand-in for Minecraft's PauseScreen: the game menu shown on Escape in a world (without its menu after F3+Esc), with
// the server's dialog (if it sent one) and a row of icons that open the feedback links and the social screens.
package net.minecraft.client.gui.screens;

import java.util.Optional;

import net.minecraft.SharedConstants;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.ImageButton;
import net.minecraft.client.gui.screens.friends.FriendsOverlayScreen;
import net.minecraft.client.gui.screens.options.OptionsScreen;
import net.minecraft.client.gui.screens.social.SocialInteractionsScreen;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.core.Holder;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.server.dialog.Dialog;
import net.minecraft.util.CommonLinks;

/**
 * Advancements, Statistics, Open to LAN and the server's addition have empty handlers in this
 * stub, so pressing them does nothing. In the game they open the advancements, statistics, LAN and
 * server-link or dialog screens. Only Return to Game, Options, the icon row and the last button
 * act here.
 */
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
        if (minecraft.hasSingleplayerServer() && !minecraft.getSingleplayerServer().isPublished()) {
            addRenderableWidget(Button.builder(Component.translatable("menu.options"), openOptions)
                    .bounds(left, y, 98, 20).build());
            addRenderableWidget(Button.builder(Component.translatable("menu.shareToLan"), b -> { })
                    .bounds(left + 106, y, 98, 20).build());
        } else {
            addRenderableWidget(Button.builder(Component.translatable("menu.options"), openOptions)
                    .bounds(left, y, 204, 20).build());
        }
        y += 24;
        Optional<? extends Holder<Dialog>> additions = getCustomAdditions();
        if (additions.isPresent()) {
            addRenderableWidget(Button.builder(additions.get().value().title(), b -> { })
                    .bounds(left, y, 204, 20).build());
            y += 24;
        }
        // the row of icons: report bugs, send feedback, friends, player reporting
        int iconX = width / 2 - 46;
        ImageButton reportBugs = new ImageButton(iconX, y, 20, 20, Identifier.withDefaultNamespace("icon/report_bugs"),
                b -> ConfirmLinkScreen.confirmLinkNow(this, CommonLinks.SNAPSHOT_BUGS_FEEDBACK, true));
        reportBugs.active = !SharedConstants.getCurrentVersion().dataVersion().isSideSeries();
        addRenderableWidget(reportBugs);
        addRenderableWidget(new ImageButton(iconX + 24, y, 20, 20, Identifier.withDefaultNamespace("icon/feedback"),
                b -> ConfirmLinkScreen.confirmLinkNow(this, SharedConstants.getCurrentVersion().stable()
                        ? CommonLinks.RELEASE_FEEDBACK : CommonLinks.SNAPSHOT_FEEDBACK, true)));
        addRenderableWidget(new ImageButton(iconX + 48, y, 20, 20, Identifier.withDefaultNamespace("icon/friends"),
                b -> minecraft.gui.setScreen(new FriendsOverlayScreen(this))));
        addRenderableWidget(new ImageButton(iconX + 72, y, 20, 20,
                Identifier.withDefaultNamespace("icon/player_reporting"),
                b -> minecraft.gui.setScreen(new SocialInteractionsScreen(this))));
        y += 24;
        addRenderableWidget(Button.builder(Component.translatable(minecraft.isLocalServer()
                ? "menu.returnToMenu" : "menu.disconnect"), b -> minecraft.disconnectFromWorld())
                .bounds(left, y, 204, 20).build());
    }

    /** The server's own addition to the menu: its server links or a dialog of its own. */
    private Optional<? extends Holder<Dialog>> getCustomAdditions() {
        ClientPacketListener connection = minecraft.getConnection();
        return connection == null ? Optional.empty() : connection.pauseScreenDialog();
    }

    @Override
    public void extractRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
        super.extractRenderState(graphics, mouseX, mouseY, partialTick);
        graphics.centeredText(font, title, width / 2, showPauseMenu ? 40 : 10, 0xFFFFFFFF);
    }
}
