// Stand-in of Minecraft 1.21.1, not the game's code.
package net.minecraft.nbt;

import java.io.*;

public interface Tag {
    byte TAG_INT = 3, TAG_DOUBLE = 6, TAG_LIST = 9, TAG_COMPOUND = 10;

    byte getId();

    void write(DataOutput out) throws IOException;
}
