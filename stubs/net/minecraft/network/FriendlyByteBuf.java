// Stand-in of Minecraft 1.21.1, not the game's code.
package net.minecraft.network;

import java.io.ByteArrayOutputStream;

/** The bytes of a packet. */
public class FriendlyByteBuf {
    protected final ByteArrayOutputStream out = new ByteArrayOutputStream();
    protected byte[] in = new byte[0];
    protected int readIndex;

    public int readableBytes() { return in.length - readIndex; }

    /** Turns what was written into what is read next. */
    public void flip() {
        in = out.toByteArray();
        readIndex = 0;
        out.reset();
    }
}
