// Stand-in of Minecraft 1.21.1, not the game's code.
package net.minecraft.world.item;

import net.minecraft.world.level.ItemLike;

public final class ItemStack {
    public static final ItemStack EMPTY = new ItemStack((ItemLike) null, 0);
    private final Item item;
    private int count;

    public ItemStack(ItemLike item) { this(item, 1); }

    public ItemStack(ItemLike item, int count) {
        this.item = item == null ? null : item.asItem();
        this.count = count;
    }

    public Item getItem() { return isEmpty() ? Items.AIR : item; }

    public boolean is(Item other) { return getItem() == other; }

    public int getCount() { return isEmpty() ? 0 : count; }

    public void setCount(int count) { this.count = count; }

    public void grow(int amount) { count += amount; }

    public void shrink(int amount) { count -= amount; }

    public boolean isEmpty() { return item == null || item == Items.AIR || count <= 0; }

    public int getMaxStackSize() { return getItem().getMaxStackSize(); }

    /**
     * An empty stack copies to a new stack here; the game returns EMPTY.
     */
    public ItemStack copy() { return new ItemStack(item, count); }

    @Override public String toString() { return count + " " + item; }
}
