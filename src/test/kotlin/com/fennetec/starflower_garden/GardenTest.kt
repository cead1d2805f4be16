/*
 * Tests the garden's growth and its saved flower records, using one single-player world per test.
 * Flowers are planted with TestGame.plant or by the player using an item. Each one gets a record
 * in the per-dimension StarflowerGardenDimensionData map, keyed by position and holding tier,
 * growth and food. Bone meal adds food, and random ticks driven by TestGame.randomTicks turn food
 * and neighbours into growth and tier-ups. The tests also stop the server and start a new one in
 * the same folder to check that records survive.
 */
package com.fennetec.starflower_garden

import com.fennetec.starflower_garden.common.StarflowerGardenBlocks
import com.fennetec.starflower_garden.common.StarflowerGardenItems
import com.fennetec.starflower_garden.common.blocks.StarflowerBlock
import com.fennetec.starflower_garden.storage.StarflowerData
import com.fennetec.starflower_garden.storage.StarflowerGardenDimensionData
import com.fennetec.starflower_garden.util.Util
import java.nio.file.Path
import net.minecraft.client.Minecraft
import net.minecraft.core.BlockPos
import net.minecraft.core.Direction
import net.minecraft.nbt.CompoundTag
import net.minecraft.nbt.ListTag
import net.minecraft.server.MinecraftServer
import net.minecraft.server.level.ServerLevel
import net.minecraft.sounds.SoundEvents
import net.minecraft.world.entity.ExperienceOrb
import net.minecraft.world.entity.item.ItemEntity
import net.minecraft.world.item.ItemStack
import net.minecraft.world.item.Items
import net.minecraft.world.level.block.BeehiveBlock
import net.minecraft.world.level.block.Block
import net.minecraft.world.level.block.Blocks
import net.minecraft.world.level.block.CropBlock
import net.minecraft.world.phys.Vec3
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertNull
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.BeforeEach
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.io.TempDir

class GardenTest {
    @TempDir lateinit var world: Path
    private lateinit var server: MinecraftServer
    private lateinit var level: ServerLevel
    private val player get() = Minecraft.getInstance().player!!
    private fun data() = StarflowerGardenDimensionData.get(level)

    @BeforeEach
    fun start() {
        server = TestGame.start(world)
        level = server.overworld()
        TestGame.grass(level)
    }

    @Test
    fun `a glass bottle on a full hive sometimes gives a starflower in a bottle`() {
        val hive = BlockPos(3, 65, 0)
        val bottle = StarflowerGardenItems.STARFLOWER_IN_BOTTLE.get()
        // Honey level 4 is below what counts here, so 300 uses must give no bottled starflower.
        level.setBlockAndUpdate(hive, Blocks.BEEHIVE.defaultBlockState().setValue(BeehiveBlock.HONEY_LEVEL, 4))
        repeat(300) { player.gameMode.useItemOn(ItemStack(Items.GLASS_BOTTLE), hive, Direction.UP) }
        assertEquals(0, player.inventory.countItem(bottle))
        repeat(2000) {
            // The hive is refilled to level 5 before each use. All 2000 uses must give honey, and
            // the bottled starflower count only has to fall in 5..100.
            level.setBlockAndUpdate(hive, Blocks.BEEHIVE.defaultBlockState().setValue(BeehiveBlock.HONEY_LEVEL, 5))
            player.gameMode.useItemOn(ItemStack(Items.GLASS_BOTTLE), hive, Direction.UP)
        }
        assertEquals(2000, player.inventory.countItem(Items.HONEY_BOTTLE))
        assertTrue(player.inventory.countItem(bottle) in 5..100)
    }

    @Test
    fun `a dropped bottled starflower lands as tier 1 starflowers`() {
        // Three bottled starflowers fall from y 70 next to a stack of bone meal, which is there to
        // compare against.
        val bottled = ItemEntity(level, 0.5, 70.0, 0.5, ItemStack(StarflowerGardenItems.STARFLOWER_IN_BOTTLE.get(), 3))
        val bone = ItemEntity(level, 2.5, 70.0, 0.5, ItemStack(Items.BONE_MEAL, 2))
        level.addFreshEntity(bottled)
        level.addFreshEntity(bone)
        server.tickServer()
        // After one tick the stack is still bottled. After 60 more it has landed and become 3 tier
        // 1 starflowers, while the bone meal is unchanged, and glass breaking is the only sound
        // played.
        assertEquals(StarflowerGardenItems.STARFLOWER_IN_BOTTLE.get(), bottled.item.item)
        repeat(60) { server.tickServer() }
        assertTrue(bottled.onGround())
        assertEquals(StarflowerGardenBlocks.STARFLOWER_TIER_1.get().asItem(), bottled.item.item)
        assertEquals(3, bottled.item.count)
        assertEquals(Items.BONE_MEAL, bone.item.item)
        assertEquals(listOf(SoundEvents.GLASS_BREAK), level.playedSounds.map { it.sound })
    }

