package com.fennetec.starflower_garden.datagen

import net.neoforged.bus.api.SubscribeEvent
import net.neoforged.neoforge.data.event.GatherDataEvent

class StarflowerGardenDataGenerators {

    companion object {

        @SubscribeEvent
        fun gatherData(event: GatherDataEvent) {
            val generator = event.generator
            val packOutput = generator.packOutput
            val fileHelper = event.existingFileHelper
            // The same lookup future feeds both the tag and loot providers.
            val lookupProvider = event.lookupProvider

            // Every provider, including tags and loot tables, is gated on includeClient. A data
            // run without client output generates none of them.
            generator.addProvider(
                event.includeClient(),
                StarflowerGardenBlockStateProvider(packOutput, fileHelper)
            )
            generator.addProvider(
                event.includeClient(),
                StarflowerGardenBlockTagsProvider(packOutput, lookupProvider, fileHelper)
            )
            generator.addProvider(
                event.includeClient(),
                StarflowerGardenItemModelProvider(packOutput, fileHelper)
            )
            generator.addProvider(
                event.includeClient(),
                StarflowerGardenLanguageProvider(packOutput)
            )
            generator.addProvider(
                event.includeClient(),
                StarflowerGardenLootTableProvider(packOutput, lookupProvider)
            )
        }
    }
}
