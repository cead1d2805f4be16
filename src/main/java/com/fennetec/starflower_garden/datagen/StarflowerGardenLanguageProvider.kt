/*
 * Writes the en_us language file. It covers names for the fifteen starflower tiers, the bottled
 * starflower item, three effects, the space-swim keybind and one tooltip key. LanguageProvider
 * throws when the same key is added twice, so each block, item, effect or key may appear only
 * once.
 */
package com.fennetec.starflower_garden.datagen

import com.fennetec.starflower_garden.client.StarflowerModKeybinds
import com.fennetec.starflower_garden.common.StarflowerGardenBlocks.Companion.STARFLOWER_TIER_1
import com.fennetec.starflower_garden.common.StarflowerGardenBlocks.Companion.STARFLOWER_TIER_2
import com.fennetec.starflower_garden.common.StarflowerGardenBlocks.Companion.STARFLOWER_TIER_3
import com.fennetec.starflower_garden.common.StarflowerGardenBlocks.Companion.STARFLOWER_TIER_4
import com.fennetec.starflower_garden.common.StarflowerGardenBlocks.Companion.STARFLOWER_TIER_5
import com.fennetec.starflower_garden.common.StarflowerGardenBlocks.Companion.STARFLOWER_TIER_6
import com.fennetec.starflower_garden.common.StarflowerGardenBlocks.Companion.STARFLOWER_TIER_7
import com.fennetec.starflower_garden.common.StarflowerGardenBlocks.Companion.STARFLOWER_TIER_8
import com.fennetec.starflower_garden.common.StarflowerGardenBlocks.Companion.STARFLOWER_TIER_9
import com.fennetec.starflower_garden.common.StarflowerGardenBlocks.Companion.STARFLOWER_TIER_10
import com.fennetec.starflower_garden.common.StarflowerGardenBlocks.Companion.STARFLOWER_TIER_11
import com.fennetec.starflower_garden.common.StarflowerGardenBlocks.Companion.STARFLOWER_TIER_12
import com.fennetec.starflower_garden.common.StarflowerGardenBlocks.Companion.STARFLOWER_TIER_13
import com.fennetec.starflower_garden.common.StarflowerGardenBlocks.Companion.STARFLOWER_TIER_14
import com.fennetec.starflower_garden.common.StarflowerGardenBlocks.Companion.STARFLOWER_TIER_15
import com.fennetec.starflower_garden.common.StarflowerGardenItems.Companion.STARFLOWER_IN_BOTTLE
import com.fennetec.starflower_garden.common.effects.StarflowerGardenEffects.Companion.KINDNESS
import com.fennetec.starflower_garden.common.effects.StarflowerGardenEffects.Companion.SPACE_SWIM
import com.fennetec.starflower_garden.common.effects.StarflowerGardenEffects.Companion.WARMTH

import net.minecraft.data.PackOutput
import net.neoforged.neoforge.common.data.LanguageProvider

class StarflowerGardenLanguageProvider(output: PackOutput) :
    LanguageProvider(output, "starflower_garden", "en_us") {


    /**
     * Keys come from the registered objects themselves, so each entry must match a real
     * registration; an object with no entry shows its raw key in game.
     */
    override fun addTranslations() {
        // blocks
        val name = "Starflower"
        // Each tier gets its own prefix, from tier 1 here up to tier 15 below. A new tier added to
        // StarflowerGardenBlocks needs its own line.
        add(STARFLOWER_TIER_1.get(), "Little $name")
        add(STARFLOWER_TIER_2.get(), "Subtle $name")
        add(STARFLOWER_TIER_3.get(), "Gentle $name")
        add(STARFLOWER_TIER_4.get(), "Flourishing $name")
        add(STARFLOWER_TIER_5.get(), "Flickering $name")
        add(STARFLOWER_TIER_6.get(), "Gleaming $name")
        add(STARFLOWER_TIER_7.get(), "Vibrant $name")
        add(STARFLOWER_TIER_8.get(), "Radiant $name")
        add(STARFLOWER_TIER_9.get(), "Brilliant $name")
        add(STARFLOWER_TIER_10.get(), "Auroral $name")
        add(STARFLOWER_TIER_11.get(), "Mythical $name")
        add(STARFLOWER_TIER_12.get(), "Celestial $name")
        add(STARFLOWER_TIER_13.get(), "Mystic $name")
        add(STARFLOWER_TIER_14.get(), "Prismatic $name")
        add(STARFLOWER_TIER_15.get(), "Harmonic $name")

        // items
        add(STARFLOWER_IN_BOTTLE.get(), "$name in a Bottle")

        // effects
        add(SPACE_SWIM.get(), "Space Swim")
        add(KINDNESS.get(), "Kindness")
        add(WARMTH.get(), "Warmth")

        // keybinds
        add(StarflowerModKeybinds.TOGGLE_SPACE_SWIM.name, "Toggle Space Swim")

        // tooltips
        add("tooltip.starflower_garden.starflower", "Radiates gentle light")
    }
}
