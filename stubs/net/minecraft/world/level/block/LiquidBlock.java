// Stand-in of Minecraft 1.21.1, not the game's code.
package net.minecraft.world.level.block;

import net.neoforged.neoforge.fluids.FluidType;

/** A fluid source block; entities in it are in its fluid type. */
public class LiquidBlock extends Block {
    private final FluidType fluidType;

    public LiquidBlock(FluidType fluidType, Properties properties) {
        super(properties);
        this.fluidType = fluidType;
    }

    public FluidType getFluidType() { return fluidType; }
}
