// Stand-in of Minecraft 1.21.1, not the game's code.
package net.minecraft.world.level.block;

import java.util.*;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.*;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.block.state.*;
import net.minecraft.world.level.block.state.properties.Property;

public class Block extends BlockBehaviour implements ItemLike {
    public static final int UPDATE_NEIGHBORS = 1;
    public static final int UPDATE_CLIENTS = 2;
    public static final int UPDATE_ALL = 3;
    public static final int UPDATE_KNOWN_SHAPE = 16;
    private final BlockState defaultState;

    public Block(Properties properties) {
        super(properties);
        List<Property<?>> stateProperties = new ArrayList<>();
        createBlockStateDefinition(stateProperties);
        defaultState = BlockState.create(this, stateProperties);
    }

    /** Adds the properties this block's states have. */
    protected void createBlockStateDefinition(List<Property<?>> builder) {}

    public final BlockState defaultBlockState() { return defaultState; }

    public Properties properties() { return properties; }

    public boolean isRandomlyTicking(BlockState state) { return properties.isRandomlyTicking; }

    public float getMaxHorizontalOffset() { return 0.25F; }

    @Override public Item asItem() { return Item.BY_BLOCK.getOrDefault(this, Items.AIR); }

    public String getDescriptionId() {
        ResourceLocation id = BuiltInRegistries.BLOCK.getKey(this);
        return "block." + id.getNamespace() + "." + id.getPath();
    }

    @Override public String toString() {
        ResourceLocation id = BuiltInRegistries.BLOCK.getKey(this);
        return "Block{" + (id == null ? getClass().getSimpleName() : id) + "}";
    }
}
