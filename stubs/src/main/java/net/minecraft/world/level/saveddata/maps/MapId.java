// Stand-in for Minecraft's MapId: the number of a map, the item data that names the map a filled map shows.
package net.minecraft.world.level.saveddata.maps;

public record MapId(int id) {
}
