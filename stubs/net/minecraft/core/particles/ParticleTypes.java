// Stand-in of Minecraft 1.21.1, not the game's code.
package net.minecraft.core.particles;

/**
 * Unlike the game's, these types are added to no registry.
 */
public final class ParticleTypes {
    public static final SimpleParticleType HEART = new SimpleParticleType("heart");
    public static final SimpleParticleType FLAME = new SimpleParticleType("flame");
    public static final SimpleParticleType SOUL_FIRE_FLAME = new SimpleParticleType("soul_fire_flame");
    public static final SimpleParticleType FIREWORK = new SimpleParticleType("firework");

    private ParticleTypes() {}
}
