// Stand-in of NeoForge 21.1, not the loader's code.
package net.neoforged.neoforge.client.model.generators;

import java.io.*;
import java.util.*;
import java.util.concurrent.CompletableFuture;
import com.google.gson.JsonObject;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.data.*;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Block;
import net.neoforged.neoforge.common.data.ExistingFileHelper;

/** Builds blockstates with their block and item models and writes them all. */
public abstract class BlockStateProvider implements DataProvider {
    private final PackOutput output;
    protected final String modid;
    private final Map<ResourceLocation, ResourceLocation> blockStates = new LinkedHashMap<>();
    private final BlockModelProvider blockModels;
    private final ItemModelProvider itemModels;

    public BlockStateProvider(PackOutput output, String modid, ExistingFileHelper existingFileHelper) {
        this.output = output;
        this.modid = modid;
        this.blockModels = new BlockModelProvider(output, modid, existingFileHelper) {
            @Override protected void registerModels() {}
        };
        this.itemModels = new ItemModelProvider(output, modid, existingFileHelper) {
            @Override protected void registerModels() {}
        };
    }

    protected abstract void registerStatesAndModels();

    public BlockModelProvider models() { return blockModels; }

    public ResourceLocation modLoc(String name) { return ResourceLocation.fromNamespaceAndPath(modid, name); }

    public ResourceLocation mcLoc(String name) { return ResourceLocation.withDefaultNamespace(name); }

    /** One variant showing the model. */
    public void simpleBlock(Block block, ModelFile model) { blockStates.put(BuiltInRegistries.BLOCK.getKey(block), model.getLocation()); }

    /** A cube with the block's texture block/NAME on all sides. */
    public void simpleBlock(Block block) {
        String name = BuiltInRegistries.BLOCK.getKey(block).getPath();
        // Takes the texture from this provider's modid, where NeoForge uses the block's own
        // registry namespace.
        simpleBlock(block, models().withExistingParent(name, mcLoc("block/cube_all")).texture("all", modLoc("block/" + name)));
    }

    /** The block's model and an item model with that model as its parent. */
    public void simpleBlockWithItem(Block block, ModelFile model) {
        simpleBlock(block, model);
        itemModels.getBuilder(BuiltInRegistries.BLOCK.getKey(block).getPath()).parent(model);
    }

    /**
     * Writes every file before returning an already finished future, whereas NeoForge returns a
     * future that joins its pending saves.
     */
    @Override public CompletableFuture<?> run(CachedOutput cache) {
        blockModels.generatedModels.clear();
        itemModels.generatedModels.clear();
        blockStates.clear();
        registerStatesAndModels();
        blockModels.writeModels(cache);
        itemModels.writeModels(cache);
        blockStates.forEach((id, model) -> {
            JsonObject variant = new JsonObject();
            variant.addProperty("model", model.toString());
            JsonObject variants = new JsonObject();
            variants.add("", variant);
            JsonObject json = new JsonObject();
            json.add("variants", variants);
            try {
                CachedOutput.saveStable(cache, json, output.json(PackOutput.Target.RESOURCE_PACK, "blockstates", id));
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        });
        return CompletableFuture.completedFuture(null);
    }
}
