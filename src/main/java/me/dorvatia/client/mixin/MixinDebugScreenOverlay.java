/*
 * Replaces the debug (F3) overlay's two text columns with one translucent box per line. A head
 * injection cancels vanilla extractLines for both sides. freshgui$extractHudText is reached
 * through FreshDebugOverlayAccess and builds each side's lines from the entries HudLineConfig
 * lists, then passes them to customDrawText. DebugAnimationState.animationProgress is shared state
 * that decides both whether anything is drawn and how far each column slides off-screen. Lines
 * containing "::" are drawn as a label and a value in two colours.
 */
package me.dorvatia.client.mixin;

import java.util.ArrayList;
import java.util.List;

import me.dorvatia.client.DebugAnimationState;
import me.dorvatia.client.debug.FreshDebugOverlayAccess;
import me.dorvatia.client.debug.HudLineConfig;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.DebugScreenOverlay;
import net.minecraft.client.gui.components.debug.DebugScreenEntries;
import net.minecraft.client.gui.components.debug.DebugScreenEntry;
import net.minecraft.client.gui.components.debug.DebugScreenEntryStatus;
import net.minecraft.resources.Identifier;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.chunk.LevelChunk;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Draws the F3 lines as "Label: value" boxes in the columns HudLineConfig places them in, sliding with
 * DebugAnimationState; the vanilla text columns are not drawn.
 */
@Mixin(DebugScreenOverlay.class)
public class MixinDebugScreenOverlay implements FreshDebugOverlayAccess {
    /**
     * Shadowed from DebugScreenOverlay; the client supplies the reduced-info flag and the entry
     * statuses that freshgui$lines checks.
     */
    @Shadow @Final private Minecraft minecraft;
    /**
     * Used both to measure widths for the boxes and alignment and to draw the text.
     */
    @Shadow @Final private Font font;

    /**
     * Mixin binds calls to these shadow stubs to the overlay's own methods, so the bodies never
     * run; their results go to every entry's display call.
     */
    @Shadow private Level getLevel() { return null; }

    @Shadow private LevelChunk getClientChunk() { return null; }

    @Shadow private LevelChunk getServerChunk() { return null; }

    @Inject(method = "extractLines", at = @At("HEAD"), cancellable = true)
    private void freshgui$skipVanillaLines(GuiGraphicsExtractor graphics, List<String> lines, boolean left, CallbackInfo ci) {
        // Cancelling at HEAD skips the whole vanilla method on both sides, so the only text comes
        // from freshgui$extractHudText.
        ci.cancel();
    }

    /**
     * Called every frame, so the lines slide out after F3 closes; nothing is drawn once they are fully out.
     */
    @Override
    public void freshgui$extractHudText(GuiGraphicsExtractor graphics) {
        // Checked before the lines are built, so a closed overlay costs no entry lookups.
        if (DebugAnimationState.animationProgress <= 0f) {
            return;
        }
        // Left side first, then right; each side's rows are counted from the top on its own, so
        // one side's length never shifts the other.
        customDrawText(graphics, freshgui$lines(HudLineConfig.Side.LEFT), true);
        customDrawText(graphics, freshgui$lines(HudLineConfig.Side.RIGHT), false);
    }

    /**
     * The lines the side's entries write, in their order; entries turned off or not allowed under reduced debug
     * info write none.
     */
    @Unique
    private List<String> freshgui$lines(HudLineConfig.Side side) {
        // Read once per call rather than once per entry.
        boolean reduced = minecraft.showOnlyReducedInfo();
        List<String> lines = new ArrayList<>();
        for (Identifier id : HudLineConfig.lines(side)) {
            DebugScreenEntry entry = DebugScreenEntries.getEntry(id);
            // Ids with no registered entry (getEntry gives null) are skipped, as are entries whose
            // status is NEVER; any other status shows when the reduced-info check passes.
            if (entry != null && minecraft.debugEntries.getStatus(id) != DebugScreenEntryStatus.NEVER && entry.isAllowed(reduced)) {
                // An entry may append zero or more lines through lines::add, so the list's size
                // need not match the number of ids.
                entry.display(lines::add, getLevel(), getClientChunk(), getServerChunk());
            }
        }
        return lines;
    }

