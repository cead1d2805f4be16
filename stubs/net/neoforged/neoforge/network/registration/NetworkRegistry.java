// Stand-in of NeoForge 21.1, not the loader's code.
package net.neoforged.neoforge.network.registration;

import java.util.*;
import java.util.concurrent.CompletableFuture;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.network.handling.*;

/** The payloads registered to be sent to the server, and their delivery there. */
public final class NetworkRegistry {
    private record Registration<T extends CustomPacketPayload>(String version, StreamCodec<? super RegistryFriendlyByteBuf, T> codec, IPayloadHandler<T> handler) {}

    private static final Map<ResourceLocation, Registration<?>> SERVERBOUND = new HashMap<>();

    static <T extends CustomPacketPayload> void register(CustomPacketPayload.Type<T> type, String version, StreamCodec<? super RegistryFriendlyByteBuf, T> codec, IPayloadHandler<T> handler) {
        if (SERVERBOUND.putIfAbsent(type.id(), new Registration<>(version, codec, handler)) != null) {
            throw new IllegalStateException("Payload " + type.id() + " registered twice");
        }
    }

    public static boolean isServerbound(ResourceLocation id) { return SERVERBOUND.containsKey(id); }

    /** Encodes the payload, decodes it on the server and hands it to its handler with the sender. */
    @SuppressWarnings("unchecked")
    public static <T extends CustomPacketPayload> void sendToServer(T payload, ServerPlayer sender) {
        Registration<T> registration = (Registration<T>) SERVERBOUND.get(payload.type().id());
        if (registration == null) throw new IllegalStateException("Unknown payload " + payload.type().id());
        RegistryFriendlyByteBuf buffer = new RegistryFriendlyByteBuf();
        registration.codec().encode(buffer, payload);
        buffer.flip();
        T decoded = registration.codec().decode(buffer);
        // Runs the handler at once on the calling thread; NeoForge by default hands play payload
        // handlers to the main thread.
        registration.handler().handle(decoded, new IPayloadContext() {
            @Override public Player player() { return sender; }

            @Override public CompletableFuture<Void> enqueueWork(Runnable task) {
                CompletableFuture<Void> done = new CompletableFuture<>();
                // If the task throws, done never completes, whereas NeoForge's future completes
                // exceptionally.
                sender.getServer().execute(() -> {
                    task.run();
                    done.complete(null);
                });
                return done;
            }
        });
    }

    private NetworkRegistry() {}
}
