// Stand-in of Minecraft 1.21.1, not the game's code.
package net.minecraft.world.entity.animal;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.Level;

/**
 * Lacks the game's AI goals, breeding and milking.
 */
public class Cow extends Animal {
    public Cow(EntityType<Cow> type, Level level) {
        super(type, level);
        setBaseValue(Attributes.MAX_HEALTH, 10.0);
        setHealth(10.0F);
    }
}
