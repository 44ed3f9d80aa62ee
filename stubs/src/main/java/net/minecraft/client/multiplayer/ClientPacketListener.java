// Stand-in for Minecraft's ClientPacketListener: the connection to the server. Nothing is sent; each packet
// prints one line.
package net.minecraft.client.multiplayer;

import net.minecraft.client.main.Console;
import net.minecraft.network.protocol.Packet;

public class ClientPacketListener {
    public void send(Packet<?> packet) {
        Console.event("packet " + packet);
    }
}
