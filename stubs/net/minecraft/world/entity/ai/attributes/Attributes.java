// Stand-in of Minecraft 1.21.1, not the game's code.
package net.minecraft.world.entity.ai.attributes;

import net.minecraft.core.Holder;

public final class Attributes {
    public static final Holder<Attribute> MAX_HEALTH = attribute("max_health", 20.0, 1.0, 1024.0);
    public static final Holder<Attribute> MAX_ABSORPTION = attribute("max_absorption", 0.0, 0.0, 2048.0);
    public static final Holder<Attribute> MOVEMENT_SPEED = attribute("movement_speed", 0.7, 0.0, 1024.0);
    public static final Holder<Attribute> BLOCK_INTERACTION_RANGE = attribute("player.block_interaction_range", 4.5, 0.0, 64.0);

    private static Holder<Attribute> attribute(String name, double defaultValue, double min, double max) {
        // The game registers its attributes; each one here is a direct, unregistered holder.
        return Holder.direct(new Attribute("attribute.name." + name, defaultValue, min, max));
    }

    private Attributes() {}
}
