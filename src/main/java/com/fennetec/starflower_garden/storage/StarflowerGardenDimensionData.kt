/*
 * Keeps a per-dimension saved record of every starflower's tier, growth and food, and builds the
 * fixed per-tier behavior table the rest of the mod consults. Records are reached through get,
 * which fetches or creates the instance from the level's data storage and assigns level, so get
 * must run before onStarflowerPlace reads it. Each record lives once in flowersBlockPosMap and is
 * shared, as the same object, under every chunk its tier's effect radius touches in flowersMap, so
 * forEveryFlowerInRange can answer from a single chunk bucket. grow and feed change records in
 * place and call setDirty, save writes them as a flat list, and load rebuilds both maps from that
 * list.
 */
package com.fennetec.starflower_garden.storage

import com.fennetec.starflower_garden.common.StarflowerGardenBlocks
import com.fennetec.starflower_garden.common.block_entities.StarflowerBlockEntity
import com.fennetec.starflower_garden.common.blocks.StarflowerBlock
import com.fennetec.starflower_garden.common.effects.StarflowerGardenEffects
import com.fennetec.starflower_garden.mixins.ExperienceOrbAccessor
import com.fennetec.starflower_garden.util.Util
import kotlin.math.pow
import net.minecraft.core.BlockPos
import net.minecraft.core.Direction
import net.minecraft.core.HolderLookup
import net.minecraft.core.SectionPos
import net.minecraft.core.particles.ParticleTypes
import net.minecraft.nbt.CompoundTag
import net.minecraft.nbt.ListTag
import net.minecraft.nbt.Tag
import net.minecraft.server.level.ServerLevel
import net.minecraft.server.level.ServerPlayer
import net.minecraft.tags.BlockTags
import net.minecraft.util.RandomSource
import net.minecraft.world.effect.MobEffects
import net.minecraft.world.entity.Entity
import net.minecraft.world.entity.ExperienceOrb
import net.minecraft.world.entity.LivingEntity
import net.minecraft.world.entity.animal.Animal
import net.minecraft.world.entity.monster.Phantom
import net.minecraft.world.entity.player.Player
import net.minecraft.world.level.ChunkPos
import net.minecraft.world.level.Level
import net.minecraft.world.level.block.Block
import net.minecraft.world.level.block.Blocks
import net.minecraft.world.level.block.state.BlockState
import net.minecraft.world.level.saveddata.SavedData
import net.minecraft.world.phys.Vec3

/**
 * The saved state for one dimension; its two maps are kept in step, so every entry in flowersMap
 * is also in flowersBlockPosMap under the same position and as the same object.
 */
@Suppress("UNUSED")
class StarflowerGardenDimensionData : SavedData(){
    /**
     * Spatial index from a chunk to the flowers whose effect radius reaches that chunk. One flower
     * appears in several buckets, always as the same StarflowerData instance, so a change made
     * through one bucket is seen through all of them.
     */
    val flowersMap = HashMap<ChunkPos, HashMap<BlockPos, StarflowerData>>()
    /**
     * One record per flower position; grow, feed and the place and remove logic use this map to
     * decide whether a position already has a flower.
     */
    val flowersBlockPosMap = HashMap<BlockPos, StarflowerData>()
    /**
     * Assigned by get on every fetch; onStarflowerPlace reads it to see which block now sits at a
     * position.
     */
    lateinit var level: ServerLevel

