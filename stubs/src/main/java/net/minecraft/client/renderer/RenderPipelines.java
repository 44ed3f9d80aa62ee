// Stand-in for Minecraft's RenderPipelines: the GUI pipelines the mod names.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.pipeline.RenderPipeline;

public final class RenderPipelines {
    public static final RenderPipeline GUI = new RenderPipeline("gui");
    public static final RenderPipeline GUI_TEXTURED = new RenderPipeline("gui_textured");
    public static final RenderPipeline GUI_INVERT = new RenderPipeline("gui_invert");
    public static final RenderPipeline GUI_TEXT_HIGHLIGHT = new RenderPipeline("gui_text_highlight");

    private RenderPipelines() {
    }
}
