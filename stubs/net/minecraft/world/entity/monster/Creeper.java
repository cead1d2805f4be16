// Stand-in of Minecraft 1.21.1, not the game's code.
package net.minecraft.world.entity.monster;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

public class Creeper extends Monster {
    private static final int MAX_SWELL = 30;
    private boolean ignited;
    private int swell;

    public Creeper(EntityType<Creeper> type, Level level) { super(type, level); }

    public void ignite() { ignited = true; }

    /** Once lit it swells for a second and a half, then explodes and is gone. */
    @Override public void tick() {
        super.tick();
        if (ignited && isAlive() && ++swell >= MAX_SWELL) {
            level().explode(this, getX(), getY(), getZ(), 3.0F, Level.ExplosionInteraction.MOB);
            discard();
        }
    }
}
