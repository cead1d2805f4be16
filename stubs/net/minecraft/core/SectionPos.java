// Stand-in of Minecraft 1.21.1, not the game's code.
package net.minecraft.core;

public final class SectionPos {
    public static int blockToSectionCoord(int coord) { return coord >> 4; }

    public static int blockToSectionCoord(double coord) { return (int) Math.floor(coord) >> 4; }

    private SectionPos() {}
}
