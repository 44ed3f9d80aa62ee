// Part of the Minecraft stand-in: the player's hands at books. "open book_edit [PAGE...]" puts a new writable book
// with those pages (a word each, written in the page's markup; none: one empty page) in the player's hand and opens
// it; "open book_sign" does the same with an empty book and opens its signing screen. "use" uses what the hand holds,
// as the use key would: a writable book opens again with the pages it holds.
package net.minecraft.client.main;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.inventory.BookEditScreen;
import net.minecraft.core.component.DataComponents;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

final class BookCommands {
    private BookCommands() {
    }

    static void register() {
        Console.SCREENS_WITH_WORDS.put("book_edit", BookCommands::newBook);
        Console.SCREENS.put("book_sign", () -> newBook(new String[0]).signScreen());
        Console.register("use", (minecraft, args, rest) -> {
            Inventory inventory = minecraft.player.getInventory();
            if (!inventory.getSelectedItem().is(Items.WRITABLE_BOOK)) {
                throw new IllegalStateException("the hand holds nothing to use");
            }
            minecraft.gui.setScreen(new BookEditScreen(minecraft.player, inventory.getSelectedItem(),
                    inventory.getSelectedSlot()));
        });
    }

    private static BookEditScreen newBook(String[] pages) {
        Inventory inventory = Minecraft.getInstance().player.getInventory();
        ItemStack book = new ItemStack(Items.WRITABLE_BOOK);
        book.set(DataComponents.WRITABLE_BOOK_CONTENT, List.of(pages));
        inventory.setItem(inventory.getSelectedSlot(), book);
        return new BookEditScreen(inventory.player, book, inventory.getSelectedSlot());
    }
}
