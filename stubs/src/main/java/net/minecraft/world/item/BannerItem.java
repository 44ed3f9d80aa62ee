// Stand-in for Minecraft's BannerItem: a banner, its base of one colour (its patterns are the stack's data).
package net.minecraft.world.item;

/**
 * Extends Item only, where the game's banner item is a block item that places the banner.
 */
public class BannerItem extends Item {
    private final DyeColor color;

    public BannerItem(DyeColor color, String name) {
        super(name, 16);
        this.color = color;
    }

    public DyeColor getColor() {
        return color;
    }
}
