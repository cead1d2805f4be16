// Stand-in of Minecraft 1.21.1, not the game's code.
package net.minecraft.world.item.component;

import java.util.List;
import net.minecraft.core.Holder;
import net.minecraft.world.entity.ai.attributes.*;

public record ItemAttributeModifiers(List<Entry> modifiers) {
    public static final ItemAttributeModifiers EMPTY = new ItemAttributeModifiers(List.of());

    public static Builder builder() { return new Builder(); }

    public record Entry(Holder<Attribute> attribute, AttributeModifier modifier) {}

    public static class Builder {
        private final java.util.ArrayList<Entry> entries = new java.util.ArrayList<>();

        /**
         * This builder lacks the game's add, so builds are always empty.
         */
        public ItemAttributeModifiers build() { return new ItemAttributeModifiers(List.copyOf(entries)); }
    }
}