    /**
     * Draws the list itself: all background boxes first, then
     * text, so no box covers an earlier line's text.
     */
    @Unique
    private void customDrawText(GuiGraphicsExtractor context, List<String> text, boolean left) {
        float timer = DebugAnimationState.animationProgress;
        // The slide offset follows a cubic ease: half open gives 0.125 of 250, which is 31
        // pixels; fully open gives no offset.
        float progress = 1.0F - timer;

        float easeOffset = progress * progress * progress;

        int maxSlideDistance = 250;
        // The cast truncates toward zero: at progress 0.9 the cube of 0.1 is 0.001, which gives
        // 0.25 and so 0 pixels.
        int slideTranslation = (int) (easeOffset * maxSlideDistance);

        // The left column slides off to the left and the right column off to the right.
        int leftXModifier = left ? -slideTranslation : 0;
        int rightXModifier = !left ? slideTranslation : 0;

        int fontHeight = this.font.lineHeight;
        // Translucent black box; the two text colours set a line's label apart from its value.
        int boxBgColor = 0x80000000;
        int labelColor = 0xFFE0E0E0;
        int valueColor = 0xFFDDEEFF;

        for (int j = 0; j < text.size(); j++) {
            String rawLine = text.get(j);
            // Null or empty lines get no box, but their index still uses a row.
            if (com.google.common.base.Strings.isNullOrEmpty(rawLine)) continue;

            // Width is measured on the text as drawn, with "::" shown as ": ", so each box matches
            // the text drawn in the second pass.
            String printable = rawLine.contains("::") ? rawLine.replace("::", ": ") : rawLine;
            // Measured once and used both for the box width and to right-align the x position.
            int textWidth = this.font.width(printable);

            // Right-column text ends 4 pixels from the screen edge, so its width is subtracted
            // before the slide offset is added.
            int xPos = left ? (4 + leftXModifier) : ((context.guiWidth() - 4) - textWidth + rightXModifier);
            // Row position comes from the list index, so skipped empty lines keep their slot.
            int yPos = 4 + (fontHeight + 2) * j;

            // The box reaches 2 pixels past the text on each side and 1 pixel above and below.
            context.fill(xPos - 2, yPos - 1, xPos + textWidth + 2, yPos + fontHeight + 1, boxBgColor);
        }

        for (int j = 0; j < text.size(); j++) {
            String rawLine = text.get(j);
            if (com.google.common.base.Strings.isNullOrEmpty(rawLine)) continue;

            // Same row formula as the first pass, so each line's text falls inside its box.
            int yPos = 4 + (fontHeight + 2) * j;

            if (rawLine.contains("::")) {
                // Splitting at the first "::" only, so a value that contains "::" stays whole.
                String[] segments = rawLine.split("::", 2);
                String prefix = segments[0] + ": ";
                // With limit 2 and a line known to contain "::", the array always holds exactly
                // two parts.
                String val = segments[1];

                // When the line holds a single "::", this equals the printable width from the
                // first pass, so the right-aligned text matches its box.
                int totalWidth = this.font.width(prefix + val);
                int xStart = left ? (4 + leftXModifier) : ((context.guiWidth() - 4) - totalWidth + rightXModifier);

                context.text(this.font, prefix, xStart, yPos, labelColor, false);
                // The value starts where the label ends, drawn in a different colour on the same
                // row.
                context.text(this.font, val, xStart + this.font.width(prefix), yPos, valueColor, false);
            } else {
                int textWidth = this.font.width(rawLine);
                int xStart = left ? (4 + leftXModifier) : ((context.guiWidth() - 4) - textWidth + rightXModifier);

                // Lines without "::" are drawn whole in the value colour.
                context.text(this.font, rawLine, xStart, yPos, valueColor, false);
            }
        }
    }
}
