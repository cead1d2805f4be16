// Stand-in of Minecraft 1.21.1, not the game's code.
package net.minecraft.world.level;

import java.util.*;
import net.minecraft.core.*;
import net.minecraft.server.MinecraftServer;
import net.minecraft.sounds.*;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.entity.*;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.*;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.entity.LevelEntityGetter;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.level.ExplosionEvent;

public abstract class Level implements LevelAccessor {
    public final boolean isClientSide;
    public final RandomSource random = RandomSource.create();
    protected final Map<BlockPos, BlockState> blocks = new HashMap<>();
    protected final Map<BlockPos, BlockEntity> blockEntities = new LinkedHashMap<>();
    protected final List<Entity> entities = new ArrayList<>();
    private final DamageSources damageSources = new DamageSources();
    /** The sounds played, where the host can read them. */
    public final List<PlayedSound> playedSounds = new ArrayList<>();
    private long dayTime;

    public record PlayedSound(SoundEvent sound, double x, double y, double z) {}

    protected Level(boolean isClientSide) { this.isClientSide = isClientSide; }

    @Override public boolean isClientSide() { return isClientSide; }

    @Override public RandomSource getRandom() { return random; }

    public DamageSources damageSources() { return damageSources; }

    public long getDayTime() { return dayTime; }

    public void setDayTime(long time) { dayTime = time; }

    /**
     * Day goes by the clock here; the game uses sky darkness, which rain affects.
     */
    public boolean isDay() { return Math.floorMod(dayTime, 24000L) < 13000L; }

    public boolean isNight() { return !isDay(); }

    /**
     * Only height is checked here; the game also needs the chunk loaded.
     */
    @Override public boolean isLoaded(BlockPos pos) { return pos.getY() >= -64 && pos.getY() < 320; }

    @Override public BlockState getBlockState(BlockPos pos) { return blocks.getOrDefault(pos, Blocks.AIR.defaultBlockState()); }

    @Override public BlockEntity getBlockEntity(BlockPos pos) { return blockEntities.get(pos); }

    public Collection<BlockEntity> getBlockEntities() { return Collections.unmodifiableCollection(blockEntities.values()); }

    public boolean setBlockAndUpdate(BlockPos pos, BlockState state) { return setBlock(pos, state, Block.UPDATE_ALL); }

    public boolean removeBlock(BlockPos pos, boolean isMoving) { return setBlock(pos, Blocks.AIR.defaultBlockState(), Block.UPDATE_ALL); }

    @Override public boolean setBlock(BlockPos pos, BlockState state, int flags) { return setBlock(pos, state, flags, 512); }

    /**
     * Puts a state at a position. A new entity block gets its block entity, which is handed the level;
     * the one of a replaced block goes. Then the six neighbours update their shape and any that change
     * are replaced in turn.
     */
    public boolean setBlock(BlockPos pos, BlockState state, int flags, int recursionLeft) {
        BlockState old = getBlockState(pos);
        if (old.equals(state)) return false;
        if (state.isAir()) blocks.remove(pos); else blocks.put(pos, state);
        if (old.getBlock() != state.getBlock()) {
            BlockEntity removed = blockEntities.remove(pos);
            if (removed != null) removed.setRemoved();
            if (state.getBlock() instanceof EntityBlock entityBlock) {
                BlockEntity created = entityBlock.newBlockEntity(pos, state);
                if (created != null) {
                    blockEntities.put(pos, created);
                    created.setLevel(this);
                }
            }
        } else if (blockEntities.get(pos) != null) {
            blockEntities.get(pos).setBlockState(state);
        }
        // Unlike the game, neighbours get no neighborChanged call and blocks no onPlace or
        // onRemove; only shapes update.
        if ((flags & Block.UPDATE_KNOWN_SHAPE) == 0 && recursionLeft > 0) {
            for (Direction direction : Direction.values()) {
                BlockPos neighborPos = pos.relative(direction);
                BlockState neighbor = getBlockState(neighborPos);
                if (neighbor.isAir()) continue;
                BlockState updated = neighbor.updateShape(direction.getOpposite(), state, this, neighborPos, pos);
                if (!updated.equals(neighbor)) setBlock(neighborPos, updated, flags & ~Block.UPDATE_NEIGHBORS, recursionLeft - 1);
            }
        }
        return true;
    }

    public int getBrightness(LightLayer layer, BlockPos pos) {
        // Block light is only the block's own emission here, and sky light only 15 or 0; the game
        // spreads light.
        if (layer == LightLayer.BLOCK) return getBlockState(pos).getLightEmission();
        for (int y = pos.getY() + 1; y < 320; y++) {
            BlockPos above = new BlockPos(pos.getX(), y, pos.getZ());
            if (!getBlockState(above).getCollisionShape(this, above).isEmpty()) return 0;
        }
        return 15;
    }

    /**
     * Always accepted here; NeoForge's EntityJoinLevelEvent can cancel this in the game.
     */
    public boolean addFreshEntity(Entity entity) {
        entity.setLevel(this);
        entities.add(entity);
        return true;
    }

    public Iterable<Entity> getAllEntities() { return getEntities().getAll(); }

    protected LevelEntityGetter<Entity> getEntities() {
        return () -> {
            List<Entity> alive = new ArrayList<>();
            for (Entity e : entities) if (!e.isRemoved()) alive.add(e);
            return alive;
        };
    }

    public void playSound(Player player, double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch) {
        playedSounds.add(new PlayedSound(sound, x, y, z));
    }

    /**
     * The blocks in the radius (none for NONE) and the entities within twice of it go into the
     * explosion; ExplosionEvent.Detonate may take some out; the blocks left break and the entities
     * left are hurt by how close they are.
     */
    public Explosion explode(Entity source, double x, double y, double z, float radius, ExplosionInteraction interaction) {
        Explosion explosion = new Explosion(this, source, x, y, z, radius);
        Vec3 center = explosion.center();
        if (interaction != ExplosionInteraction.NONE) {
            // Every stored block in range goes, whatever its resistance; the game casts rays.
            for (BlockPos pos : new ArrayList<>(blocks.keySet())) {
                if (pos.getCenter().distanceTo(center) <= radius) explosion.getToBlow().add(pos);
            }
        }
        List<Entity> hit = new ArrayList<>();
        for (Entity e : getEntities().getAll()) {
            if (e != source && e.position().distanceTo(center) <= radius * 2) hit.add(e);
        }
        NeoForge.EVENT_BUS.post(new ExplosionEvent.Detonate(this, explosion, hit));
        for (BlockPos pos : explosion.getToBlow()) removeBlock(pos, false);
        for (Entity e : hit) {
            double closeness = 1.0 - e.position().distanceTo(center) / (radius * 2);
            // Non-living entities are just removed here, and no knockback is given, unlike the
            // game.
            if (e instanceof LivingEntity) e.hurt(damageSources.explosion(source), (float) ((closeness * closeness + closeness) * 7.0 * radius + 1.0));
            else e.discard();
        }
        return explosion;
    }

    @Override public abstract MinecraftServer getServer();

    public enum ExplosionInteraction { NONE, BLOCK, MOB, TNT, TRIGGER }
}
