// Stand-in of Minecraft 1.21.1, not the game's code.
package net.minecraft.world.entity;

import net.minecraft.world.level.Level;

public class ExperienceOrb extends Entity {
    private static final int LIFETIME = 6000;
    private int age;
    private int value;

    public ExperienceOrb(EntityType<ExperienceOrb> type, Level level) { super(type, level); }

    public ExperienceOrb(Level level, double x, double y, double z, int value) {
        this(EntityType.EXPERIENCE_ORB, level);
        setPos(x, y, z);
        this.value = value;
    }

    public int getValue() { return value; }

    /** Orbs last five minutes from their age. */
    @Override public void tick() {
        super.tick();
        if (++age >= LIFETIME) discard();
    }
}
