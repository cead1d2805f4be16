/*
 * Registers the mod's five data providers when GatherDataEvent fires. Each provider shares the
 * event's PackOutput, and the tag and loot providers also get the lookup future for registry
 * access. Each provider's boolean decides whether it runs in the current data run.
 */
package com.fennetec.starflower_garden.datagen

import net.neoforged.bus.api.SubscribeEvent
import net.neoforged.neoforge.data.event.GatherDataEvent

class StarflowerGardenDataGenerators {

    companion object {

        /**
         * Runs only if this class is subscribed to the bus that posts GatherDataEvent.
         */
        @SubscribeEvent
        fun gatherData(event: GatherDataEvent) {
            val generator = event.generator
            val packOutput = generator.packOutput
            val fileHelper = event.existingFileHelper
            val lookupProvider = event.lookupProvider

            // Assets (blockstates, models, language) are client output; the block tags and loot
            // tables are server data.
            generator.addProvider(
                event.includeClient(),
                StarflowerGardenBlockStateProvider(packOutput, fileHelper)
            )
            generator.addProvider(
                event.includeServer(),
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
                event.includeServer(),
                StarflowerGardenLootTableProvider(packOutput, lookupProvider)
            )
        }
    }
}
