// Stand-in of Minecraft 1.21.1, not the game's code.
package net.minecraft.server.level;

import java.nio.file.Path;
import java.util.*;
import net.minecraft.core.*;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.*;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.*;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.DimensionDataStorage;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.tick.EntityTickEvent;

public class ServerLevel extends Level implements ServerLevelAccessor {
    /**
     * A fixed value here; the game reads the randomTickSpeed game rule, whose default is 3.
     */
    public static final int RANDOM_TICK_SPEED = 3;
    private final MinecraftServer server;
    private final ResourceKey<Level> dimension;
    private final DimensionDataStorage dataStorage;
    /** How many particles were sent, where the host can read it. */
    public int particlesSent;

    public ServerLevel(MinecraftServer server, ResourceKey<Level> dimension, Path dimensionFolder, HolderLookup.Provider registries) {
        super(false);
        this.server = server;
        this.dimension = dimension;
        this.dataStorage = new DimensionDataStorage(dimensionFolder.resolve("data"), registries);
    }

    @Override public ServerLevel getLevel() { return this; }

    @Override public MinecraftServer getServer() { return server; }

    public ResourceKey<Level> dimension() { return dimension; }

    public DimensionDataStorage getDataStorage() { return dataStorage; }

    public List<ServerPlayer> players() {
        List<ServerPlayer> players = new ArrayList<>();
        for (Entity e : entities) if (e instanceof ServerPlayer p && !p.isRemoved()) players.add(p);
        return players;
    }

    /**
     * Nothing reaches any player; the count is added and returned, whereas the game returns how
     * many players were sent the particles.
     */
    public <T extends ParticleOptions> int sendParticles(T type, double x, double y, double z, int count, double xDist, double yDist, double zDist, double speed) {
        particlesSent += count;
        return count;
    }

    /** One tick: time, random ticks, block entity tickers, then each entity with EntityTickEvent.Post after it. */
    public void tick() {
        setDayTime(getDayTime() + 1);
        Set<Long> sections = new HashSet<>();
        for (BlockPos pos : blocks.keySet()) sections.add(BlockPos.asLong(pos.getX() >> 4, pos.getY() >> 4, pos.getZ() >> 4));
        for (long section : sections) {
            for (int i = 0; i < RANDOM_TICK_SPEED; i++) {
                BlockPos pos = new BlockPos((BlockPos.getX(section) << 4) + random.nextInt(16), (BlockPos.getY(section) << 4) + random.nextInt(16), (BlockPos.getZ(section) << 4) + random.nextInt(16));
                BlockState state = getBlockState(pos);
                if (state.isRandomlyTicking()) state.randomTick(this, pos, random);
            }
        }
        for (BlockEntity blockEntity : new ArrayList<>(blockEntities.values())) tickBlockEntity(blockEntity);
        for (Entity entity : new ArrayList<>(entities)) {
            if (entity.isRemoved()) continue;
            // Only the Post event is posted; the game also posts a cancellable EntityTickEvent.Pre
            // before each entity ticks.
            entity.tick();
            NeoForge.EVENT_BUS.post(new EntityTickEvent.Post(entity));
        }
        entities.removeIf(Entity::isRemoved);
    }

    @SuppressWarnings("unchecked")
    private <T extends BlockEntity> void tickBlockEntity(T blockEntity) {
        if (blockEntity.isRemoved()) return;
        BlockState state = blockEntity.getBlockState();
        if (!(state.getBlock() instanceof EntityBlock entityBlock)) return;
        BlockEntityTicker<T> ticker = entityBlock.getTicker(this, state, (net.minecraft.world.level.block.entity.BlockEntityType<T>) blockEntity.getType());
        if (ticker != null) ticker.tick(this, blockEntity.getBlockPos(), state, blockEntity);
    }
}
