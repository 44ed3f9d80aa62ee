package me.dorvatia.client.macscroll.mixin;

import net.minecraft.client.MouseHandler;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Invoker;

/** Direct access to MouseHandler.onScroll so the native shim can inject synthetic ticks. */
@Mixin(MouseHandler.class)
public interface MouseHandlerInvoker {
    /**
     * Arguments follow the window handle, horizontal offset, vertical offset order.
     */
    @Invoker("onScroll")
    void freshgui$onScroll(long window, double xOffset, double yOffset);
}
