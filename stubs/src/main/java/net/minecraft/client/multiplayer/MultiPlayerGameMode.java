// Stand-in for Minecraft's MultiPlayerGameMode: carries out the player's clicks on the open menu and sends them to
// the server.
package net.minecraft.client.multiplayer;

import net.minecraft.network.protocol.game.ServerboundContainerClickPacket;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ClickType;

public class MultiPlayerGameMode {
    private final ClientPacketListener connection;

    public MultiPlayerGameMode(ClientPacketListener connection) {
        this.connection = connection;
    }

    public void handleInventoryMouseClick(int containerId, int slotId, int button, ClickType clickType, Player player) {
        AbstractContainerMenu menu = player.containerMenu;
        if (menu == null || menu.containerId != containerId) {
            return;
        }
        menu.clicked(slotId, button, clickType, player);
        connection.send(new ServerboundContainerClickPacket(containerId, slotId, button, clickType));
    }
}
