package com.fennetec.starflower_garden

import java.nio.file.Path
import com.fennetec.starflower_garden.common.StarflowerGardenBlocks
import net.minecraft.client.Minecraft
import net.minecraft.core.BlockPos
import net.minecraft.server.MinecraftServer
import net.minecraft.server.level.ServerLevel
import net.minecraft.world.level.block.Block
import net.minecraft.world.level.block.Blocks
import net.neoforged.api.distmarker.Dist
import net.neoforged.fml.ModLoader

/** Starts the game as the loader does: the mods load once on the client side, then a new single-player world. */
object TestGame {
    fun start(world: Path): MinecraftServer {
        ModLoader.load(Dist.CLIENT)
        return Minecraft.getInstance().startSingleplayer(world, 0.5, 65.0, 0.5)
    }

    /** A square of grass blocks at y 64 around x 0, z 0. */
    fun grass(level: ServerLevel, radius: Int = 8) {
        for (x in -radius..radius) for (z in -radius..radius) {
            level.setBlock(BlockPos(x, 64, z), Blocks.GRASS_BLOCK.defaultBlockState(), Block.UPDATE_ALL)
        }
    }

    fun plant(level: ServerLevel, tier: Int, pos: BlockPos) =
        level.setBlock(pos, StarflowerGardenBlocks.getTier(tier)!!.defaultBlockState(), Block.UPDATE_ALL)

    /** Random ticks for the block at pos, as the server gives them. */
    fun randomTicks(level: ServerLevel, pos: BlockPos, times: Int) =
        repeat(times) { level.getBlockState(pos).randomTick(level, pos, level.random) }
}
