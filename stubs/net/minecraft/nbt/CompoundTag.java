// Stand-in of Minecraft 1.21.1, not the game's code.
package net.minecraft.nbt;

import java.io.*;
import java.util.*;

public class CompoundTag implements Tag {
    private final Map<String, Tag> tags = new LinkedHashMap<>();

    @Override public byte getId() { return TAG_COMPOUND; }

    public Tag get(String key) { return tags.get(key); }

    public Tag put(String key, Tag tag) { return tags.put(key, tag); }

    public void putInt(String key, int value) { tags.put(key, new IntTag(value)); }

    public void putDouble(String key, double value) { tags.put(key, new DoubleTag(value)); }

    public boolean contains(String key) { return tags.containsKey(key); }

    /**
     * Only an IntTag counts here; the game's getInt also reads other numeric tags, such as a byte
     * or short.
     */
    public int getInt(String key) { return tags.get(key) instanceof IntTag t ? t.value() : 0; }

    public double getDouble(String key) { return tags.get(key) instanceof DoubleTag t ? t.value() : 0.0; }

    public CompoundTag getCompound(String key) { return tags.get(key) instanceof CompoundTag t ? t : new CompoundTag(); }

    /** The list under the key if its elements are of the given type (or it is empty), else an empty list. */
    public ListTag getList(String key, int elementType) {
        if (tags.get(key) instanceof ListTag list && (list.isEmpty() || list.get(0).getId() == elementType)) return list;
        return new ListTag();
    }

    @Override public void write(DataOutput out) throws IOException {
        for (Map.Entry<String, Tag> e : tags.entrySet()) {
            out.writeByte(e.getValue().getId());
            out.writeUTF(e.getKey());
            e.getValue().write(out);
        }
        out.writeByte(0);
    }
}
