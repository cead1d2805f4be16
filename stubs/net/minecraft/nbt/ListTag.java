// Stand-in of Minecraft 1.21.1, not the game's code.
package net.minecraft.nbt;

import java.io.*;
import java.util.*;

public class ListTag extends AbstractList<Tag> implements Tag {
    private final List<Tag> list = new ArrayList<>();

    @Override public byte getId() { return TAG_LIST; }

    @Override public Tag get(int index) { return list.get(index); }

    @Override public int size() { return list.size(); }

    @Override public Tag set(int index, Tag tag) { return list.set(index, tag); }

    @Override public void add(int index, Tag tag) { list.add(index, tag); }

    @Override public Tag remove(int index) { return list.remove(index); }

    /** The compound at the index, or an empty one where there is none. */
    public CompoundTag getCompound(int index) {
        return index >= 0 && index < list.size() && list.get(index) instanceof CompoundTag c ? c : new CompoundTag();
    }

    /**
     * Each element gets its own type byte after the count; the game writes one type before it.
     */
    @Override public void write(DataOutput out) throws IOException {
        out.writeInt(list.size());
        for (Tag tag : list) {
            out.writeByte(tag.getId());
            tag.write(out);
        }
    }
}
