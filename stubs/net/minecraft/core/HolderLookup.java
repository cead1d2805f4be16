// Stand-in of Minecraft 1.21.1 for running the mod without the game: a plain replacement, not the game's code.
package net.minecraft.core;

public interface HolderLookup {
    /** The registries a data provider or a saved data may look things up in; the stand-in has no dynamic ones. */
    interface Provider {}
}
