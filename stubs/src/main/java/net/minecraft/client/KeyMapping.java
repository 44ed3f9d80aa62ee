// Stand-in for Minecraft's KeyMapping: a named control bound to a key.
package net.minecraft.client;

import net.minecraft.client.input.KeyEvent;

public class KeyMapping {
    private final String name;
    private final int defaultKey;
    private final String category;
    private int key;

    public KeyMapping(String name, int defaultKey, String category) {
        this.name = name;
        this.defaultKey = defaultKey;
        this.category = category;
        this.key = defaultKey;
    }

    public String getName() {
        return name;
    }

    public String getCategory() {
        return category;
    }

    public int getDefaultKey() {
        return defaultKey;
    }

    public void setKey(int key) {
        this.key = key;
    }

    /**
     * Compares key codes only; the game's version also matches scancode-bound keys.
     */
    public boolean matches(KeyEvent event) {
        return event.key() == key;
    }
}
