// Stand-in of Minecraft 1.21.1, not the game's code.
package net.minecraft.nbt;

import java.io.*;

public record DoubleTag(double value) implements Tag {
    @Override public byte getId() { return TAG_DOUBLE; }

    @Override public void write(DataOutput out) throws IOException { out.writeDouble(value); }
}
