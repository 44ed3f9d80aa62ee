/*
 * Reworks the pause menu. On init it swaps the row of 20×20 icon buttons for two labelled link
 * buttons. It adds a profile pill in the top-left corner that toggles a social panel. The pause
 * screen's own custom server links are suppressed. One static SocialPanel is shared by every pause
 * screen, created on first init and re-attached each time, while the profile button belongs to
 * each screen instance. Rendering wraps the vanilla pass: the panel's lower layer draws before it
 * and its overlay after. Mouse and key input reach the panel before the screen's normal handling.
 */
package me.dorvatia.client.social.mixin;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import me.dorvatia.client.social.ProfileButton;
import me.dorvatia.client.social.SocialPanel;
import me.dorvatia.client.widget.PillButton;

import net.minecraft.SharedConstants;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.client.gui.screens.ConfirmLinkScreen;
import net.minecraft.client.gui.screens.PauseScreen;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.input.CharacterEvent;
import net.minecraft.client.input.KeyEvent;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.core.Holder;
import net.minecraft.network.chat.Component;
import net.minecraft.server.dialog.Dialog;
import net.minecraft.util.CommonLinks;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.Redirect;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(PauseScreen.class)
public abstract class PauseScreenMixin extends Screen {

    /**
     * Stays null when init returns early, and every render and input hook below checks this field
     * to tell whether the panel is in use.
     */
    @Unique
    private ProfileButton freshgui$profile;

    /**
     * Static, so the panel and its state outlive a single pause screen and carry over when the
     * menu is reopened.
     */
    @Unique
    private static SocialPanel freshgui$panel;

    /**
     * Present only so the class compiles as a Screen subclass; Mixin merges the class into
     * PauseScreen and never runs this constructor.
     */
    private PauseScreenMixin() {
        super(null);
    }

    @Inject(method = "init", at = @At("TAIL"))
    private void freshgui$init(CallbackInfo ci) {
        // When the pause menu is hidden, nothing is added, and the profile field stays null, so
        // every hook below falls through to vanilla behaviour.
        if (!((PauseScreen) (Object) this).showsPauseMenu()) {
            return;
        }

        // Runs before the profile button is added, so the scan for 20×20 buttons sees only the
        // pause menu's own widgets.
        freshgui$replaceIconRow();

        // Created once and reused on later inits, including window resizes that rerun init.
        if (freshgui$panel == null) {
            freshgui$panel = new SocialPanel(this);
        }

        // Profile pill in the top-left corner; the panel opens just below it.
        freshgui$profile = new ProfileButton(8, 8, ProfileButton.widthFor(),
                () -> freshgui$panel.toggleMenu());
        // Registered as a child, so it receives clicks through the normal Screen handling.
        this.addRenderableWidget(freshgui$profile);

        // The pill height and a gap of 2, so the panel opens two pixels below the button.
        freshgui$panel.attach(this,
                freshgui$profile.getX(), freshgui$profile.getY() + ProfileButton.HEIGHT + 2,
                this.width, this.height);
    }

    /**
     * Answers empty at the head of the method, so the pause menu never offers the custom
     * server-links dialog button.
     */
    @Inject(method = "getCustomAdditions", at = @At("HEAD"), cancellable = true)
    private void freshgui$noServerLinks(CallbackInfoReturnable<Optional<? extends Holder<Dialog>>> cir) {
        cir.setReturnValue(Optional.empty());
    }

    // The single-player layout of the pause menu only with a single-player server: the layout
    // reads that server, which a multiplayer game lacks.
    @Redirect(method = "createPauseMenu",
              at = @At(value = "INVOKE",
                       target = "Lnet/minecraft/client/Minecraft;hasSingleplayerServer()Z"))
    private boolean freshgui$singleplayerLayout(Minecraft instance) {
        return instance.hasSingleplayerServer();
    }