    @Test
    fun `planted starflowers are recorded, forgotten when broken and kept in the world folder`() {
        val kept = BlockPos(1, 65, 1); val broken = BlockPos(3, 65, 3); val uprooted = BlockPos(-2, 65, -2)
        // The tier 3 item is used on the block below, which places the flower and records it with
        // growth 0 and food 0.
        player.gameMode.useItemOn(ItemStack(StarflowerGardenBlocks.STARFLOWER_TIER_3), kept.below(), Direction.UP)
        TestGame.plant(level, 1, broken)
        TestGame.plant(level, 2, uprooted)
        assertEquals(StarflowerData(3, 0.0, 0), data().flowersBlockPosMap[kept])
        assertEquals(setOf(kept, broken, uprooted), data().flowersBlockPosMap.keys)
        player.gameMode.destroyBlock(broken)
        // Breaking the ground block under the flower also removes the flower, and its record is
        // dropped just as for a flower broken directly.
        player.gameMode.destroyBlock(uprooted.below())
        assertTrue(level.getBlockState(uprooted).isAir)
        assertEquals(setOf(kept), data().flowersBlockPosMap.keys)
        server.stopServer()
        // A new single-player session in the same folder must load exactly the one record left
        // before the stop.
        val next = Minecraft.getInstance().startSingleplayer(world, 0.5, 65.0, 0.5).overworld()
        assertEquals(mapOf(kept to StarflowerData(3, 0.0, 0)), StarflowerGardenDimensionData.get(next).flowersBlockPosMap)
    }

    @Test
    fun `bone meal feeds a starflower and random ticks grow it into the next tier`() {
        val pos = BlockPos(0, 65, 0)
        TestGame.plant(level, 1, pos)
        TestGame.plant(level, 15, BlockPos(2, 65, 0))
        TestGame.plant(level, 15, BlockPos(0, 65, 2))
        // Five bone meal uses on the tier 1 flower leave it with food 5.
        repeat(5) { player.gameMode.useItemOn(ItemStack(Items.BONE_MEAL), pos, Direction.UP) }
        val top = ItemStack(Items.BONE_MEAL)
        // On a tier 15 flower the bone meal is not used up and food stays 0.
        player.gameMode.useItemOn(top, BlockPos(2, 65, 0), Direction.UP)
        assertEquals(1, top.count)
        assertEquals(0, data().flowersBlockPosMap[BlockPos(2, 65, 0)]!!.food)
        // Feeding a position that has no record creates none.
        StarflowerGardenDimensionData.feed(level, BlockPos(5, 65, 5), level.getBlockState(pos), 1)
        assertNull(data().flowersBlockPosMap[BlockPos(5, 65, 5)])
        assertEquals(5, data().flowersBlockPosMap[pos]!!.food)
        val particles = level.particlesSent
        var ticks = 0
        // Capped at 10 random ticks. Each tick uses one food, and the tier-up resets growth to 0
        // while keeping the food left, which is 5 minus the ticks run.
        while (level.getBlockState(pos).block == StarflowerGardenBlocks.STARFLOWER_TIER_1.get() && ticks < 10) {
            TestGame.randomTicks(level, pos, 1)
            ticks++
        }
        assertEquals(StarflowerGardenBlocks.STARFLOWER_TIER_2.get(), level.getBlockState(pos).block)
        assertEquals(StarflowerData(2, 0.0, 5 - ticks), data().flowersBlockPosMap[pos])
        assertTrue(level.particlesSent > particles)
    }

