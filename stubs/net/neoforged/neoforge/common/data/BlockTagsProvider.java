// Stand-in of NeoForge 21.1, not the loader's code.
package net.neoforged.neoforge.common.data;

import java.io.IOException;
import java.util.*;
import java.util.concurrent.CompletableFuture;
import com.google.gson.*;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.data.*;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.block.Block;

/** Collects block tags and writes data/NS/tags/block/NAME.json. */
public abstract class BlockTagsProvider implements DataProvider {
    private final PackOutput output;
    private final CompletableFuture<HolderLookup.Provider> lookupProvider;
    private final Map<TagKey<Block>, TagAppender> builders = new LinkedHashMap<>();

    /**
     * modId and existingFileHelper are ignored here; NeoForge keeps both.
     */
    public BlockTagsProvider(PackOutput output, CompletableFuture<HolderLookup.Provider> lookupProvider, String modId, ExistingFileHelper existingFileHelper) {
        this.output = output;
        this.lookupProvider = lookupProvider;
    }

    protected abstract void addTags(HolderLookup.Provider provider);

    protected TagAppender tag(TagKey<Block> tag) { return builders.computeIfAbsent(tag, t -> new TagAppender()); }

    public static class TagAppender {
        private final List<ResourceLocation> values = new ArrayList<>();

        public TagAppender add(Block... blocks) {
            for (Block block : blocks) values.add(BuiltInRegistries.BLOCK.getKey(block));
            return this;
        }
    }

    /**
     * Writes the tags without checking that their entries resolve, while NeoForge validates
     * references first and fails the run on missing ones.
     */
    @Override public CompletableFuture<?> run(CachedOutput cache) {
        return lookupProvider.thenAccept(provider -> {
            builders.clear();
            addTags(provider);
            builders.forEach((tag, appender) -> {
                JsonArray values = new JsonArray();
                for (ResourceLocation id : appender.values) values.add(new JsonPrimitive(id.toString()));
                JsonObject json = new JsonObject();
                json.add("values", values);
                try {
                    CachedOutput.saveStable(cache, json, output.json(PackOutput.Target.DATA_PACK, "tags/block", tag.location()));
                } catch (IOException e) {
                    throw new java.io.UncheckedIOException(e);
                }
            });
        });
    }
}
