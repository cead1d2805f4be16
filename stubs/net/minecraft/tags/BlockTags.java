// Stand-in of Minecraft 1.21.1, not the game's code.
package net.minecraft.tags;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Block;

/**
 * Only two of the game's many block tags exist in this stub.
 */
public final class BlockTags {
    public static final TagKey<Block> FLOWERS = TagKey.create(Registries.BLOCK, ResourceLocation.withDefaultNamespace("flowers"));
    public static final TagKey<Block> DIRT = TagKey.create(Registries.BLOCK, ResourceLocation.withDefaultNamespace("dirt"));

    private BlockTags() {}
}
