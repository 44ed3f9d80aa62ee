// Part of the Minecraft stand-in: the player's hands and the server's side of the chat. "open chat"; "chat TEXT" (a
// received message; web addresses in it are links) and "chat system TEXT"; "players NAME..." (the players online);
// "commands NAME..." (the server's commands); "scoreboard TITLE LINE..." (the sidebar, its lines scored from the top
// down; no words: none); "option chat_visibility full|system|hidden"; "account chat on|off" (whether the account may
// chat).
package net.minecraft.client.main;

import java.net.URI;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import com.mojang.brigadier.tree.CommandNode;

import net.minecraft.client.gui.screens.ChatScreen;
import net.minecraft.client.multiplayer.chat.GuiMessageTag;
import net.minecraft.network.chat.ClickEvent;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.network.chat.Style;
import net.minecraft.world.entity.player.ChatVisiblity;
import net.minecraft.world.scores.DisplaySlot;
import net.minecraft.world.scores.Objective;

final class ChatCommands {
    private static final Pattern LINK = Pattern.compile("https?://\\S+");

    private ChatCommands() {
    }

    static void register() {
        Console.SCREENS.put("chat", () -> new ChatScreen("", false));
        Console.register("chat", (minecraft, args, rest) -> {
            if (args.length > 1 && args[0].equals("system")) {
                minecraft.gui.hud.getChat().addMessage(withLinks(rest.strip().substring(7).strip()),
                        minecraft.hasSingleplayerServer() ? GuiMessageTag.systemSinglePlayer() : GuiMessageTag.system());
            } else {
                minecraft.gui.hud.getChat().addMessage(withLinks(rest.strip()));
            }
        });
        Console.register("players", (minecraft, args, rest) ->
                minecraft.getConnection().setOnlinePlayers(List.of(args)));
        Console.register("commands", (minecraft, args, rest) -> {
            for (String name : args) {
                minecraft.getConnection().getCommands().getRoot().addChild(new CommandNode<>(name));
            }
        });
        Console.register("scoreboard", (minecraft, args, rest) -> {
            if (args.length == 0) {
                minecraft.level.getScoreboard().setDisplayObjective(DisplaySlot.SIDEBAR, null);
                return;
            }
            Objective objective = new Objective(Component.literal(args[0]));
            for (int i = 1; i < args.length; i++) {
                minecraft.level.getScoreboard().setScore(objective, args[i], args.length - i);
            }
            minecraft.level.getScoreboard().setDisplayObjective(DisplaySlot.SIDEBAR, objective);
        });
        Console.register("account", (minecraft, args, rest) -> minecraft.profileAllowsChat = args[1].equals("on"));
        Console.register("option", (minecraft, args, rest) -> {
            if (!args[0].equals("chat_visibility")) {
                throw new IllegalArgumentException("no option named " + args[0]);
            }
            minecraft.options.chatVisibility().set(ChatVisiblity.valueOf(args[1].toUpperCase(Locale.ROOT)));
        });
    }

    /** The text, its web addresses underlined and opening when clicked (as a server decorates chat). */
    private static Component withLinks(String text) {
        MutableComponent message = Component.empty();
        Matcher matcher = LINK.matcher(text);
        int end = 0;
        while (matcher.find()) {
            message.append(text.substring(end, matcher.start()));
            message.append(Component.literal(matcher.group()).setStyle(Style.EMPTY.withUnderlined(true)
                    .withClickEvent(new ClickEvent.OpenUrl(URI.create(matcher.group())))));
            end = matcher.end();
        }
        return message.append(text.substring(end));
    }
}
