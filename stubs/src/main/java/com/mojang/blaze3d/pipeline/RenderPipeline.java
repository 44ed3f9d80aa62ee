// Stand-in for Blaze3D's RenderPipeline: only its name, which the printed frame shows.
package com.mojang.blaze3d.pipeline;

public final class RenderPipeline {
    private final String name;

    public RenderPipeline(String name) {
        this.name = name;
    }

    /**
     * A plain String here; Blaze3D returns a ResourceLocation.
     */
    public String getLocation() {
        return name;
    }

    @Override
    public String toString() {
        return name;
    }
}
