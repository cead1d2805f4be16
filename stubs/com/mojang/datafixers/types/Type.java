// Stand-in of Minecraft 1.21.1 for running the mod without the game: a plain replacement, not the game's code.
package com.mojang.datafixers.types;

/** A data fixer type; the stand-in only needs the name. */
public abstract class Type<A> {}
