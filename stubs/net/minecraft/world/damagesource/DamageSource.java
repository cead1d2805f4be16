// Stand-in of Minecraft 1.21.1, not the game's code.
package net.minecraft.world.damagesource;

import net.minecraft.world.entity.Entity;

public record DamageSource(String type, Entity causingEntity) {
    public boolean is(String otherType) { return type.equals(otherType); }
}
