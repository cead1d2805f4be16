/*
 * Subscribes to NeoForge events and ties starflower blocks into the game: bottled starflowers that
 * land become tier-1 starflower items, broken starflowers are removed from per-dimension data, and
 * flower and mushroom lists are filled before the server starts. Each server level tick finds, for
 * every entity, the highest-tier starflower whose radius reaches its eyes, then runs that tier's
 * player, animal or enemy actions. Crop growth, explosions caused by enemies and monster spawning
 * are changed by the highest starflower tier in range, at thresholds 8, 10, 13 and 15. The server
 * reference stored at startup and entityTierMap are the shared state here.
 */
package com.fennetec.starflower_garden.common

import com.fennetec.starflower_garden.StarflowerGardenMod
import com.fennetec.starflower_garden.common.block_entities.StarflowerBlockEntity
import com.fennetec.starflower_garden.common.blocks.StarflowerBlock
import com.fennetec.starflower_garden.mixins.LevelInvoker
import com.fennetec.starflower_garden.storage.StarflowerGardenDimensionData
import com.fennetec.starflower_garden.util.Util
import com.fennetec.starflower_garden.util.data_classes.PosStarflowerData
import net.minecraft.core.BlockPos
import net.minecraft.core.particles.ParticleTypes
import net.minecraft.core.registries.BuiltInRegistries
import net.minecraft.server.level.ServerLevel
import net.minecraft.sounds.SoundEvents
import net.minecraft.sounds.SoundSource
import net.minecraft.tags.BlockTags
import net.minecraft.world.entity.Entity
import net.minecraft.world.entity.LivingEntity
import net.minecraft.world.entity.MobCategory
import net.minecraft.world.entity.animal.Animal
import net.minecraft.world.entity.item.ItemEntity
import net.minecraft.world.entity.monster.Enemy
import net.minecraft.world.entity.player.Player
import net.minecraft.world.item.ItemStack
import net.minecraft.world.item.Items
import net.minecraft.world.level.block.BeehiveBlock
import net.minecraft.world.level.block.Blocks
import net.minecraft.world.level.block.CropBlock
import net.minecraft.world.level.block.FlowerBlock
import net.minecraft.world.level.block.MushroomBlock
import net.minecraft.world.level.block.Block
import net.minecraft.world.phys.Vec3
import net.neoforged.bus.api.SubscribeEvent
import net.neoforged.neoforge.event.entity.living.MobEffectEvent
import net.neoforged.neoforge.event.entity.living.MobSpawnEvent
import net.neoforged.neoforge.event.entity.player.UseItemOnBlockEvent
import net.neoforged.neoforge.event.level.BlockEvent
import net.neoforged.neoforge.event.level.ExplosionEvent
import net.neoforged.neoforge.event.level.block.CropGrowEvent
import net.neoforged.neoforge.event.server.ServerAboutToStartEvent
import net.neoforged.neoforge.event.server.ServerStartingEvent
import net.neoforged.neoforge.event.tick.EntityTickEvent
import net.neoforged.neoforge.event.tick.LevelTickEvent

object EventHandler {

    @SubscribeEvent
    fun onEntityTickEvent(event: EntityTickEvent.Post) {
        val entity: Entity = event.entity
        if (entity is ItemEntity) {
            val stack = entity.item
            val id = BuiltInRegistries.ITEM.getKey(stack.item)
            // Conversion waits until the item entity is on the ground, so a thrown bottle keeps
            // flying until it lands; the new stack keeps the old count.
            if (StarflowerGardenMod.isNamespaceMine(id) && id.path == Util.STARFLOWER_IN_BOTTLE && entity.onGround()) {
                entity.setItem(ItemStack(StarflowerGardenBlocks.STARFLOWER_TIER_1, stack.count))
                val pos = entity.position()
                val level = entity.level()
                level.playSound(
                    null, //Player - if non-null, will play sound for every nearby player *except* the specified player
                    pos.x, pos.y, pos.z, //Position of played sound
                    SoundEvents.GLASS_BREAK, //Sound event
                    SoundSource.BLOCKS, //Sound source
                    1f, //Volume multiplier, 1 is normal, 0.5 is half volume, etc
                    Util.vanillaRandomPitch(entity.random) //Pitch multiplier, 1 is normal, 0.5 is half pitch, etc
                )
            }
        }
    }

