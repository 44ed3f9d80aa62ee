/*
 * Exposes BookSignScreen's private saveChanges so the sign mixin can finalize the book.
 */
package me.dorvatia.client.mixin;

import net.minecraft.client.gui.screens.inventory.BookSignScreen;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Invoker;

@Mixin(BookSignScreen.class)
public interface BookSignScreenInvoker {
    @Invoker("saveChanges")
    void freshgui$saveChanges();
}
