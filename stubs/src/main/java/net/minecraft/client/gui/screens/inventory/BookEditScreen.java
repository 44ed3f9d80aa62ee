// Stand-in for Minecraft's BookEditScreen: a writable book open for writing, a page at a time, over the book's
// image: the page's text box, "Sign" (its signing screen) and "Done" (saves, then closes). Saving keeps the pages
// in the book and sends them to the server.
package net.minecraft.client.gui.screens.inventory;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.ActiveTextCollector;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.input.KeyEvent;
import net.minecraft.core.component.DataComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.game.ServerboundEditBookPacket;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public class BookEditScreen extends Screen {
    private final ItemStack book;
    private final int slot;
    private final List<String> pages;
    private final BookSignScreen signScreen;
    /**
     * Nothing changes currentPage, so only the first page can be edited; Minecraft's screen has
     * page-turn buttons that move between pages and add a new one past the last.
     */
    private int currentPage;
    private EditBox page;

    /** The book in that slot of the owner's inventory; it has at least one page, maybe empty. */
    public BookEditScreen(Player owner, ItemStack book, int slot) {
        super(Component.empty());
        this.book = book;
        this.slot = slot;
        List<String> stored = book.get(DataComponents.WRITABLE_BOOK_CONTENT);
        this.pages = stored == null || stored.isEmpty() ? new ArrayList<>(List.of("")) : new ArrayList<>(stored);
        this.signScreen = new BookSignScreen(this, owner);
    }

    /** The book's signing screen (a stand-in helper for the console). */
    public BookSignScreen signScreen() {
        return signScreen;
    }

    @Override
    protected void init() {
        int left = (width - 192) / 2;
        page = addRenderableWidget(new EditBox(font, left + 36, 32, 114, 128, title));
        page.setMaxLength(1024);
        page.setValue(pages.get(currentPage));
        page.setResponder(value -> pages.set(currentPage, value));
        addRenderableWidget(Button.builder(Component.translatable("book.signButton"),
                button -> minecraft.gui.setScreen(signScreen)).bounds(width / 2 - 100, 196, 98, 20).build());
        addRenderableWidget(Button.builder(Component.translatable("gui.done"), button -> {
            saveChanges();
            minecraft.gui.setScreen(null);
        }).bounds(width / 2 + 2, 196, 98, 20).build());
    }

    @Override
    protected void setInitialFocus() {
        setInitialFocus(page);
    }

    /** The page box and the buttons take the keys. */
    @Override
    public boolean keyPressed(KeyEvent event) {
        // Every key goes to the widgets; Minecraft's screen turns the page on Page Up and Page
        // Down.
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
        visitText(new ActiveTextCollector(graphics, 0xFF000000));
    }

    /** The page indicator over the page. */
    private void visitText(ActiveTextCollector output) {
        output.accept((width - 192) / 2 + 36, 18,
                Component.translatable("book.pageIndicator", currentPage + 1, pages.size()));
    }

    private void saveChanges() {
        sendBook(Optional.empty());
    }

    /** Drops the empty pages at the end, keeps the rest in the book and sends them, with the title when signing. */
    void sendBook(Optional<String> title) {
        while (!pages.isEmpty() && pages.get(pages.size() - 1).isEmpty()) {
            pages.remove(pages.size() - 1);
        }
        book.set(DataComponents.WRITABLE_BOOK_CONTENT, List.copyOf(pages));
        Minecraft.getInstance().getConnection().send(new ServerboundEditBookPacket(slot, List.copyOf(pages), title));
    }
}
