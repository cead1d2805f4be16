// Stand-in of Minecraft 1.21.1, not the game's code.
package net.minecraft.core;

public interface HolderLookup {
    /** The registries a data provider or a saved data may look things up in; the stand-in has no dynamic ones. */
    interface Provider {}
}
