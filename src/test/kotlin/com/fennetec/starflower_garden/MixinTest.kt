/*
 * Checks that the mod's mixins take effect in a running game. One check is that the LevelInvoker
 * accessor on the level lists a newly added cow among its entities. The other is that Space Swim
 * makes the player's dig speed on stone exactly five times the speed without it.
 */
package com.fennetec.starflower_garden

import com.fennetec.starflower_garden.common.effects.StarflowerGardenEffects
import com.fennetec.starflower_garden.mixins.LevelInvoker
import java.nio.file.Path
import net.minecraft.client.Minecraft
import net.minecraft.core.BlockPos
import net.minecraft.world.effect.MobEffectInstance
import net.minecraft.world.entity.EntityType
import net.minecraft.world.level.block.Blocks
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.io.TempDir

class MixinTest {
    @TempDir lateinit var world: Path

    @Test
    fun `the mod's mixins are applied to the game's classes`() {
        val level = TestGame.start(world).overworld()
        val cow = EntityType.COW.create(level)
        level.addFreshEntity(cow)
        assertTrue(cow in (level as LevelInvoker).`starflowerGarden$getEntities`().all)

        val player = Minecraft.getInstance().player!!
        val stone = Blocks.STONE.defaultBlockState()
        // The baseline is taken before the effect is added, with the player wherever the new world
        // placed it.
        val inAir = player.getDigSpeed(stone, BlockPos.ZERO)
        player.addEffect(MobEffectInstance(StarflowerGardenEffects.SPACE_SWIM, 200))
        assertEquals(inAir * 5, player.getDigSpeed(stone, BlockPos.ZERO), 1e-6f)
    }
}
