// Stand-in for Minecraft's ChatScreen: the chat box at the bottom over the chat. Enter sends what was typed (a
// leading "/" makes it a command), Up and Down recall sent messages, Page Up and Down and the wheel scroll the chat,
// a click on a link opens it; Escape keeps the typed text as a draft for next time.
package net.minecraft.client.gui.screens;

import org.lwjgl.glfw.GLFW;

import net.minecraft.client.gui.ActiveTextCollector;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.ChatComponent;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.input.KeyEvent;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.network.chat.ClickEvent;
import net.minecraft.network.chat.Component;
import net.minecraft.util.Util;

public class ChatScreen extends Screen {
    protected EditBox input;
    protected boolean isDraft;
    private ChatComponent.DisplayMode displayMode = ChatComponent.DisplayMode.FOREGROUND;
    private final String initial;
    private int historyPos = -1;
    private String historyBuffer = "";

    public ChatScreen(String initial, boolean isDraft) {
        super(Component.translatable("chat_screen.title"));
        this.initial = initial;
        this.isDraft = isDraft;
    }

    private ChatComponent chat() {
        return minecraft.gui.hud.getChat();
    }

    @Override
    protected void init() {
        historyPos = chat().getRecentChat().size();
        // init runs again on a resize: the typed text stays.
        String value = input != null ? input.getValue() : initial;
        input = new EditBox(font, 4, height - 12, width - 4, 12, Component.translatable("chat.editBox"));
        input.setMaxLength(256);
        input.setBordered(false);
        input.setValue(value);
        input.setResponder(text -> isDraft = false);
        addWidget(input);
    }

    @Override
    protected void setInitialFocus() {
        setInitialFocus(input);
    }

    @Override
    public boolean keyPressed(KeyEvent event) {
        if (super.keyPressed(event)) {
            return true;
        }
        if (event.isConfirmation()) {
            handleChatInput(input.getValue(), true);
            minecraft.gui.setScreen(null);
            return true;
        }
        switch (event.key()) {
            case GLFW.GLFW_KEY_UP -> moveInHistory(-1);
            case GLFW.GLFW_KEY_DOWN -> moveInHistory(1);
            case GLFW.GLFW_KEY_PAGE_UP -> chat().scrollChat(chat().getLinesPerPage() - 1);
            case GLFW.GLFW_KEY_PAGE_DOWN -> chat().scrollChat(-chat().getLinesPerPage() + 1);
            default -> {
                return false;
            }
        }
        return true;
    }

    /** Up (-1) goes back through the sent messages, Down (+1) forward, past the newest to the text being typed. */
    public void moveInHistory(int direction) {
        int target = Math.max(0, Math.min(historyPos + direction, chat().getRecentChat().size()));
        if (target == historyPos) {
            return;
        }
        if (historyPos == chat().getRecentChat().size()) {
            historyBuffer = input.getValue();
        }
        historyPos = target;
        input.setValue(target == chat().getRecentChat().size() ? historyBuffer : chat().getRecentChat().get(target));
    }

    public void handleChatInput(String message, boolean addToRecentChat) {
        message = message.strip();
        if (message.isEmpty()) {
            return;
        }
        if (addToRecentChat) {
            chat().addRecentChat(message);
        }
        if (message.startsWith("/")) {
            minecraft.player.connection.sendCommand(message.substring(1));
        } else {
            minecraft.player.connection.sendChat(message);
        }
    }

    @Override
    public boolean mouseClicked(MouseButtonEvent event, boolean doubleClick) {
        if (event.button() == 0) {
            ActiveTextCollector.ClickableStyleFinder finder =
                    new ActiveTextCollector.ClickableStyleFinder(event.x(), event.y());
            chat().captureClickableText(finder, height, minecraft.gui.hud.getGuiTicks(), displayMode);
            if (finder.result() != null && finder.result().getClickEvent() instanceof ClickEvent.OpenUrl link) {
                // The link opens straight away here. The game instead first shows a confirmation
                // screen when its chat link prompt option is on.
                Util.getPlatform().openUri(link.uri());
                return true;
            }
        }
        return super.mouseClicked(event, doubleClick);
    }

    @Override
    public boolean mouseScrolled(double mouseX, double mouseY, double scrollX, double scrollY) {
        // Each wheel notch scrolls the chat by one line here. The game scrolls seven lines per
        // notch unless Shift is held.
        chat().scrollChat((int) Math.signum(scrollY));
        return true;
    }

    @Override
    public void extractBackground(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
    }

    @Override
    public void extractRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
        graphics.fill(2, height - 14, width - 2, height - 2, 0x80000000);
        chat().extractRenderState(graphics, font, minecraft.gui.hud.getGuiTicks(), mouseX, mouseY, displayMode,
                minecraft.hasShiftDown());
        super.extractRenderState(graphics, mouseX, mouseY, partialTick);
        input.extractRenderState(graphics, mouseX, mouseY, partialTick);
    }

    @Override
    public void onClose() {
        chat().saveDraft(input.getValue());
        super.onClose();
    }

    @Override
    public void removed() {
        chat().resetChatScroll();
    }

    @Override
    public boolean isPauseScreen() {
        return false;
    }
}
