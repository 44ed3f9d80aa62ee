// Stand-in for Minecraft's CreativeModeInventoryScreen: the creative inventory, a plain screen here (the game opens
// it in creative mode; the mod shows its own in its place).
package net.minecraft.client.gui.screens.inventory;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.network.chat.Component;
import net.minecraft.world.flag.FeatureFlagSet;

/**
 * A plain Screen with no tabs, slots or search, unlike Minecraft's.
 */
public class CreativeModeInventoryScreen extends Screen {
    public CreativeModeInventoryScreen(LocalPlayer player, FeatureFlagSet enabledFeatures,
                                       boolean displayOperatorCreativeTab) {
        super(Component.translatableWithFallback("container.creative", "Item Selection"));
    }
}
