/*
 * Checks the garden's aura in a freshly started single-player world. Each test plants starflowers
 * of chosen tiers and spawns mobs around them. It then drives time by calling server.tickServer
 * directly, so aura actions show only after the loop has run enough ticks. The assertions read
 * effects, health and fire state on entities, the blocks left after explosions, and the event
 * handler's per-entity record. Spawn checks are made through NaturalSpawner, or by posting a
 * position-check event on the game bus and reading the result.
 */
package com.fennetec.starflower_garden

import com.fennetec.starflower_garden.common.EventHandler
import com.fennetec.starflower_garden.common.SpaceSwim
import com.fennetec.starflower_garden.common.block_entities.StarflowerBlockEntity
import com.fennetec.starflower_garden.common.effects.StarflowerGardenEffects
import com.fennetec.starflower_garden.storage.StarflowerData
import com.fennetec.starflower_garden.storage.StarflowerGardenDimensionData
import com.fennetec.starflower_garden.util.Util
import java.nio.file.Path
import java.time.Duration
import net.minecraft.client.Minecraft
import net.minecraft.core.BlockPos
import net.minecraft.server.MinecraftServer
import net.minecraft.server.level.ServerLevel
import net.minecraft.world.effect.MobEffectInstance
import net.minecraft.world.effect.MobEffects
import net.minecraft.world.entity.Entity
import net.minecraft.world.entity.EntityType
import net.minecraft.world.entity.ai.attributes.Attributes
import net.minecraft.world.level.GameType
import net.minecraft.world.level.Level
import net.minecraft.world.level.MobSpawnType
import net.minecraft.world.level.NaturalSpawner
import net.minecraft.world.level.block.Blocks
import net.neoforged.neoforge.common.NeoForge
import net.neoforged.neoforge.event.entity.living.MobSpawnEvent
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertNotNull
import org.junit.jupiter.api.Assertions.assertNull
import org.junit.jupiter.api.Assertions.assertTimeoutPreemptively
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.BeforeEach
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.io.TempDir

class AuraTest {
    /**
     * JUnit gives each test its own empty folder, and TestGame.start uses it for that test's
     * world.
     */
    @TempDir lateinit var world: Path
    private lateinit var server: MinecraftServer
    private lateinit var level: ServerLevel
    /**
     * A getter rather than a stored value, so it always reads the current client player; the !!
     * makes a test fail at once if no player exists.
     */
    private val player get() = Minecraft.getInstance().player!!

    /**
     * Runs before every test, so each test starts with a new server, its overworld, and the floor
     * laid by TestGame.grass, with nothing left from an earlier test.
     */
    @BeforeEach
    fun start() {
        server = TestGame.start(world)
        level = server.overworld()
        TestGame.grass(level)
    }

    private fun <T : Entity> spawn(type: EntityType<T>, x: Double, z: Double, y: Double = 65.0): T =
        type.create(level).also { it.setPos(x, y, z); level.addFreshEntity(it) }

    @Test
    fun `the garden's aura acts on the players, animals and monsters near it`() {
        // The flower's block centre is (0.5, 0.5), so each of the four mobs below stands exactly 3
        // blocks from it along one axis.
        TestGame.plant(level, 14, BlockPos(0, 65, 0))
        val cow = spawn(EntityType.COW, 3.5, 0.5)
        cow.addEffect(MobEffectInstance(MobEffects.POISON, 2000, 2))
        val zombie = spawn(EntityType.ZOMBIE, -3.5, 0.5)
        val blaze = spawn(EntityType.BLAZE, 0.5, 3.5)
        val phantom = spawn(EntityType.PHANTOM, 0.5, -3.5)
        // Each assertion below is checked only once, after all 301 ticks have run.
        repeat(301) { server.tickServer() }
        for (friend in listOf(player, cow)) {
            for (effect in listOf(StarflowerGardenEffects.KINDNESS, MobEffects.DIG_SPEED, MobEffects.REGENERATION,
                    StarflowerGardenEffects.WARMTH, MobEffects.MOVEMENT_SPEED, MobEffects.DOLPHINS_GRACE)) {
                assertTrue(friend.hasEffect(effect))
            }
            // Both the player and the cow must end with exactly 3 absorption.
            assertEquals(3f, friend.absorptionAmount)
        }
        // Space Swim is the one effect on the list that the player gets and the cow does not.
        assertTrue(player.hasEffect(StarflowerGardenEffects.SPACE_SWIM))
        assertFalse(cow.hasEffect(StarflowerGardenEffects.SPACE_SWIM))
        assertEquals(1, cow.getEffect(MobEffects.POISON)!!.amplifier)
        // Monsters are handled by type: the zombie burns, the blaze is hurt without burning, and
        // the phantom is killed outright.
        assertTrue(zombie.hasEffect(MobEffects.BLINDNESS) && zombie.isOnFire)
        assertTrue(blaze.hasEffect(MobEffects.BLINDNESS) && !blaze.isOnFire && blaze.health < blaze.maxHealth)
        assertFalse(phantom.isAlive)
    }

