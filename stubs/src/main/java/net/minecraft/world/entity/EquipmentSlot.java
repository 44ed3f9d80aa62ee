// Stand-in for Minecraft's EquipmentSlot: where on a body an item is held or worn.
package net.minecraft.world.entity;

import java.util.Locale;

/**
 * Lacks Minecraft's BODY and SADDLE slots.
 */
public enum EquipmentSlot {
    MAINHAND,
    OFFHAND,
    FEET,
    LEGS,
    CHEST,
    HEAD;

    public String getName() {
        return name().toLowerCase(Locale.ROOT);
    }
}