    companion object {
        /**
         * Short NBT keys shared by save and load; renaming one makes existing saves read that
         * value as 0.
         */
        val TIER = "t"; val GROWTH = "g"; val FOOD = "f"

        /**
         * Every tier starts from these no-op slots and overrides only the ones it needs, so every
         * slot is always callable and callers never need a null check.
         */
        val NOOP_PLAYER_ACTION: (Level, BlockPos, StarflowerData, Player) -> Unit = { _, _, _, _ -> }
        val NOOP_ENEMY_ACTION: (Level, BlockPos, StarflowerData, Entity) -> Unit = { _, _, _, _ -> }
        val NOOP_ANIMAL_ACTION: (Level, BlockPos, StarflowerData, Animal) -> Unit = { _, _, _, _ -> }
        val NOOP_BLOCK_ACTION: (Level, BlockPos, StarflowerData) -> Unit = { _, _, _ -> }
        val NOOP_GROW_ACTION: (Level, BlockPos, StarflowerData) -> Unit = { _, _, _ -> }
        val NOOP_RANDOM_TICK_ACTION: (Level, BlockPos, StarflowerData) -> Unit = { _, _, _ -> }
        val NOOP_TICK_ACTION: (StarflowerBlockEntity) -> Unit = { _ -> }
        /**
         * The default deciders return fixed ints and ignore the block entity; tiers 1 and 2 never
         * override the petal decider and keep this one.
         */
        val DEFAULT_STEM_COLOR_DECIDER: (StarflowerBlockEntity) -> Int = { 0x007700 }
        val DEFAULT_YELLOW_COLOR_DECIDER: (StarflowerBlockEntity) -> Int = { 0xAAAA00 }
        val DEFAULT_PETAL_COLOR_DECIDER: (StarflowerBlockEntity, Int) -> Int = { _, _ -> 0xFF0077 }

        /**
         * Built once when the companion initializes, with one StarflowerTierData per tier from 1
         * to Util.STARFLOWER_COUNT. The closures read data.tier when called, so they use the tier
         * of the flower that invokes them, not the loop variable.
         */
        val TIER_DATA_MAP: Map<Int, StarflowerTierData> = HashMap<Int, StarflowerTierData>().also { map ->
            for (tier in 1..Util.STARFLOWER_COUNT) {
                val tierRatio = Util.getTierRatio(tier)

                // actions on players
                var playerAction = NOOP_PLAYER_ACTION
                // actions on enemies
                var enemyAction = NOOP_ENEMY_ACTION
                // actions on animals
                var animalAction = NOOP_ANIMAL_ACTION
                // actions on blocks
                var blockAction = NOOP_BLOCK_ACTION
                var growAction = NOOP_GROW_ACTION
                var randomTickAction = NOOP_RANDOM_TICK_ACTION
                var tickAction = NOOP_TICK_ACTION

                var stemColorDecider = DEFAULT_STEM_COLOR_DECIDER
                var yellowColorDecider = DEFAULT_YELLOW_COLOR_DECIDER
                var petalColorDecider = DEFAULT_PETAL_COLOR_DECIDER

                // A tier with no branch here keeps every default slot.
                when(tier) {
                    1 -> {
                        // One random tick in ten looks below the flower, and only plain dirt is
                        // converted: nine in ten of those become grass and one in ten mycelium, so
                        // about one tick in a hundred makes mycelium.
                        randomTickAction = { level, pos, data ->
                            // sometimes turn dirt below into grass or mycelium
                            if (Util.oneIn(10)) {
                                val posBelow = pos.below()
                                val stateBelow = level.getBlockState(posBelow)
                                if (stateBelow.block == Blocks.DIRT) level.setBlockAndUpdate(posBelow, if (Util.oneIn(10)) Blocks.MYCELIUM.defaultBlockState() else Blocks.GRASS_BLOCK.defaultBlockState())
                            }

                        }
                        // Only phantoms are affected. A living phantom gets an explosion with
                        // ExplosionInteraction.NONE, which breaks no blocks, plus two particle
                        // shells, and kill runs whether or not it was alive.
                        enemyAction = { level, pos, data, enemy ->
                            if (enemy is Phantom) {
                                if (enemy.isAlive) {
                                    // explode at the phantom's position
                                    enemy.level().explode(enemy, enemy.x, enemy.y, enemy.z, 3F, Level.ExplosionInteraction.NONE)
                                    Util.spawnParticlesFromCenter(enemy.level() as ServerLevel, enemy.position(), Util.ICO_SPHERES[2]!!, ParticleTypes.SOUL_FIRE_FLAME)
                                    Util.spawnParticlesFromCenter(enemy.level() as ServerLevel, enemy.position(), Util.ICO_SPHERES[1]!!, ParticleTypes.FLAME)
                                }

                                // kill the phantom
                                enemy.kill()
                            }
                        }
                    }
                    2 -> {
                        // Spreads ordinary flowers. On one tick in ten, the grass or mycelium
                        // spots within flowerSpreadRange are gathered and shuffled, and the first
                        // spot with air above gets a random regular flower unless its own
                        // surroundings are already crowded. The label lets the crowding check end
                        // the whole tick.
                        randomTickAction = randomTickAction@ { level, pos, data ->
                            if (Util.oneIn(10) && Util.REGULAR_FLOWERS.isNotEmpty()) {
                                val tierData = data.tierData

                                val grassOrMyceliumSpots = ArrayList<BlockPos>()
                                Util.getAllPositionsInRadius(pos, tierData.flowerSpreadRange.toDouble()).forEach { spot ->
                                    if (Util.isGrassOrMycelium(level.getBlockState(spot))) grassOrMyceliumSpots.add(spot)
                                }
                                // Shuffling makes the chosen spot random among all candidates
                                // instead of always the first one in scan order.
                                grassOrMyceliumSpots.shuffle()

                                for (spot in grassOrMyceliumSpots) {
                                    val aboveSpot = spot.above()
                                    val oldState = level.getBlockState(aboveSpot)
                                    if (oldState.isAir) {
                                        val targetAllSpots = Util.getAllPositionsInRadius(spot, tierData.flowerSpreadRange.toDouble())
                                        // Counts flowers around the candidate spot, not around the
                                        // starflower. With flowerSpreadMaxCount 4, finding a fifth
                                        // flower ends the tick with nothing placed, and the
                                        // remaining candidates are not tried.
                                        var targetFlowerCount = 0
                                        val iter = targetAllSpots.iterator()
                                        while (iter.hasNext()) {
                                            val targetSpot = iter.next()
                                            if (level.getBlockState(targetSpot).`is`(BlockTags.FLOWERS)) {
                                                targetFlowerCount++
                                                if (targetFlowerCount > tierData.flowerSpreadMaxCount) return@randomTickAction
                                            }
                                        }

                                        val newState = Util.REGULAR_FLOWERS.random().defaultBlockState()
                                        level.setBlockAndUpdate(aboveSpot, newState)
                                        // Stops after one placement, so a tick adds at most one
                                        // flower.
                                        break
                                    }
                                }
                            }
                        }
                    }
                    3 -> {
                        petalColorDecider = { blockEntity, part -> blockEntity.hslToInt(54.62F, 0.9512F, 0.8392F) }
                        // The player and animal slots call the same StarflowerBlockEntity helper
                        // with data.tier, so players and animals get the same effect; tiers 4, 7,
                        // 8, 9 and 14 follow the same pattern.
                        playerAction = { level, pos, data, player -> StarflowerBlockEntity.doAddAbsorptionAmount(player, data.tier) }
                        animalAction = { level, pos, data, animal -> StarflowerBlockEntity.doAddAbsorptionAmount(animal, data.tier) }
                    }
                    4 -> {
                        petalColorDecider = { blockEntity, part -> blockEntity.hslToInt(235F, 0.6F, 0.5F) }
                        playerAction = { level, pos, data, player -> StarflowerBlockEntity.chargeDigSpeed(player, data.tier) }
                        animalAction = { level, pos, data, animal -> StarflowerBlockEntity.chargeDigSpeed(animal, data.tier) }
                    }
                    5 -> {
                        petalColorDecider = { blockEntity, part -> blockEntity.hslToInt(5F, 0.6F, 0.5F) }
                        // Spawns one experience orb above the flower. findLastNonColliding
                        // searches upward for between 32 and 96 blocks, then the orb is placed at
                        // a random offset inside that block and lowered half a block. Its value is
                        // 1 plus the truncated curve of tierRatio between 0 and 15, so it is
                        // always at least 1. Its starting age is set through the mixin accessor,
                        // so the orb begins partway through its lifetime instead of at zero.
                        randomTickAction = { level, pos, data ->
                            val spawnBlockPos = Util.findLastNonColliding(level, pos, Direction.UP, Util.randomInt(32, 96))
                            level.addFreshEntity(ExperienceOrb(level, spawnBlockPos.x + Util.randomDouble(0.25, 0.75), spawnBlockPos.y + Util.randomDouble(0.25, 0.75) - 0.5, spawnBlockPos.z + Util.randomDouble(0.25, 0.75), 1 + Util.curveRatio(0F, 15F, data.tierData.tierRatio, 0.2F).toInt()).apply {
                                (this as ExperienceOrbAccessor).setAge(Util.randomInt(4000, 5000))  // Around 3-4 minutes
                            })
                        }
                    }
                    6 -> {
                        petalColorDecider = { blockEntity, part -> blockEntity.hslToInt(125F, 0.6F, 0.5F) }
                        // Only LivingEntity enemies are affected; any other entity passed in as an
                        // enemy is ignored.
                        enemyAction = { level, pos, data, enemy -> if (enemy is LivingEntity) StarflowerBlockEntity.doDarkEntityGlow(enemy, data.tier) }
                    }
                    7 -> {
                        petalColorDecider = { blockEntity, part -> blockEntity.hslToInt(272F, 0.75F, 0.5F) }
                        playerAction = { level, pos, data, player -> StarflowerBlockEntity.doReduceRandomDebuffTier(player, data.tier) }
                        animalAction = { level, pos, data, animal -> StarflowerBlockEntity.doReduceRandomDebuffTier(animal, data.tier) }
                    }
                    8 -> {
                        petalColorDecider = { blockEntity, part -> blockEntity.hslToInt(37.26F, 1.0F, 0.6882F) }
                        playerAction = { level, pos, data, player -> StarflowerBlockEntity.chargeRegeneration(player, data.tier) }
                        animalAction = { level, pos, data, animal -> StarflowerBlockEntity.chargeRegeneration(animal, data.tier) }
                    }
                    9 -> {
                        petalColorDecider = { blockEntity, part -> blockEntity.hslToInt(198F, 0.857F, 0.725F) }
                        // For a tier-9 flower, the third argument is (9 - 8) * 8 = 8.
                        playerAction = { level, pos, data, player -> Util.chargeEffect(player, StarflowerGardenEffects.WARMTH, (data.tier - 8)*8, 2, StarflowerBlockEntity.getEffectChargeDurationT(data.tier)) }
                        animalAction = { level, pos, data, animal -> Util.chargeEffect(animal, StarflowerGardenEffects.WARMTH, (data.tier - 8)*8, 2, StarflowerBlockEntity.getEffectChargeDurationT(data.tier)) }
                    }
                    10 -> {
                        // Chooses a value per petal part. Parts 1 and 2 share a value, and any
                        // part other than 1, 2 or 3 takes the else branch.
                        petalColorDecider = fun(blockEntity, part): Int {
                            return when(part) {
                                1 -> blockEntity.hslToInt(334.7F, 0.852F, 0.602F)
                                2 -> blockEntity.hslToInt(334.7F, 0.852F, 0.602F)
                                3 -> blockEntity.hslToInt(196.5F, 0.876F, 0.747F)
                                else -> blockEntity.hslToInt(57.7F, 0.9747F, 0.845F)
                            }
                        }
                    }
                    11 -> {
                        // Parts 2 and 4 share one value, and part 1 shares its value with every
                        // part above 4.
                        petalColorDecider = fun(blockEntity, part): Int {
                            return when(part) {
                                1 -> blockEntity.hslToInt(0F, 0F, 0F)
                                2 -> blockEntity.hslToInt(225.6F, 0.4601F, 0.3196F)
                                3 -> blockEntity.hslToInt(222.33F, 0.7443F, 0.4294F)
                                4 -> blockEntity.hslToInt(225.6F, 0.4601F, 0.3196F)
                                else -> blockEntity.hslToInt(0F, 0F, 0F)
                            }
                        }
                        // The player is charged only when arePrincessConditionsMet holds for this
                        // level and tier; otherwise the player gets nothing.
                        playerAction = fun(level, pos, data, player) {
                            if (StarflowerBlockEntity.arePrincessConditionsMet(level, data.tier)) Util.chargeEffect(player, StarflowerGardenEffects.SPACE_SWIM, 0, 2, StarflowerBlockEntity.getEffectChargeDurationT(data.tier))
                        }
                        // Under the same condition, a living enemy is blinded and then either set
                        // on fire or, if it is fire-immune, hurt with magic damage.
                        enemyAction = fun(level, pos, data, enemy) {
                            if (enemy is LivingEntity) {
                                if (StarflowerBlockEntity.arePrincessConditionsMet(level, data.tier)) {
                                    Util.chargeEffect(enemy, MobEffects.BLINDNESS, 0, 2, StarflowerBlockEntity.getEffectChargeDurationT(data.tier))
                                    // fire-immune enemies take `magic` damage instead of being set on fire
                                    if (enemy.fireImmune()) {
                                        // Magic damage lands only on server ticks divisible by 20,
                                        // so an enemy reached on every tick takes 1 point per
                                        // second rather than 20.
                                        if (level.server!!.tickCount % 20 == 0) enemy.hurt(enemy.damageSources().magic(), 1F)
                                    } else {
                                        // Only an enemy that is not already burning is ignited, so
                                        // a burning enemy's fire is not restarted on each call.
                                        if (!enemy.isOnFire) enemy.igniteForSeconds(5F)
                                    }
                                }
                            }
                        }
                    }
                    12 -> {
                        petalColorDecider = fun(blockEntity, part): Int {
                            return when(part) {
                                1 -> blockEntity.hslToInt(49.41F, 0.9273F, 0.7843F)
                                2 -> blockEntity.hslToInt(147.27F, 0.7122F, 0.7275F)
                                3 -> blockEntity.hslToInt(193.78F, 0.74F, 0.6078F)
                                4 -> blockEntity.hslToInt(294.26F, 1.0F, 0.8157F)
                                else -> blockEntity.hslToInt(290F, 0.75F, 0.9843F)
                            }
                        }
                    }
                    13 -> {
                        petalColorDecider = fun(blockEntity, part): Int {
                            return when(part) {
                                1 -> blockEntity.hslToInt(294F, 0.8571F, 0.8627F)
                                2 -> blockEntity.hslToInt(40F, 0.4286F, 0.9863F)
                                3 -> blockEntity.hslToInt(222.65F, 0.7477F, 0.4353F)
                                4 -> blockEntity.hslToInt(232.94F, 0.3864F, 0.3451F)
                                else -> blockEntity.hslToInt(302.97F, 1.0F, 0.4353F)
                            }
                        }
                    }
                    14 -> {
                        petalColorDecider = fun(blockEntity, part): Int {
                            val module = (part-1) / 2  // 0, 0, 1, 1
                            // Parts 2 and 4 are shifted 10 past their partner parts 1 and 3, which
                            // share a module. Part 4, for example, gives module 1 and a hue of
                            // seed + 120 + 10 plus drift.
                            val addToHue = when(part) {
                                2, 4 -> 10
                                else -> 0
                            }

                            // The nanoTime term moves the hue by 0.00000002 per nanosecond, which
                            // is 20 hue units per second, and seed gives each flower its own
                            // offset.
                            return blockEntity.hslToInt(
                                blockEntity.seed + (module * 120) + addToHue + (System.nanoTime()*0.00000002F),
                                0.65F,
                                0.5F); }
                        playerAction = { level, pos, data, player -> StarflowerBlockEntity.chargeSwiftnessAndDolphinsGrace(player, data.tier) }
                        animalAction = { level, pos, data, animal -> StarflowerBlockEntity.chargeSwiftnessAndDolphinsGrace(animal, data.tier) }
                    }
                    15 -> {
                        // Parts are spaced 72 apart, so part 1 sits at seed + 72 and part 2 at
                        // seed + 144. The drift is 0.00000003 per nanosecond, which is 30 hue
                        // units per second.
                        petalColorDecider = fun(blockEntity, part): Int {
                            return blockEntity.hslToInt(
                                blockEntity.seed + part*72 + (System.nanoTime()*0.00000003F),
                                0.9F,
                                0.5F); }

                        // Converts ordinary flowers into tier-1 starflowers, running its logic on
                        // about one random tick in a hundred.
                        randomTickAction = randomTickAction@ { level, originPos, data ->
                            // Control the chance of this logic running
                            if (!Util.oneIn(100)) return@randomTickAction

                            val tierData = data.tierData

                            // Find a random flower position near the origin
                            val potentialSpots = Util.findAllFlowersPositions(level, originPos, tierData.flowerSpreadRange.toDouble())
                            // With no flower within flowerSpreadRange there is nothing to convert.
                            if (potentialSpots.isEmpty()) return@randomTickAction
                            val pickedSpot = potentialSpots.random()

                            // Find regular flowers around the picked position
                            val flowerSpotsNearPicked = Util.findAllFlowersPositions(level, pickedSpot, tierData.starflowerSpreadRange.toDouble())
                            val regularSpots = flowerSpotsNearPicked.filter { spot ->
                                StarflowerGardenBlocks.isRegularFlower(level.getBlockState(spot).block)
                            }
                            // With no regular flower near the picked spot there is nothing to
                            // replace.
                            if (regularSpots.isEmpty()) return@randomTickAction

                            // Count existing Starflowers
                            val starflowerCount = flowerSpotsNearPicked.size - regularSpots.size
                            // Every flower found that is not a regular flower counts toward the
                            // limit. With starflowerSpreadMaxCount 3 and five flowers found, two
                            // of them regular, the count is 3 and the tick stops.
                            if (starflowerCount >= tierData.starflowerSpreadMaxCount) return@randomTickAction

                            // Randomly select a position for a new Starflower
                            val randomSpot = regularSpots.random()

                            // Place a new Starflower block
                            level.setBlockAndUpdate(randomSpot, StarflowerGardenBlocks.STARFLOWER_TIER_1.get().defaultBlockState())
                        }
                    }
                }

                // Caps the curve input at 1 and lifts it by 0.01, so a tierRatio of 0 reads as
                // 0.01 and any ratio of 0.99 or more reads as 1; the result is truncated to an
                // Int.
                val maxAge = Util.curveRatio(50f, 2000f, 1f.coerceAtMost(0.01F + tierRatio), 0.2f).toInt()

                // The arguments are positional in StarflowerTierData's order. Most are curves of
                // tierRatio, one is scaled linearly from 0.75 to 1.75 by tier, and 10F and 5 are
                // the same for every tier.
                map[tier] =
                    StarflowerTierData(
                        maxAge,

                        Util.curveRatio(5.0, 69.0, tierRatio.toDouble(), 0.35),
                        Util.map(tier.toFloat(), 1F, Util.STARFLOWER_COUNT_F, 0.75F, 1.75F),
                        tierRatio,
                        Util.curveRatio(1.25F, 25.0F, tierRatio, 0.2F),
                        Util.curveRatio(1F, 100F, tierRatio, 0.2f).toInt(),
                        10F,
                        5,

                        playerAction,
                        enemyAction,
                        animalAction,
                        blockAction,
                        growAction,
                        randomTickAction,
                        tickAction,

                        stemColorDecider,
                        yellowColorDecider,
                        petalColorDecider,
                    )
            }
        }

        /**
         * Calls back for tiers 1 through tier in ascending order. A tier below 1 makes no calls,
         * and a tier above the table size fails on the !! at the first missing entry.
         */
        fun forEachStarflowerTierUntil(tier: Int, callback: (StarflowerTierData) -> Unit) {
            if (tier < 1) return
            for (i in 1..tier) callback(TIER_DATA_MAP[i]!!)
        }

        /**
         * Unlike a direct TIER_DATA_MAP lookup, this fails with a message that names the bad tier.
         */
        fun getTierData(tier: Int) = TIER_DATA_MAP[tier] ?: throw Exception("getTierData: invalid tier: $tier")

        /**
         * Lets the level's data storage either create an empty instance or rebuild one from NBT
         * through load.
         */
        val Factory = SavedData.Factory(
            ::StarflowerGardenDimensionData,
            ::load
        )

        /**
         * Adapter with the random-tick signature; the random source is unused and the result is
         * dropped.
         */
        @Suppress("UNUSED_PARAMETER")
        fun grow(level: ServerLevel, pos: BlockPos, block: StarflowerBlock, random: RandomSource) {
            grow(level, pos, block)
        }

        /**
         * Advances one flower by the summed growth XP of every other flower whose range covers
         * pos, and returns its record. It returns null when pos has no record or the flower is
         * already at the top tier. The tier table and getGrowXp use block.tier, the tier of the
         * block passed in, together with each neighbor's stored tier.
         */
        fun grow(level: ServerLevel, pos: BlockPos, block: StarflowerBlock): StarflowerData? {
            val data = this.get(level)

            val flowerData = data.flowersBlockPosMap[pos] ?: return null
            if (flowerData.tier >= Util.STARFLOWER_COUNT) return null

            val tierData = TIER_DATA_MAP[block.tier]!!

            // sum growth XP from the other flowers in range, each further neighbor counting less
            var growBy = 0.0
            val flowerHasFood = flowerData.food > 0
            var i = 0
            // Each neighbor's XP is weighted by 0.69 raised to its place in the visit order, and
            // food multiplies each neighbor's XP by 1.5. Two neighbors worth 10 each, with food
            // present, give 15 + 15 * 0.69 = 25.35.
            data.forEveryFlowerInRange(
                pos,
                action@{ _, otherFlowerData ->
                    if (flowerData === otherFlowerData) return@action
                    var thisGrowBy = StarflowerBlockEntity.getGrowXp(block.tier, otherFlowerData.tier)
                    if (flowerHasFood) thisGrowBy *= 1.5
                    growBy += (thisGrowBy * 0.69.pow(i))
                    i++
                }
            )
            // With no XP gained, no food is spent.
            if (growBy <= 0) return flowerData
            // Each growing call uses one unit of food, however many neighbors contributed.
            if (flowerHasFood) flowerData.food--
            val age = flowerData.growth
            val newAge = age + growBy

            val maxAge = tierData.maxAge
            // Below maxAge the new growth is simply stored; reaching maxAge triggers a tier-up
            // instead.
            if (newAge < maxAge) {
                flowerData.growth = newAge
                data.setDirty()
            } else {
                // A tier-up resets growth to 0, so any XP beyond maxAge is lost, then swaps in the
                // next block and refiles the record. If getRelativeTier returns null, neither
                // growth nor tier is written.
                val nextTier = block.getRelativeTier(1)
                if (nextTier != null) {
                    flowerData.growth = 0.0
                    flowerData.tier++
                    level.setBlock(pos, nextTier.defaultBlockState(), Block.UPDATE_CLIENTS)
                    // The block entity is fetched after setBlock, and the cast assumes the new
                    // block carries a StarflowerBlockEntity.
                    Util.spawnParticlesFromCenter(level, (level.getBlockEntity(pos) as StarflowerBlockEntity).centerPos, Util.ICO_SPHERES[3]!!, ParticleTypes.FIREWORK, 10.0, 0.0)
                    // The block at pos already matches nextTier, so onStarflowerPlace keeps this
                    // same record and only files it under the chunks of the new tier's radius.
                    data.onStarflowerPlaceOrRemove(pos, nextTier, true)
                    data.setDirty()
                }
            }

            return flowerData
        }

        @Suppress("UNUSED_PARAMETER")
        fun feed(level: ServerLevel, pos: BlockPos, state: BlockState, amount: Int, random: RandomSource) = feed(level, pos, state, amount)

        /**
         * Adds amount to a starflower's stored food. Non-starflower states and positions without a
         * record are ignored, and the amount is added as given, with no bounds.
         */
        fun feed(level: ServerLevel, pos: BlockPos, state: BlockState, amount: Int) {
            if (state.block !is StarflowerBlock) return

            val data = this.get(level)

            val flowerData = data.flowersBlockPosMap[pos] ?: return
            flowerData.food += amount
            data.setDirty()
        }

        fun get(level: ServerLevel): StarflowerGardenDimensionData {
            // This key names the data in each level's own storage, so every dimension gets a
            // separate instance.
            val data = level.dataStorage.computeIfAbsent(Factory, "starflower_garden")
            // Reassigned on every fetch, because an instance made by load or by the factory
            // constructor has no level yet.
            data.level = level
            return data
        }

        /**
         * Missing keys read as 0 through the CompoundTag getters. An out-of-range tier is clamped
         * to between 1 and the table size, so a stored 0 becomes tier 1.
         */
        fun load(tag: CompoundTag, provider: HolderLookup.Provider): StarflowerGardenDimensionData {
            val data = StarflowerGardenDimensionData()

            // Entries of any type other than compound are skipped.
            val flowersTag = tag.getList("flowers", Tag.TAG_COMPOUND.toInt())
            for (i in 0..<flowersTag.size) {
                val flowerTag = flowersTag.getCompound(i)

                val pos = BlockPos(flowerTag.getInt("x"), flowerTag.getInt("y"), flowerTag.getInt("z"))
                val tier = Util.limitWithin(flowerTag.getInt(TIER), 1, TIER_DATA_MAP.size)
                val growth = flowerTag.getDouble(GROWTH)
                val food = flowerTag.getInt(FOOD)

                val flowerData = StarflowerData(tier, growth, food)
                // Filed under every chunk its tier's effect radius reaches, as onStarflowerPlace
                // files it, so lookups from those chunks find it before its block entity loads.
                Util.forEachChunkInCircle(pos, flowerData.tierData.effectRadius) { chunkPos ->
                    data.flowersMap.getOrPut(chunkPos) { HashMap<BlockPos, StarflowerData>() }[pos] = flowerData
                }
                // Fills both maps the way onStarflowerPlace does, without needing level.
                data.flowersBlockPosMap[pos] = flowerData
            }

            return data
        }
    }

