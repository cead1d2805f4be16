// Stand-in of Minecraft 1.21.1, not the game's code.
package net.minecraft.nbt;

import java.io.*;

public record IntTag(int value) implements Tag {
    @Override public byte getId() { return TAG_INT; }

    @Override public void write(DataOutput out) throws IOException { out.writeInt(value); }
}
