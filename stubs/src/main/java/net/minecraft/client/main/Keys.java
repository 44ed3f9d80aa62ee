// Part of the Minecraft stand-in: the key, button and modifier names the console understands, as GLFW codes.
package net.minecraft.client.main;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

final class Keys {
    private static final Map<String, Integer> CODES = new HashMap<>();

    static {
        for (char c = 'A'; c <= 'Z'; c++) {
            CODES.put(String.valueOf(c), (int) c);
        }
        for (char c = '0'; c <= '9'; c++) {
            CODES.put(String.valueOf(c), (int) c);
        }
        for (int i = 1; i <= 25; i++) {
            CODES.put("F" + i, 289 + i);
        }
        String[][] named = {
                {"SPACE", "32"}, {"APOSTROPHE", "39"}, {"COMMA", "44"}, {"MINUS", "45"}, {"PERIOD", "46"},
                {"SLASH", "47"}, {"SEMICOLON", "59"}, {"EQUAL", "61"}, {"LEFT_BRACKET", "91"}, {"BACKSLASH", "92"},
                {"RIGHT_BRACKET", "93"}, {"GRAVE_ACCENT", "96"}, {"ESCAPE", "256"}, {"ESC", "256"}, {"ENTER", "257"},
                {"TAB", "258"}, {"BACKSPACE", "259"}, {"INSERT", "260"}, {"DELETE", "261"}, {"RIGHT", "262"},
                {"LEFT", "263"}, {"DOWN", "264"}, {"UP", "265"}, {"PAGE_UP", "266"}, {"PAGE_DOWN", "267"},
                {"HOME", "268"}, {"END", "269"}, {"KP_ENTER", "335"}, {"LEFT_SHIFT", "340"}, {"LEFT_CONTROL", "341"},
                {"LEFT_ALT", "342"}, {"LEFT_SUPER", "343"}, {"RIGHT_SHIFT", "344"}, {"RIGHT_CONTROL", "345"},
                {"RIGHT_ALT", "346"}, {"RIGHT_SUPER", "347"}};
        for (String[] entry : named) {
            CODES.put(entry[0], Integer.parseInt(entry[1]));
        }
    }

    private Keys() {
    }

    static int code(String name) {
        Integer code = CODES.get(name.toUpperCase(Locale.ROOT));
        if (code == null) {
            throw new IllegalArgumentException("unknown key " + name);
        }
        return code;
    }

    static int button(String name) {
        return switch (name.toLowerCase(Locale.ROOT)) {
            case "left" -> 0;
            case "right" -> 1;
            case "middle" -> 2;
            default -> Integer.parseInt(name);
        };
    }

    /** "shift", "ctrl", "alt", "super" (or "cmd"), joined with "+". */
    static int modifiers(String names) {
        int mods = 0;
        for (String name : names.toLowerCase(Locale.ROOT).split("\\+")) {
            mods |= switch (name) {
                case "shift" -> 1;
                case "ctrl", "control" -> 2;
                case "alt", "option" -> 4;
                case "super", "cmd", "command" -> 8;
                default -> throw new IllegalArgumentException("unknown modifier " + name);
            };
        }
        return mods;
    }
}
