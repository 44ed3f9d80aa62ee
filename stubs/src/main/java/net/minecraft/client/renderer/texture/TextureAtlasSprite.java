// Stand-in for Minecraft's TextureAtlasSprite: a picture by its name in a texture atlas (no picture is loaded).
package net.minecraft.client.renderer.texture;

import net.minecraft.resources.Identifier;

public class TextureAtlasSprite {
    private final Identifier atlasLocation;
    private final Identifier name;

    public TextureAtlasSprite(Identifier atlasLocation, Identifier name) {
        this.atlasLocation = atlasLocation;
        this.name = name;
    }

    public Identifier atlasLocation() {
        return atlasLocation;
    }

    /** Stand-in: the sprite's name (the game keeps it in the sprite's contents). */
    public Identifier name() {
        return name;
    }
}
