package me.dorvatia.client;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1496;

/**
 * Client-only marker; implementations must not be loaded on a dedicated server.
 */
@Environment(EnvType.CLIENT)
public interface HorseScreenDuck {

    /**
     * The dorvatia$ prefix keeps this from clashing with members of the class it is mixed into.
     */
    class_1496 dorvatia$getEntity();

}
