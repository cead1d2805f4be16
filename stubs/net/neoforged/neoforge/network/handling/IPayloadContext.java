// Stand-in of NeoForge 21.1, not the loader's code.
package net.neoforged.neoforge.network.handling;

import net.minecraft.world.entity.player.Player;
import java.util.concurrent.CompletableFuture;

public interface IPayloadContext {
    Player player();

    CompletableFuture<Void> enqueueWork(Runnable task);
}