    @Test
    fun `flowers act on random ticks by tier`() {
        // With 200 random ticks, a tier 1 flower turns the dirt under it into grass or mycelium.
        val dirtFlower = BlockPos(-6, 65, -6)
        level.setBlockAndUpdate(dirtFlower.below(), Blocks.DIRT.defaultBlockState())
        TestGame.plant(level, 1, dirtFlower)
        TestGame.randomTicks(level, dirtFlower, 200)
        assertTrue(Util.isGrassOrMycelium(level.getBlockState(dirtFlower.below())))

        val second = BlockPos(0, 65, 0)
        TestGame.plant(level, 2, second)
        TestGame.randomTicks(level, second, 400)
        val planted = Util.findAllFlowersPositions(level, second, 8.0).filter { level.getBlockState(it).block in Util.REGULAR_FLOWERS }
        val range = data().flowersBlockPosMap[second]!!.tierData.flowerSpreadRange.toDouble()
        // The distance is measured from the block under each new flower to the tier 2 flower,
        // against that tier's flowerSpreadRange.
        assertTrue(planted.isNotEmpty() && planted.all { Util.isWithinDistance(it.below(), second, range) })

        val fifth = BlockPos(6, 65, 6)
        TestGame.plant(level, 5, fifth)
        TestGame.randomTicks(level, fifth, 1)
        // A single random tick on tier 5 must put an experience orb in column x 6 above y 90.
        assertTrue(level.allEntities.any { it is ExperienceOrb && it.blockPosition().x == 6 && it.y > 90 })

        val fifteenth = BlockPos(-6, 65, 6)
        TestGame.plant(level, 15, fifteenth)
        level.setBlockAndUpdate(BlockPos(-5, 65, 6), Blocks.POPPY.defaultBlockState())
        TestGame.randomTicks(level, fifteenth, 1500)
        // Tier 15, next to a poppy, must plant at least one tier 1 starflower within 10 blocks
        // over 1500 random ticks.
        assertTrue(Util.findAllFlowersPositions(level, fifteenth, 10.0).count { level.getBlockState(it).block == StarflowerGardenBlocks.STARFLOWER_TIER_1.get() } > 0)
    }

    @Test
    fun `crops near a tier 8 starflower grow faster and near tier 13 sometimes to full`() {
        // Each tier's crop is placed at x 40 times the tier so the gardens stay apart, with the
        // flower 2 blocks away in z on grass. The wheat is reset to age 0 before each single
        // random tick, so the list holds 300 one-tick results.
        fun ages(tier: Int): List<Int> {
            val crop = BlockPos(40 * tier, 65, 0)
            level.setBlockAndUpdate(crop.below(), Blocks.FARMLAND.defaultBlockState())
            level.setBlockAndUpdate(crop.offset(0, 0, 2).below(), Blocks.GRASS_BLOCK.defaultBlockState())
            TestGame.plant(level, tier, crop.offset(0, 0, 2))
            return (1..300).map {
                level.setBlockAndUpdate(crop, (Blocks.WHEAT as CropBlock).getStateForAge(0))
                TestGame.randomTicks(level, crop, 1)
                (Blocks.WHEAT as CropBlock).getAge(level.getBlockState(crop))
            }
        }
        val eighth = ages(8)
        // Near tier 8, every tick grows the wheat by 1 or 2 stages, with at least one 2. Near tier
        // 13, some tick reaches age 7, wheat's full age. Near tier 7, wheat grows on fewer than 60
        // of the 300 ticks.
        assertTrue(eighth.all { it in 1..2 } && 2 in eighth)
        assertTrue(7 in ages(13))
        assertTrue(ages(7).count { it > 0 } < 60)
    }

