package com.fennetec.starflower_garden

import com.fennetec.starflower_garden.client.ClientEventHandler
import com.fennetec.starflower_garden.client.FMLClientEventHandler
import com.fennetec.starflower_garden.common.EventHandler
import com.fennetec.starflower_garden.common.FMLEventHandler
import com.fennetec.starflower_garden.common.StarflowerGardenBlocks
import com.fennetec.starflower_garden.common.StarflowerGardenItems
import com.fennetec.starflower_garden.common.block_entities.StarflowerGardenBlocksEntities
import com.fennetec.starflower_garden.common.effects.StarflowerGardenEffects
import com.fennetec.starflower_garden.datagen.StarflowerGardenDataGenerators
import com.fennetec.starflower_garden.util.Util

import net.minecraft.resources.ResourceLocation
import net.neoforged.api.distmarker.Dist
import net.neoforged.bus.api.IEventBus
import net.neoforged.fml.common.Mod
import net.neoforged.neoforge.common.NeoForge

/**
 * The loader constructs this with the mod event bus and the side. Registries and mod-bus handlers
 * go on the mod bus, game handlers on the game bus; the client handlers only on the client.
 */
@Mod("starflower_garden")
class StarflowerGardenMod(modEventBus: IEventBus, dist: Dist) {
    init {
        StarflowerGardenBlocks.register(modEventBus)
        StarflowerGardenItems.register(modEventBus)
        StarflowerGardenEffects.register(modEventBus)
        StarflowerGardenBlocksEntities.register(modEventBus)

        modEventBus.register(FMLEventHandler)
        modEventBus.register(StarflowerGardenDataGenerators)
        NeoForge.EVENT_BUS.register(EventHandler)

        if (dist.isClient) {
            modEventBus.register(FMLClientEventHandler)
            NeoForge.EVENT_BUS.register(ClientEventHandler)
        }
    }

    companion object {
        fun isNamespaceMine(id: ResourceLocation): Boolean = id.namespace == "starflower_garden"

        fun modLoc(path: String): ResourceLocation = ResourceLocation.fromNamespaceAndPath("starflower_garden", path)

        fun modLocBlock(path: String): ResourceLocation = Util.toBlockPath(modLoc(path))

        /** Id of the Kindness effect's max absorption modifier. */
        val KINDNESS_LOC: ResourceLocation = modLoc("warmth")

        /** Id of the Space Swim effect's block reach modifier. */
        val SPACE_SWIM_LOC: ResourceLocation = modLoc("space_swim")
    }
}
