// Stand-in for Minecraft's GuiMessageTag: what kind of message a chat message is (system ones are tagged).
package net.minecraft.client.multiplayer.chat;

public record GuiMessageTag(String logTag) {
    private static final GuiMessageTag SYSTEM = new GuiMessageTag("System");
    private static final GuiMessageTag SYSTEM_SINGLE_PLAYER = new GuiMessageTag("Single Player");

    public static GuiMessageTag system() {
        return SYSTEM;
    }

    public static GuiMessageTag systemSinglePlayer() {
        return SYSTEM_SINGLE_PLAYER;
    }
}