    @Unique
    private void freshgui$replaceIconRow() {
        // Ends up as the Y of the last matching button; the loop only uses it when at least one
        // was found.
        int iconY = -1;
        int midX = this.width / 2;
        List<GuiEventListener> iconButtons = new ArrayList<>();
        for (GuiEventListener child : this.children()) {
            // Picks out the icon buttons by their exact 20×20 size.
            if (child instanceof Button b && b.getWidth() == 20 && b.getHeight() == 20) {
                iconButtons.add(child);
                iconY = b.getY();
            }
        }

        if (iconButtons.isEmpty()) {
            return;
        }

        for (GuiEventListener b : iconButtons) {
            this.removeWidget(b);
        }

        boolean sideSeries = SharedConstants.getCurrentVersion().dataVersion().isSideSeries();

        // The two pills are 98 wide with an 8-pixel gap centred on midX. With a width of 320, midX
        // is 160, so they span 58–156 and 164–262.
        PillButton reportBugs = new PillButton(
                midX - 102, iconY, 98, 20,
                Component.translatable("menu.reportBugs"),
                () -> ConfirmLinkScreen.confirmLinkNow(this, CommonLinks.SNAPSHOT_BUGS_FEEDBACK, true));
        // Greyed out on side-series data versions, where no bug-report link is offered.
        reportBugs.active = !sideSeries;
        this.addRenderableWidget(reportBugs);

        this.addRenderableWidget(new PillButton(
                midX + 4, iconY, 98, 20,
                Component.translatable("menu.sendFeedback"),
                () -> ConfirmLinkScreen.confirmLinkNow(this,
                        SharedConstants.getCurrentVersion().stable() ? CommonLinks.RELEASE_FEEDBACK : CommonLinks.SNAPSHOT_FEEDBACK, true)));
    }

    /**
     * At the head, so the panel's lower layer and the pill's open state are drawn before the
     * vanilla pause widgets.
     */
    @Inject(method = "extractRenderState", at = @At("HEAD"))
    private void freshgui$renderUnder(GuiGraphicsExtractor ctx, int mouseX, int mouseY, float partialTick, CallbackInfo ci) {
        if (freshgui$panel == null || freshgui$profile == null) {
            return;
        }
        freshgui$profile.setOpen(freshgui$panel.isOpen());
        freshgui$panel.renderUnder(ctx, mouseX, mouseY, partialTick);
    }

    @Inject(method = "extractRenderState", at = @At("TAIL"))
    private void freshgui$renderOver(GuiGraphicsExtractor ctx, int mouseX, int mouseY, float partialTick, CallbackInfo ci) {
        // A non-null profile implies a non-null panel, because init creates the panel before the
        // profile button.
        if (freshgui$profile == null || !freshgui$panel.isOpen()) {
            return;
        }
        // Starts a new stratum so the overlay draws above everything the vanilla pass drew.
        ctx.nextStratum();
        freshgui$panel.renderOver(ctx, mouseX, mouseY);
    }

    @Override
    public boolean mouseClicked(MouseButtonEvent event, boolean doubleClick) {
        // The panel sees clicks only while open, and a click it consumes never reaches the pause
        // widgets.
        if (freshgui$profile != null && freshgui$panel.isOpen() && freshgui$panel.mouseClicked(event)) {
            return true;
        }
        return super.mouseClicked(event, doubleClick);
    }

    @Override
    public boolean mouseDragged(MouseButtonEvent event, double dx, double dy) {
        // Not gated on isOpen, so a drag begun in the panel keeps following the pointer's Y; the
        // panel itself decides whether to consume it.
        if (freshgui$profile != null && freshgui$panel.mouseDragged(event.y())) {
            return true;
        }
        return super.mouseDragged(event, dx, dy);
    }

    @Override
    public boolean mouseReleased(MouseButtonEvent event) {
        if (freshgui$profile != null) {
            // Always forwarded, and not consumed, so the panel can end any drag it holds while the
            // screen still gets the release.
            freshgui$panel.mouseReleased();
        }
        return super.mouseReleased(event);
    }

    @Override
    public boolean mouseScrolled(double mouseX, double mouseY, double scrollX, double scrollY) {
        if (freshgui$profile != null && freshgui$panel.mouseScrolled(mouseX, mouseY, scrollY)) {
            return true;
        }
        return super.mouseScrolled(mouseX, mouseY, scrollX, scrollY);
    }

    @Override
    public boolean keyPressed(KeyEvent event) {
        // Escape is excluded so it always reaches super and closes the pause menu, even with the
        // panel open.
        if (freshgui$profile != null && freshgui$panel.isOpen() && !event.isEscape()
                && freshgui$panel.keyPressed(event)) {
            return true;
        }
        return super.keyPressed(event);
    }

    @Override
    public boolean charTyped(CharacterEvent event) {
        if (freshgui$profile != null && freshgui$panel.charTyped(event)) {
            return true;
        }
        return super.charTyped(event);
    }
}
