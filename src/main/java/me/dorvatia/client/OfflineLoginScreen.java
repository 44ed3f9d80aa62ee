/*
 * Lets the player type an offline nickname, prefilled from OfflineAccountManager. Done stores and
 * applies the name, then returns to the screen that opened this one; Cancel returns without
 * changing anything.
 */
package me.dorvatia.client;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

@Environment(EnvType.CLIENT)
public class OfflineLoginScreen extends Screen {
    private final Screen parent;
    private EditBox nameField;

    public OfflineLoginScreen(Screen parent) {
        super(Component.literal("Offline Connection Settings"));
        this.parent = parent;
    }

    @Override
    protected void init() {
        // Every widget is 200 wide and starts at width / 2 - 100, so it is centred: with a width
        // of 400 it spans x 100 to 300.
        this.nameField = new EditBox(this.font, this.width / 2 - 100, 100, 200, 20, Component.literal("Username"));
        // The EditBox caps input at 16 characters.
        this.nameField.setMaxLength(16);
        this.nameField.setValue(OfflineAccountManager.getSavedNickname());
        // Registered as a child so it gets input; it is drawn by hand in extractRenderState.
        this.addWidget(this.nameField);

        this.addRenderableWidget(Button.builder(Component.literal("Done"), button -> {
            // Surrounding whitespace is trimmed, so a blank or all-space name leaves the screen
            // open and changes nothing.
            String username = this.nameField.getValue().trim();
            if (!username.isEmpty()) {
                OfflineAccountManager.setOfflineUsername(username);
                this.minecraft.gui.setScreen(parent);
            }
        }).bounds(this.width / 2 - 100, 140, 200, 20).build());

        this.addRenderableWidget(Button.builder(Component.translatable("gui.cancel"), button -> {
            this.minecraft.gui.setScreen(parent);
        }).bounds(this.width / 2 - 100, 170, 200, 20).build());
    }

    @Override
    public void extractRenderState(GuiGraphicsExtractor context, int mouseX, int mouseY, float delta) {
        // super runs first, so the title, the prompt and the field are drawn over whatever it
        // draws.
        super.extractRenderState(context, mouseX, mouseY, delta);
        context.centeredText(this.font, this.title, this.width / 2, 20, 0xFFFFFFFF);
        context.centeredText(this.font, "Enter Offline Account Nickname:", this.width / 2, 80, 0xFFA0A0A0);
        this.nameField.extractRenderState(context, mouseX, mouseY, delta);
    }
}
