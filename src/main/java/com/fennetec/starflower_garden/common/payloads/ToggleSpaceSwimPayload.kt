/*
 * Declares a fieldless payload, identified by the mod-scoped "toggle_space_swim" type; as a data
 * object, every reference is the same single instance.
 */
package com.fennetec.starflower_garden.common.payloads

import com.fennetec.starflower_garden.StarflowerGardenMod

import net.minecraft.network.protocol.common.custom.CustomPacketPayload

data object ToggleSpaceSwimPayload : CustomPacketPayload {
    val TYPE: CustomPacketPayload.Type<ToggleSpaceSwimPayload> =
        CustomPacketPayload.Type(StarflowerGardenMod.modLoc("toggle_space_swim"))

    /**
     * Returns the shared TYPE constant, so every call yields the same identifier.
     */
    override fun type(): CustomPacketPayload.Type<ToggleSpaceSwimPayload> = TYPE

}
