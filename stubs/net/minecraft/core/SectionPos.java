// Stand-in of Minecraft 1.21.1 for running the mod without the game: a plain replacement, not the game's code.
package net.minecraft.core;

public final class SectionPos {
    public static int blockToSectionCoord(int coord) { return coord >> 4; }

    private SectionPos() {}
}
