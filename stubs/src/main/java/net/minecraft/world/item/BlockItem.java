// Stand-in for Minecraft's BlockItem: the item that places a block.
package net.minecraft.world.item;

import net.minecraft.world.level.block.Block;

public class BlockItem extends Item {
    private final Block block;

    public BlockItem(Block block, String name, int maxStackSize) {
        super(name, maxStackSize);
        this.block = block;
    }

    public Block getBlock() {
        return block;
    }
}
