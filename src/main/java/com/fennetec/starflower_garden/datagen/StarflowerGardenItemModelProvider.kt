/*
 * Generates item models. Each StarflowerBlock gets an item model parented to its block model, with
 * display transforms that enlarge it and lift it by an amount that depends on tier. Each item in
 * StarflowerGardenItems gets a basic flat item model.
 */
package com.fennetec.starflower_garden.datagen

import com.fennetec.starflower_garden.StarflowerGardenMod
import com.fennetec.starflower_garden.common.StarflowerGardenBlocks
import com.fennetec.starflower_garden.common.StarflowerGardenItems
import com.fennetec.starflower_garden.common.blocks.StarflowerBlock
import com.fennetec.starflower_garden.util.Util

import net.minecraft.core.registries.BuiltInRegistries
import net.minecraft.data.PackOutput
import net.minecraft.world.item.Item
import net.minecraft.world.item.ItemDisplayContext
import net.minecraft.world.level.block.Block
import net.minecraft.world.phys.Vec3
import net.neoforged.neoforge.client.model.generators.ItemModelProvider
import net.neoforged.neoforge.common.data.ExistingFileHelper

@Suppress("SameParameterValue")
class StarflowerGardenItemModelProvider(output: PackOutput, existingFileHelper: ExistingFileHelper) :
    ItemModelProvider(output, "starflower_garden", existingFileHelper) {

    override fun registerModels() {
        Util.forEachBlockFromStaticDeferredRegistries(StarflowerGardenBlocks::class.java) { block: Block ->
            if (block is StarflowerBlock) {
                val resLoc = BuiltInRegistries.BLOCK.getKey(block)

                // transforms() opens the display-transform builder that the Util calls below write
                // into.
                val builder =
                    withExistingParent(resLoc.path, StarflowerGardenMod.modLocBlock(resLoc.path)).transforms()

                val scale = Vec3(1.5, 1.5, 1.5)
                // The lift values below come from this tier ratio through Util.map. For the head
                // offset, ratio 0 gives 18.5, ratio 0.5 gives 11.25 and ratio 1 gives 4.0.
                val tierRatio = Util.getTierRatioD(block.tier)
                val headSpacing = Vec3(0.0, Util.map(tierRatio, 0.0, 1.0, 18.5, 4.0), 0.0)
                // This applies the 1.5 scale and the tier-based lift with no rotation. The boolean
                // flags select which display contexts receive it.
                Util.scaleRotateTranslate(builder, scale, null, headSpacing, false, false, false, false, true, false, false, false)

                // dropped item on the ground
                val groundSpacing = Vec3(0.0, 7.0, 0.0)
                // Items on the ground get only a fixed 7-unit lift, with no scale and no tier
                // dependence.
                Util.scaleRotateTranslate(builder, null, null, groundSpacing, ItemDisplayContext.GROUND)

                // The first-person offset goes from 12.0 at ratio 0 to 4.0 at ratio 1, using the same
                // scale as above.
                val firstPersonSpacing = Vec3(0.0, Util.map(tierRatio, 0.0, 1.0, 12.0, 4.0), 0.0)
                // For example, ratio 0.5 gives a first-person lift of 8.0.
                Util.scaleRotateTranslate(builder, scale, null, firstPersonSpacing, false, false, true, true, false, false, false, false)
            }
        }

        // basicItem writes an item/generated model whose single layer is the texture item/<item
        // name>.
        Util.forEachItemFromStaticDeferredRegistries(StarflowerGardenItems::class.java) { item: Item ->
            basicItem(item)
        }
    }


}
