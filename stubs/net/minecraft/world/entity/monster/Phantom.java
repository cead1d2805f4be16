// Stand-in of Minecraft 1.21.1, not the game's code.
package net.minecraft.world.entity.monster;

import net.minecraft.world.entity.*;
import net.minecraft.world.level.Level;

public class Phantom extends Mob implements Enemy {
    public Phantom(EntityType<Phantom> type, Level level) {
        super(type, level);
        setNoGravity(true);
    }
}
