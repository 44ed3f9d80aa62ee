package me.dorvatia.client.mixin;

import java.util.List;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_5289;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;
import org.spongepowered.asm.mixin.gen.Invoker;

/**
 * Accessors and one invoker for private members of class_5289, so the mixin can drive selection
 * and mouse tracking itself after cancelling the stock render.
 */
@Environment(EnvType.CLIENT)
@Mixin(class_5289.class)
public interface GameModeSelectionScreenAccessor {
    @Accessor("field_24569") class_5289.class_5290 dorvatia$getGameMode();

    @Accessor("field_24569") void dorvatia$setGameMode(class_5289.class_5290 v);

    @Accessor("field_24573") List<class_5289.class_5291> dorvatia$getGameModeButtons();

    @Accessor("field_24570") int dorvatia$getLastMouseX();

    @Accessor("field_24570") void dorvatia$setLastMouseX(int v);

    @Accessor("field_24571") int dorvatia$getLastMouseY();

    @Accessor("field_24571") void dorvatia$setLastMouseY(int v);

    @Accessor("field_24572") boolean dorvatia$isMouseUsedForSelection();

    @Accessor("field_24572") void dorvatia$setMouseUsedForSelection(boolean v);

    /**
     * Called at the start of each render; a true result makes the custom render return without
     * drawing anything.
     */
    @Invoker("method_28069") boolean dorvatia$checkForClose();
}