    @Test
    fun `growth, records and ranges follow the garden's rules`() {
        val lone = BlockPos(0, 65, 0)
        TestGame.plant(level, 1, lone)
        data().flowersBlockPosMap[lone]!!.food = 2
        // With no neighbours, grow leaves the record as it was, keeping the food at 2.
        StarflowerGardenDimensionData.grow(level, lone, StarflowerGardenBlocks.STARFLOWER_TIER_1.get())
        assertEquals(StarflowerData(1, 0.0, 2), data().flowersBlockPosMap[lone])
        TestGame.plant(level, 1, BlockPos(1, 65, 0))
        TestGame.plant(level, 1, BlockPos(0, 65, 1))
        StarflowerGardenDimensionData.grow(level, lone, StarflowerGardenBlocks.STARFLOWER_TIER_1.get())
        // With two tier 1 neighbours 1 block away, one grow adds 1.5 + 1.5 × 0.69 = 2.535 and uses
        // one food.
        assertEquals(1.5 + 1.5 * 0.69, data().flowersBlockPosMap[lone]!!.growth, 1e-9)
        assertEquals(1, data().flowersBlockPosMap[lone]!!.food)

        // Placing tier 2 where a record already exists returns a new record at tier 2 with zero
        // growth and food.
        val replaced = data().onStarflowerPlace(lone, StarflowerGardenBlocks.STARFLOWER_TIER_2.get())
        assertEquals(StarflowerData(2, 0.0, 0), replaced)

        // Missing y and z load as 0. The out-of-range tier 99 loads as 15, and the missing tier
        // loads as 1.
        val saved = CompoundTag().apply { put("flowers", ListTag().apply {
            add(CompoundTag().apply { putInt("x", 1); putInt(StarflowerGardenDimensionData.TIER, 99) })
            add(CompoundTag().apply { putInt("x", 2) })
        }) }
        val loaded = StarflowerGardenDimensionData.load(saved, server.registryAccess()).flowersBlockPosMap
        assertEquals(listOf(15, 1), listOf(loaded[BlockPos(1, 0, 0)]!!.tier, loaded[BlockPos(2, 0, 0)]!!.tier))

        TestGame.plant(level, 15, BlockPos(-5, 65, -5))
        TestGame.plant(level, 14, BlockPos(-5, 65, 5))
        val found = mutableListOf<Int>()
        // The point is 5 blocks from both flower centres across the ground and about 95 above
        // them. Only the tier 15 flower reaches it; the tier 14 one and the small flowers near the
        // origin do not.
        data().forEveryFlowerInRange(Vec3(-4.5, 160.0, 0.5)) { _, d -> found.add(d.tier) }
        assertEquals(listOf(15), found)
    }

    @Test
    fun `a kept record is filed under every chunk its tier reaches, after a restart and after a tier-up`() {
        fun plant(level: ServerLevel, tier: Int, pos: BlockPos) {
            level.setBlockAndUpdate(pos.below(), Blocks.GRASS_BLOCK.defaultBlockState())
            TestGame.plant(level, tier, pos)
        }
        // x 15 and x 16 lie in neighbouring chunks, so each flower must find the other across the
        // chunk border.
        val left = BlockPos(15, 65, 0); val right = BlockPos(16, 65, 0)
        plant(level, 1, left); plant(level, 1, right)
        TestGame.randomTicks(level, left, 1)
        assertEquals(1.0, data().flowersBlockPosMap[left]!!.growth, 1e-9)
        server.stopServer()
        // The level field is replaced so that data() and the helpers use the new session's
        // overworld.
        level = Minecraft.getInstance().startSingleplayer(world, 0.5, 65.0, 0.5).overworld()
        plant(level, 1, right) // the left flower's block entity has not loaded yet
        TestGame.randomTicks(level, right, 1)
        // Right still gets 1.0 from the left flower's saved record, found under right's chunk.
        assertEquals(1.0, data().flowersBlockPosMap[right]!!.growth, 1e-9)
        plant(level, 1, left)
        TestGame.randomTicks(level, left, 1)
        // Left ends at 2.0, one more than its growth before the restart.
        assertEquals(2.0, data().flowersBlockPosMap[left]!!.growth, 1e-9)

        // The tier 1 flower at (10, 8) grows to tier 2 between two tier 3 flowers. next, 6 blocks
        // away in the chunk to the east, must then see the tier 2 record.
        val tieredUp = BlockPos(10, 65, 8); val next = BlockPos(16, 65, 8)
        plant(level, 3, BlockPos(10, 65, 6)); plant(level, 3, BlockPos(8, 65, 8)); plant(level, 1, tieredUp)
        while (level.getBlockState(tieredUp).block != StarflowerGardenBlocks.STARFLOWER_TIER_2.get()) TestGame.randomTicks(level, tieredUp, 1)
        plant(level, 1, next)
        TestGame.randomTicks(level, next, 1)
        // 1.5 + 1.38 + 0.9522 = 3.8322 is the growth one random tick must give next.
        assertEquals(1.5 + 2 * 0.69 + 2 * 0.69 * 0.69, data().flowersBlockPosMap[next]!!.growth, 1e-9)
    }
}