    @Test
    fun `a monster's explosion in a tier 10 garden breaks nothing, spares the others and plants flowers`() {
        // The creeper stands 2 blocks from the flower, and the 30 ticks match the creeper's
        // default fuse, so its explosion happens inside this loop.
        TestGame.plant(level, 10, BlockPos(0, 65, 0))
        val cow = spawn(EntityType.COW, 2.5, 0.5).apply { health = 5f }
        val zombie = spawn(EntityType.ZOMBIE, -1.5, 0.5)
        spawn(EntityType.CREEPER, 0.5, 2.5).ignite()
        repeat(30) { server.tickServer() }
        // Every grass block in the 17 by 17 square under the flowers must still be grass after the
        // blast.
        assertTrue((-8..8).all { x -> (-8..8).all { z -> level.getBlockState(BlockPos(x, 64, z)).`is`(Blocks.GRASS_BLOCK) } })
        // The cow is set to 5 health and must end at 7.5. The explosion that would hurt it instead
        // leaves it 2.5 higher, while the zombie still takes damage.
        assertEquals(7.5f, cow.health)
        assertTrue(zombie.health < zombie.maxHealth)
        // The search is centred on the creeper's block with radius 4 and must find at least one
        // regular flower that the blast planted.
        assertTrue(Util.findAllFlowersPositions(level, BlockPos(0, 65, 2), 4.0).any { level.getBlockState(it).block in Util.REGULAR_FLOWERS })
        // A second blast, 6 blocks from the flower and with the cow as its source, does clear the
        // ground block under it. So the sparing checked above does not hold for this explosion.
        level.explode(cow, 0.5, 65.0, 6.5, 3f, Level.ExplosionInteraction.MOB)
        assertTrue(level.getBlockState(BlockPos(0, 64, 6)).isAir)
    }

    @Test
    fun `monsters don't spawn where the starflowers ward them`() {
        TestGame.plant(level, 11, BlockPos(0, 65, 0))
        val spot = BlockPos(3, 65, 3)
        level.dayTime = 14000
        assertNull(NaturalSpawner.spawnMobAt(level, EntityType.ZOMBIE, spot))
        assertNotNull(NaturalSpawner.spawnMobAt(level, EntityType.COW, spot))
        level.dayTime = 1000
        assertNotNull(NaturalSpawner.spawnMobAt(level, EntityType.ZOMBIE, spot))

        TestGame.plant(level, 15, BlockPos(200, 65, 0))
        TestGame.plant(level, 14, BlockPos(400, 65, 0))
        val results = listOf(203.5, 403.5).map { x ->
            val zombie = EntityType.ZOMBIE.create(level).apply { setPos(x, 65.0, 0.5) }
            NeoForge.EVENT_BUS.post(MobSpawnEvent.PositionCheck(zombie, level, MobSpawnType.NATURAL)).result
        }
        assertEquals(listOf(MobSpawnEvent.PositionCheck.Result.FAIL, MobSpawnEvent.PositionCheck.Result.DEFAULT), results)
    }

