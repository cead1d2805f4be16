// Stand-in of Minecraft 1.21.1, not the game's code.
package net.minecraft.world.entity.monster;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

public class Blaze extends Monster {
    public Blaze(EntityType<Blaze> type, Level level) {
        super(type, level);
        setNoGravity(true);
    }
}
