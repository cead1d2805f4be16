// Stand-in of Minecraft 1.21.1, not the game's code.
package net.minecraft.world.entity;

import java.util.UUID;
import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.*;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.LiquidBlock;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.fluids.FluidType;

public abstract class Entity {
    protected static final int FLAG_ONFIRE = 0;
    protected static final int FLAG_SWIMMING = 4;
    private final EntityType<?> type;
    private Level level;
    private Vec3 position = Vec3.ZERO;
    private Vec3 deltaMovement = Vec3.ZERO;
    private boolean onGround;
    private boolean noGravityFlag;
    private boolean shiftKeyDown;
    private float yRot;
    private float xRot;
    private byte sharedFlags;
    private int remainingFireTicks;
    private UUID uuid = UUID.randomUUID();
    private RemovalReason removalReason;
    protected final RandomSource random = RandomSource.create();
    public float fallDistance;
    public int tickCount;

    public Entity(EntityType<?> type, Level level) {
        this.type = type;
        this.level = level;
    }

    public EntityType<?> getType() { return type; }

    public Level level() { return level; }

    public void setLevel(Level level) { this.level = level; }

    public MinecraftServer getServer() { return level.getServer(); }

    public DamageSources damageSources() { return level.damageSources(); }

    public UUID getUUID() { return uuid; }

    public RandomSource getRandom() { return random; }

    public Vec3 position() { return position; }

    public double getX() { return position.x; }

    public double getY() { return position.y; }

    public double getZ() { return position.z; }

    public void setPos(double x, double y, double z) { position = new Vec3(x, y, z); }

    public BlockPos blockPosition() { return BlockPos.containing(position.x, position.y, position.z); }

    /**
     * Fixed per entity type here, whereas the game's eye height follows the entity's pose and
     * size.
     */
    public float getEyeHeight() { return type.getEyeHeight(); }

    public Vec3 getEyePosition() { return position.add(0, getEyeHeight(), 0); }

    public Vec3 getDeltaMovement() { return deltaMovement; }

    public void setDeltaMovement(Vec3 motion) { deltaMovement = motion; }

    public void setDeltaMovement(double x, double y, double z) { deltaMovement = new Vec3(x, y, z); }

    public boolean onGround() { return onGround; }

    public void setOnGround(boolean onGround) { this.onGround = onGround; }

    public boolean getNoGravity() { return noGravityFlag; }

    public void setNoGravity(boolean noGravity) { noGravityFlag = noGravity; }

    public boolean isShiftKeyDown() { return shiftKeyDown; }

    public void setShiftKeyDown(boolean down) { shiftKeyDown = down; }

    public float getYRot() { return yRot; }

    public void setYRot(float yRot) { this.yRot = yRot; }

    public float getXRot() { return xRot; }

    public void setXRot(float xRot) { this.xRot = xRot; }

    public Vec3 getLookAngle() { return Vec3.directionFromRotation(xRot, yRot); }

    public void resetFallDistance() { fallDistance = 0; }

    /**
     * Moves by the given amount. Falling stops on top of the first colliding block on the way down,
     * which puts the entity on the ground; other collisions are not checked.
     */
    public void move(MoverType type, Vec3 delta) {
        Vec3 next = position.add(delta);
        onGround = false;
        if (delta.y <= 0) {
            int from = (int) Math.floor(position.y - 1.0E-4);
            int to = (int) Math.floor(next.y - 1.0E-4);
            for (int y = from; y >= to; y--) {
                BlockPos pos = BlockPos.containing(next.x, y, next.z);
                if (!level.getBlockState(pos).getCollisionShape(level, pos).isEmpty()) {
                    next = new Vec3(next.x, y + 1, next.z);
                    onGround = true;
                    if (deltaMovement.y < 0) deltaMovement = new Vec3(deltaMovement.x, 0, deltaMovement.z);
                    break;
                }
            }
        }
        // Unlike the game, landing here neither resets fallDistance nor deals fall damage, so the
        // distance keeps adding up across falls.
        if (!onGround && delta.y < 0) fallDistance -= (float) delta.y;
        position = next;
    }

    /** The fluid the entity stands in, or null. */
    public FluidType getFluidTypeAt() {
        return level.getBlockState(blockPosition()).getBlock() instanceof LiquidBlock liquid ? liquid.getFluidType() : null;
    }

    public boolean isInFluidType() { return getFluidTypeAt() != null; }

    /**
     * The game tracks water contact each tick from the fluid around the entity's box; here only
     * the liquid block at the feet counts.
     */
    public boolean isInWater() { return getFluidTypeAt() == FluidType.WATER; }

    protected boolean getSharedFlag(int flag) { return (sharedFlags & 1 << flag) != 0; }

    protected void setSharedFlag(int flag, boolean set) {
        sharedFlags = (byte) (set ? sharedFlags | 1 << flag : sharedFlags & ~(1 << flag));
    }

    public boolean isSwimming() { return getSharedFlag(FLAG_SWIMMING); }

    public boolean fireImmune() { return type.fireImmune(); }

    /**
     * The game also reports fire on the client from the shared on-fire flag; this stub reads only
     * the tick counter.
     */
    public boolean isOnFire() { return !fireImmune() && remainingFireTicks > 0; }

    public void igniteForSeconds(float seconds) { remainingFireTicks = Math.max(remainingFireTicks, (int) (seconds * 20)); }

    public boolean hurt(DamageSource source, float amount) { return false; }

    public void tick() {
        tickCount++;
        if (remainingFireTicks > 0) {
            if (!fireImmune() && remainingFireTicks % 20 == 0) hurt(damageSources().onFire(), 1.0F);
            remainingFireTicks = isInWater() ? 0 : remainingFireTicks - 1;
        }
    }

    public boolean isAlive() { return !isRemoved(); }

    public boolean isRemoved() { return removalReason != null; }

    public void kill() { remove(RemovalReason.KILLED); }

    public void discard() { remove(RemovalReason.DISCARDED); }

    public void remove(RemovalReason reason) {
        if (removalReason == null) removalReason = reason;
    }

    public enum RemovalReason { KILLED, DISCARDED, UNLOADED_TO_CHUNK, UNLOADED_WITH_PLAYER, CHANGED_DIMENSION }
}