    // if a new flower, create new flower data. If the position already has data but now holds a different starflower block, recreate it. Otherwise return the existing data
    fun onStarflowerPlace(pos: BlockPos, block: StarflowerBlock): StarflowerData {
        var flowerData = flowersBlockPosMap[pos]
        val exists = (flowerData != null)

        // An existing record is replaced only when the block at pos is a StarflowerBlock other
        // than block. If pos holds no starflower block, the stored record is kept.
        val shouldCreateNewFlowerData: Boolean = if (exists) {
            // recreate the data if a different starflower block now sits at this position
            val stateAtPos = level.getBlockState(pos)
            val blockAtPos = stateAtPos.block
            if (blockAtPos is StarflowerBlock) {
                block != blockAtPos
            } else false
        } else true

        // if new flower
        if (shouldCreateNewFlowerData) {
            // Removes the old record from every chunk its old radius reached before the new record
            // is made; with no record this does nothing.
            onStarflowerRemove(pos)
            // A new record starts at the block's tier with zero growth and zero food.
            flowerData = StarflowerData(block.tier, 0.0, 0)
            flowersBlockPosMap[pos] = flowerData
            setDirty()
        }
        // Non-null here, because the record either existed already or was just created.
        val tierData = flowerData!!.tierData

        // The same StarflowerData instance is stored under every chunk the effect radius of its
        // current tier touches, so lookups from any of those chunks see the same growth and food.
        // A kept record (after a tier-up, or when its block entity loads again) is filed again too.
        Util.forEachChunkInCircle(pos, tierData.effectRadius) { chunkPos ->
            flowersMap.getOrPut(chunkPos) { HashMap<BlockPos, StarflowerData>() }[pos] = flowerData
        }

        return flowerData!!
    }

