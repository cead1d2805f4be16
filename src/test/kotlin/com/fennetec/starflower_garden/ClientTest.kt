/*
 * Drives the client side: the Space Swim key and the starflower drawing. The key test presses G
 * through Minecraft and runs one client tick per press, then checks the opt-out flag and gravity
 * together. The render helper places flowers, draws the level into a fresh buffer source, and
 * groups the resulting vertices by texture file name. The drawing tests compare those vertices
 * against the block entity's colour deciders, the expected packed light, and the block and item
 * colour handlers.
 */
package com.fennetec.starflower_garden

import com.fennetec.starflower_garden.common.SpaceSwim
import com.fennetec.starflower_garden.common.block_entities.StarflowerBlockEntity
import com.fennetec.starflower_garden.common.effects.StarflowerGardenEffects
import com.fennetec.starflower_garden.util.Util
import com.mojang.blaze3d.platform.InputConstants
import java.nio.file.Path
import net.minecraft.client.Minecraft
import net.minecraft.client.renderer.LightTexture
import net.minecraft.client.renderer.MultiBufferSource
import net.minecraft.core.BlockPos
import net.minecraft.server.level.ServerLevel
import net.minecraft.world.effect.MobEffectInstance
import net.minecraft.world.item.ItemStack
import net.minecraft.world.level.block.Block
import org.junit.jupiter.api.Assertions.*
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.io.TempDir

/** The space-swim key (job 13), the starflower renderer and tints (job 14). */
class ClientTest {
    /**
     * Each test gets a new empty folder, and TestGame.start uses it for the world.
     */
    @TempDir lateinit var world: Path

    @Test
    fun `pressing G opts the player out of space swim and back in`() {
        TestGame.grass(TestGame.start(world).overworld()) // ground for the feather fall's probe
        val mc = Minecraft.getInstance()
        val player = mc.player!!
        // One press plus one client tick is one toggle. The pair compares opt-out state and
        // gravity in a single assert, so the message shows both.
        fun press(optedOut: Boolean, noGravity: Boolean) {
            mc.pressKey(InputConstants.KEY_G)
            mc.runTick()
            assertEquals(optedOut to noGravity, SpaceSwim.isOptedOutOfSpaceSwim(player.uuid) to player.noGravity)
        }
        // The opt-out flag still flips without the effect. After the effect is added, each later
        // press flips both the flag and gravity.
        press(true, false) // without the effect gravity stays on
        player.addEffect(MobEffectInstance(StarflowerGardenEffects.SPACE_SWIM, 200))
        press(false, true)
        press(true, false)
    }

    /** Starflowers of the tiers at x 0, 1, ... z 2, drawn by the host; the vertices by texture name. */
    private fun render(level: ServerLevel, vararg tiers: Int) = run {
        // Tier t uses index t minus 1 of Util.STARFLOWERS. The flower for the i-th tier argument
        // goes at x i, so tiers 1, 3, 10, 13 stand at x 0 to 3.
        TestGame.grass(level)
        tiers.forEachIndexed { x, t -> level.setBlock(BlockPos(x, 65, 2), Util.STARFLOWERS[t - 1].defaultBlockState(), Block.UPDATE_ALL) }
        val buffers = MultiBufferSource.BufferSource()
        Minecraft.getInstance().renderLevel(0f, buffers)
        // The map key is the texture file name without folder or .png, so the texture at
        // starflower_garden:textures/block/starflower_tier_1_stem.png becomes
        // starflower_tier_1_stem. If two render types share a name, only the last is kept.
        buffers.buffers.entries.associate { (type, b) -> type.texture().path.substringAfterLast('/').removeSuffix(".png") to b.vertices }
    }

    @Test
    fun `starflowers are drawn as crossed quads in their colours and light, tinted by index`() {
        val level = TestGame.start(world).overworld()
        val drawn = render(level, 1, 2)
        // x 0 holds the tier 1 flower, since tiers 1 and 2 were placed in that order.
        val be = level.getBlockEntity(BlockPos(0, 65, 2)) as StarflowerBlockEntity
        val stem = drawn.getValue("starflower_tier_1_stem")
        assertEquals(be.tierData.STEM_COLOR_DECIDER(be), stem.map { it.color() }.distinct().single())
        assertEquals(be.tierData.YELLOW_COLOR_DECIDER(be), drawn.getValue("starflower_tier_1_yellow").map { it.color() }.distinct().single())
        // Every vertex of both flowers is lit at tier 1's light level with sky light 15.
        assertTrue(drawn.values.flatten().all { it.packedLight() == LightTexture.pack(Util.STARFLOWERS[0].lightLevel, 15) })
        // the second quad is the first turned a right angle about the vertical
        val (a, b) = listOf(0, 8).map { stem[it + 1].x - stem[it].x to stem[it + 1].z - stem[it].z }
        assertEquals(0f, a.first * b.first + a.second * b.second, 1e-5f)
        assertNotEquals(0f, a.first * a.first + a.second * a.second)

        val mc = Minecraft.getInstance()
        val tints = listOf(0x00AA00, 0xFFFF00, 0xFF66CC, 0xCC66FF, 0xFFA8F6, 0xFFFFFF) // 5: unknown, white
        // Tint indices 0 to 5 give the same list for the tier 1 block and for a tier 15 item
        // stack.
        assertEquals(tints, (0..5).map { mc.blockColors.getColor(be.blockState, level, be.blockPos, it) })
        assertEquals(tints, (0..5).map { mc.itemColors.getColor(ItemStack(Util.STARFLOWERS[14]), it) })
    }

    @Test
    fun `each tier draws its petal layers, two colours each, in light up to 15`() {
        val level = TestGame.start(world).overworld()
        val drawn = render(level, 1, 3, 10, 13)
        val layers = listOf("stem", "yellow", "petal_1", "petal_2", "petal_3")
        // The n-th flower gets 2 + n layers. Tier 1 draws stem and yellow, tier 3 adds petal_1,
        // tier 10 adds petal_2, and tier 13 adds petal_3; no other textures may be drawn.
        assertEquals(listOf(1, 3, 10, 13).flatMapIndexed { n, t -> layers.take(2 + n).map { "starflower_tier_${t}_$it" } }.toSet(), drawn.keys)

        val be = level.getBlockEntity(BlockPos(3, 65, 2)) as StarflowerBlockEntity
        for ((layer, part) in listOf("petal_1" to 1, "petal_2" to 3)) {
            // Eight vertices make one plane of two faces. Each plane must carry a single colour:
            // petal_1's planes use parts 1 and 2, and petal_2's use parts 3 and 4.
            val quads = drawn.getValue("starflower_tier_13_$layer").chunked(8).map { q -> q.map { it.color() }.distinct() }
            assertEquals(listOf(part, part + 1).map { listOf(be.tierData.PETAL_COLOR_DECIDER(be, it)) }, quads)
        }
        val lit = drawn.filterKeys { it.matches(Regex(".*_1[03]_(yellow|petal).*")) }.values.flatten()
        // Tier 10 has 3 yellow or petal layers and tier 13 has 4. Seven layers of 16 vertices give
        // the 112 vertices that must all be at full light.
        assertTrue(lit.size == 112 && lit.all { it.packedLight() == LightTexture.pack(15, 15) })
        val glow = Util.STARFLOWERS[12].lightLevel
        // Tier 13's stem is lit at that flower's own light level, which must be above zero.
        assertTrue(glow > 0 && drawn.getValue("starflower_tier_13_stem").all { it.packedLight() == LightTexture.pack(glow, 15) })
    }
}