    @Test
    fun `space swim, kindness and warmth change how their bearer moves, mines, reaches and eats`() {
        // Looking straight up (pitch -90) with forward input, five ticks of Space Swim must lift
        // the player above y 70.2 while it swims with gravity off.
        player.setPos(0.5, 70.0, 0.5)
        player.addEffect(MobEffectInstance(StarflowerGardenEffects.SPACE_SWIM, 100))
        player.xRot = -90f
        player.zza = 1f
        repeat(5) { server.tickServer() }
        assertTrue(player.y > 70.2 && player.isSwimming && player.noGravity)
        // Space Swim also sets block reach to 6.5 and a dig speed of exactly 1 on stone.
        assertEquals(6.5, player.blockInteractionRange())
        assertEquals(1f, player.getDigSpeed(Blocks.STONE.defaultBlockState(), BlockPos.ZERO))

        player.zza = 0f
        player.setPos(20.5, player.y, 0.5) // nothing below down to the void
        // The opt-out call must return within 10 seconds or the test fails rather than hangs.
        // Opting out gives Slow Falling, and over ten ticks the player sinks and stops swimming.
        assertTimeoutPreemptively(Duration.ofSeconds(10)) { SpaceSwim.toggleSpaceSwimOptOut(player) }
        assertTrue(player.hasEffect(MobEffects.SLOW_FALLING))
        val y = player.y
        repeat(10) { server.tickServer() }
        assertTrue(player.y < y && !player.isSwimming)
        // Opting back in turns gravity off again. Standing in water then ends the swimming pose,
        // and removing the effect gives gravity back.
        SpaceSwim.toggleSpaceSwimOptOut(player)
        assertTrue(player.noGravity)
        level.setBlockAndUpdate(player.blockPosition(), Blocks.WATER.defaultBlockState())
        server.tickServer()
        assertFalse(player.isSwimming)
        player.removeEffect(StarflowerGardenEffects.SPACE_SWIM)
        assertFalse(player.noGravity)

        val cow = spawn(EntityType.COW, 5.5, 5.5)
        // Kindness at amplifier 1 must raise the cow's max absorption attribute to exactly 4.0.
        cow.addEffect(MobEffectInstance(StarflowerGardenEffects.KINDNESS, 1000, 1))
        assertEquals(4.0, cow.getAttributeValue(Attributes.MAX_ABSORPTION))
        player.foodData.foodLevel = 10
        player.addEffect(MobEffectInstance(StarflowerGardenEffects.WARMTH, 1000, 6))
        // tickCount counts from server start, not from this line, so the loop runs until the
        // server's 250th tick. Warmth at amplifier 6 must raise food from 10 to 11 by then.
        while (server.tickCount < 250) server.tickServer()
        assertEquals(11, player.foodData.foodLevel)
    }

    @Test
    fun `the aura's rules`() {
        // The cow is 2 blocks from the tier 3 flower and 4 blocks from the tier 9 one. After one
        // tick the handler's map names the tier 9 flower as the cow's.
        TestGame.plant(level, 3, BlockPos(0, 65, 0))
        TestGame.plant(level, 9, BlockPos(6, 65, 0))
        val cow = spawn(EntityType.COW, 2.5, 0.5)
        server.tickServer()
        assertEquals(BlockPos(6, 65, 0), EventHandler.entityTierMap[cow]!!.pos)

        // The princess condition is checked for tiers 10 to 13, each at day time 1000 and 14000.
        // Tier 10 never meets it, 11 only at 14000, 12 only at 1000, and 13 at both.
        val met = listOf(10, 11, 12, 13).map { tier ->
            listOf(1000L, 14000L).map { time -> level.dayTime = time; StarflowerBlockEntity.arePrincessConditionsMet(level, tier) }
        }
        assertEquals(listOf(listOf(false, false), listOf(false, true), listOf(true, false), listOf(true, true)), met)

        cow.addEffect(MobEffectInstance(MobEffects.WEAKNESS, 100))
        // A charge does not shorten an effect already at 100 ticks. Two charges of 30 on glowing,
        // which the cow did not have, end at exactly 50.
        Util.chargeEffect(cow, MobEffects.WEAKNESS, 0, 2, 50)
        assertEquals(100, cow.getEffect(MobEffects.WEAKNESS)!!.duration)
        Util.chargeEffect(cow, MobEffects.GLOWING, 0, 30, 50)
        Util.chargeEffect(cow, MobEffects.GLOWING, 0, 30, 50)
        assertEquals(50, cow.getEffect(MobEffects.GLOWING)!!.duration)

        // Weakness is removed, so poison is the only debuff the random pick can lower. Amplifier 1
        // drops to 0, the next call removes the poison, and glowing is left alone both times.
        cow.addEffect(MobEffectInstance(MobEffects.POISON, 100, 1))
        cow.removeEffect(MobEffects.WEAKNESS)
        Util.reduceRandomDebuffTier(cow)
        assertEquals(0, cow.getEffect(MobEffects.POISON)!!.amplifier)
        Util.reduceRandomDebuffTier(cow)
        assertFalse(cow.hasEffect(MobEffects.POISON))
        assertTrue(cow.hasEffect(MobEffects.GLOWING))

        // In creative mode, Space Swim leaves gravity on.
        player.setGameMode(GameType.CREATIVE)
        player.addEffect(MobEffectInstance(StarflowerGardenEffects.SPACE_SWIM, 100))
        assertFalse(player.noGravity)

        // The zombie is 40 blocks from the nearest flower, and tier 6's enemy action is called
        // directly with a made-up record at BlockPos.ZERO. After 20000 calls the zombie must glow.
        val zombie = spawn(EntityType.ZOMBIE, 40.5, 0.5)
        val sixth = StarflowerGardenDimensionData.getTierData(6)
        repeat(20000) { sixth.ENEMY_ACTION(level, BlockPos.ZERO, StarflowerData(6, 0.0, 0), zombie) }
        assertTrue(zombie.hasEffect(MobEffects.GLOWING))
    }
}