    /**
     * Does nothing for a position without a record.
     */
    fun onStarflowerRemove(pos: BlockPos) {
        val flowerData = flowersBlockPosMap[pos]
        val exists = (flowerData != null)
        if (exists) {
            val tierData = flowerData.tierData

            // Uses the radius of the currently stored tier, the one onStarflowerPlace last filed
            // the flower under. Emptied chunk maps are left in place.
            Util.forEachChunkInCircle(pos, tierData.effectRadius) { chunkPos ->
                flowersMap[chunkPos]?.remove(pos)
            }
            flowersBlockPosMap.remove(pos)
            setDirty()
        }
    }

    /**
     * Single entry point for place and remove events: true files the record and returns it, false
     * removes it and returns null.
     */
    fun onStarflowerPlaceOrRemove(pos: BlockPos, block: StarflowerBlock, placedOrRemoved: Boolean): StarflowerData? {
        return if(placedOrRemoved) onStarflowerPlace(pos, block)
        else {
            onStarflowerRemove(pos)
            null
        }
    }

    /**
     * The player overload measures from the eye position, the BlockPos overload from the block's
     * center.
     */
    fun forEveryFlowerInRange(player: ServerPlayer, callback: (BlockPos, StarflowerData) -> Unit) = forEveryFlowerInRange(player.eyePosition, callback)
    fun forEveryFlowerInRange(fromPos: BlockPos, callback: (BlockPos, StarflowerData) -> Unit) = forEveryFlowerInRange(fromPos.center, callback)

