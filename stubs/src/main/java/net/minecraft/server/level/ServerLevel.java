// Stand-in for Minecraft's ServerLevel: the integrated server's side of a world, with the server's chunk source.
package net.minecraft.server.level;

import net.minecraft.world.level.Level;

public class ServerLevel extends Level {
    private final ServerChunkCache chunkSource = new ServerChunkCache(this);

    @Override
    public ServerChunkCache getChunkSource() {
        return chunkSource;
    }
}
