// Stand-in of Minecraft 1.21.1, not the game's code.
package net.minecraft.world.level.block;

public class MushroomBlock extends BushBlock {
    public MushroomBlock(Properties properties) { super(properties); }
}
