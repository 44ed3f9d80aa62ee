// Stand-in for Minecraft's Equippable: the item data of a thing worn, and where.
package net.minecraft.world.item.equipment;

import net.minecraft.world.entity.EquipmentSlot;

public record Equippable(EquipmentSlot slot) {
}
