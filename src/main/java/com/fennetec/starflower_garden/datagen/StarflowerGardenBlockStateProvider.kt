/*
 * Generates blockstate and model files for each DeferredBlock held in static fields of
 * StarflowerGardenBlocks. Starflowers get a generated cross model built from stacked texture
 * layers, plus a matching item model. Every other block gets a default simple blockstate. The
 * petal layers depend on which texture files exist on disk, so the output depends on the source
 * tree and the working directory at datagen time.
 */
package com.fennetec.starflower_garden.datagen

import com.fennetec.starflower_garden.common.StarflowerGardenBlocks
import com.fennetec.starflower_garden.util.Util

import java.nio.file.Files
import java.nio.file.Path

import net.minecraft.core.Direction
import net.minecraft.core.registries.BuiltInRegistries
import net.minecraft.data.PackOutput
import net.neoforged.neoforge.client.model.generators.BlockModelBuilder
import net.neoforged.neoforge.client.model.generators.BlockStateProvider
import net.neoforged.neoforge.common.data.ExistingFileHelper
import net.neoforged.neoforge.registries.DeferredBlock

@Suppress("SameParameterValue")
class StarflowerGardenBlockStateProvider(output: PackOutput, existingFileHelper: ExistingFileHelper) :
    BlockStateProvider(output, "starflower_garden", existingFileHelper) {

    override fun registerStatesAndModels() {
        Util.forEachStaticFieldValue(StarflowerGardenBlocks::class.java, DeferredBlock::class.java) { deferredBlock ->
            val block = deferredBlock.get()
            if (StarflowerGardenBlocks.isStarflower(block)) {
                val resLoc = BuiltInRegistries.BLOCK.getKey(block)
                // The tier comes from the block's registry key and names both the model and its
                // textures.
                val tier = Util.getStarflowerTierFromResLoc(resLoc)
                // simpleBlockWithItem also writes an item model with this block model as its
                // parent.
                simpleBlockWithItem(block, registerStarflower(tier))
            } else {
                simpleBlock(block)
            }
        }
    }

    private fun registerStarflower(tier: Int): BlockModelBuilder {
        // The parent is vanilla block/block, and every visible element is added by addCross calls
        // below.
        val starflower = models().withExistingParent("starflower_tier_$tier", mcLoc("block/block"))

        starflower.renderType("cutout")
        // Tint indices separate the layers: the stem is 0, the yellow layer is 1 and petals are 2
        // to 4, so a color handler can tint each layer on its own.
        starflower.addCross("starflower_tier_${tier}_stem", 0)
        starflower.addCross("starflower_tier_${tier}_yellow", 1)
        // This is the parent of the working directory, so the petal check only finds textures when
        // datagen runs one level below the project root.
        val projectDir = Path.of(System.getProperty("user.dir")).parent
        // petal layers are only added when their texture exists in the source tree
        for (i in 1..<4) {
            val texture = "starflower_tier_${tier}_petal_$i"
            if (Files.exists(projectDir.resolve("src/main/resources/assets/starflower_garden/textures/block/$texture.png"))) {
                starflower.addCross(texture, 1 + i)
            }
        }

        return starflower
    }

    /**
     * Each call registers a texture variable and adds two zero-thickness planes crossing at the
     * block centre. The back face of each plane has its u range reversed (16 to 0), so the texture
     * is not mirrored when seen from behind. shade(false) turns off directional face shading.
     */
    private fun BlockModelBuilder.addCross(texture: String, tintIndex: Int) {
        this.texture(texture, this@StarflowerGardenBlockStateProvider.modLoc("block/$texture"))

        // This plane sits at z = 8 and spans x and y, seen from north and south.
        this.element()
            .from(0f, 0f, 8f)
            .to(16f, 16f, 8f)
            .shade(false)
            .face(Direction.NORTH)
            .uvs(0f, 0f, 16f, 16f)
            .texture("#$texture").tintindex(tintIndex)
            .end()
            .face(Direction.SOUTH)
            .uvs(16f, 0f, 0f, 16f)
            .texture("#$texture").tintindex(tintIndex)
            .end()
            .end()

        // This plane sits at x = 8 and spans z and y, seen from west and east.
        this.element()
            .from(8f, 0f, 0f)
            .to(8f, 16f, 16f)
            .shade(false)
            .face(Direction.WEST)
            .uvs(0f, 0f, 16f, 16f)
            .texture("#$texture").tintindex(tintIndex)
            .end()
            .face(Direction.EAST)
            .uvs(16f, 0f, 0f, 16f)
            .texture("#$texture").tintindex(tintIndex)
            .end()
            .end()
    }

    companion object {
        const val COMPLEX_STARFLOWER_BLOCKSTATE = true
    }


}
