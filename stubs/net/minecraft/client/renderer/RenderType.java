// Stand-in of Minecraft 1.21.1, not the game's code.
package net.minecraft.client.renderer;

import java.util.*;
import net.minecraft.resources.ResourceLocation;

public final class RenderType {
    private static final Map<ResourceLocation, RenderType> ENTITY_CUTOUT = new HashMap<>();
    private final String name;
    private final ResourceLocation texture;

    private RenderType(String name, ResourceLocation texture) {
        this.name = name;
        this.texture = texture;
    }

    /** Entity geometry drawn with a texture whose transparent texels are cut out. */
    public static RenderType entityCutout(ResourceLocation texture) {
        return ENTITY_CUTOUT.computeIfAbsent(texture, t -> new RenderType("entity_cutout", t));
    }

    public String name() { return name; }

    public ResourceLocation texture() { return texture; }

    @Override public String toString() { return name + "[" + texture + "]"; }
}
