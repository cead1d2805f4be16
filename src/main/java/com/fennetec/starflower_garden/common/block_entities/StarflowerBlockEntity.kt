/*
 * Holds the per-block state of a starflower. The entity takes its tier from the StarflowerBlock it
 * belongs to, and it derives cosmetic hue, saturation, scale and yaw offsets from a seed. On the
 * server it links itself to the dimension-wide StarflowerData record. When the level is assigned,
 * setLevel replaces the random seed with a hash of the position so the look stays stable for that
 * block, and on a ServerLevel it fetches the data and recomputes the centre. Each tick hands off
 * to the tier's TICK_ACTION, and the companion holds tier-scaled effect helpers and growth
 * formulas.
 */
package com.fennetec.starflower_garden.common.block_entities

import com.fennetec.starflower_garden.common.block_entities.StarflowerGardenBlocksEntities.STARFLOWER
import com.fennetec.starflower_garden.common.blocks.StarflowerBlock
import com.fennetec.starflower_garden.common.effects.StarflowerGardenEffects
import com.fennetec.starflower_garden.storage.StarflowerData
import com.fennetec.starflower_garden.storage.StarflowerGardenDimensionData
import com.fennetec.starflower_garden.storage.StarflowerTierData
import com.fennetec.starflower_garden.util.Util
import com.fennetec.starflower_garden.util.Util.addAbsorptionAmount
import com.fennetec.starflower_garden.util.Util.blockPosHashInt
import com.fennetec.starflower_garden.util.Util.chargeEffect
import com.fennetec.starflower_garden.util.Util.map
import com.fennetec.starflower_garden.util.Util.oneIn
import com.fennetec.starflower_garden.util.Util.randomInt
import com.fennetec.starflower_garden.util.Util.reduceRandomDebuffTier
import com.fennetec.starflower_garden.util.Util.seedToRange

import net.minecraft.core.BlockPos
import net.minecraft.server.level.ServerLevel
import net.minecraft.world.effect.MobEffectInstance
import net.minecraft.world.effect.MobEffects
import net.minecraft.world.entity.LivingEntity
import net.minecraft.world.level.Level
import net.minecraft.world.level.block.entity.BlockEntity
import net.minecraft.world.level.block.state.BlockState
import net.minecraft.world.phys.Vec3

import kotlin.math.abs
import kotlin.math.pow

class StarflowerBlockEntity(pos: BlockPos, state: BlockState) : BlockEntity(STARFLOWER.get(), pos, state) {

	lateinit var data: StarflowerData
	var tier: Int = 1

	/**
	 * This is tier 1's data until the init block below replaces it with the block's own tier.
	 */
	var tierData: StarflowerTierData = StarflowerGardenDimensionData.getTierData(1)

    /**
     * Properties initialise in textual order, so this runs after tier and tierData get their
     * defaults and before seed. The cast throws if the state's block is not a StarflowerBlock.
     */
    init {
	    val block = blockState.block as StarflowerBlock
	    tier = block.tier
	    tierData = StarflowerGardenDimensionData.getTierData(tier)
    }

	/**
	 * The initial random value does not run the setter, so scaleOffset stays 1 until a seed is
	 * assigned, as setLevel does.
	 */
	var seed = randomInt(0, 1_000_000_000)
		set(value) {
			field = value
			hueOffset = seedToRange(value, HUE_OFFSET_RANGE)
			saturationOffset = seedToRange(value, SATURATION_OFFSET_RANGE)
			// The scale range depends on tier and is mapped between 0.22 at tier 1 and 0.11 at the
			// last tier.
			scaleOffset = seedToRange(seed, map(tier.toFloat(), 1f, Util.STARFLOWER_COUNT_F, 0.22f, 0.11f))
			yRotation = seedToRange(seed, YAW_ROTATION_RANGE)
		}
	var hueOffset = seedToRange(seed, HUE_OFFSET_RANGE)
	var saturationOffset = seedToRange(seed, SATURATION_OFFSET_RANGE)
	var scaleOffset = 1f
	var yRotation = seedToRange(seed, YAW_ROTATION_RANGE)

	/**
	 * Before a level is known this is the plain block centre, and getOrCreateData later adds the
	 * block state's offset.
	 */
	var centerPos = Vec3(worldPosition.x + 0.5, worldPosition.y + 0.5, worldPosition.z + 0.5)

	/**
	 * Adds this flower's hue and saturation offsets, so flowers asked for the same colour still
	 * vary slightly.
	 */
	fun hslToInt(hue: Float, saturation: Float, light: Float): Int {
		return Util.hslToInt(hueOffset + hue, saturationOffset + saturation, light)
	}