    @SubscribeEvent
    fun onBlockBreak(event: BlockEvent.BreakEvent) {
        val level = event.level
        // Dimension data exists only for ServerLevel, so the cast below is valid only inside this
        // check; the false argument marks a removal.
        if (!level.isClientSide) {
            val block = event.state.block
            if (block is StarflowerBlock) {
                val pos = event.pos
                StarflowerGardenDimensionData.get(level as ServerLevel).onStarflowerPlaceOrRemove(pos, block, false)
            }
        }
    }

    @SubscribeEvent
    fun onEffectExpired(event: MobEffectEvent.Expired) {
        val effectInstance = event.effectInstance
        // Expiry and removal both end the effect through the same Util.onEffectEnd path; an event
        // without an instance is ignored.
        if (effectInstance != null) Util.onEffectEnd(event.entity, effectInstance)
    }

    @SubscribeEvent
    fun onEffectRemoved(event: MobEffectEvent.Remove) {
        val effectInstance = event.effectInstance
        if (effectInstance != null) Util.onEffectEnd(event.entity, effectInstance)
    }

    @SubscribeEvent
    fun onServerStarting(event: ServerStartingEvent) {
        // Keeps the running server in Util for code that has no level or event to reach it from.
        Util.server = event.server
    }

    /**
     * Reused for every server level tick and cleared at its start, so entries only describe the
     * level processed most recently.
     */
    val entityTierMap: MutableMap<Entity, PosStarflowerData> = HashMap()

    @SubscribeEvent
    fun onLevelTick(event: LevelTickEvent.Pre) {
        if (!event.level.isClientSide) {
            val dimensionData = StarflowerGardenDimensionData.get(event.level as ServerLevel)
            // Reads the level's entity getter through the LevelInvoker mixin; all yields every
            // entity currently in that level.
            val entities = (event.level as LevelInvoker).`starflowerGarden$getEntities`().all

            // Each entity keeps only the highest-tier starflower whose radius reaches its eyes
            entityTierMap.clear()
            dimensionData.flowersBlockPosMap.forEach { pos, data ->
                if (event.level.isLoaded(pos)) {
                    val tierData = data.tierData

                    entities.forEach { entity ->
                        val eyePos = entity.eyePosition
                        if (Util.isWithinDistance(eyePos, pos, tierData.effectRadius)) {
                            // The stored tier defaults to 0, and only a strictly higher tier
                            // replaces it; otherwise return@forEach moves on to the next entity.
                            // For an entity reached by tiers 3, 5 and 5 in that order, 3 is
                            // stored, then 5 replaces it, and the second 5 is ignored, so the
                            // first-seen flower wins ties. A tier-0 flower is never stored.
                            entityTierMap[entity] = (entityTierMap[entity]?.data?.tier ?: 0).let {
                                if (data.tier > it) PosStarflowerData(pos, data)
                                else null
                            } ?: return@forEach
                        }
                    }
                }
            }
            // Each entity is handled once, with its chosen flower's tier, position and data. The
            // when checks Player, then Animal, then Enemy, and entities matching none of these get
            // no action.
            entityTierMap.forEach { entity, flower ->
                when (entity) {
                    is Player -> StarflowerGardenDimensionData.forEachStarflowerTierUntil(flower.data.tier) { tierData ->
                        tierData.PLAYER_ACTION.invoke(event.level, flower.pos, flower.data, entity)
                    }
                    is Animal -> StarflowerGardenDimensionData.forEachStarflowerTierUntil(flower.data.tier) { tierData ->
                        tierData.ANIMAL_ACTION.invoke(event.level, flower.pos, flower.data, entity)
                    }
                    is Enemy -> StarflowerGardenDimensionData.forEachStarflowerTierUntil(flower.data.tier) { tierData ->
                        tierData.ENEMY_ACTION.invoke(event.level, flower.pos, flower.data, entity)
                    }
                }
            }
        }
    }

