// Stand-in for Minecraft's DebugOptionsScreen (F3+F6), where the player picks when each debug entry shows. Its list
// is not rebuilt: the mod opens its own screen in its place.
package net.minecraft.client.gui.screens.debug;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

public class DebugOptionsScreen extends Screen {
    public DebugOptionsScreen() {
        super(Component.translatableWithFallback("debug.options.title", "Debug Options"));
    }
}
