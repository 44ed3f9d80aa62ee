// Part of the Minecraft stand-in: the player's hands. Reads typed commands, one a line, and turns them into what
// a player does (open a screen, move, click, drag, scroll, press keys, type, tick, look at the frame). What the game
// does in answer (sounds, packets, links, the clipboard, screens opened) prints one line each. An unknown command
// or a failing one prints an "error:" line and the game goes on.
package net.minecraft.client.main;

import java.io.BufferedReader;
import java.io.IOException;
import java.lang.reflect.Constructor;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.function.Function;
import java.util.function.Supplier;

import com.mojang.blaze3d.platform.Window;

import net.minecraft.client.KeyboardHandler;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.PauseScreen;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.TitleScreen;
import net.minecraft.client.gui.screens.options.OptionsScreen;
import net.minecraft.client.input.CharacterEvent;
import net.minecraft.client.input.KeyEvent;
import net.minecraft.client.input.MouseButtonInfo;

public final class Console {
    /** A typed command: its words after the name, and the whole rest of the line. */
    @FunctionalInterface
    public interface Command {
        void run(Minecraft minecraft, String[] args, String rest) throws Exception;
    }

    private static final Map<String, Command> COMMANDS = new LinkedHashMap<>();
    /** The vanilla screens "open NAME" reaches. */
    public static final Map<String, Supplier<Screen>> SCREENS = new LinkedHashMap<>();
    /** The vanilla screens "open NAME WORD..." reaches, handed the words after the name. */
    public static final Map<String, Function<String[], Screen>> SCREENS_WITH_WORDS = new LinkedHashMap<>();

    private Console() {
    }

    public static void register(String name, Command command) {
        COMMANDS.put(name, command);
    }

    /** One line of what the game did. */
    public static void event(String line) {
        System.out.println(line);
    }

    static {
        SCREENS.put("title", TitleScreen::new);
        SCREENS.put("pause", () -> new PauseScreen(true));
        SCREENS.put("options", () -> new OptionsScreen(Minecraft.getInstance().gui.screen(), Minecraft.getInstance().options));

        register("open", (minecraft, args, rest) -> minecraft.gui.setScreen(screen(minecraft, rest.strip())));
        register("close", (minecraft, args, rest) -> minecraft.gui.setScreen(null));
        register("size", (minecraft, args, rest) -> {
            minecraft.getWindow().setGuiSize(Integer.parseInt(args[0]), Integer.parseInt(args[1]));
            Screen screen = minecraft.gui.screen();
            if (screen != null) {
                screen.resize(Integer.parseInt(args[0]), Integer.parseInt(args[1]));
            }
        });
        register("move", (minecraft, args, rest) -> moveTo(minecraft, args));
        register("drag", (minecraft, args, rest) -> moveTo(minecraft, args));
        register("press", (minecraft, args, rest) -> button(minecraft, args, KeyboardHandler.PRESS));
        register("release", (minecraft, args, rest) -> button(minecraft, args, KeyboardHandler.RELEASE));
        register("click", (minecraft, args, rest) -> {
            button(minecraft, args, KeyboardHandler.PRESS);
            button(minecraft, args, KeyboardHandler.RELEASE);
        });
        register("scroll", (minecraft, args, rest) -> {
            moveTo(minecraft, args);
            minecraft.mouseHandler.onScroll(minecraft.getWindow().handle(), Double.parseDouble(args[2]),
                    Double.parseDouble(args[3]));
        });
        register("key", (minecraft, args, rest) -> {
            String[] keys = args[0].split("\\+");
            int modifiers = args.length > 1 ? Keys.modifiers(args[1]) : 0;
            for (String key : keys) {
                minecraft.keyboardHandler.keyPress(minecraft.getWindow().handle(), KeyboardHandler.PRESS,
                        new KeyEvent(Keys.code(key), 0, modifiers));
            }
            for (int i = keys.length - 1; i >= 0; i--) {
                minecraft.keyboardHandler.keyPress(minecraft.getWindow().handle(), KeyboardHandler.RELEASE,
                        new KeyEvent(Keys.code(keys[i]), 0, modifiers));
            }
        });
        register("type", (minecraft, args, rest) -> rest.codePoints().forEach(cp ->
                minecraft.keyboardHandler.charTyped(minecraft.getWindow().handle(), new CharacterEvent(cp, 0))));
        register("tick", (minecraft, args, rest) -> {
            int n = args.length > 0 ? Integer.parseInt(args[0]) : 1;
            for (int i = 0; i < n; i++) {
                minecraft.tick();
            }
        });
        register("render", (minecraft, args, rest) -> minecraft.renderFrame().print(System.out));
        register("screenshot", (minecraft, args, rest) -> {
            Path file = Path.of(rest);
            minecraft.renderFrame().paint(file, minecraft.getWindow().getGuiScale());
            event("screenshot " + file);
        });
        register("echo", (minecraft, args, rest) -> event(rest));
        register("quit", (minecraft, args, rest) -> minecraft.stop());
        AccountCommands.register();
        ContainerCommands.register();
        HudCommands.register();
        ChatCommands.register();
        BookCommands.register();
        SocialCommands.register();
        InventoryCommands.register();
        WorkstationCommands.register();
    }

