/*
 * Each client tick, every buffered press of the space-swim key is drained and sends one toggle
 * payload to the server.
 */
package com.fennetec.starflower_garden.client

import com.fennetec.starflower_garden.common.payloads.ToggleSpaceSwimPayload
import net.neoforged.bus.api.SubscribeEvent
import net.neoforged.neoforge.client.event.ClientTickEvent
import net.neoforged.neoforge.network.PacketDistributor

object ClientEventHandler {
    @SubscribeEvent
    fun onClientTick(event: ClientTickEvent.Post) {
        // consumeClick yields true once per queued press.
        while (StarflowerModKeybinds.TOGGLE_SPACE_SWIM.consumeClick()) {
            PacketDistributor.sendToServer(ToggleSpaceSwimPayload)
        }
    }
}
