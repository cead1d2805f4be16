/*
 * A flower block with a numeric tier that can grow, take bone meal and own an animated block
 * entity. Its per-position state lives in StarflowerGardenDimensionData: bone meal feeds that
 * record, and each random tick fetches or creates it, asks the data to grow the flower, then runs
 * the random-tick action of each tier up to the stored tier. When the flower can no longer
 * survive, its record is cleared on the server before the block turns to air. Light and the
 * visible petal count are both derived from the tier.
 */
package com.fennetec.starflower_garden.common.blocks

import com.fennetec.starflower_garden.common.StarflowerGardenBlocks
import com.fennetec.starflower_garden.common.block_entities.StarflowerBlockEntity
import com.fennetec.starflower_garden.common.block_entities.StarflowerGardenBlocksEntities
import com.fennetec.starflower_garden.common.effects.StarflowerGardenEffects
import com.fennetec.starflower_garden.storage.StarflowerData
import com.fennetec.starflower_garden.storage.StarflowerGardenDimensionData
import com.fennetec.starflower_garden.util.Util

import net.minecraft.core.BlockPos
import net.minecraft.core.Direction
import net.minecraft.server.level.ServerLevel
import net.minecraft.util.RandomSource
import net.minecraft.world.effect.MobEffectInstance
import net.minecraft.world.effect.MobEffects
import net.minecraft.world.entity.LivingEntity
import net.minecraft.world.level.Level
import net.minecraft.world.level.LevelAccessor
import net.minecraft.world.level.LevelReader
import net.minecraft.world.level.block.Blocks
import net.minecraft.world.level.block.BonemealableBlock
import net.minecraft.world.level.block.EntityBlock
import net.minecraft.world.level.block.FlowerBlock
import net.minecraft.world.level.block.RenderShape
import net.minecraft.world.level.block.SoundType
import net.minecraft.world.level.block.entity.BlockEntity
import net.minecraft.world.level.block.entity.BlockEntityTicker
import net.minecraft.world.level.block.entity.BlockEntityType
import net.minecraft.world.level.block.state.BlockBehaviour
import net.minecraft.world.level.block.state.BlockState
import net.minecraft.world.level.material.MapColor
import net.minecraft.world.level.material.PushReaction

