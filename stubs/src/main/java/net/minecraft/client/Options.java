// Stand-in for Minecraft's Options: the options and key bindings the mod and the stand-in's screens read (kept in
// memory only).
package net.minecraft.client;

import java.util.List;

import net.minecraft.world.entity.player.ChatVisiblity;

public class Options {
    public boolean hideGui;
    public final KeyMapping keyInventory = new KeyMapping("key.inventory", 69, "key.categories.inventory");
    public final KeyMapping keyDrop = new KeyMapping("key.drop", 81, "key.categories.inventory");
    public final KeyMapping keySwapOffhand = new KeyMapping("key.swapOffhand", 70, "key.categories.inventory");
    public final KeyMapping keyChat = new KeyMapping("key.chat", 84, "key.categories.multiplayer");
    public final KeyMapping keyCommand = new KeyMapping("key.command", 47, "key.categories.multiplayer");
    public final KeyMapping keySocialInteractions = new KeyMapping("key.socialInteractions", 80, "key.categories.multiplayer");
    public final KeyMapping keyFriends = new KeyMapping("key.friends", 79, "key.categories.multiplayer");
    public final KeyMapping[] keyHotbarSlots = new KeyMapping[9];
    public final KeyMapping[] keyMappings;

    private final OptionInstance<ChatVisiblity> chatVisibility = OptionInstance.createCycle("options.chat.visibility",
            List.of(ChatVisiblity.FULL, ChatVisiblity.SYSTEM, ChatVisiblity.HIDDEN), ChatVisiblity.FULL);
    private final OptionInstance<Integer> fov = OptionInstance.createIntSlider("options.fov", 30, 110, 70);
    private final OptionInstance<Integer> menuBackgroundBlurriness =
            OptionInstance.createIntSlider("options.accessibility.menu_background_blurriness", 0, 10, 5);
    private final List<OptionInstance<?>> videoSettings = List.of(
            OptionInstance.createCycle("options.graphics", List.of("Fancy", "Fast", "Fabulous!"), "Fancy"),
            OptionInstance.createIntSlider("options.renderDistance", 2, 32, 12),
            OptionInstance.createIntSlider("options.simulationDistance", 5, 32, 12),
            OptionInstance.createIntSlider("options.framerateLimit", 10, 260, 120),
            OptionInstance.createBoolean("options.vsync", true),
            OptionInstance.createBoolean("options.viewBobbing", true),
            OptionInstance.createCycle("options.guiScale", List.of("Auto", "1", "2", "3"), "Auto"),
            OptionInstance.createCycle("options.attackIndicator", List.of("Crosshair", "Hotbar", "Off"), "Crosshair"),
            OptionInstance.createIntSlider("options.gamma", 0, 100, 50),
            OptionInstance.createCycle("options.renderClouds", List.of("Fancy", "Fast", "Off"), "Fancy"),
            OptionInstance.createBoolean("options.fullscreen", false),
            OptionInstance.createCycle("options.particles", List.of("All", "Decreased", "Minimal"), "All"),
            OptionInstance.createIntSlider("options.mipmapLevels", 0, 4, 4),
            OptionInstance.createBoolean("options.entityShadows", true),
            OptionInstance.createIntSlider("options.screenEffectScale", 0, 100, 100),
            OptionInstance.createIntSlider("options.entityDistanceScaling", 50, 500, 100),
            OptionInstance.createIntSlider("options.fovEffectScale", 0, 100, 100),
            OptionInstance.createBoolean("options.autosaveIndicator", true),
            OptionInstance.createIntSlider("options.glintSpeed", 0, 100, 50),
            OptionInstance.createIntSlider("options.glintStrength", 0, 100, 75),
            menuBackgroundBlurriness,
            OptionInstance.createIntSlider("options.biomeBlendRadius", 0, 7, 2));

    public Options() {
        for (int i = 0; i < keyHotbarSlots.length; i++) {
            keyHotbarSlots[i] = new KeyMapping("key.hotbar." + (i + 1), 49 + i, "key.categories.inventory");
        }
        // Only these seven are listed, whereas Minecraft's keyMappings also holds the hotbar slots
        // and every other binding, such as movement and attack.
        keyMappings = new KeyMapping[]{keyInventory, keyDrop, keySwapOffhand, keyChat, keyCommand,
                keySocialInteractions, keyFriends};
    }

    public OptionInstance<Integer> fov() {
        return fov;
    }

    public OptionInstance<ChatVisiblity> chatVisibility() {
        return chatVisibility;
    }

    public List<OptionInstance<?>> videoSettings() {
        return videoSettings;
    }

    public int getMenuBackgroundBlurriness() {
        return menuBackgroundBlurriness.get();
    }
}
