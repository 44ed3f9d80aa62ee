/*
 * Reskins the book signing screen. Init removes the vanilla widgets and adds a themed title field
 * plus sign and cancel buttons, and the background and label drawing are replaced. The vanilla
 * titleBox is no longer shown but still holds the title: the themed field copies each change into
 * it, and the sign, cancel and Enter paths all read from titleBox. Signing runs vanilla
 * saveChanges through BookSignScreenInvoker and closes the screen; cancelling returns to the book
 * edit screen.
 */
package me.dorvatia.client.mixin;

import java.util.ArrayList;
import java.util.List;

import me.dorvatia.client.render.BookRenderer;
import me.dorvatia.client.widget.PillButton;
import me.dorvatia.client.widget.SearchFieldWidget;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.inventory.BookEditScreen;
import net.minecraft.client.gui.screens.inventory.BookSignScreen;
import net.minecraft.client.input.KeyEvent;
import net.minecraft.network.chat.Component;
import net.minecraft.util.StringUtil;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(BookSignScreen.class)
public abstract class BookSignScreenMixin extends Screen {

    /**
     * Removed from the screen by init but still the source of the title for signing.
     */
    @Shadow private EditBox titleBox;
    @Shadow private String titleValue;
    /**
     * Screen that cancel returns to.
     */
    @Shadow @Final private BookEditScreen bookEditScreen;
    @Shadow @Final private Component ownerText;

    @Unique private SearchFieldWidget freshgui$title;

    private BookSignScreenMixin() {
        super(null);
    }

    @Inject(method = "init", at = @At("TAIL"))
    private void freshgui$onInit(CallbackInfo ci) {
        // Copied first because removeWidget changes the list that children() returns.
        List<GuiEventListener> vanillaWidgets = new ArrayList<>(this.children());
        for (GuiEventListener widget : vanillaWidgets) {
            this.removeWidget(widget);
        }

        int x = BookRenderer.panelX(this.width);
        int y = BookRenderer.panelY();

        // themed title field; its value is mirrored into the vanilla title box
        this.freshgui$title = new SearchFieldWidget(x + 12, y + 44, 184, 12);
        // Caps input at 15 characters; starting from titleBox's value keeps whatever title it held
        // at init.
        this.freshgui$title.setMaxLength(15);
        this.freshgui$title.setPlaceholder(Component.literal("title..."));
        this.freshgui$title.setText(this.titleBox.getValue());
        this.freshgui$title.setChangedListener(value -> this.titleBox.setValue(value));
        this.addRenderableWidget(this.freshgui$title);

        // Same 90-wide button pair as the edit screen footer, placed at y+123.
        int by = y + 118 + 5;
        this.addRenderableWidget(new PillButton(x + 104 - 92, by, 90, 16,
                Component.literal("✔ sign & close"), this::freshgui$finalizeBook));
        this.addRenderableWidget(new PillButton(x + 104 + 2, by, 90, 16,
                Component.literal("x cancel"), () -> {
                    // Copies the current title into titleValue before switching back.
                    this.titleValue = this.titleBox.getValue();
                    this.minecraft.gui.setScreen(this.bookEditScreen);
                }));
    }

    /**
     * A blank title leaves the screen open with nothing saved; otherwise vanilla saveChanges runs
     * and the screen closes.
     */
    @Unique
    private void freshgui$finalizeBook() {
        if (StringUtil.isBlank(this.titleBox.getValue())) {
            return;
        }
        ((BookSignScreenInvoker) this).freshgui$saveChanges();
        this.minecraft.gui.setScreen(null);
    }

    /**
     * Focus starts on the themed field rather than the removed vanilla box.
     */
    @Inject(method = "setInitialFocus()V", at = @At("HEAD"), cancellable = true)
    private void freshgui$initialFocus(CallbackInfo ci) {
        this.setInitialFocus(this.freshgui$title);
        ci.cancel();
    }

    /**
     * Enter finalizes only while the title field is focused and the title is not blank. Every
     * other key goes to Screen's default handling, because a return value is always set and that
     * cancels vanilla's handler.
     */
    @Inject(method = "keyPressed", at = @At("HEAD"), cancellable = true)
    private void freshgui$keys(KeyEvent event, CallbackInfoReturnable<Boolean> cir) {
        if (this.freshgui$title.isFocused() && event.isConfirmation() && !StringUtil.isBlank(this.titleBox.getValue())) {
            this.freshgui$finalizeBook();
            cir.setReturnValue(true);
            return;
        }
        cir.setReturnValue(super.keyPressed(event));
    }

    @Inject(method = "extractBackground", at = @At("HEAD"), cancellable = true)
    private void freshgui$background(GuiGraphicsExtractor ctx, int mouseX, int mouseY, float partialTick, CallbackInfo ci) {
        // Same layering as the edit screen background, with the sign panel in place of the book
        // panel.
        if (this.minecraft.options.getMenuBackgroundBlurriness() >= 1.0F) {
            ctx.blurBeforeThisStratum();
        }
        this.extractMenuBackground(ctx);
        this.minecraft.gui.hud.extractDeferredSubtitles();
        BookRenderer.drawSignPanel(ctx, BookRenderer.panelX(this.width), BookRenderer.panelY());
        ci.cancel();
    }

    /**
     * Draws the widgets through Screen's extractRenderState, adds the labels on top, then cancels
     * vanilla's version.
     */
    @Inject(method = "extractRenderState", at = @At("HEAD"), cancellable = true)
    private void freshgui$labels(GuiGraphicsExtractor ctx, int mouseX, int mouseY, float partialTick, CallbackInfo ci) {
        super.extractRenderState(ctx, mouseX, mouseY, partialTick);
        int x = BookRenderer.panelX(this.width);
        int y = BookRenderer.panelY();
        // labels are drawn without shadow
        ctx.text(this.font, Component.translatable("book.editTitle"),
                x + 12, y + 31, 0x88AACCFF, false);
        // The divider spans x+12 to x+196, two pixels under the 12-high title field that ends at
        // y+56.
        ctx.horizontalLine(x + 12, x + 208 - 12,
                y + 58, 0x22FFFFFF);
        ctx.text(this.font, this.ownerText.getString(), x + 12, y + 66, 0xFF8A8A96, false);
        // The warning wraps to the same 184-pixel width as the title field.
        ctx.textWithWordWrap(this.font, Component.translatable("book.finalizeWarning"),
                x + 12, y + 80, 184, 0xBF70707A, false);
        ci.cancel();
    }
}
