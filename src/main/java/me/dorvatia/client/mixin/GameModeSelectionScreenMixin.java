/*
 * Replaces the game-mode switcher's drawing with a dimmed screen, a translucent panel holding one
 * square card per slot, and the selected mode's name above the cards. Each frame, checkToClose can
 * end the frame early. Otherwise the cursor position is stored once, and a hovered card becomes
 * the selection only on frames where the cursor is not at that stored point. A new selection is
 * written back into currentlyHovered through the accessor.
 */
package me.dorvatia.client.mixin;

import java.util.List;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.debug.GameModeSwitcherScreen;
import net.minecraft.network.chat.Component;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Environment(EnvType.CLIENT)
@Mixin(GameModeSwitcherScreen.class)
public abstract class GameModeSelectionScreenMixin extends Screen {

    protected GameModeSelectionScreenMixin(Component title) {
        super(title);
    }

    /**
     * Draws the screen with a dimmed background and a custom panel of game-mode
     * cards instead of the vanilla rendering.
     */
    @Inject(method = "extractRenderState", at = @At("HEAD"), cancellable = true)
    private void dorvatia$render(GuiGraphicsExtractor context, int mouseX, int mouseY, float delta, CallbackInfo ci) {
        // Cancelling at HEAD skips the whole vanilla body, so everything shown this frame comes
        // from the code below.
        ci.cancel();

        GameModeSelectionScreenAccessor self = (GameModeSelectionScreenAccessor) this;

        // When checkToClose reports true, the method returns before any drawing and leaves this
        // frame blank.
        if (self.dorvatia$checkForClose()) {
            return;
        }

        // Semi-transparent dark background
        context.fill(0, 0, this.width, this.height, 0x66141414);
        // Second dim layer, then a 1-pixel border
        context.fill(0, 0, this.width, this.height, 0x33000000);
        drawHollowRect(context, 0, 0, this.width, this.height, COL_PANEL_BORDER);

        // The first frame that finds the flag false stores the cursor and sets the flag, so later
        // frames compare against that fixed point.
        if (!self.dorvatia$isMouseUsedForSelection()) {
            self.dorvatia$setLastMouseX(mouseX);
            self.dorvatia$setLastMouseY(mouseY);
            self.dorvatia$setMouseUsedForSelection(true);
        }
        boolean mouseStill = self.dorvatia$getLastMouseX() == mouseX && self.dorvatia$getLastMouseY() == mouseY;

        List<GameModeSwitcherScreen.GameModeSlot> buttons = self.dorvatia$getGameModeButtons();
        int count = buttons.size();
        // Example with 4 slots: 4*24 + 3*6 = 114 pixels, so on a 320-wide screen startX = 160 - 57
        // = 103 and card i starts at 103 + 30*i.
        int totalWidth = count * CARD_SIZE + (count - 1) * CARD_GAP;
        int startX = this.width / 2 - totalWidth / 2;
        int y = this.height / 2 - 12;
        int panelPad = 20;

        // Panel behind all cards
        int panelX = startX - panelPad;
        // The panel reaches one card height plus padding above the row to hold the title. With y =
        // 108 it spans 64 to 152, and the title is drawn at 108 - 20 - 12 = 76.
        int panelY = y - panelPad - CARD_SIZE;
        int panelW = totalWidth + panelPad * 2;
        int panelH = CARD_SIZE + panelPad * 2 + CARD_SIZE;
        context.fill(panelX, panelY, panelX + panelW, panelY + panelH, COL_PANEL_BG);
        drawHollowRect(context, panelX, panelY, panelW, panelH, COL_PANEL_BORDER);

        // Card rendering
        GameModeSwitcherScreen.GameModeIcon currentSelection = self.dorvatia$getGameMode();
        for (int i = 0; i < count; i++) {
            GameModeSwitcherScreen.GameModeSlot button = buttons.get(i);
            GameModeSwitcherScreen.GameModeIcon buttonMode =
                    ((ButtonWidgetAccessor) button).dorvatia$getGameMode();
            GameModeSelectionAccessor modeData = (GameModeSelectionAccessor) (Object) buttonMode;

            int x = startX + i * (CARD_SIZE + CARD_GAP);
            boolean hovered = mouseX >= x && mouseX < x + CARD_SIZE
                    && mouseY >= y && mouseY < y + CARD_SIZE;

            // Hovering selects only when the mouse is off its first position. The local copy is
            // updated too, so this card and the title use the new mode in the same frame.
            if (!mouseStill && hovered) {
                self.dorvatia$setGameMode(buttonMode);
                currentSelection = buttonMode;
            }

            boolean active = buttonMode == currentSelection;

            // The icon sits 8 pixels left of centre so a 16-pixel item is centered, and 4 pixels
            // below the card top; the fills below are drawn over it.
            context.item(modeData.dorvatia$getIcon(), x + CARD_SIZE / 2 - 8, y + 4);
            context.fill(x, y, x + CARD_SIZE, y + CARD_SIZE,
                    hovered ? COL_TITLE_MORE_TRANS : COL_SLOT_BG);
            drawHollowRect(context, x, y, CARD_SIZE, CARD_SIZE, COL_SLOT_OUTLINE);
            // The active overlay is drawn last, over the hover or background fill and the outline.
            if (active) {
                context.fill(x, y, x + CARD_SIZE, y + CARD_SIZE, COL_SLOT_HOVER);
            }
        }

        GameModeSelectionAccessor titleData = (GameModeSelectionAccessor) (Object) currentSelection;
        int textWidth = this.font.width(titleData.dorvatia$getText());
        int centeredX = this.width / 2 - textWidth / 2;
        context.text(this.font, titleData.dorvatia$getText(),
                centeredX, y - panelPad - 12, COL_TITLE, false);
    }

    /**
     * Draws four 1-pixel strips. The side strips skip the top and bottom rows so no corner pixel
     * is filled twice, which with a translucent colour would show as darker corners.
     */
    @org.spongepowered.asm.mixin.Unique
    private static void drawHollowRect(GuiGraphicsExtractor ctx, int x, int y, int w, int h, int color) {
        ctx.fill(x,         y,         x + w, y + 1,     color);
        ctx.fill(x,         y + h - 1, x + w, y + h,     color);
        ctx.fill(x,         y + 1,     x + 1, y + h - 1, color);
        ctx.fill(x + w - 1, y + 1,     x + w, y + h - 1, color);
    }

    /**
     * Colours are ARGB with alpha in the top byte, so 0x18 is roughly 9% opaque and 0xFF is fully
     * opaque.
     */
    private static final int COL_PANEL_BG = 0x18000000;
    private static final int COL_PANEL_BG_LESS_TRANS = 0x40000000;
    private static final int COL_PANEL_BORDER = 0x33FFFFFF;
    private static final int COL_SLOT_HOVER = 0x40FFFFFF;
    private static final int COL_SLOT_OUTLINE = 0x55AADDFF;
    private static final int COL_SLOT_CORNER = 0x99CCEEFF;
    private static final int COL_SLOT_BG = 0x0AFFFFFF;
    private static final int COL_LABEL = 0x88AACCFF;
    private static final int COL_TITLE = 0xBBDDEEFF;
    private static final int COL_TITLE_LESS_TRANS = 0xFFDDEEFF;
    private static final int COL_TITLE_MORE_TRANS = 0x40DDEEFF;

    private static final int CARD_SIZE = 24;
    private static final int CARD_GAP = 6;
}
