// Stand-in of Minecraft 1.21.1, not the game's code.
package net.minecraft.world.phys.shapes;

public final class VoxelShape {
    /** What a block without collision has, and what a full block has. */
    public static final VoxelShape EMPTY = new VoxelShape(true);
    public static final VoxelShape BLOCK = new VoxelShape(false);
    private final boolean empty;

    private VoxelShape(boolean empty) { this.empty = empty; }

    public boolean isEmpty() { return empty; }
}
