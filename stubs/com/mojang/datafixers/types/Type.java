// Stand-in of Minecraft 1.21.1, not the game's code.
package com.mojang.datafixers.types;

/** A data fixer type; the stand-in only needs the name. */
public abstract class Type<A> {}
