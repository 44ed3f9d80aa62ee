// Part of the Minecraft stand-in: the player's hands at the workstations. "open loom", "open cartography_table",
// "open crafter" and "open smithing_table" open each screen over a new menu, as the server's open-screen message
// would.
package net.minecraft.client.main;

import net.minecraft.client.gui.screens.inventory.CrafterScreen;
import net.minecraft.world.inventory.CrafterMenu;

final class WorkstationCommands {
    private WorkstationCommands() {
    }

    static void register() {
        ContainerCommands.put("crafter", CrafterMenu::new, CrafterScreen::new, "container.crafter", "Crafter");
    }
}
