// Stand-in of Minecraft 1.21.1, not the game's code.
package com.mojang.blaze3d.vertex;

import java.util.*;

/** Records the vertices drawn into it, where the host can read them. */
public class BufferBuilder implements VertexConsumer {
    public static final class Vertex {
        public float x, y, z, u, v, normalX, normalY, normalZ;
        public int red, green, blue, alpha, overlayU, overlayV, lightU, lightV;

        public int color() { return red << 16 | green << 8 | blue; }

        public int packedLight() { return lightU | lightV << 16; }
    }

    /**
     * This stub keeps each vertex as an object in this public list, while the game's BufferBuilder
     * writes vertices into native memory in its vertex format.
     */
    public final List<Vertex> vertices = new ArrayList<>();

    private Vertex current() { return vertices.get(vertices.size() - 1); }

    @Override public VertexConsumer addVertex(float x, float y, float z) {
        Vertex v = new Vertex();
        v.x = x;
        v.y = y;
        v.z = z;
        vertices.add(v);
        return this;
    }

    @Override public VertexConsumer setColor(int red, int green, int blue, int alpha) {
        Vertex v = current();
        v.red = red;
        v.green = green;
        v.blue = blue;
        v.alpha = alpha;
        return this;
    }

    @Override public VertexConsumer setUv(float u, float v) {
        current().u = u;
        current().v = v;
        return this;
    }

    @Override public VertexConsumer setUv1(int u, int v) {
        current().overlayU = u;
        current().overlayV = v;
        return this;
    }

    @Override public VertexConsumer setUv2(int u, int v) {
        current().lightU = u;
        current().lightV = v;
        return this;
    }

    @Override public VertexConsumer setNormal(float x, float y, float z) {
        current().normalX = x;
        current().normalY = y;
        current().normalZ = z;
        return this;
    }
}