class StarflowerBlock(val tier: Int) :
    FlowerBlock(StarflowerGardenEffects.SPACE_SWIM, 5.95f,
        BlockBehaviour.Properties.of().mapColor(MapColor.PLANT).noCollission().instabreak().sound(SoundType.GRASS)
            .offsetType(BlockBehaviour.OffsetType.XZ).pushReaction(PushReaction.DESTROY)
            // The states, and their light, are made inside the base constructor, before the
            // lightLevel field is set, so the light is worked out from the tier argument here.
            .lightLevel ({ _ ->
                Util.curveRatio(0.0f, 6.0f, Util.getTierRatio(tier), 0.2f).toInt()
            })
    ),
    BonemealableBlock, EntityBlock
{
    // Follows getVisualPetalCount, so for example tier 11 shows 3 petals.
    val visiblePetalCount: Int = getVisualPetalCount(tier)

    // Reads the light back from the default state, which the base constructor built with the
    // tier-based lightLevel lambda above, so the two always match.
    val lightLevel: Int = defaultBlockState().lightEmission

    // Looks up a neighbouring tier by offset, for example -1 for the previous one; the result is
    // nullable, so callers must handle a missing tier.
    fun getRelativeTier(offset: Int): StarflowerBlock? = StarflowerGardenBlocks.getTier(tier + offset)

    // Uses equality with the list size, so the top tier number equals the count of entries in
    // Util.STARFLOWERS.
    fun isMaxTier(): Boolean = Util.STARFLOWERS.size == tier

    // Bone meal is refused only at the top tier.
    override fun isValidBonemealTarget(level: LevelReader, pos: BlockPos, state: BlockState): Boolean = !isMaxTier()

    // Once the target is valid, every bone meal use counts as a success.
    override fun isBonemealSuccess(level: Level, random: RandomSource, pos: BlockPos, state: BlockState): Boolean = true

    override fun performBonemeal(level: ServerLevel, random: RandomSource, pos: BlockPos, state: BlockState) {
        // Feeds one unit to the stored record; what feeding does is decided by the dimension data.
        StarflowerGardenDimensionData.feed(level, pos, state, 1, random)
    }

    override fun isRandomlyTicking(state: BlockState): Boolean = true

    override fun randomTick(state: BlockState, level: ServerLevel, pos: BlockPos, random: RandomSource) {
        super.randomTick(state, level, pos, random)

        // Creates the record if it is absent, so the tier actions below always receive data.
        val data: StarflowerData = getOrCreateData(level, pos)

        // Growth runs before the tier actions, so those actions see the data after this tick's
        // growth.
        StarflowerGardenDimensionData.grow(level, pos, this)

        // The loop is bounded by the stored record's tier rather than this block's tier field.
        StarflowerGardenDimensionData.forEachStarflowerTierUntil(data.tier) { tierData ->
            tierData.RANDOM_TICK_ACTION.invoke(level, pos, data)
        }
    }

    override fun newBlockEntity(pos: BlockPos, state: BlockState): BlockEntity = StarflowerBlockEntity(pos, state)

    override fun getRenderShape(state: BlockState): RenderShape = RenderShape.ENTITYBLOCK_ANIMATED

    @Suppress("UNCHECKED_CAST")
    override fun <T : BlockEntity?> getTicker(level: Level, state: BlockState, type: BlockEntityType<T?>): BlockEntityTicker<T?>? {
        // Returns a ticker only for the starflower block entity type; other types get null and are
        // not ticked.
        return if (type == StarflowerGardenBlocksEntities.STARFLOWER.get())
            // The cast is unchecked, but it is only reached after the type check above, so T is
            // the starflower block entity.
            BlockEntityTicker<StarflowerBlockEntity> { level, pos, state, blockEntity ->
                blockEntity.tick()
            } as BlockEntityTicker<T?>?
        else
            null
    }

    // Passes true to create the record when missing; the !! throws if the data still returns null.
    fun getOrCreateData(level: ServerLevel, pos: BlockPos): StarflowerData = StarflowerGardenDimensionData.get(level).onStarflowerPlaceOrRemove(pos, this, true)!!

    override fun updateShape(
        state: BlockState,
        direction: Direction,
        neighborState: BlockState,
        level: LevelAccessor,
        currentPos: BlockPos,
        neighborPos: BlockPos
    ): BlockState {
        // Only server levels hold the dimension data, so on the client the block just becomes air
        // without touching stored state.
        if (!state.canSurvive(level, currentPos)) {
            if (level is ServerLevel) {
                val data: StarflowerGardenDimensionData = StarflowerGardenDimensionData.get(level)
                data.onStarflowerRemove(currentPos)
            }
            return Blocks.AIR.defaultBlockState()
        }

        return super.updateShape(state, direction, neighborState, level, currentPos, neighborPos)
    }

    companion object {
        /**
         * Amplifier is 0 below tier 14 and 1 from tier 14 on; the effect is ambient and shows no
         * particles.
         */
        fun applyRegeneration(entity: LivingEntity, tier: Int) {
            var amplifier = 0
            if (tier >= 14)
                amplifier++

            entity.addEffect(MobEffectInstance(MobEffects.REGENERATION, Util.EFFECT_DURATION, amplifier, true, false))
        }

        /**
         * Tiers 0 to 2 give 0 petals, 3 to 9 give 1, 10 to 12 give 3, and 13 and up give 5.
         */
        fun getVisualPetalCount(tier: Int): Int = if (tier >= 13) 5 else if (tier >= 10) 3 else if (tier >= 3) 1 else 0
    }
}
