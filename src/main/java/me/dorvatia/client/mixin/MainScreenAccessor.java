package me.dorvatia.client.mixin;

import java.util.List;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.client.gui.screens.Screen;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

/**
 * Client-only accessor, so it is never applied in a server environment.
 */
@Environment(EnvType.CLIENT)
@Mixin(Screen.class)
public interface MainScreenAccessor {
    /**
     * Exposes the screen's children list so callers can read and change it directly.
     */
    @Accessor("children")
    List<GuiEventListener> getChildrenList();
}
