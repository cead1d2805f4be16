/*
 * Builds block loot tables in which each DeferredBlock in StarflowerGardenBlocks drops itself. The
 * provider registers a single block sub-provider and requires no named tables. The sub-provider
 * writes its tables in generate and lists the blocks it covers in getKnownBlocks.
 * BlockLootSubProvider checks every known block against the generated tables, so the two lists
 * must stay in step.
 */
package com.fennetec.starflower_garden.datagen

import com.fennetec.starflower_garden.common.StarflowerGardenBlocks
import com.fennetec.starflower_garden.util.Util

import java.util.concurrent.CompletableFuture

import net.minecraft.core.HolderLookup
import net.minecraft.data.PackOutput
import net.minecraft.data.loot.BlockLootSubProvider
import net.minecraft.data.loot.LootTableProvider
import net.minecraft.world.flag.FeatureFlags
import net.minecraft.world.level.block.Block
import net.minecraft.world.level.storage.loot.parameters.LootContextParamSets
import net.neoforged.neoforge.registries.DeferredBlock

class StarflowerGardenLootTableProvider(output: PackOutput, lookupProvider: CompletableFuture<HolderLookup.Provider>) :
    LootTableProvider(
        output,
        setOf(),
        listOf(
            LootTableProvider.SubProviderEntry(
                ::StarflowerGardenLootTables,
                LootContextParamSets.BLOCK
            )
        ),
        lookupProvider
    ) {

    companion object {
        /**
         * There are no explosion-resistant items, and the default feature flags are used.
         */
        private class StarflowerGardenLootTables(registries: HolderLookup.Provider) :
            BlockLootSubProvider(setOf(), FeatureFlags.DEFAULT_FLAGS, registries) {

            override fun generate() {
                Util.forEachStaticFieldValue(StarflowerGardenBlocks::class.java, DeferredBlock::class.java) { deferredBlock ->
                    dropSelf(deferredBlock.get())
                }
            }

            override fun getKnownBlocks(): Iterable<Block> {
                // If a block here has no table from generate, datagen fails for that block.
                return StarflowerGardenBlocks.BLOCKS.entries.map { it.get() }
            }
        }
    }
}
