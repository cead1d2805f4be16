// Stand-in of Minecraft 1.21.1, not the game's code.
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.*;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.living.MobSpawnEvent;

public final class NaturalSpawner {
    /**
     * Spawns a mob at a position as the spawner does: the placement check, then the position check
     * with the mob made; a FAIL in either stops the spawn. Returns the mob, or null.
     */
    public static <T extends Mob> T spawnMobAt(ServerLevel level, EntityType<T> type, BlockPos pos) {
        MobSpawnEvent.SpawnPlacementCheck placement = NeoForge.EVENT_BUS.post(
            new MobSpawnEvent.SpawnPlacementCheck(type, level, MobSpawnType.NATURAL, pos, level.random, true));
        if (placement.getResult() == MobSpawnEvent.SpawnPlacementCheck.Result.FAIL) return null;
        T mob = type.create(level);
        mob.setPos(pos.getX() + 0.5, pos.getY(), pos.getZ() + 0.5);
        MobSpawnEvent.PositionCheck position = NeoForge.EVENT_BUS.post(new MobSpawnEvent.PositionCheck(mob, level, MobSpawnType.NATURAL));
        if (position.getResult() == MobSpawnEvent.PositionCheck.Result.FAIL) return null;
        level.addFreshEntity(mob);
        return mob;
    }

    private NaturalSpawner() {}
}
