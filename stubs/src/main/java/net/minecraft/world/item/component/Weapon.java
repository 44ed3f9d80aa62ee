// Stand-in for Minecraft's Weapon: the item data of a weapon (how much it wears down a hit).
package net.minecraft.world.item.component;

/**
 * Lacks Minecraft's time for which a hit disables blocking.
 */
public record Weapon(int itemDamagePerAttack) {
}
