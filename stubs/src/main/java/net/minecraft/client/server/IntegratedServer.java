// Stand-in for Minecraft's IntegratedServer, the server inside a singleplayer game. The stand-in runs no server
// (Minecraft.getSingleplayerServer() is null); only the members the mod reads.
package net.minecraft.client.server;

import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;

public abstract class IntegratedServer {
    public abstract ServerLevel getLevel(ResourceKey<Level> dimension);

    public abstract float getCurrentSmoothedTickTime();
}
