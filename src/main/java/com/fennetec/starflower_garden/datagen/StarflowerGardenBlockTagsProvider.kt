/*
 * Adds the blocks that the Util helper collects from StarflowerGardenBlocks' static deferred
 * registries to the vanilla minecraft:flowers tag, under the starflower_garden namespace.
 */
package com.fennetec.starflower_garden.datagen

import com.fennetec.starflower_garden.common.StarflowerGardenBlocks
import com.fennetec.starflower_garden.util.Util

import java.util.concurrent.CompletableFuture

import net.minecraft.core.HolderLookup
import net.minecraft.data.PackOutput
import net.minecraft.tags.BlockTags
import net.neoforged.neoforge.common.data.BlockTagsProvider
import net.neoforged.neoforge.common.data.ExistingFileHelper

class StarflowerGardenBlockTagsProvider(
    output: PackOutput,
    lookupProvider: CompletableFuture<HolderLookup.Provider>,
    existingFileHelper: ExistingFileHelper
) : BlockTagsProvider(output, lookupProvider, "starflower_garden", existingFileHelper) {

    override fun addTags(provider: HolderLookup.Provider) {
        val blockList = Util.getBlocksFromStaticDeferredRegistries(StarflowerGardenBlocks::class.java)
        // The spread operator passes the list as varargs. An empty list still yields the tag, just
        // with no entries.
        tag(BlockTags.FLOWERS).add(*blockList.toTypedArray())
    }
}
