/*
 * Lets code call BookEditScreen's saveChanges through a Mixin-generated invoker by casting the
 * screen to this interface.
 */
package me.dorvatia.client.mixin;

import net.minecraft.client.gui.screens.inventory.BookEditScreen;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Invoker;

/** Direct access to {@link BookEditScreen#saveChanges}. */
@Mixin(BookEditScreen.class)
public interface BookEditScreenInvoker {
    @Invoker("saveChanges")
    void freshgui$saveChanges();
}
