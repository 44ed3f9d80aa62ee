/*
 * Adds extra debug key shortcuts for renderer debug entries and swaps the debug options screen for
 * FreshDebugOptionsScreen. Twelve key codes are registered in a static block into two maps that
 * share the same key. Only after vanilla's debug key handling returns unhandled does a matching
 * key toggle its entry and print feedback.
 */
package me.dorvatia.client.mixin;

import java.util.LinkedHashMap;
import java.util.Map;

import me.dorvatia.client.debug.FreshDebugOptionsScreen;

import net.minecraft.client.KeyboardHandler;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.debug.DebugScreenEntries;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.debug.DebugOptionsScreen;
import net.minecraft.client.input.KeyEvent;
import net.minecraft.resources.Identifier;

import org.lwjgl.glfw.GLFW;
import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.ModifyArg;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(KeyboardHandler.class)
public abstract class MixinKeyboardHandler {

    @Shadow @Final private Minecraft minecraft;

    /**
     * Calls reach KeyboardHandler's own debugFeedback, which shows the message; this body is not
     * used.
     */
    @Shadow private void debugFeedback(String message) { }

    /**
     * Both maps are keyed by GLFW key code: one gives the debug entry to toggle, the other the
     * label used in feedback.
     */
    @Unique private static final Map<Integer, Identifier> FRESHGUI_TOGGLE_KEYS = new LinkedHashMap<>();
    @Unique private static final Map<Integer, String> FRESHGUI_TOGGLE_NAMES = new LinkedHashMap<>();

    @Unique
    private static void freshgui$key(int key, Identifier entry, String name) {
        FRESHGUI_TOGGLE_KEYS.put(key, entry);
        FRESHGUI_TOGGLE_NAMES.put(key, name);
    }

    static {
        freshgui$key(GLFW.GLFW_KEY_E, DebugScreenEntries.CHUNK_SECTION_PATHS, "Chunk section paths");
        freshgui$key(GLFW.GLFW_KEY_O, DebugScreenEntries.CHUNK_SECTION_OCTREE, "Chunk section octree");
        freshgui$key(GLFW.GLFW_KEY_U, DebugScreenEntries.CHUNK_SECTION_VISIBILITY, "Chunk section visibility");
        freshgui$key(GLFW.GLFW_KEY_W, DebugScreenEntries.VISUALIZE_WATER_LEVELS, "Water levels");
        freshgui$key(GLFW.GLFW_KEY_Y, DebugScreenEntries.VISUALIZE_HEIGHTMAP, "Heightmap");
        freshgui$key(GLFW.GLFW_KEY_X, DebugScreenEntries.VISUALIZE_COLLISION_BOXES, "Collision boxes");
        freshgui$key(GLFW.GLFW_KEY_K, DebugScreenEntries.VISUALIZE_ENTITY_SUPPORTING_BLOCKS, "Entity supporting blocks");
        freshgui$key(GLFW.GLFW_KEY_J, DebugScreenEntries.VISUALIZE_BLOCK_LIGHT_LEVELS, "Block light levels");
        freshgui$key(GLFW.GLFW_KEY_Z, DebugScreenEntries.VISUALIZE_SKY_LIGHT_LEVELS, "Sky light levels");
        freshgui$key(GLFW.GLFW_KEY_F, DebugScreenEntries.VISUALIZE_SOLID_FACES, "Solid faces");
        freshgui$key(GLFW.GLFW_KEY_M, DebugScreenEntries.VISUALIZE_CHUNKS_ON_SERVER, "Server chunk map");
        freshgui$key(GLFW.GLFW_KEY_R, DebugScreenEntries.VISUALIZE_SKY_LIGHT_SECTIONS, "Sky light sections");
    }

    @Inject(method = "handleDebugKeys", at = @At("RETURN"), cancellable = true)
    private void freshgui$extraDebugShortcuts(KeyEvent event, CallbackInfoReturnable<Boolean> cir) {
        // A key that vanilla already handled is left alone, so vanilla bindings take precedence
        // over these shortcuts.
        if (cir.getReturnValueZ()) {
            return;
        }
        Identifier entry = FRESHGUI_TOGGLE_KEYS.get(event.key());
        if (entry == null) {
            return;
        }
        // With no player, or with reduced debug info, the key is ignored and vanilla's false
        // result stands.
        if (minecraft.player == null || minecraft.player.isReducedDebugInfo()) {
            return;
        }
        // toggleStatus passes through the hook in MixinDebugScreenEntryList, which flips
        // renderer-category entries between ALWAYS_ON and NEVER. The returned flag picks the
        // wording, so the W entry gives "Water levels: shown".
        boolean enabled = minecraft.debugEntries.toggleStatus(entry);
        debugFeedback(FRESHGUI_TOGGLE_NAMES.get(event.key()) + ": " + (enabled ? "shown" : "hidden"));
        // Returning true marks the key as handled.
        cir.setReturnValue(true);
    }

    @ModifyArg(
            method = "handleDebugKeys",
            at = @At(value = "INVOKE", target = "Lnet/minecraft/client/gui/Gui;setScreen(Lnet/minecraft/client/gui/screens/Screen;)V")
    )
    private Screen freshgui$replaceDebugOptionsScreen(Screen screen) {
        // The exact class check lets subclasses and null pass through unchanged; only a plain
        // DebugOptionsScreen is replaced.
        if (screen != null && screen.getClass() == DebugOptionsScreen.class) {
            return new FreshDebugOptionsScreen();
        }
        return screen;
    }
}
