// Stand-in for Minecraft's MapRenderState: a map as it is to be drawn (the stand-in keeps only which map).
package net.minecraft.client.renderer.state;

import net.minecraft.world.level.saveddata.maps.MapId;

public class MapRenderState {
    public MapId id;
}
