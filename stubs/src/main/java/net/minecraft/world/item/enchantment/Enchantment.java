// Stand-in for Minecraft's Enchantment: its name and highest level.
package net.minecraft.world.item.enchantment;

import net.minecraft.network.chat.Component;

/**
 * Minecraft's Enchantment also holds costs, slots and effects; this stub doesn't.
 */
public class Enchantment {
    private final Component description;
    private final int maxLevel;

    public Enchantment(Component description, int maxLevel) {
        this.description = description;
        this.maxLevel = maxLevel;
    }

    public Component description() {
        return description;
    }

    public int getMaxLevel() {
        return maxLevel;
    }
}
