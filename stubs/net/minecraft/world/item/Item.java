// Stand-in of Minecraft 1.21.1, not the game's code.
package net.minecraft.world.item;

import java.util.*;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.component.ItemAttributeModifiers;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.block.Block;

public class Item implements ItemLike {
    /** The block item of each block, filled as block items are made. */
    public static final Map<Block, Item> BY_BLOCK = new HashMap<>();
    private final Properties properties;

    public Item(Properties properties) { this.properties = properties; }

    @Override public Item asItem() { return this; }

    /** Using this item on a block, after the block's own use; true when it did something. */
    public boolean useOn(UseOnContext context) { return false; }

    public boolean isFireResistant() { return properties.fireResistant; }

    public int getMaxStackSize() { return properties.maxStackSize; }

    public String getDescriptionId() {
        ResourceLocation id = BuiltInRegistries.ITEM.getKey(this);
        return "item." + id.getNamespace() + "." + id.getPath();
    }

    @Override public String toString() {
        ResourceLocation id = BuiltInRegistries.ITEM.getKey(this);
        return id == null ? getClass().getSimpleName() : id.toString();
    }

    public static class Properties {
        boolean fireResistant;
        int maxStackSize = 64;
        ItemAttributeModifiers attributeModifiers = ItemAttributeModifiers.EMPTY;

        public Properties fireResistant() { fireResistant = true; return this; }

        public Properties stacksTo(int size) { maxStackSize = size; return this; }

        public Properties attributes(ItemAttributeModifiers modifiers) { attributeModifiers = modifiers; return this; }
    }
}
