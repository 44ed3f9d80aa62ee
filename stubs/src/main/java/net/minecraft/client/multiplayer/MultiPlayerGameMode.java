// Stand-in for Minecraft's MultiPlayerGameMode: the player's game mode in the world, as the server last set it, and
// the one before it; carries out the player's clicks on the open menu and sends them to the server.
package net.minecraft.client.multiplayer;

import net.minecraft.client.Minecraft;
import net.minecraft.network.protocol.game.ServerboundContainerButtonClickPacket;
import net.minecraft.network.protocol.game.ServerboundContainerClickPacket;
import net.minecraft.network.protocol.game.ServerboundSetCreativeModeSlotPacket;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.GameType;

public class MultiPlayerGameMode {
    private final ClientPacketListener connection;
    private GameType localPlayerMode = GameType.SURVIVAL;
    private GameType previousLocalPlayerMode;

    public MultiPlayerGameMode(ClientPacketListener connection) {
        this.connection = connection;
    }

    public void setLocalMode(GameType mode) {
        if (mode != localPlayerMode) {
            previousLocalPlayerMode = localPlayerMode;
            localPlayerMode = mode;
        }
    }

    public GameType getPlayerMode() {
        return localPlayerMode;
    }

    /** The mode before the current one, or null while it has not changed in this world. */
    public GameType getPreviousPlayerMode() {
        return previousLocalPlayerMode;
    }

    public void handleInventoryMouseClick(int containerId, int slotId, int button, ClickType clickType, Player player) {
        AbstractContainerMenu menu = player.containerMenu;
        if (menu == null || menu.containerId != containerId) {
            return;
        }
        menu.clicked(slotId, button, clickType, player);
        connection.send(new ServerboundContainerClickPacket(containerId, slotId, button, clickType));
    }

    /** Presses a button of the open menu: the server presses it on its menu, and the client's follows. */
    public void handleInventoryButtonClick(int containerId, int buttonId) {
        AbstractContainerMenu menu = Minecraft.getInstance().player.containerMenu;
        // Unlike the game's method, which only sends the packet and leaves pressing the client's
        // menu to the calling screen, this stub also presses the button on the client's menu.
        if (menu.containerId == containerId) {
            menu.clickMenuButton(Minecraft.getInstance().player, buttonId);
        }
        connection.send(new ServerboundContainerButtonClickPacket(containerId, buttonId));
    }

    /** In creative mode, sets a slot of the player's inventory menu on the server (the client set it already). */
    public void handleCreativeModeItemAdd(ItemStack stack, int slotId) {
        if (localPlayerMode == GameType.CREATIVE) {
            connection.send(new ServerboundSetCreativeModeSlotPacket(slotId, stack));
        }
    }

    /** In creative mode, drops a stack from nowhere into the world. */
    public void handleCreativeModeItemDrop(ItemStack stack) {
        if (localPlayerMode == GameType.CREATIVE && !stack.isEmpty()) {
            connection.send(new ServerboundSetCreativeModeSlotPacket(-1, stack));
        }
    }
}
