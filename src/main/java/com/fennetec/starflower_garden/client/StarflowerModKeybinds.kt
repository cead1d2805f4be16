/*
 * Holds the one space-swim key mapping, defaulting to G in the mod's own category, and registers
 * it on the key mapping event.
 */
package com.fennetec.starflower_garden.client

import com.mojang.blaze3d.platform.InputConstants
import net.minecraft.client.KeyMapping
import net.neoforged.neoforge.client.event.RegisterKeyMappingsEvent

object StarflowerModKeybinds {
    var TOGGLE_SPACE_SWIM: KeyMapping = KeyMapping(
        "key.starflower_garden.toggle_space_swim",
        InputConstants.Type.KEYSYM, InputConstants.KEY_G, "key.categories.starflower_garden"
    )

    fun register(event: RegisterKeyMappingsEvent) {
        event.register(TOGGLE_SPACE_SWIM)
    }
}
