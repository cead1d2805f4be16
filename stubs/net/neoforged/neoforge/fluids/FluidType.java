// Stand-in of NeoForge 21.1, not the loader's code.
package net.neoforged.neoforge.fluids;

public class FluidType {
    /**
     * NeoForge keeps water's type in NeoForgeMod.WATER_TYPE instead.
     */
    public static final FluidType WATER = new FluidType("water", 1.0);
    private final String name;
    private final double motionScale;

    public FluidType(String name, double motionScale) {
        this.name = name;
        this.motionScale = motionScale;
    }

    public double getMotionScale() { return motionScale; }

    @Override public String toString() { return name; }
}
