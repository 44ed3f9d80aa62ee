// Stand-in for Minecraft's ItemAttributeModifiers: the item data of what an item adds to its holder's attributes
// (attack damage, armour ...) while in a body slot. The attribute goes by its name.
package net.minecraft.world.item.component;

import java.util.List;

import net.minecraft.world.entity.EquipmentSlot;

public record ItemAttributeModifiers(List<Entry> modifiers) {
    /**
     * Has no operation, whereas Minecraft's modifiers can also multiply.
     */
    public record Entry(String attribute, double amount, EquipmentSlot slot) {
    }
}
