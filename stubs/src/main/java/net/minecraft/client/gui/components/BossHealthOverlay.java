// Stand-in for Minecraft's BossHealthOverlay: the boss bars the server has sent, drawn as rows at the top of the
// screen, each bar with its name above it.
package net.minecraft.client.gui.components;

import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.renderer.RenderPipelines;
import net.minecraft.resources.Identifier;
import net.minecraft.util.Mth;

public class BossHealthOverlay {
    private final Minecraft minecraft;
    private final Map<UUID, LerpingBossEvent> events = new LinkedHashMap<>();

    public BossHealthOverlay(Minecraft minecraft) {
        this.minecraft = minecraft;
    }

    public void extractRenderState(GuiGraphicsExtractor graphics) {
        int y = 12;
        for (LerpingBossEvent event : events.values()) {
            int x = graphics.guiWidth() / 2 - 91;
            String color = event.getColor().name().toLowerCase(Locale.ROOT);
            // The bar's overlay is ignored here, unlike Minecraft, which also draws notched
            // background and progress sprites for notched overlays.
            graphics.blitSprite(RenderPipelines.GUI_TEXTURED,
                    Identifier.withDefaultNamespace("boss_bar/" + color + "_background"), x, y, 182, 5);
            int progress = Mth.lerpDiscrete(event.getProgress(), 0, 182);
            if (progress > 0) {
                graphics.blitSprite(RenderPipelines.GUI_TEXTURED,
                        Identifier.withDefaultNamespace("boss_bar/" + color + "_progress"), x, y, progress, 5);
            }
            graphics.centeredText(minecraft.font, event.getName(), graphics.guiWidth() / 2, y - 9, 0xFFFFFFFF);
            y += 19;
            if (y >= graphics.guiHeight() / 3) {
                break;
            }
        }
    }

    /** Adds the bar, or replaces the one with its id. */
    public void update(LerpingBossEvent event) {
        events.put(event.getId(), event);
    }

    public void reset() {
        events.clear();
    }
}
