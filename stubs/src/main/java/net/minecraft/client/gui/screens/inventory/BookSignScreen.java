// Stand-in for Minecraft's BookSignScreen: the title box of a writable book being signed, "Sign and Close" (while the
// title is not blank; so does Enter in the box) and "Cancel" (back to the book, the title kept for next time).
package net.minecraft.client.gui.screens.inventory;

import java.util.Optional;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.input.KeyEvent;
import net.minecraft.network.chat.Component;
import net.minecraft.util.StringUtil;
import net.minecraft.world.entity.player.Player;

public class BookSignScreen extends Screen {
    private final BookEditScreen bookEditScreen;
    private final Component ownerText;
    private EditBox titleBox;
    private String titleValue = "";

    public BookSignScreen(BookEditScreen bookEditScreen, Player owner) {
        super(Component.translatable("book.signButton"));
        this.bookEditScreen = bookEditScreen;
        this.ownerText = Component.translatable("book.byAuthor", owner.getName());
    }

    @Override
    protected void init() {
        titleBox = addRenderableWidget(new EditBox(font, (width - 114) / 2, 50, 114, 20, title));
        titleBox.setMaxLength(15);
        titleBox.setValue(titleValue);
        // The Sign and Close button stays active while the title is blank and only ignores the
        // click, unlike Minecraft's, which greys it out until the title holds a non-blank
        // character.
        addRenderableWidget(Button.builder(Component.translatable("book.finalizeButton"), button -> {
            if (!StringUtil.isBlank(titleBox.getValue())) {
                saveChanges();
                minecraft.gui.setScreen(null);
            }
        }).bounds(width / 2 - 100, 196, 98, 20).build());
        addRenderableWidget(Button.builder(Component.translatable("gui.cancel"), button -> {
            titleValue = titleBox.getValue();
            minecraft.gui.setScreen(bookEditScreen);
        }).bounds(width / 2 + 2, 196, 98, 20).build());
    }

    @Override
    protected void setInitialFocus() {
        setInitialFocus(titleBox);
    }

    @Override
    public boolean keyPressed(KeyEvent event) {
        if (titleBox.isFocused() && event.isConfirmation() && !StringUtil.isBlank(titleBox.getValue())) {
            saveChanges();
            minecraft.gui.setScreen(null);
            return true;
        }
        return super.keyPressed(event);
    }

    @Override
    public void extractBackground(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
        super.extractBackground(graphics, mouseX, mouseY, partialTick);
        graphics.box("sprite", "minecraft:textures/gui/book.png", (width - 192) / 2, 2, 192, 192, "");
    }

    @Override
    public void extractRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
        super.extractRenderState(graphics, mouseX, mouseY, partialTick);
        int left = (width - 192) / 2;
        graphics.text(font, Component.translatable("book.editTitle"), left + 36, 34, 0xFF000000, false);
        graphics.text(font, ownerText, left + 36, 74, 0xFF000000, false);
        graphics.textWithWordWrap(font, Component.translatable("book.finalizeWarning"), left + 36, 90, 114,
                0xFF000000, false);
    }

    private void saveChanges() {
        bookEditScreen.sendBook(Optional.of(titleBox.getValue()));
    }
}
