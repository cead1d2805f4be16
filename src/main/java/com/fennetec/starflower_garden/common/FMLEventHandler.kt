/*
 * Handles mod lifecycle events: common setup is forwarded to the block registry's setup, and
 * payload registration adds a server-bound toggle packet whose handler flips the sending player's
 * space-swim opt-out.
 */
package com.fennetec.starflower_garden.common

import com.fennetec.starflower_garden.common.payloads.ToggleSpaceSwimPayload
import net.minecraft.network.codec.StreamCodec
import net.neoforged.bus.api.SubscribeEvent
import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent
import net.neoforged.neoforge.network.registration.PayloadRegistrar

object FMLEventHandler {
    @SubscribeEvent
    fun commonSetup(event: FMLCommonSetupEvent) {
        StarflowerGardenBlocks.commonSetup(event)
    }

    @SubscribeEvent
    fun registerPayloads(event: RegisterPayloadHandlersEvent) {
        // The string passed to the registrar is the protocol version for every payload registered
        // through it.
        val registrar: PayloadRegistrar = event.registrar("1")

        // The payload carries no data, so a unit codec turns every packet into the single
        // ToggleSpaceSwimPayload object.
        registrar.playToServer(ToggleSpaceSwimPayload.TYPE, StreamCodec.unit(ToggleSpaceSwimPayload)) { _, context ->
            context.enqueueWork {
                val player = context.player()
                SpaceSwim.toggleSpaceSwimOptOut(player)
            }
        }
    }
}
