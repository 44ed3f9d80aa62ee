// Stand-in for Minecraft's ClientLevel: the world as this client sees it.
package net.minecraft.client.multiplayer;

import net.minecraft.world.level.Level;

public class ClientLevel extends Level {
}
