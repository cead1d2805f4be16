/*
 * Registers the client-side hooks: block and item tint handlers for every starflower block, the
 * starflower block entity renderer, and the space-swim key mapping. Both tint registrations share
 * registerStarflowerColors. It walks the blocks declared in StarflowerGardenBlocks, keeps only
 * StarflowerBlock instances, and gives each a lookup from tint index to RGB. The block and item
 * handlers differ only in the wrapper they build around that lookup. The tier is parsed from the
 * registry id and passed to the color getters, which currently ignore it.
 */
package com.fennetec.starflower_garden.client

import com.fennetec.starflower_garden.client.renderers.block_entity.StarflowerBlockEntityRenderer
import com.fennetec.starflower_garden.common.StarflowerGardenBlocks
import com.fennetec.starflower_garden.common.block_entities.StarflowerGardenBlocksEntities
import com.fennetec.starflower_garden.common.blocks.StarflowerBlock
import com.fennetec.starflower_garden.util.Util
import net.minecraft.client.color.block.BlockColor
import net.minecraft.client.color.item.ItemColor
import net.minecraft.client.renderer.blockentity.BlockEntityRenderers
import net.minecraft.core.registries.BuiltInRegistries
import net.minecraft.world.level.block.Block
import net.neoforged.bus.api.SubscribeEvent
import net.neoforged.fml.event.lifecycle.FMLClientSetupEvent
import net.neoforged.neoforge.client.event.RegisterColorHandlersEvent
import net.neoforged.neoforge.client.event.RegisterKeyMappingsEvent

object FMLClientEventHandler {
    /* Block Stuff Start */
    @SubscribeEvent
    fun registerBlockColors(event: RegisterColorHandlersEvent.Block) {
        // Block tints ignore state, level and position, so every placed block of a given
        // starflower tints identically.
        registerStarflowerColors {
            block, getColor ->
                 val color = BlockColor { state, level, pos, tintIndex ->
                     return@BlockColor getColor(tintIndex)
                 }
                 // One handler is built and registered per starflower block.
                 event.register(color, block)
        }
    }
    /* Block Stuff End */


    /* Item Stuff Start */
    @SubscribeEvent
    fun registerItemColors(event: RegisterColorHandlersEvent.Item) {
        // Uses the same lookup as the block tints; the block is accepted as the item-like target,
        // so its item form is tinted.
        registerStarflowerColors {
            block, getColor ->
                 val color = ItemColor { stack, tintIndex ->
                     return@ItemColor getColor(tintIndex)
                 }

                 event.register(color, block);
        }
    }
    /* Item Stuff End */

    /* Starflower Colors Start */
    // Calls registerColor for every starflower block with a tint-index -> color lookup for its tier
    private fun registerStarflowerColors(registerColor: (StarflowerBlock, (Int) -> Int) -> Unit) {
        // Blocks that are not a StarflowerBlock are skipped and get no tint handler.
        Util.forEachBlockFromStaticDeferredRegistries(StarflowerGardenBlocks::class.java) { block: Block ->
            if (block is StarflowerBlock) {
                // The tier comes from the block's registry id, not from the block object itself.
                val id = BuiltInRegistries.BLOCK.getKey(block)
                val tier = Util.getStarflowerTierFromResLoc(id)
                // Indices 0-4 map to stem, yellow, then three petal layers. For example, a model
                // face with tintIndex 2 gets 0xFF66CC, while index 5 falls back to white.
                registerColor(block) { tintIndex ->
                    when (tintIndex) {
                        0 -> getStemColor(tintIndex, tier)
                        1 -> getYellowColor(tintIndex, tier)
                        2 -> getPetal1Color(tintIndex, tier)
                        3 -> getPetal2Color(tintIndex, tier)
                        4 -> getPetal3Color(tintIndex, tier)
                        else -> 0xFFFFFF // white
                    }
                }
            }
        }
    }

    /**
     * Returns a fixed RGB green with no alpha, whatever the index or tier.
     */
    fun getStemColor(tintIndex: Int, tier: Int): Int {
        return 0x00AA00
    }

    fun getYellowColor(tintIndex: Int, tier: Int): Int {
        return 0xFFFF00
    }

    fun getPetal1Color(tintIndex: Int, tier: Int): Int {
        return 0xFF66CC
    }

    fun getPetal2Color(tintIndex: Int, tier: Int): Int {
        return 0xCC66FF
    }

    fun getPetal3Color(tintIndex: Int, tier: Int): Int {
        return 0xFFA8F6
    }
    /* Starflower Colors End */

    /* Block Entity Renderers Start */
    @SubscribeEvent
    fun onClientSetup(event: FMLClientSetupEvent) {
        // Renderer registration is queued onto the main thread because setup handlers may run in
        // parallel.
        event.enqueueWork {
            // get() needs the deferred block entity type to be registered already, which is the
            // case by client setup.
            BlockEntityRenderers.register(StarflowerGardenBlocksEntities.STARFLOWER.get())
                { ctx -> StarflowerBlockEntityRenderer(ctx) }
        }
    }
    /* Block Entity Renderers End */



    /* Key Mapping Stuff Start */
    @SubscribeEvent
    fun registerKeybinds(event: RegisterKeyMappingsEvent) {
        // Delegated so that ClientEventHandler polls the very same KeyMapping instance.
        StarflowerModKeybinds.register(event)
    }
    /* Key Mapping Stuff End */


}
