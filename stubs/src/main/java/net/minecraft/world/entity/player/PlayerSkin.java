// Stand-in for Minecraft's PlayerSkin: the texture a player is drawn with (no texture is loaded).
package net.minecraft.world.entity.player;

import java.util.Locale;

import com.mojang.authlib.GameProfile;

import net.minecraft.resources.Identifier;

public record PlayerSkin(Identifier texture) {
    /** The skin the player's profile names: "minecraft:skins/NAME". */
    public static PlayerSkin of(GameProfile profile) {
        // Minecraft takes skins from the profile's textures, not from its name.
        return new PlayerSkin(Identifier.withDefaultNamespace("skins/" + profile.name().toLowerCase(Locale.ROOT)));
    }
}
