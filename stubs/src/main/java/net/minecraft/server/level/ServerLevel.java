// Stand-in for Minecraft's ServerLevel: the server's side of a world (the stand-in runs no server).
package net.minecraft.server.level;

import net.minecraft.world.level.Level;

public abstract class ServerLevel extends Level {
    @Override
    public abstract ServerChunkCache getChunkSource();
}
