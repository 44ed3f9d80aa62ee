// Stand-in for Minecraft's ChatRestriction: a reason why chat messages, or commands too, cannot be sent.
package net.minecraft.client.multiplayer.chat;

public enum ChatRestriction {
    DISABLED_BY_PROFILE(false),
    CHAT_DISABLED_BY_OPTIONS(false),
    CHAT_AND_COMMANDS_DISABLED_BY_OPTIONS(true);

    private final boolean blocksCommands;

    ChatRestriction(boolean blocksCommands) {
        this.blocksCommands = blocksCommands;
    }

    boolean blocksCommands() {
        return blocksCommands;
    }
}