    @SubscribeEvent
    fun serverAboutToStart(event: ServerAboutToStartEvent) {
        // Fills REGULAR_FLOWERS and its set from the vanilla flowers tag, leaving out starflowers,
        // non-FlowerBlock entries and three excluded vanilla flowers; the list is what onExplosion
        // picks random flowers from.
        BuiltInRegistries.BLOCK.getTag(BlockTags.FLOWERS).ifPresent { tag ->
            tag.forEach {
                val block = it.value()
                if (block !is StarflowerBlock && block is FlowerBlock) {
                    if (block == Blocks.WITHER_ROSE || block == Blocks.TORCHFLOWER || block == Blocks.PITCHER_PLANT) {
                        return@forEach
                    }
                    Util.REGULAR_FLOWERS.add(block)
                    Util.REGULAR_FLOWERS_SET.add(block)
                }
            }
        }
        // Mushrooms are added only if they really are MushroomBlock instances.
        for (block in arrayOf(Blocks.BROWN_MUSHROOM, Blocks.RED_MUSHROOM)) if (block is MushroomBlock) {
            Util.MUSHROOMS.add(block)
            Util.MUSHROOMS_SET.add(block)
        }
    }

    @SubscribeEvent
    fun onCropGrow(event: CropGrowEvent.Pre) {
        if (!event.level.isClientSide()) {
            val level = event.level as ServerLevel
            val pos = event.pos
            val state = event.state
            val block = state.block
            val maxTier = Util.getMaxTierStarflowerInRange(level, pos)
            // Only crops within reach of a tier 8 or higher starflower are sped up here; other
            // blocks and lower tiers are left alone.
            if (maxTier >= 8 && block is CropBlock) {
                val currentAge = block.getAge(state)
                if (currentAge < block.maxAge) {
                    var newAge = currentAge + 1
                    // The bonus step grows more likely with tier: tier 8 gives one in 12 and tier
                    // 13 gives one in 7, capped at max age, so age 6 of 7 still ends at 7. Only
                    // when that roll fails does tier 13 or higher get a one-in-10 jump straight to
                    // full growth.
                    if (Util.oneInChance(20 - maxTier)) {
                        newAge = (newAge + 1).coerceAtMost(block.maxAge)
                    } else if (maxTier >= 13 && Util.oneInChance(10)) {
                        newAge = block.maxAge
                    }
                    if (newAge > 0) {
                        // UPDATE_CLIENTS sends the new crop state to clients.
                        level.setBlock(pos, block.getStateForAge(newAge), Block.UPDATE_CLIENTS)
                    }
                }
            }
        }
    }

