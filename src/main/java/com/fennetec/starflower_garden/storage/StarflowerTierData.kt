/*
 * Describes one starflower tier as a single immutable value. Its numeric settings cover maximum
 * age, effect radius, scale, tier ratio, and range and count limits for spreading flowers and
 * starflowers. Its function-valued hooks hold the per-tier behaviour, which callers invoke.
 */
package com.fennetec.starflower_garden.storage

import com.fennetec.starflower_garden.common.block_entities.StarflowerBlockEntity
import net.minecraft.core.BlockPos
import net.minecraft.world.entity.Entity
import net.minecraft.world.entity.animal.Animal
import net.minecraft.world.entity.player.Player
import net.minecraft.world.level.Level

/**
 * Most hooks take level, position and StarflowerData. Tick and colour hooks take the block entity
 * instead, and the petal hook also takes an index. The generated equality compares the function
 * values too, so distinct lambda instances make otherwise equal tiers unequal.
 */
data class StarflowerTierData(
    val maxAge: Int,
    val effectRadius: Double,
    val scale: Float,
    val tierRatio: Float,

    val flowerSpreadRange: Float,
    val flowerSpreadMaxCount: Int,

    val starflowerSpreadRange: Float,
    val starflowerSpreadMaxCount: Int,

    val PLAYER_ACTION: (level: Level, pos: BlockPos, data: StarflowerData, player: Player) -> Unit,
    val ENEMY_ACTION: (level: Level, pos: BlockPos, data: StarflowerData, entity: Entity) -> Unit,
    val ANIMAL_ACTION: (level: Level, pos: BlockPos, data: StarflowerData, animal: Animal) -> Unit,

    val BLOCK_ACTION: (level: Level, pos: BlockPos, data: StarflowerData) -> Unit,
    val GROW_ACTION: (level: Level, pos: BlockPos, data: StarflowerData) -> Unit,
    val RANDOM_TICK_ACTION: (level: Level, pos: BlockPos, data: StarflowerData) -> Unit,
    val TICK_ACTION: (blockEntity: StarflowerBlockEntity) -> Unit,

    val STEM_COLOR_DECIDER: (blockEntity: StarflowerBlockEntity) -> Int,
    val YELLOW_COLOR_DECIDER: (blockEntity: StarflowerBlockEntity) -> Int,
    val PETAL_COLOR_DECIDER: (blockEntity: StarflowerBlockEntity, index: Int) -> Int,
)
