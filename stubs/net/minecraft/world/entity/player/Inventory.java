// Stand-in of Minecraft 1.21.1, not the game's code.
package net.minecraft.world.entity.player;

import java.util.*;
import net.minecraft.world.item.*;

public class Inventory {
    public final List<ItemStack> items = new ArrayList<>();

    /** Fills stacks of the same item first, then takes the rest as a new stack. */
    public boolean add(ItemStack stack) {
        for (ItemStack held : items) {
            if (stack.isEmpty()) break;
            if (held.getItem() == stack.getItem() && held.getCount() < held.getMaxStackSize()) {
                int moved = Math.min(stack.getCount(), held.getMaxStackSize() - held.getCount());
                held.grow(moved);
                stack.shrink(moved);
            }
        }
        if (!stack.isEmpty()) {
            items.add(stack.copy());
            stack.setCount(0);
        }
        return true;
    }

    public int countItem(Item item) {
        int count = 0;
        for (ItemStack held : items) if (held.getItem() == item) count += held.getCount();
        return count;
    }
}
