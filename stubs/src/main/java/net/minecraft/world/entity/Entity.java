// Stand-in for Minecraft's Entity: the members the mod calls. Its place, its view and the block it looks at are
// plain values (the console sets them).
package net.minecraft.world.entity;

import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;

public abstract class Entity {
    private final UUID uuid;
    private Level level;
    private double x;
    private double y;
    private double z;
    private float yRot;
    private float xRot;
    /** The pitch it had the tick before. */
    public float xRotO;
    private boolean noGravity;
    private BlockPos lookAt;

    protected Entity(UUID uuid) {
        this.uuid = uuid;
    }

    public UUID getUUID() {
        return uuid;
    }

    public abstract Component getName();

    public abstract EntityType<?> getType();

    public Level level() {
        return level;
    }

    public void setLevel(Level level) {
        this.level = level;
    }

    public double getX() {
        return x;
    }

    public double getY() {
        return y;
    }

    public double getZ() {
        return z;
    }

    public float getYRot() {
        return yRot;
    }

    public float getXRot() {
        return xRot;
    }

    public void setYRot(float yRot) {
        this.yRot = yRot;
    }

    public void setXRot(float xRot) {
        this.xRot = xRot;
    }

    public void setNoGravity(boolean noGravity) {
        this.noGravity = noGravity;
    }

    /** How tall it stands (a grown-up person's height, unless its kind says otherwise). */
    public float getBbHeight() {
        // Fixed for every kind here; Minecraft reads it from the entity's dimensions.
        return 1.8F;
    }

    public void moveTo(double x, double y, double z, float yRot, float xRot) {
        this.x = x;
        this.y = y;
        this.z = z;
        this.yRot = yRot;
        this.xRot = xRot;
    }

    public BlockPos blockPosition() {
        return BlockPos.containing(x, y, z);
    }

    /** The horizontal direction it faces. */
    public Direction getDirection() {
        return Direction.fromYRot(yRot);
    }

    /** Stand-in: points its view at a block (null: at nothing). */
    public void lookAt(BlockPos pos) {
        this.lookAt = pos;
    }

    /** The block it looks at, if within range and not air; a fluid counts only when asked for. */
    public HitResult pick(double range, float partialTick, boolean includeFluids) {
        if (lookAt == null || level == null) {
            return new BlockHitResult(true, blockPosition());
        }
        BlockState state = level.getBlockState(lookAt);
        // Distance runs from the feet, not the eyes, to the block's centre, and nothing in between
        // blocks the view, unlike Minecraft's ray cast.
        double dx = lookAt.getX() + 0.5 - x;
        double dy = lookAt.getY() + 0.5 - y;
        double dz = lookAt.getZ() + 0.5 - z;
        boolean hit = !state.isAir() && (includeFluids || state.getFluidState().isEmpty())
                && dx * dx + dy * dy + dz * dz <= range * range;
        return new BlockHitResult(!hit, lookAt);
    }

    /**
     * Does nothing here; Minecraft's tick runs the entity's movement and base logic.
     */
    public void tick() {
    }
}
