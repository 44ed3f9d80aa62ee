// Part of the Minecraft stand-in: the player's hands at containers. "open NAME" opens a container screen over a new
// menu, as the server's open-screen message would; "slot", "name" and "furnace" set what the server would send.
package net.minecraft.client.main;

import java.util.function.BiFunction;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.gui.screens.inventory.AnvilScreen;
import net.minecraft.client.gui.screens.inventory.BlastFurnaceScreen;
import net.minecraft.client.gui.screens.inventory.CraftingScreen;
import net.minecraft.client.gui.screens.inventory.ContainerScreen;
import net.minecraft.client.gui.screens.inventory.DispenserScreen;
import net.minecraft.client.gui.screens.inventory.FurnaceScreen;
import net.minecraft.client.gui.screens.inventory.GrindstoneScreen;
import net.minecraft.client.gui.screens.inventory.HopperScreen;
import net.minecraft.client.gui.screens.inventory.HorseInventoryScreen;
import net.minecraft.client.gui.screens.inventory.ShulkerBoxScreen;
import net.minecraft.client.gui.screens.inventory.SmokerScreen;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.animal.horse.AbstractHorse;
import net.minecraft.world.entity.animal.horse.Donkey;
import net.minecraft.world.entity.animal.horse.Horse;
import net.minecraft.world.entity.animal.horse.Llama;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.AbstractFurnaceMenu;
import net.minecraft.world.inventory.AnvilMenu;
import net.minecraft.world.inventory.ChestMenu;
import net.minecraft.world.inventory.CraftingMenu;
import net.minecraft.world.inventory.DispenserMenu;
import net.minecraft.world.inventory.GrindstoneMenu;
import net.minecraft.world.inventory.HopperMenu;
import net.minecraft.world.inventory.HorseInventoryMenu;
import net.minecraft.world.inventory.ShulkerBoxMenu;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

public final class ContainerCommands {
    private static int lastContainerId;

    private ContainerCommands() {
    }

    /** Makes the screen for a menu, as the game's menu screens do. */
    interface ScreenConstructor<T extends AbstractContainerMenu> {
        Screen create(T menu, Inventory inventory, Component title);
    }

    public static void register() {
        put("anvil", AnvilMenu::new, AnvilScreen::new, "container.repair", "Repair & Name");
        put("furnace", AbstractFurnaceMenu::new, FurnaceScreen::new, "container.furnace", "Furnace");
        put("blast_furnace", AbstractFurnaceMenu::new, BlastFurnaceScreen::new, "container.blast_furnace",
                "Blast Furnace");
        put("smoker", AbstractFurnaceMenu::new, SmokerScreen::new, "container.smoker", "Smoker");
        put("grindstone", GrindstoneMenu::new, GrindstoneScreen::new, "container.grindstone_title",
                "Repair & Disenchant");
        put("dispenser", DispenserMenu::new, DispenserScreen::new, "container.dispenser", "Dispenser");
        put("dropper", DispenserMenu::new, DispenserScreen::new, "container.dropper", "Dropper");
        put("hopper", HopperMenu::new, HopperScreen::new, "container.hopper", "Item Hopper");
        put("shulker_box", ShulkerBoxMenu::new, ShulkerBoxScreen::new, "container.shulkerBox", "Shulker Box");
        put("crafting_table", CraftingMenu::new, CraftingScreen::new, "container.crafting", "Crafting");
        for (int rows = 1; rows <= 6; rows++) {
            int chestRows = rows;
            put("chest " + rows, (id, inventory) -> new ChestMenu(id, inventory, chestRows), ContainerScreen::new,
                    rows == 6 ? "container.chestDouble" : "container.chest", rows == 6 ? "Large Chest" : "Chest");
        }
        Console.SCREENS.put("chest", Console.SCREENS.get("chest 3"));
        Console.SCREENS.put("horse", () -> mount(new Horse()));
        Console.SCREENS.put("donkey", () -> {
            Donkey donkey = new Donkey();
            donkey.setChest(true);
            return mount(donkey);
        });
        Console.SCREENS.put("llama", () -> {
            Llama llama = new Llama(3);
            llama.setChest(true);
            return mount(llama);
        });

        Console.register("slot", (minecraft, args, rest) -> {
            Item item = BuiltInRegistries.ITEM.getValue(Identifier.parse(args[1]));
            if (item == null) {
                throw new IllegalArgumentException("no item " + args[1]);
            }
            ItemStack stack = new ItemStack(item, args.length > 2 ? Integer.parseInt(args[2]) : 1);
            if (minecraft.gui.screen() instanceof AbstractContainerScreen<?> screen) {
                screen.getMenu().getSlot(Integer.parseInt(args[0])).set(stack);
                screen.getMenu().broadcastChanges();
            } else {
                minecraft.player.getInventory().setItem(Integer.parseInt(args[0]), stack);
            }
        });
        Console.register("name", (minecraft, args, rest) -> {
            String name = rest.strip().substring(args[0].length()).strip();
            int slot = Integer.parseInt(args[0]);
            boolean open = minecraft.gui.screen() instanceof AbstractContainerScreen<?>;
            AbstractContainerMenu menu = open ? ((AbstractContainerScreen<?>) minecraft.gui.screen()).getMenu() : null;
            ItemStack stack = open ? menu.getSlot(slot).getItem() : minecraft.player.getInventory().getItem(slot);
            stack.set(DataComponents.CUSTOM_NAME, name.isEmpty() ? null : Component.literal(name));
            if (open) {
                menu.broadcastChanges();
            }
        });
        Console.register("furnace", (minecraft, args, rest) -> {
            AbstractFurnaceMenu menu = (AbstractFurnaceMenu) ((AbstractContainerScreen<?>) minecraft.gui.screen())
                    .getMenu();
            menu.setData(0, Math.round(Float.parseFloat(args[0]) * 1600));
            menu.setData(1, 1600);
            menu.setData(2, Math.round(Float.parseFloat(args[1]) * 200));
            menu.setData(3, 200);
        });
    }

    static <T extends AbstractContainerMenu> void put(String name, BiFunction<Integer, Inventory, T> menu,
                                                     ScreenConstructor<T> screen, String titleKey, String title) {
        Console.SCREENS.put(name, () -> {
            Player player = Minecraft.getInstance().player;
            T opened = menu.apply(nextContainerId(), player.getInventory());
            player.containerMenu = opened;
            return screen.create(opened, player.getInventory(), Component.translatableWithFallback(titleKey, title));
        });
    }

    private static Screen mount(AbstractHorse horse) {
        Player player = Minecraft.getInstance().player;
        HorseInventoryMenu menu = new HorseInventoryMenu(nextContainerId(), player.getInventory(), horse);
        player.containerMenu = menu;
        return new HorseInventoryScreen(menu, player.getInventory(), horse);
    }

    /** Container ids run from 1 to 100, then start again, as the server's do. */
    private static int nextContainerId() {
        lastContainerId = lastContainerId % 100 + 1;
        return lastContainerId;
    }
}
