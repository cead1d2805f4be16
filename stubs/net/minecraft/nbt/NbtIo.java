// Stand-in of Minecraft 1.21.1, not the game's code.
package net.minecraft.nbt;

import java.io.*;
import java.nio.file.*;
import java.util.zip.*;

/** Reads and writes tags as compressed binary files, the way saved data is kept in the world folder. */
public final class NbtIo {
    public static void writeCompressed(CompoundTag tag, Path file) throws IOException {
        Files.createDirectories(file.getParent());
        // No root type byte or empty name comes before the compound, which the game's format
        // writes and reads.
        try (DataOutputStream out = new DataOutputStream(new GZIPOutputStream(Files.newOutputStream(file)))) {
            tag.write(out);
        }
    }

    public static CompoundTag readCompressed(Path file) throws IOException {
        try (DataInputStream in = new DataInputStream(new GZIPInputStream(Files.newInputStream(file)))) {
            return (CompoundTag) read(Tag.TAG_COMPOUND, in);
        }
    }

    private static Tag read(byte type, DataInput in) throws IOException {
        switch (type) {
            case Tag.TAG_INT: return new IntTag(in.readInt());
            case Tag.TAG_DOUBLE: return new DoubleTag(in.readDouble());
            case Tag.TAG_LIST: {
                ListTag list = new ListTag();
                for (int i = in.readInt(); i > 0; i--) list.add(read(in.readByte(), in));
                return list;
            }
            case Tag.TAG_COMPOUND: {
                CompoundTag compound = new CompoundTag();
                for (byte t = in.readByte(); t != 0; t = in.readByte()) compound.put(in.readUTF(), read(t, in));
                return compound;
            }
            default: throw new IOException("Unknown tag type " + type);
        }
    }

    private NbtIo() {}
}
