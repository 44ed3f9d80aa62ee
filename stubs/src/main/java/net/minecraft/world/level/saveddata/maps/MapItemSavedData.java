// Stand-in for Minecraft's MapItemSavedData: what the world keeps of a map (its scale, 0 to 4, and whether it is
// locked); its picture is not kept.
package net.minecraft.world.level.saveddata.maps;

public class MapItemSavedData {
    public final byte scale;
    public final boolean locked;

    public MapItemSavedData(byte scale, boolean locked) {
        this.scale = scale;
        this.locked = locked;
    }
}
