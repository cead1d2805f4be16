// Stand-in of Minecraft 1.21.1, not the game's code.
package net.minecraft.world.level.material;

public final class MapColor {
    public static final MapColor NONE = new MapColor(0);
    public static final MapColor PLANT = new MapColor(0x007C00);
    public final int col;

    private MapColor(int col) { this.col = col; }
}
