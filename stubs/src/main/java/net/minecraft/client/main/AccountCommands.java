// Part of the Minecraft stand-in: the player's commands for the game mode, the account, the title screen's
// menus and telemetry. "gamemode MODE" is the server setting the player's mode; "telemetry EVENT" is the game
// sending a telemetry event (through the world session's sender in a world, else the one outside it); "keydown"
// and "keyup" hold a key down and let it go (so F3 can stay held over the game-mode switcher).
package net.minecraft.client.main;

import net.minecraft.client.KeyboardHandler;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.debug.GameModeSwitcherScreen;
import net.minecraft.client.gui.screens.multiplayer.JoinMultiplayerScreen;
import net.minecraft.client.gui.screens.worldselection.SelectWorldScreen;
import net.minecraft.client.input.KeyEvent;
import net.minecraft.world.level.GameType;

final class AccountCommands {
    private AccountCommands() {
    }

    static void register() {
        Console.SCREENS.put("game_mode_switcher", GameModeSwitcherScreen::new);
        Console.SCREENS.put("multiplayer", () -> new JoinMultiplayerScreen(Minecraft.getInstance().gui.screen()));
        Console.SCREENS.put("select_world", () -> new SelectWorldScreen(Minecraft.getInstance().gui.screen()));
        Console.register("gamemode", (minecraft, args, rest) -> {
            if (args.length > 0) {
                minecraft.gameMode.setLocalMode(GameType.byName(args[0]));
            }
            Console.event("gamemode " + minecraft.gameMode.getPlayerMode().getName());
        });
        Console.register("session", (minecraft, args, rest) ->
                Console.event("session " + minecraft.getUser().getName() + " " + minecraft.getUser().getProfileId()));
        Console.register("telemetry", (minecraft, args, rest) -> (minecraft.getConnection() != null
                ? minecraft.getConnection().getTelemetryEventSender()
                : minecraft.getTelemetryManager().getOutsideSessionSender()).send(rest.strip()));
        Console.register("keydown", (minecraft, args, rest) -> key(minecraft, args, KeyboardHandler.PRESS));
        Console.register("keyup", (minecraft, args, rest) -> key(minecraft, args, KeyboardHandler.RELEASE));
    }

    private static void key(Minecraft minecraft, String[] args, int action) {
        int modifiers = args.length > 1 ? Keys.modifiers(args[1]) : 0;
        minecraft.keyboardHandler.keyPress(minecraft.getWindow().handle(), action,
                new KeyEvent(Keys.code(args[0]), 0, modifiers));
    }
}
