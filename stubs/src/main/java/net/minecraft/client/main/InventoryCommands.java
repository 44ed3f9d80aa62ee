// Part of the Minecraft stand-in: the player's hands at their own inventory. "open inventory" and "open creative"
// open the survival and the creative inventory (as the inventory key does); "effect ID AMPLIFIER SECONDS" is the
// server giving the player an effect ("effect clear" takes them all away); "carried ITEM [COUNT]" is the server
// setting the stack on the cursor of the open menu.
package net.minecraft.client.main;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.inventory.CreativeModeInventoryScreen;
import net.minecraft.client.gui.screens.inventory.InventoryScreen;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

final class InventoryCommands {
    private InventoryCommands() {
    }

    static void register() {
        Console.SCREENS.put("inventory", () -> new InventoryScreen(Minecraft.getInstance().player));
        Console.SCREENS.put("creative", () -> new CreativeModeInventoryScreen(Minecraft.getInstance().player,
                Minecraft.getInstance().level.enabledFeatures(), false));
        Console.register("effect", (minecraft, args, rest) -> {
            if (args[0].equals("clear")) {
                minecraft.player.removeAllEffects();
                return;
            }
            minecraft.player.addEffect(new MobEffectInstance(BuiltInRegistries.MOB_EFFECT.get(Identifier.parse(args[0]))
                    .orElseThrow(() -> new IllegalArgumentException("no effect " + args[0])),
                    Integer.parseInt(args[2]) * 20, Integer.parseInt(args[1])));
        });
        Console.register("carried", (minecraft, args, rest) -> {
            Item item = BuiltInRegistries.ITEM.getValue(Identifier.parse(args[0]));
            if (item == null) {
                throw new IllegalArgumentException("no item " + args[0]);
            }
            minecraft.player.containerMenu.setCarried(
                    new ItemStack(item, args.length > 1 ? Integer.parseInt(args[1]) : 1));
        });
    }
}
