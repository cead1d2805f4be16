// Stand-in of NeoForge 21.1, not the loader's code.
package net.neoforged.neoforge.network;

import net.minecraft.client.Minecraft;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.neoforged.neoforge.network.registration.NetworkRegistry;

public final class PacketDistributor {
    /** Sends payloads from the client to the server it plays on. */
    public static void sendToServer(CustomPacketPayload payload, CustomPacketPayload... payloads) {
        NetworkRegistry.sendToServer(payload, Minecraft.getInstance().player);
        for (CustomPacketPayload p : payloads) NetworkRegistry.sendToServer(p, Minecraft.getInstance().player);
    }

    private PacketDistributor() {}
}
