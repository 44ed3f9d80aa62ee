// Stand-in for Minecraft's Hud: the in-game overlay drawn under any open screen: the crosshair, the item hotbar,
// the contextual bar (experience, or the jump charge of a vehicle the player rides), boss bars, the scoreboard
// sidebar, the chat (which the chat screen draws itself while it is open) and the debug overlay. It counts the game
// ticks it has seen.
package net.minecraft.client.gui;

import java.util.Comparator;
import java.util.List;

import net.minecraft.client.DeltaTracker;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.BossHealthOverlay;
import net.minecraft.client.gui.components.ChatComponent;
import net.minecraft.client.gui.components.DebugScreenOverlay;
import net.minecraft.client.gui.components.debug.DebugScreenEntries;
import net.minecraft.client.gui.contextualbar.ExperienceBar;
import net.minecraft.client.gui.contextualbar.JumpableVehicleBar;
import net.minecraft.client.renderer.RenderPipelines;
import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.scores.DisplaySlot;
import net.minecraft.world.scores.Objective;
import net.minecraft.world.scores.PlayerScoreEntry;

/**
 * Draws the overlay in a fixed order from live client state and counts ticks; unlike Minecraft's,
 * it draws no health, food, armour or air bars and no offhand slot, and tick only advances the
 * counter.
 */
public class Hud {
    private static final Identifier CROSSHAIR_SPRITE = Identifier.withDefaultNamespace("hud/crosshair");
    private static final Identifier HOTBAR_SPRITE = Identifier.withDefaultNamespace("hud/hotbar");
    private static final Identifier HOTBAR_SELECTION_SPRITE = Identifier.withDefaultNamespace("hud/hotbar_selection");

    private final Minecraft minecraft;
    private final BossHealthOverlay bossOverlay;
    private final DebugScreenOverlay debugOverlay;
    private final ChatComponent chat;
    private int tickCount;

    public Hud(Minecraft minecraft) {
        this.minecraft = minecraft;
        this.bossOverlay = new BossHealthOverlay(minecraft);
        this.debugOverlay = new DebugScreenOverlay(minecraft);
        this.chat = new ChatComponent(minecraft);
    }

    public ChatComponent getChat() {
        return chat;
    }

    public int getGuiTicks() {
        return tickCount;
    }

    public void tick() {
        tickCount++;
    }

    public void extractRenderState(GuiGraphicsExtractor graphics, DeltaTracker deltaTracker) {
        if (minecraft.options.hideGui) {
            return;
        }
        extractCrosshair(graphics, deltaTracker);
        extractItemHotbar(graphics, deltaTracker);
        extractContextualBar(graphics, deltaTracker);
        extractEffects(graphics, deltaTracker);
        bossOverlay.extractRenderState(graphics);
        Objective sidebar = minecraft.level.getScoreboard().getDisplayObjective(DisplaySlot.SIDEBAR);
        if (sidebar != null) {
            extractScoreboardSidebar(graphics, sidebar);
        }
        if (!chat.isChatFocused()) {
            chat.extractRenderState(graphics, minecraft.font, tickCount,
                    (int) minecraft.mouseHandler.getScaledXPos(minecraft.getWindow()),
                    (int) minecraft.mouseHandler.getScaledYPos(minecraft.getWindow()),
                    ChatComponent.DisplayMode.BACKGROUND, false);
        }
        extractDebugOverlay(graphics);
    }

    public BossHealthOverlay getBossOverlay() {
        return bossOverlay;
    }

    public DebugScreenOverlay getDebugOverlay() {
        return debugOverlay;
    }

    /** The subtitles over a screen: the stand-in plays no sound aloud, so it has none to show. */
    public void extractDeferredSubtitles() {
    }

    /**
     * Minecraft's also hides the crosshair outside first-person view and draws it with an
     * inverting blend; this stub checks only the debug entry.
     */
    private void extractCrosshair(GuiGraphicsExtractor graphics, DeltaTracker deltaTracker) {
        // while the debug overlay's 3D crosshair is on, the world draws that one instead
        if (minecraft.debugEntries.isCurrentlyEnabled(DebugScreenEntries.THREE_DIMENSIONAL_CROSSHAIR)) {
            return;
        }
        graphics.blitSprite(RenderPipelines.GUI_TEXTURED, CROSSHAIR_SPRITE, (graphics.guiWidth() - 15) / 2,
                (graphics.guiHeight() - 15) / 2, 15, 15);
    }

