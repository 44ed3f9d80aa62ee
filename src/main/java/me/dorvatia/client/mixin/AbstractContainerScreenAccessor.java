/*
 * Mixin generates these getters on AbstractContainerScreen, so any container screen cast to this
 * interface exposes where its panel sits and how large it is.
 */
package me.dorvatia.client.mixin;

import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

/**
 * Reads the {@code leftPos}/{@code topPos}/{@code imageWidth}/{@code imageHeight}
 * fields of {@link AbstractContainerScreen}.
 */
@Mixin(AbstractContainerScreen.class)
public interface AbstractContainerScreenAccessor {
	@Accessor("leftPos")
	int freshgui$getLeftPos();

	@Accessor("topPos")
	int freshgui$getTopPos();

	@Accessor("imageWidth")
	int freshgui$getImageWidth();

	@Accessor("imageHeight")
	int freshgui$getImageHeight();
}
