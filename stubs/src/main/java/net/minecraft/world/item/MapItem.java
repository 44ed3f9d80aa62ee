// Stand-in for Minecraft's MapItem: the filled map, which shows the map its MAP_ID names.
package net.minecraft.world.item;

import net.minecraft.world.level.Level;
import net.minecraft.world.level.saveddata.maps.MapId;
import net.minecraft.world.level.saveddata.maps.MapItemSavedData;

public class MapItem extends Item {
    public MapItem(String name, int maxStackSize) {
        super(name, maxStackSize);
    }

    public static MapItemSavedData getSavedData(MapId id, Level level) {
        return id == null ? null : level.getMapData(id);
    }
}