    private static Screen screen(Minecraft minecraft, String name) throws ReflectiveOperationException {
        Supplier<Screen> known = SCREENS.get(name);
        if (known != null) {
            return known.get();
        }
        String[] words = name.split("\\s+");
        if (SCREENS_WITH_WORDS.containsKey(words[0])) {
            return SCREENS_WITH_WORDS.get(words[0]).apply(Arrays.copyOfRange(words, 1, words.length));
        }
        if (!name.contains(".")) {
            throw new IllegalArgumentException("no screen named " + name);
        }
        Class<?> type = Class.forName(name, true, Console.class.getClassLoader());
        for (Constructor<?> constructor : type.getConstructors()) {
            if (constructor.getParameterCount() == 0) {
                return (Screen) constructor.newInstance();
            }
            if (constructor.getParameterCount() == 1 && constructor.getParameterTypes()[0] == Screen.class) {
                return (Screen) constructor.newInstance(minecraft.gui.screen());
            }
        }
        throw new IllegalArgumentException(name + " has no constructor taking nothing or its parent screen");
    }

    /** The mouse goes to X Y of the GUI: the window's pixels there. */
    private static void moveTo(Minecraft minecraft, String[] args) {
        Window window = minecraft.getWindow();
        minecraft.mouseHandler.onMove(window.handle(),
                Double.parseDouble(args[0]) * window.getScreenWidth() / window.getGuiScaledWidth(),
                Double.parseDouble(args[1]) * window.getScreenHeight() / window.getGuiScaledHeight());
    }

    /** press/release/click X Y [BUTTON] [MODS]: BUTTON is left, right, middle or a number. */
    private static void button(Minecraft minecraft, String[] args, int action) {
        double x = Double.parseDouble(args[0]);
        double y = Double.parseDouble(args[1]);
        if (x != minecraft.mouseHandler.getScaledXPos(minecraft.getWindow())
                || y != minecraft.mouseHandler.getScaledYPos(minecraft.getWindow())) {
            moveTo(minecraft, args);
        }
        int button = args.length > 2 ? Keys.button(args[2]) : 0;
        int modifiers = args.length > 3 ? Keys.modifiers(args[3]) : 0;
        minecraft.mouseHandler.onButton(minecraft.getWindow().handle(), new MouseButtonInfo(button, modifiers), action);
    }

    public static void run(Minecraft minecraft, BufferedReader in) throws IOException {
        String line;
        while (minecraft.isRunning() && (line = in.readLine()) != null) {
            line = line.strip();
            if (line.isEmpty() || line.startsWith("#")) {
                continue;
            }
            int space = line.indexOf(' ');
            String name = (space < 0 ? line : line.substring(0, space)).toLowerCase(Locale.ROOT);
            String rest = space < 0 ? "" : line.substring(space + 1);
            Command command = COMMANDS.get(name);
            if (command == null) {
                event("error: unknown command " + name);
            } else {
                try {
                    command.run(minecraft, rest.isBlank() ? new String[0] : rest.strip().split("\\s+"), rest);
                } catch (Exception | LinkageError e) {
                    event("error: " + e);
                    e.printStackTrace();
                }
            }
            System.out.flush();
        }
        event("quit");
        System.out.flush();
    }
}
