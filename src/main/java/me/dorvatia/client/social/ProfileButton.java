/*
 * Shows a widget with the local player's face and game-profile name, and runs a caller-supplied
 * action on click. The name is re-read from the current player each time it is needed, for the
 * label, the width, drawing and narration. The caller sizes the button with widthFor and toggles
 * the open look with setOpen. It stays out of keyboard focus and does not keep focus after a
 * click.
 */
package me.dorvatia.client.social;

import me.dorvatia.client.button.ButtonRenderer;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.ComponentPath;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.PlayerFaceExtractor;
import net.minecraft.client.gui.narration.NarratedElementType;
import net.minecraft.client.gui.narration.NarrationElementOutput;
import net.minecraft.client.gui.navigation.FocusNavigationEvent;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.network.chat.Component;

/**
 * Button showing the local player's face and name, drawn in an open state
 * while its panel is shown.
 */
public class ProfileButton extends AbstractWidget {

    public static final int HEIGHT = 22;
    private static final int FACE = 14;
    private static final int PAD = 4;

    private final Runnable onPress;
    private boolean open;

    public ProfileButton(int x, int y, int width, Runnable onPress) {
        // The message is fixed from the name at construction, but drawing and narration look it up
        // again, so they follow a later change of player.
        super(x, y, width, HEIGHT, Component.literal(name()));
        this.onPress = onPress;
    }

    private static String name() {
        LocalPlayer player = Minecraft.getInstance().player;
        // Gives an empty name when no player exists, e.g. outside a world.
        return player != null ? player.getGameProfile().name() : "";
    }

    public void setOpen(boolean open) {
        this.open = open;
    }

    /**
     * Matches the layout in extractWidgetRenderState: 4+14+4+1 before the text plus 4 after, so a
     * 50-pixel name gives 77.
     */
    public static int widthFor() {
        Font font = Minecraft.getInstance().font;
        return PAD + FACE + PAD + 1 + font.width(name()) + PAD;
    }

    @Override
    public void onClick(MouseButtonEvent event, boolean doubleClick) {
        onPress.run();
    }

    @Override
    public boolean shouldTakeFocusAfterInteraction() {
        // Returning false keeps focus off the button after a mouse click.
        return false;
    }

    /** Excluded from keyboard focus navigation. */
    @Override
    public ComponentPath nextFocusPath(FocusNavigationEvent navigationEvent) {
        return null;
    }

    @Override
    protected void extractWidgetRenderState(GuiGraphicsExtractor ctx, int mouseX, int mouseY, float delta) {
        // The open flag drives the pressed look, so the caller must call setOpen whenever its
        // panel shows or hides.
        ButtonRenderer.draw(ctx, this.getX(), this.getY(), this.getWidth(), this.getHeight(), true, isHovered(), open);

        Minecraft mc = Minecraft.getInstance();
        // Centres the 14-pixel face vertically: (22-14)/2 puts it 4 pixels below the top.
        int faceY = this.getY() + (this.getHeight() - FACE) / 2;
        if (mc.player != null) {
            PlayerFaceExtractor.extractRenderState(ctx, mc.player.getSkin(), this.getX() + PAD, faceY, FACE);
        }
        Font font = mc.font;
        int textY = this.getY() + (this.getHeight() - font.lineHeight) / 2 + 1;
        ctx.text(font, name(), this.getX() + PAD + FACE + PAD + 1, textY, 0xBBDDEEFF, false);
    }

    @Override
    protected void updateWidgetNarration(NarrationElementOutput builder) {
        builder.add(NarratedElementType.TITLE, Component.literal(name()));
    }
}
