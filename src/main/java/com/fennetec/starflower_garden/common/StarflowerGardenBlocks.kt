/*
 * Registers fifteen tiered starflower blocks under the starflower_garden namespace, each paired
 * with a HatBlockItem of the same name. register must attach both deferred registers to the mod
 * event bus before registration fires. Common setup then walks the registered blocks and collects
 * each StarflowerBlock into Util's list and set. getTier reads that list, so it returns null until
 * setup has filled it.
 */
package com.fennetec.starflower_garden.common

import com.fennetec.starflower_garden.common.block_items.HatBlockItem
import com.fennetec.starflower_garden.common.blocks.StarflowerBlock
import com.fennetec.starflower_garden.util.Util
import net.minecraft.world.item.Item
import net.minecraft.world.level.block.Block
import net.neoforged.bus.api.IEventBus
import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent
import net.neoforged.neoforge.registries.DeferredBlock
import net.neoforged.neoforge.registries.DeferredRegister
import java.util.function.Supplier

class StarflowerGardenBlocks {
    companion object {
        val BLOCKS = DeferredRegister.createBlocks("starflower_garden")
        val BLOCK_ITEMS = DeferredRegister.createItems("starflower_garden")

        /**
         * Each block's constructor argument is its tier number, matching the suffix of its
         * registry name.
         */
        val STARFLOWER_TIER_1: DeferredBlock<StarflowerBlock> = registerBlock("starflower_tier_1") { StarflowerBlock(1) }
        val STARFLOWER_TIER_2: DeferredBlock<StarflowerBlock> = registerBlock("starflower_tier_2") { StarflowerBlock(2) }
        val STARFLOWER_TIER_3: DeferredBlock<StarflowerBlock> = registerBlock("starflower_tier_3") { StarflowerBlock(3) }
        val STARFLOWER_TIER_4: DeferredBlock<StarflowerBlock> = registerBlock("starflower_tier_4") { StarflowerBlock(4) }
        val STARFLOWER_TIER_5: DeferredBlock<StarflowerBlock> = registerBlock("starflower_tier_5") { StarflowerBlock(5) }
        val STARFLOWER_TIER_6: DeferredBlock<StarflowerBlock> = registerBlock("starflower_tier_6") { StarflowerBlock(6) }
        val STARFLOWER_TIER_7: DeferredBlock<StarflowerBlock> = registerBlock("starflower_tier_7") { StarflowerBlock(7) }
        val STARFLOWER_TIER_8: DeferredBlock<StarflowerBlock> = registerBlock("starflower_tier_8") { StarflowerBlock(8) }
        val STARFLOWER_TIER_9: DeferredBlock<StarflowerBlock> = registerBlock("starflower_tier_9") { StarflowerBlock(9) }
        val STARFLOWER_TIER_10: DeferredBlock<StarflowerBlock> = registerBlock("starflower_tier_10") { StarflowerBlock(10) }
        val STARFLOWER_TIER_11: DeferredBlock<StarflowerBlock> = registerBlock("starflower_tier_11") { StarflowerBlock(11) }
        val STARFLOWER_TIER_12: DeferredBlock<StarflowerBlock> = registerBlock("starflower_tier_12") { StarflowerBlock(12) }
        val STARFLOWER_TIER_13: DeferredBlock<StarflowerBlock> = registerBlock("starflower_tier_13") { StarflowerBlock(13) }
        val STARFLOWER_TIER_14: DeferredBlock<StarflowerBlock> = registerBlock("starflower_tier_14") { StarflowerBlock(14) }
        val STARFLOWER_TIER_15: DeferredBlock<StarflowerBlock> = registerBlock("starflower_tier_15") { StarflowerBlock(15) }

        fun <B: Block> registerBlock(name: String, func: () -> B): DeferredBlock<B> {
            // BLOCKS.register is given a Supplier<Block>, so the result is cast back to
            // DeferredBlock<B>; the supplier only ever returns func's B.
            val block = BLOCKS.register(name, Supplier<Block> { func() }) as DeferredBlock<B>
            // block.get() runs only when the item supplier is invoked, which is after blocks have
            // been registered, so the item always wraps the finished block.
            BLOCK_ITEMS.register(name) { _ -> HatBlockItem(block.get(), Item.Properties()) }
            return block
        }

        fun register(modEventBus: IEventBus) {
            BLOCKS.register(modEventBus)
            BLOCK_ITEMS.register(modEventBus)
        }

        fun commonSetup(event: FMLCommonSetupEvent) {
            Util.forEachBlockFromStaticDeferredRegistries(StarflowerGardenBlocks::class.java) { block: Block ->
                if (block is StarflowerBlock) {
                    // Each StarflowerBlock goes into both the ordered list that getTier indexes
                    // and the set.
                    Util.STARFLOWERS.add(block)
                    Util.STARFLOWERS_SET.add(block)
                }
            }
        }

        /**
         * Matches a StarflowerBlock of any tier by type, while isRegularFlower checks membership
         * in a set.
         */
        fun isStarflower(block: Block): Boolean {
            return block is StarflowerBlock
        }

        fun isRegularFlower(block: Block): Boolean {
            return Util.REGULAR_FLOWERS_SET.contains(block)
        }

        fun getTier(tier: Int): StarflowerBlock? {
            // Tiers are 1-based, so tier 3 reads index 2; any index that hasIndex rejects, such as
            // the one for tier 0, returns null instead of throwing.
            if (!Util.hasIndex(Util.STARFLOWERS, tier - 1)) {
                return null
            } else {
                return Util.STARFLOWERS[tier - 1]
            }
        }
    }
}
