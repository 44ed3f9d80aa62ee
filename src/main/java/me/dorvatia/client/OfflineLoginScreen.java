package me.dorvatia.client;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_342;
import net.minecraft.class_4185;
import net.minecraft.class_437;

@Environment(EnvType.CLIENT)
public class OfflineLoginScreen extends class_437 {
    private final class_437 parent;
    private class_342 nameField;

    public OfflineLoginScreen(class_437 parent) {
        // The title is a literal string rather than a translation key.
        super(class_2561.method_43470("Offline Connection Settings"));
        this.parent = parent;
    }

    @Override
    protected void method_25426() {
        // Centred on a 200-pixel width: left edge at half the screen width minus 100.
        this.nameField = new class_342(this.field_22793, this.field_22789 / 2 - 100, 100, 200, 20, class_2561.method_43470("Username"));
        // Limits input to 16 characters.
        this.nameField.method_1880(16);
        // Pre-fills the saved name, or the default when none is stored.
        this.nameField.method_1852(OfflineAccountManager.getSavedNickname());
        // Registered as a child so it gets input; it is drawn by hand in method_25394.
        this.method_25429(this.nameField);

        this.method_37063(class_4185.method_46430(class_2561.method_43470("Done"), button -> {
            // Surrounding spaces are dropped so they do not become part of the name and its UUID.
            String username = this.nameField.method_1882().trim();
            // A blank name leaves the screen open and saves nothing.
            if (!username.isEmpty()) {
                OfflineAccountManager.setOfflineUsername(username);
                this.field_22787.method_1507(parent);
            }
        }).method_46434(this.field_22789 / 2 - 100, 140, 200, 20).method_46431());

        this.method_37063(class_4185.method_46430(class_2561.method_43471("gui.cancel"), button -> {
            // Returns without changing the stored name or the session.
            this.field_22787.method_1507(parent);
        }).method_46434(this.field_22789 / 2 - 100, 170, 200, 20).method_46431());
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        super.method_25394(context, mouseX, mouseY, delta);
        // Drawn after super so the title stays on top of the background.
        context.method_27534(this.field_22793, this.field_22785, this.field_22789 / 2, 20, 0xFFFFFF);
        context.method_25300(this.field_22793, "Enter Offline Account Nickname:", this.field_22789 / 2, 80, 0xA0A0A0);
        this.nameField.method_25394(context, mouseX, mouseY, delta);
    }
}