    @SubscribeEvent
    fun onExplosion(event: ExplosionEvent.Detonate) {
        val explosion = event.explosion
        if (!event.level.isClientSide) {
            val source: Entity? = explosion.directSourceEntity
            // Only explosions whose direct source is an Enemy are changed.
            if (source is Enemy) {
                val affectedBlocks: MutableList<BlockPos> = event.affectedBlocks
                val direct = event.affectedEntities
                val level = event.level as ServerLevel
                val pos: Vec3 = explosion.center()
                val tier = Util.getMaxTierStarflowerInRange(level, pos)
                if (tier >= 10) {
                    // Candidate flower spots are air blocks directly above grass or mycelium
                    // blocks the explosion hit, shuffled so a random subset gets flowers.
                    val grass: List<BlockPos> = affectedBlocks.filter {
                        val grassState = level.getBlockState(it)
                        Util.isGrassOrMycelium(grassState)
                    }.map { it.above() }.filter {
                        level.getBlockState(it).isEmpty
                    }.shuffled()
                    // Clearing the list means the explosion destroys no blocks.
                    affectedBlocks.clear()
                    // Iterates over a copy because removing entries from direct while looping over
                    // it would throw ConcurrentModificationException.
                    val affectedEntities = HashSet(direct)
                    val entityIterator: MutableIterator<Entity> = affectedEntities.iterator()
                    while (entityIterator.hasNext()) {
                        val contact: Entity = entityIterator.next()
                        if (contact is LivingEntity && contact !is Enemy) {
                            // Removing non-enemy living entities from the affected list spares
                            // them the blast, and each one heals a quarter of its maximum health
                            // instead.
                            direct.remove(contact)
                            contact.heal(contact.maxHealth*0.25f)
                        }
                    }
                    val DISPERSE_POINTS: List<Vec3> = Util.ICO_SPHERES[2]!!
                    Util.spawnParticlesFromCenter(level, pos, DISPERSE_POINTS, ParticleTypes.HEART, 2.0)
                    // A fraction of the candidates get flowers, rounded up by the count check: 10
                    // spots give 3.3, which allows placements at 3.3, 2.3, 1.3 and 0.3, so 4
                    // flowers. The return then ends the whole handler.
                    var count = grass.size * .33
                    for (gPos in grass) {
                        if (count <= 0.0) return
                        count--
                        level.setBlock(gPos, Util.REGULAR_FLOWERS.random().defaultBlockState(), Block.UPDATE_CLIENTS)
                    }
                }
            }
        }
    }

    @SubscribeEvent
    fun onMobSpawn(event: MobSpawnEvent.PositionCheck) {
        if (event.entity.type.category == MobCategory.MONSTER) {
            val level = event.level as ServerLevel
            val pos: Vec3 = event.entity.position()
            val tier = Util.getMaxTierStarflowerInRange(level, pos)
            // At tier 15 or higher, monsters cannot pass the spawn position check.
            if (tier >= 15) {
                event.result = MobSpawnEvent.PositionCheck.Result.FAIL
            }
        }
    }

    @SubscribeEvent
    fun onUseItemOnBlock(event: UseItemOnBlockEvent) {
        // Runs only on the server and only in the block-use phase, so the bonus item is added
        // once.
        if (event.side.isClient) return
        if (event.usePhase != UseItemOnBlockEvent.UsePhase.BLOCK) return
        val player: Player? = event.player
        if (player == null) return
        val level = event.level
        val pos = event.pos
        val state = level.getBlockState(pos)
        if (state.block !is BeehiveBlock) return
        // Requires a beehive at honey level 5, the highest vanilla level, and a glass bottle in
        // hand. The event is left uncancelled, so normal bottle use proceeds and this only
        // sometimes adds an extra bottled starflower.
        if (state.getValue(BeehiveBlock.HONEY_LEVEL) < 5) return
        val stack = event.itemStack
        if (stack.item != Items.GLASS_BOTTLE) return
        if (!Util.oneInChance(69)) return
        player.addItem(ItemStack(StarflowerGardenItems.STARFLOWER_IN_BOTTLE.get()))
    }

    @SubscribeEvent
    fun onSpawnPlacementCheck(event: MobSpawnEvent.SpawnPlacementCheck) {
        if (event.entityType.category == MobCategory.MONSTER) {
            val level = event.level
            if (level is ServerLevel) {
                val pos = event.pos
                val tier = Util.getMaxTierStarflowerInRange(level, pos)
                // Monster spawn placement fails when
                // StarflowerBlockEntity.arePrincessConditionsMet accepts this level and the
                // highest tier in range.
                if (StarflowerBlockEntity.arePrincessConditionsMet(level, tier)) {
                    event.result = MobSpawnEvent.SpawnPlacementCheck.Result.FAIL
                }
            }
        }
    }
}
