// Stand-in for Minecraft's DataComponents: the kinds of item data the mod reads and writes.
package net.minecraft.core.component;

import java.util.List;

import net.minecraft.network.chat.Component;

public final class DataComponents {
    public static final DataComponentType<Component> CUSTOM_NAME = new DataComponentType<>("custom_name");
    /** A writable book's pages. */
    public static final DataComponentType<List<String>> WRITABLE_BOOK_CONTENT = new DataComponentType<>("writable_book_content");

    private DataComponents() {
    }
}
