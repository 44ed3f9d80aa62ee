// Part of the Minecraft stand-in: the player's hands at the workstations. "open loom", "open cartography_table",
// "open crafter" and "open smithing_table" open each screen over a new menu, as the server's open-screen message
// would; "map SLOT SCALE [locked]" is the server putting a new filled map in a slot of the open menu; "crafter
// powered on|off" is the open crafter's redstone power, sent as the menu's data.
package net.minecraft.client.main;

import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.gui.screens.inventory.CartographyTableScreen;
import net.minecraft.client.gui.screens.inventory.CrafterScreen;
import net.minecraft.client.gui.screens.inventory.LoomScreen;
import net.minecraft.client.gui.screens.inventory.SmithingScreen;
import net.minecraft.core.component.DataComponents;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.CartographyTableMenu;
import net.minecraft.world.inventory.CrafterMenu;
import net.minecraft.world.inventory.LoomMenu;
import net.minecraft.world.inventory.SmithingMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.saveddata.maps.MapId;
import net.minecraft.world.level.saveddata.maps.MapItemSavedData;

final class WorkstationCommands {
    private WorkstationCommands() {
    }

    static void register() {
        ContainerCommands.put("cartography_table", CartographyTableMenu::new, CartographyTableScreen::new,
                "container.cartography_table", "Cartography Table");
        ContainerCommands.put("loom", LoomMenu::new, LoomScreen::new, "container.loom", "Loom");
        ContainerCommands.put("crafter", CrafterMenu::new, CrafterScreen::new, "container.crafter", "Crafter");
        ContainerCommands.put("smithing_table", SmithingMenu::new, SmithingScreen::new, "container.upgrade",
                "Upgrade Gear");
        // map SLOT SCALE [locked]: a new map of that scale (0 to 4), the world keeping its data
        Console.register("map", (minecraft, args, rest) -> {
            MapId id = minecraft.level.getFreeMapId();
            minecraft.level.setMapData(id, new MapItemSavedData(Byte.parseByte(args[1]),
                    args.length > 2 && args[2].equals("locked")));
            ItemStack map = new ItemStack(Items.FILLED_MAP);
            map.set(DataComponents.MAP_ID, id);
            AbstractContainerMenu menu = ((AbstractContainerScreen<?>) minecraft.gui.screen()).getMenu();
            menu.getSlot(Integer.parseInt(args[0])).set(map);
            menu.broadcastChanges();
        });
        Console.register("crafter", (minecraft, args, rest) -> ((CrafterMenu) ((AbstractContainerScreen<?>)
                minecraft.gui.screen()).getMenu()).setData(9, args[1].equals("on") ? 1 : 0));
    }
}
