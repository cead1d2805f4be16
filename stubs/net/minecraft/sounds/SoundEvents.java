// Stand-in of Minecraft 1.21.1, not the game's code.
package net.minecraft.sounds;

import net.minecraft.resources.ResourceLocation;

public final class SoundEvents {
    public static final SoundEvent GLASS_BREAK = new SoundEvent(ResourceLocation.withDefaultNamespace("block.glass.break"));

    private SoundEvents() {}
}