    private void extractItemHotbar(GuiGraphicsExtractor graphics, DeltaTracker deltaTracker) {
        Player player = getCameraPlayer();
        if (player == null) {
            return;
        }
        int left = graphics.guiWidth() / 2 - 91;
        int top = graphics.guiHeight() - 22;
        graphics.blitSprite(RenderPipelines.GUI_TEXTURED, HOTBAR_SPRITE, left, top, 182, 22);
        graphics.blitSprite(RenderPipelines.GUI_TEXTURED, HOTBAR_SELECTION_SPRITE,
                left - 1 + player.getInventory().getSelectedSlot() * 20, top - 1, 24, 23);
        for (int i = 0; i < 9; i++) {
            extractSlot(graphics, left + 3 + i * 20, top + 3, deltaTracker, player, player.getInventory().getItem(i), i + 1);
        }
    }

    private Player getCameraPlayer() {
        return minecraft.getCameraEntity() instanceof Player player ? player : null;
    }

    /**
     * The deltaTracker, player and seed are ignored here, so items never show Minecraft's pickup
     * pop animation and models get no per-slot seed.
     */
    private void extractSlot(GuiGraphicsExtractor graphics, int x, int y, DeltaTracker deltaTracker, Player player,
                             ItemStack stack, int seed) {
        graphics.item(stack, x, y);
        graphics.itemDecorations(minecraft.font, stack, x, y);
    }

    private void extractContextualBar(GuiGraphicsExtractor graphics, DeltaTracker deltaTracker) {
        if (minecraft.player == null) {
            return;
        }
        if (minecraft.player.jumpableVehicle() != null) {
            new JumpableVehicleBar(minecraft).extractBackground(graphics, deltaTracker);
        } else {
            new ExperienceBar(minecraft).extractBackground(graphics, deltaTracker);
        }
    }

    /** Every frame: the overlay shows the debug entries that are on now. */
    private void extractDebugOverlay(GuiGraphicsExtractor graphics) {
        debugOverlay.extractRenderState(graphics);
    }

    /** The objective's name over its scores, highest first, at the right edge halfway down. */
    private void extractScoreboardSidebar(GuiGraphicsExtractor graphics, Objective objective) {
        Font font = minecraft.font;
        // Minecraft's sidebar also drops hidden entries and breaks equal scores by owner name;
        // here ties keep the list's order and every entry counts.
        List<PlayerScoreEntry> scores = minecraft.level.getScoreboard().listPlayerScores(objective).stream()
                .sorted(Comparator.comparingInt(PlayerScoreEntry::value).reversed()).limit(15).toList();
        int width = font.width(objective.getDisplayName());
        for (PlayerScoreEntry entry : scores) {
            width = Math.max(width, font.width(entry.owner() + ": " + entry.value()));
        }
        int right = graphics.guiWidth() - 3;
        int left = right - width;
        int y = graphics.guiHeight() / 2 - (scores.size() + 1) * font.lineHeight / 2;
        graphics.fill(left - 2, y - 1, right + 2, y + font.lineHeight, 0x66000000);
        graphics.text(font, objective.getDisplayName(), left + (width - font.width(objective.getDisplayName())) / 2,
                y, 0xFFFFFFFF, false);
        for (PlayerScoreEntry entry : scores) {
            y += font.lineHeight;
            String value = String.valueOf(entry.value());
            graphics.fill(left - 2, y, right + 2, y + font.lineHeight, 0x4C000000);
            graphics.text(font, entry.owner(), left, y, 0xFFFFFFFF, false);
            graphics.text(font, value, right - font.width(value), y, 0xFFFF5555, false);
        }
    }

    /** The icons of the player's effects, in a row from the top right corner. */
    public void extractEffects(GuiGraphicsExtractor graphics, DeltaTracker deltaTracker) {
        int x = graphics.guiWidth();
        for (MobEffectInstance effect : minecraft.player.getActiveEffects()) {
            if (effect.showIcon()) {
                x -= 25;
                graphics.blitSprite(RenderPipelines.GUI_TEXTURED, getMobEffectSprite(effect.getEffect()), x + 3, 4,
                        18, 18);
            }
        }
    }

    public static Identifier getMobEffectSprite(Holder<MobEffect> effect) {
        Identifier id = BuiltInRegistries.MOB_EFFECT.getKey(effect.value());
        return id.withPath("mob_effect/" + id.getPath());
    }
}