	/**
	 * This is server-only and throws on the client, and level!! throws if no level is set yet. It
	 * both stores the record in data and returns it.
	 */
	fun getOrCreateData(): StarflowerData {
		val level = level!!
		if (level.isClientSide) throw Exception("StarflowerBlockEntity getOrCreateData called on Client!")

		val block = blockState.block as StarflowerBlock
		// Passing true to onStarflowerPlaceOrRemove yields the record for this position, and the
		// result is asserted non-null.
		data = StarflowerGardenDimensionData.get(level as ServerLevel)
			.onStarflowerPlaceOrRemove(worldPosition, block, true)!!

		centerPos = Vec3(
			worldPosition.x + 0.5 + blockState.getOffset(level, blockPos).x,
			worldPosition.y + 0.5 + blockState.getOffset(level, blockPos).y,
			worldPosition.z + 0.5 + blockState.getOffset(level, blockPos).z
		)

		return data
	}

	val effectChargeDurationT: Int
		get() = getEffectChargeDurationT(tier)

	override fun setLevel(level: Level) {
		// The super call must come first so that level is set before getOrCreateData reads it.
		super.setLevel(level)

		seed = blockPosHashInt(worldPosition)

		if (level is ServerLevel)
			data = getOrCreateData()
	}

	fun tick() {
		tierData.TICK_ACTION(this)
	}

	/**
	 * This is a read-only lookup that, unlike getOrCreateData, never registers. It returns null on
	 * the client or for an unknown position.
	 */
	fun getStarflowerData(): StarflowerData? {
		val level = level
		if (level is ServerLevel) {
			return StarflowerGardenDimensionData.get(level)
				.flowersBlockPosMap[worldPosition]
		} else {
			return null
		}
	}

	companion object {
		/**
		 * At 20 ticks per second this gives tier × 2 minutes, so tier 3 gives 7200 ticks, which is
		 * 6 minutes.
		 */
		fun getEffectChargeDurationT(tier: Int): Int {
			return tier * 2 * 20 * 60
		}

		fun doAddAbsorptionAmount(entity: LivingEntity, tier: Int) {
			// The Kindness amplifier grows with tier and is truncated to an int.
			val kindnessAmplifier = map(tier.toDouble(), 2.0, Util.STARFLOWER_COUNT.toDouble(), 1.0, 10.0).toInt()
			chargeEffect(entity, StarflowerGardenEffects.KINDNESS, kindnessAmplifier, 2, getEffectChargeDurationT(tier))

			// Once every 100 server ticks, this adds one point of absorption.
			if (entity.server!!.tickCount % 100 == 0) addAbsorptionAmount(entity, 1f)
		}

		fun doReduceRandomDebuffTier(entity: LivingEntity, tier: Int) {
			// This removes a debuff tier once every 300 server ticks.
			if (entity.server!!.tickCount % 300 == 0) {
				reduceRandomDebuffTier(entity)
			}
		}

		fun chargeSwiftnessAndDolphinsGrace(entity: LivingEntity, tier: Int) {
			chargeEffect(entity, MobEffects.MOVEMENT_SPEED, 0, 2, getEffectChargeDurationT(tier))
			chargeEffect(entity, MobEffects.DOLPHINS_GRACE, 0, 2, getEffectChargeDurationT(tier))
		}

		fun chargeDigSpeed(entity: LivingEntity, tier: Int) {
			chargeEffect(entity, MobEffects.DIG_SPEED, 0, 2, getEffectChargeDurationT(tier))
		}

		fun chargeRegeneration(entity: LivingEntity, tier: Int) {
			chargeEffect(entity, MobEffects.REGENERATION, 0, 2, getEffectChargeDurationT(tier))
		}

		fun doDarkEntityGlow(entity: LivingEntity, tier: Int) {
			// Each call has a one-in-1000 chance to apply Glowing for 400 ticks, which is 20
			// seconds.
			if (oneIn(1000)) {
				entity.addEffect(MobEffectInstance(MobEffects.GLOWING, 20 * 20, 0))
			}
		}

		/**
		 * A lower-tier other flower decays the XP, so myTier 5 and otherTier 3 give 0.69² =
		 * 0.4761. A higher one adds 0.5 per tier, so 5 and 7 give 2.0, and equal tiers give 1.
		 */
		fun getGrowXp(myTier: Int, otherTier: Int): Double {
			val difference = otherTier - myTier
			return if (difference < 0) {
				0.69.pow(abs(difference.toDouble()))
			} else {
				1 + 0.5 * difference
			}
		}

		fun arePrincessConditionsMet(level: Level, tier: Int): Boolean {
			// && binds tighter than ||, so tier 11 needs night, tier 12 needs day, and tier 13 or
			// above always qualifies.
			return tier == 11 && level.isNight || tier == 12 && level.isDay || tier >= 13
		}

		val HUE_OFFSET_RANGE = 15f
		val SATURATION_OFFSET_RANGE = 0.15f
		val YAW_ROTATION_RANGE = 45f
	}
}
