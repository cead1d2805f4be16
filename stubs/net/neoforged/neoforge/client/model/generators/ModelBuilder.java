// Stand-in of NeoForge 21.1, not the loader's code.
package net.neoforged.neoforge.client.model.generators;

import java.util.*;
import com.google.gson.*;
import net.minecraft.core.Direction;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemDisplayContext;

/** A model file being built, written as the game's model JSON. */
public class ModelBuilder<T extends ModelBuilder<T>> extends ModelFile {
    protected ModelFile parent;
    protected String renderType;
    protected final Map<String, String> textures = new LinkedHashMap<>();
    protected final List<ElementBuilder> elements = new ArrayList<>();
    protected final TransformsBuilder transforms = new TransformsBuilder();

    protected ModelBuilder(ResourceLocation outputLocation) { super(outputLocation); }

    @SuppressWarnings("unchecked")
    private T self() { return (T) this; }

    public T parent(ModelFile parent) {
        this.parent = parent;
        return self();
    }

    public T texture(String key, ResourceLocation texture) {
        // The texture is stored without an existence check, unlike NeoForge, which throws when no
        // known resource pack holds it.
        textures.put(key, texture.toString());
        return self();
    }

    public T renderType(String renderType) {
        this.renderType = ResourceLocation.parse(renderType).toString();
        return self();
    }

    public ElementBuilder element() {
        ElementBuilder element = new ElementBuilder();
        elements.add(element);
        return element;
    }

    public TransformsBuilder transforms() { return transforms; }

    private static JsonArray array(float... values) {
        JsonArray array = new JsonArray();
        for (float v : values) array.add(new com.google.gson.JsonPrimitive(v));
        return array;
    }

    public JsonObject toJson() {
        JsonObject json = new JsonObject();
        if (parent != null) json.addProperty("parent", parent.getLocation().toString());
        if (renderType != null) json.addProperty("render_type", renderType);
        if (!textures.isEmpty()) {
            JsonObject tex = new JsonObject();
            textures.forEach(tex::addProperty);
            json.add("textures", tex);
        }
        if (!elements.isEmpty()) {
            JsonArray list = new JsonArray();
            for (ElementBuilder e : elements) list.add(e.toJson());
            json.add("elements", list);
        }
        if (!transforms.transforms.isEmpty()) {
            JsonObject display = new JsonObject();
            transforms.transforms.forEach((context, vec) -> display.add(context.getSerializedName(), vec.toJson()));
            json.add("display", display);
        }
        return json;
    }

    public class ElementBuilder {
        private float[] from = {0, 0, 0};
        private float[] to = {16, 16, 16};
        private boolean shade = true;
        private final Map<Direction, FaceBuilder> faces = new EnumMap<>(Direction.class);

        public ElementBuilder from(float x, float y, float z) {
            // No range check on the coordinates in this stub, unlike NeoForge, which rejects from
            // and to values outside -16 to 32.
            from = new float[]{x, y, z};
            return this;
        }

        public ElementBuilder to(float x, float y, float z) {
            to = new float[]{x, y, z};
            return this;
        }

        public ElementBuilder shade(boolean shade) {
            this.shade = shade;
            return this;
        }

        public FaceBuilder face(Direction direction) { return faces.computeIfAbsent(direction, d -> new FaceBuilder()); }

        public T end() { return self(); }

        JsonObject toJson() {
            JsonObject json = new JsonObject();
            json.add("from", array(from));
            json.add("to", array(to));
            if (!shade) json.addProperty("shade", false);
            JsonObject faceJson = new JsonObject();
            faces.forEach((direction, face) -> faceJson.add(direction.getName(), face.toJson()));
            json.add("faces", faceJson);
            return json;
        }

        public class FaceBuilder {
            private float[] uvs;
            private String texture;
            private int tintIndex = -1;

            public FaceBuilder uvs(float u1, float v1, float u2, float v2) {
                uvs = new float[]{u1, v1, u2, v2};
                return this;
            }

            public FaceBuilder texture(String texture) {
                this.texture = texture;
                return this;
            }

            public FaceBuilder tintindex(int index) {
                tintIndex = index;
                return this;
            }

            public ElementBuilder end() { return ElementBuilder.this; }

            JsonObject toJson() {
                JsonObject json = new JsonObject();
                if (uvs != null) json.add("uv", array(uvs));
                // A face with no texture set passes unchecked here, whereas NeoForge throws an
                // IllegalStateException when it builds such a face.
                json.addProperty("texture", texture);
                if (tintIndex != -1) json.addProperty("tintindex", tintIndex);
                return json;
            }
        }
    }

    public class TransformsBuilder {
        private final Map<ItemDisplayContext, TransformVecBuilder> transforms = new LinkedHashMap<>();

        public TransformVecBuilder transform(ItemDisplayContext context) {
            return transforms.computeIfAbsent(context, c -> new TransformVecBuilder());
        }

        public class TransformVecBuilder {
            private float[] rotation = {0, 0, 0};
            private float[] translation = {0, 0, 0};
            private float[] scale = {1, 1, 1};

            public TransformVecBuilder rotation(float x, float y, float z) {
                rotation = new float[]{x, y, z};
                return this;
            }

            public TransformVecBuilder translation(float x, float y, float z) {
                translation = new float[]{x, y, z};
                return this;
            }

            public TransformVecBuilder scale(float x, float y, float z) {
                scale = new float[]{x, y, z};
                return this;
            }

            public TransformsBuilder end() { return TransformsBuilder.this; }

            JsonObject toJson() {
                JsonObject json = new JsonObject();
                json.add("rotation", array(rotation));
                json.add("translation", array(translation));
                json.add("scale", array(scale));
                return json;
            }
        }
    }
}
