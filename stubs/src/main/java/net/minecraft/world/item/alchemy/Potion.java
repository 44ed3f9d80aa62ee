// Stand-in for Minecraft's Potion: a kind of potion (known by its id).
package net.minecraft.world.item.alchemy;

/**
 * Holds no name or effects, unlike Minecraft's Potion.
 */
public class Potion {
}
