// Stand-in for Minecraft's ChatComponent: the chat the HUD and the chat screen show. It keeps the received messages
// and their wrapped lines (newest first, each list cut to 100), the scroll position in lines from the newest, the
// messages the player sent (for recall) and the text left in the chat box when it was last closed.
package net.minecraft.client.gui.components;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.ActiveTextCollector;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.ChatScreen;
import net.minecraft.client.multiplayer.chat.GuiMessage;
import net.minecraft.client.multiplayer.chat.GuiMessageTag;
import net.minecraft.network.chat.Component;
import net.minecraft.util.FormattedCharSequence;
import net.minecraft.util.Mth;

public class ChatComponent {
    private final Minecraft minecraft;
    private final List<String> recentChat = new ArrayList<>();
    private final List<GuiMessage> allMessages = new ArrayList<>();
    private final List<GuiMessage.Line> trimmedMessages = new ArrayList<>();
    private int chatScrollbarPos;
    private String draft = "";

    public ChatComponent(Minecraft minecraft) {
        this.minecraft = minecraft;
    }

    /** HUD chat fades old lines (BACKGROUND); the chat screen shows them all (FOREGROUND). */
    public enum DisplayMode {
        BACKGROUND,
        FOREGROUND
    }

    /** The lines of a page from the scroll position up, over a dark band, above the hotbar or the chat box. */
    public void extractRenderState(GuiGraphicsExtractor graphics, Font font, int ticks, int mouseX, int mouseY,
                                   DisplayMode displayMode, boolean changeCursorOnInsertions) {
        forEachShownLine(graphics.guiHeight(), ticks, displayMode, (line, y) -> {
            // Lines show fully opaque until they are 200 ticks old and then vanish, unlike
            // Minecraft, which fades them out over their last ticks and takes opacity from the
            // chat options.
            graphics.fill(0, y, getWidth() + 8, y + font.lineHeight, 0x80000000);
            graphics.text(font, line.content(), 4, y, 0xFFFFFFFF, true);
        });
    }

    public void captureClickableText(ActiveTextCollector collector, int screenHeight, int ticks,
                                     DisplayMode displayMode) {
        forEachShownLine(screenHeight, ticks, displayMode, (line, y) -> collector.accept(4, y, line.content()));
    }

    private interface LineSink {
        void accept(GuiMessage.Line line, int y);
    }

    private void forEachShownLine(int screenHeight, int ticks, DisplayMode displayMode, LineSink sink) {
        int bottom = screenHeight - (displayMode == DisplayMode.FOREGROUND ? 14 : 40);
        for (int i = 0; i < getLinesPerPage() && chatScrollbarPos + i < trimmedMessages.size(); i++) {
            GuiMessage.Line line = trimmedMessages.get(chatScrollbarPos + i);
            if (displayMode == DisplayMode.FOREGROUND || ticks - line.addedTime() < 200) {
                sink.accept(line, bottom - (i + 1) * 9);
            }
        }
    }

    public void addMessage(Component content) {
        addMessage(content, null);
    }

    public void addMessage(Component content, GuiMessageTag tag) {
        GuiMessage message = new GuiMessage(minecraft.gui.hud.getGuiTicks(), content, tag);
        addMessageToDisplayQueue(message);
        addMessageToQueue(message);
    }

    private void addMessageToDisplayQueue(GuiMessage message) {
        List<FormattedCharSequence> lines = message.splitLines(minecraft.font, getWidth());
        for (FormattedCharSequence line : lines) {
            trimmedMessages.add(0, new GuiMessage.Line(message, line));
            // Scrolled up, the view stays on the lines it shows.
            if (chatScrollbarPos > 0) {
                scrollChat(1);
            }
        }
        while (trimmedMessages.size() > 100) {
            trimmedMessages.remove(trimmedMessages.size() - 1);
        }
    }

    private void addMessageToQueue(GuiMessage message) {
        allMessages.add(0, message);
        while (allMessages.size() > 100) {
            allMessages.remove(allMessages.size() - 1);
        }
    }

    public void clearMessages(boolean clearSentMsgHistory) {
        if (clearSentMsgHistory) {
            recentChat.clear();
        }
        allMessages.clear();
        trimmedMessages.clear();
        resetChatScroll();
    }

    public void resetChatScroll() {
        chatScrollbarPos = 0;
    }

    public void scrollChat(int lines) {
        chatScrollbarPos = Mth.clamp(chatScrollbarPos + lines, 0,
                Math.max(0, trimmedMessages.size() - getLinesPerPage()));
    }

    public List<String> getRecentChat() {
        return recentChat;
    }

    public void addRecentChat(String message) {
        if (recentChat.isEmpty() || !recentChat.get(recentChat.size() - 1).equals(message)) {
            recentChat.add(message);
        }
    }

    public boolean isChatFocused() {
        return minecraft.gui.screen() instanceof ChatScreen;
    }

    public int getWidth() {
        // Width, both heights and the 9-pixel line height are fixed in this stub, unlike
        // Minecraft, which reads them from the chat width, height and line spacing options.
        return 320;
    }

    public int getHeight() {
        return isChatFocused() ? 180 : 90;
    }

    public int getLinesPerPage() {
        return getHeight() / 9;
    }

    public void saveDraft(String text) {
        draft = text;
    }

    /** The text left in the chat box when chat was last closed (then forgotten). */
    public String takeDraft() {
        String text = draft;
        draft = "";
        return text;
    }
}
