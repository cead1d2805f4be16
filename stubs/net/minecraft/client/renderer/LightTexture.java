// Stand-in of Minecraft 1.21.1, not the game's code.
package net.minecraft.client.renderer;

public final class LightTexture {
    public static final int FULL_BRIGHT = 0xF000F0;

    public static int pack(int blockLight, int skyLight) { return blockLight << 4 | skyLight << 20; }

    public static int block(int packedLight) { return packedLight >> 4 & 0xF; }

    public static int sky(int packedLight) { return packedLight >> 20 & 0xF; }

    private LightTexture() {}
}
