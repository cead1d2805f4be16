// Stand-in of Minecraft 1.21.1, not the game's code.
package net.minecraft.world.level.block;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.level.block.state.BlockBehaviour.*;
import net.neoforged.neoforge.fluids.FluidType;

public final class Blocks {
    public static final Block AIR = register("air", new Block(Properties.of().air().noCollission()));
    public static final Block STONE = register("stone", new Block(Properties.of()));
    public static final Block GRASS_BLOCK = register("grass_block", new Block(Properties.of()));
    public static final Block DIRT = register("dirt", new Block(Properties.of()));
    public static final Block COARSE_DIRT = register("coarse_dirt", new Block(Properties.of()));
    public static final Block PODZOL = register("podzol", new Block(Properties.of()));
    public static final Block MYCELIUM = register("mycelium", new Block(Properties.of()));
    public static final Block FARMLAND = register("farmland", new Block(Properties.of()));
    public static final Block GLASS = register("glass", new Block(Properties.of()));
    public static final Block WATER = register("water", new LiquidBlock(FluidType.WATER, Properties.of().noCollission()));
    public static final Block BEEHIVE = register("beehive", new BeehiveBlock(Properties.of()));
    public static final Block WHEAT = register("wheat", new CropBlock(plant().randomTicks()));
    public static final Block DANDELION = flower("dandelion");
    public static final Block POPPY = flower("poppy");
    public static final Block BLUE_ORCHID = flower("blue_orchid");
    public static final Block ALLIUM = flower("allium");
    public static final Block AZURE_BLUET = flower("azure_bluet");
    public static final Block RED_TULIP = flower("red_tulip");
    public static final Block OXEYE_DAISY = flower("oxeye_daisy");
    public static final Block CORNFLOWER = flower("cornflower");
    public static final Block LILY_OF_THE_VALLEY = flower("lily_of_the_valley");
    public static final Block WITHER_ROSE = flower("wither_rose");
    public static final Block TORCHFLOWER = flower("torchflower");
    /**
     * A one-block bush here; the game's is two blocks tall.
     */
    public static final Block PITCHER_PLANT = register("pitcher_plant", new BushBlock(plant()));
    public static final Block BROWN_MUSHROOM = register("brown_mushroom", new MushroomBlock(plant()));
    public static final Block RED_MUSHROOM = register("red_mushroom", new MushroomBlock(plant()));

    static {
        // The game's dirt tag also holds rooted dirt, moss, mud and muddy mangrove roots.
        BuiltInRegistries.BLOCK.bindTag(BlockTags.DIRT, GRASS_BLOCK, DIRT, COARSE_DIRT, PODZOL, MYCELIUM);
        // The game's flowers tag also has other tulips and tall flowers.
        BuiltInRegistries.BLOCK.bindTag(BlockTags.FLOWERS, DANDELION, POPPY, BLUE_ORCHID, ALLIUM, AZURE_BLUET, RED_TULIP,
            OXEYE_DAISY, CORNFLOWER, LILY_OF_THE_VALLEY, WITHER_ROSE, TORCHFLOWER, PITCHER_PLANT);
    }

    private static Properties plant() {
        return Properties.of().noCollission().instabreak().offsetType(OffsetType.XZ);
    }

    /**
     * Flowers share one effect here; the game gives each its own, like night vision for poppy.
     */
    private static Block flower(String name) { return register(name, new FlowerBlock(MobEffects.REGENERATION, 5.0F, plant())); }

    private static Block register(String name, Block block) {
        return net.minecraft.core.Registry.register(BuiltInRegistries.BLOCK, ResourceLocation.withDefaultNamespace(name), block);
    }

    private Blocks() {}
}