    fun forEveryFlowerInRange(fromPos: Vec3, callback: (BlockPos, StarflowerData) -> Unit) {
        // Only the chunk that contains fromPos is read. That is enough because each flower is
        // filed in every chunk its effect radius reaches. An x of -1.5, for example, gives section
        // coordinate -1.
        val chunkPos = ChunkPos(SectionPos.blockToSectionCoord(fromPos.x), SectionPos.blockToSectionCoord(fromPos.z))
        flowersMap[chunkPos]?.forEach { (pos, flowerData) ->
            val tierData = flowerData.tierData
            // Flowers of tier 15 or higher are tested by horizontal distance only, ignoring
            // height; lower tiers use full 3D distance. Both checks use the flower's own
            // effectRadius.
            if (if (flowerData.tier >= 15) Util.isWithinDistanceXZ(fromPos, pos, tierData.effectRadius) else Util.isWithinDistance(fromPos, pos, tierData.effectRadius)) {
                callback(pos, flowerData)
            }
        }
    }

    /**
     * Walks the chunk buckets and writes each entry's position and record fields under the shared
     * keys.
     */
    override fun save(tag: CompoundTag, provider: HolderLookup.Provider): CompoundTag {
        val flowersTag = ListTag()

        flowersMap.forEach { chunk, chunkFlowers ->
            chunkFlowers.forEach { pos, data ->
                flowersTag.add(
                    CompoundTag().also { flowerTag ->
                        flowerTag.putInt("x", pos.x)
                        flowerTag.putInt("y", pos.y)
                        flowerTag.putInt("z", pos.z)
                        flowerTag.putInt(TIER, data.tier)
                        flowerTag.putDouble(GROWTH, data.growth)
                        flowerTag.putInt(FOOD, data.food)
                    }
                )
            }
        }

        // Replaces any earlier "flowers" list in tag.
        tag.put("flowers", flowersTag)
        return tag
    }

}
