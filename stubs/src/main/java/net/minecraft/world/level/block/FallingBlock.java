// Stand-in for Minecraft's FallingBlock: a block that falls when nothing holds it up (sand, gravel ...).
package net.minecraft.world.level.block;

public class FallingBlock extends Block {
}
