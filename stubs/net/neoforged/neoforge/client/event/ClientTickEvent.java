// Stand-in of NeoForge 21.1 (the loader) for running the mod without it: a plain replacement, not its code.
package net.neoforged.neoforge.client.event;

import net.neoforged.bus.api.Event;

public abstract class ClientTickEvent extends Event {
    public static class Post extends ClientTickEvent {}
}
