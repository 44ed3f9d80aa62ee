// Stand-in for Minecraft's AbstractFurnaceScreen (furnace, blast furnace, smoker): the recipe-book button beside
// the image (the stand-in has no recipe book, so it opens nothing), the flame lit in proportion to the fuel left
// and the arrow grown with the cooking.
package net.minecraft.client.gui.screens.inventory;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.ImageButton;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractFurnaceMenu;

public abstract class AbstractFurnaceScreen<T extends AbstractFurnaceMenu> extends AbstractContainerScreen<T> {
    private static final Identifier RECIPE_BUTTON = Identifier.withDefaultNamespace("recipe_book/button");
    private final Identifier texture;
    private final Identifier litProgressSprite;
    private final Identifier burnProgressSprite;

    protected AbstractFurnaceScreen(T menu, Inventory playerInventory, Component title, String kind) {
        super(menu, playerInventory, title);
        this.texture = Identifier.withDefaultNamespace("textures/gui/container/" + kind + ".png");
        this.litProgressSprite = Identifier.withDefaultNamespace("container/" + kind + "/lit_progress");
        this.burnProgressSprite = Identifier.withDefaultNamespace("container/" + kind + "/burn_progress");
    }

    @Override
    protected void init() {
        // The game's furnace screen also centres its title label here, setting titleLabelX from
        // the title's width. This stub keeps the inherited left-aligned 8.
        super.init();
        addRenderableWidget(new ImageButton(leftPos + 20, height / 2 - 49, 20, 18, RECIPE_BUTTON, button -> {
        }));
    }

    @Override
    public void extractBackground(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
        super.extractBackground(graphics, mouseX, mouseY, partialTick);
        graphics.box("sprite", texture.toString(), leftPos, topPos, imageWidth, imageHeight, "");
        if (menu.isLit()) {
            int lit = Mth.ceil(menu.getLitProgress() * 13.0F) + 1;
            graphics.box("sprite", litProgressSprite.toString(), leftPos + 56, topPos + 50 - lit, 14, lit, "");
        }
        int burn = Mth.ceil(menu.getBurnProgress() * 24.0F);
        if (burn > 0) {
            graphics.box("sprite", burnProgressSprite.toString(), leftPos + 79, topPos + 34, burn, 16, "");
        }
    }
}
