// Stand-in for Minecraft's GameModeSwitcherScreen: the F3+F4 overlay. Its cards are the four game modes; the card
// under a moving mouse becomes the selection, F4 moves the selection on, and once F3 is let go the game switches
// to the selected mode by sending the game-mode command. It opens on the mode played before the current one (or
// the next one when there is none), so a quick F3+F4 flips between the two.
package net.minecraft.client.gui.screens.debug;

import java.util.ArrayList;
import java.util.List;

import org.lwjgl.glfw.GLFW;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.narration.NarrationElementOutput;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.input.KeyEvent;
import net.minecraft.client.renderer.RenderPipelines;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.game.ServerboundChatCommandPacket;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.GameType;

/**
 * This stub keeps the inherited isPauseScreen of true, so the overlay counts as pausing. The
 * game's switcher returns false and leaves the world running.
 */
public class GameModeSwitcherScreen extends Screen {
    private static final int SLOT_SIZE = 26;
    private static final int SLOT_SPACING = 31;

    private GameModeIcon currentlyHovered;
    private int firstMouseX;
    private int firstMouseY;
    private boolean setFirstMousePos;
    private final List<GameModeSlot> slots = new ArrayList<>();

    public GameModeSwitcherScreen() {
        super(Component.empty());
        GameType current = Minecraft.getInstance().gameMode.getPlayerMode();
        GameType previous = Minecraft.getInstance().gameMode.getPreviousPlayerMode();
        // With no previous mode, the game opens on Creative, or on Survival when the player is
        // already in Creative. This stub opens on the next card instead, so from Survival it shows
        // Adventure where the game shows Creative.
        this.currentlyHovered = previous != null ? GameModeIcon.of(previous) : GameModeIcon.of(current).next();
    }

    @Override
    protected void init() {
        slots.clear();
        GameModeIcon[] icons = GameModeIcon.values();
        int left = width / 2 - (icons.length * SLOT_SPACING - 5) / 2;
        for (int i = 0; i < icons.length; i++) {
            slots.add(addRenderableOnly(new GameModeSlot(icons[i], left + i * SLOT_SPACING, height / 2 - 31)));
        }
    }

    /** Drawn over the world, with no menu background. */
    @Override
    public void extractBackground(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
    }

    @Override
    public void extractRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
        if (checkToClose()) {
            return;
        }
        if (!setFirstMousePos) {
            firstMouseX = mouseX;
            firstMouseY = mouseY;
            setFirstMousePos = true;
        }
        boolean mouseMoved = firstMouseX != mouseX || firstMouseY != mouseY;
        for (GameModeSlot slot : slots) {
            if (mouseMoved && slot.isMouseOver(mouseX, mouseY)) {
                currentlyHovered = slot.icon;
            }
            slot.isSelected = slot.icon == currentlyHovered;
        }
        // Only the mode's name is drawn here. The game also draws a line below the cards telling
        // the player to press F4 for the next mode.
        graphics.centeredText(font, currentlyHovered.name, width / 2, height / 2 - 51, 0xFFFFFFFF);
        super.extractRenderState(graphics, mouseX, mouseY, partialTick);
    }

    @Override
    public boolean keyPressed(KeyEvent event) {
        if (event.key() == GLFW.GLFW_KEY_F4) {
            setFirstMousePos = false;
            currentlyHovered = currentlyHovered.next();
            return true;
        }
        return super.keyPressed(event);
    }

    @Override
    public boolean keyReleased(KeyEvent event) {
        return checkToClose() || super.keyReleased(event);
    }

    /** Once F3 is up: switches to the selected mode and closes. */
    private boolean checkToClose() {
        if (minecraft.keyboardHandler.isKeyDown(GLFW.GLFW_KEY_F3)) {
            return false;
        }
        if (minecraft.player != null && currentlyHovered.mode != minecraft.gameMode.getPlayerMode()) {
            minecraft.player.connection.send(new ServerboundChatCommandPacket("gamemode " + currentlyHovered.mode.getName()));
        }
        minecraft.gui.setScreen(null);
        return true;
    }

    public enum GameModeIcon {
        CREATIVE(GameType.CREATIVE, Items.GRASS_BLOCK),
        SURVIVAL(GameType.SURVIVAL, Items.IRON_SWORD),
        ADVENTURE(GameType.ADVENTURE, Items.MAP),
        SPECTATOR(GameType.SPECTATOR, Items.ENDER_EYE);

        private final GameType mode;
        private final Component name;
        private final ItemStack renderStack;

        GameModeIcon(GameType mode, Item icon) {
            this.mode = mode;
            this.name = Component.translatable("gameMode." + mode.getName());
            this.renderStack = new ItemStack(icon);
        }

        GameModeIcon next() {
            return values()[(ordinal() + 1) % values().length];
        }

        static GameModeIcon of(GameType mode) {
            for (GameModeIcon icon : values()) {
                if (icon.mode == mode) {
                    return icon;
                }
            }
            throw new IllegalArgumentException(String.valueOf(mode));
        }
    }

    public static class GameModeSlot extends AbstractWidget {
        private static final Identifier SLOT_SPRITE = Identifier.withDefaultNamespace("gamemode_switcher/slot");
        private static final Identifier SELECTION_SPRITE = Identifier.withDefaultNamespace("gamemode_switcher/selection");

        private final GameModeIcon icon;
        private boolean isSelected;

        public GameModeSlot(GameModeIcon icon, int x, int y) {
            super(x, y, SLOT_SIZE, SLOT_SIZE, icon.name);
            this.icon = icon;
        }

        @Override
        protected void extractWidgetRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
            graphics.blitSprite(RenderPipelines.GUI_TEXTURED, SLOT_SPRITE, getX(), getY(), SLOT_SIZE, SLOT_SIZE);
            graphics.item(icon.renderStack, getX() + 5, getY() + 5);
            if (isSelected) {
                graphics.blitSprite(RenderPipelines.GUI_TEXTURED, SELECTION_SPRITE, getX(), getY(), SLOT_SIZE, SLOT_SIZE);
            }
        }

        @Override
        protected void updateWidgetNarration(NarrationElementOutput output) {
        }
    }
}
