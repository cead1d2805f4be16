/*
 * Loads the mod through the loader, starts a single-player world in a temporary folder and checks
 * that what the mod registers can be found again: fifteen starflower tiers with their hat items
 * and block entity type, the bottled starflower item, three effects, a serverbound payload, and
 * the flower and mushroom lists in Util. All of it runs in one test, after a single
 * TestGame.start.
 */
package com.fennetec.starflower_garden

import com.fennetec.starflower_garden.common.StarflowerGardenItems
import com.fennetec.starflower_garden.common.block_entities.StarflowerGardenBlocksEntities
import com.fennetec.starflower_garden.common.block_items.HatBlockItem
import com.fennetec.starflower_garden.common.blocks.StarflowerBlock
import com.fennetec.starflower_garden.common.effects.KindnessEffect
import com.fennetec.starflower_garden.common.effects.SpaceSwimEffect
import com.fennetec.starflower_garden.common.effects.StarflowerGardenEffects
import com.fennetec.starflower_garden.common.effects.WarmthEffect
import com.fennetec.starflower_garden.common.payloads.ToggleSpaceSwimPayload
import com.fennetec.starflower_garden.util.Util
import java.nio.file.Path
import net.minecraft.core.registries.BuiltInRegistries
import net.minecraft.world.entity.EquipmentSlot
import net.minecraft.world.level.block.Blocks
import net.neoforged.neoforge.network.registration.NetworkRegistry
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.io.TempDir

class ModLoadTest {
    /**
     * JUnit gives each test a fresh empty folder and deletes it afterwards, so every run starts a
     * brand new world.
     */
    @TempDir lateinit var world: Path

    @Test
    fun `the loader constructs the mod and everything it registers resolves`() {
        TestGame.start(world)

        // Looks up tiers 1 to 15 by id; the cast fails the test if an id resolves to nothing or to
        // another kind of block.
        val blocks = (1..15).map { BuiltInRegistries.BLOCK.get(StarflowerGardenMod.modLoc("starflower_tier_$it")) as StarflowerBlock }
        // List equality also checks order, so Util.STARFLOWERS must hold these fifteen blocks with
        // tier 1 first.
        assertEquals(blocks, Util.STARFLOWERS)
        assertEquals((1..15).toList(), Util.STARFLOWERS.map { it.tier })
        for (block in blocks) {
            val item = block.asItem()
            assertTrue(item is HatBlockItem)
            assertEquals(EquipmentSlot.HEAD, (item as HatBlockItem).equipmentSlot)
            assertTrue(StarflowerGardenBlocksEntities.STARFLOWER.get().isValid(block.defaultBlockState()))
        }
        assertEquals(StarflowerGardenMod.modLoc("starflower_in_bottle"), BuiltInRegistries.ITEM.getKey(StarflowerGardenItems.STARFLOWER_IN_BOTTLE.get()))
        assertTrue(StarflowerGardenEffects.SPACE_SWIM.get() is SpaceSwimEffect)
        assertTrue(StarflowerGardenEffects.KINDNESS.get() is KindnessEffect)
        assertTrue(StarflowerGardenEffects.WARMTH.get() is WarmthEffect)
        assertTrue(NetworkRegistry.isServerbound(ToggleSpaceSwimPayload.TYPE.id))

        assertTrue(Util.REGULAR_FLOWERS.contains(Blocks.POPPY))
        assertFalse(Util.REGULAR_FLOWERS.contains(Blocks.WITHER_ROSE))
        assertFalse(Util.REGULAR_FLOWERS.contains(Blocks.TORCHFLOWER))
        // distinct() keeps first occurrences in order, so MUSHROOMS may repeat entries but must
        // hold only these two, brown first.
        assertEquals(listOf(Blocks.BROWN_MUSHROOM, Blocks.RED_MUSHROOM), Util.MUSHROOMS.distinct())
    }
}
