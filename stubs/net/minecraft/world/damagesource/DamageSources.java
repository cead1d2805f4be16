// Stand-in of Minecraft 1.21.1, not the game's code.
package net.minecraft.world.damagesource;

import net.minecraft.world.entity.Entity;

/**
 * Damage types here are plain strings rather than the game's registry-backed damage types.
 */
public class DamageSources {
    public DamageSource magic() { return new DamageSource("magic", null); }

    public DamageSource onFire() { return new DamageSource("on_fire", null); }

    public DamageSource explosion(Entity source) { return new DamageSource("explosion", source); }
}
