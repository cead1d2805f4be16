// Stand-in of NeoForge 21.1, not the loader's code.
package net.neoforged.neoforge.client.model.generators;

import java.io.*;
import java.util.*;
import java.util.concurrent.CompletableFuture;
import java.util.function.Function;
import net.minecraft.data.*;
import net.minecraft.resources.ResourceLocation;

/** Builds models under one folder (block or item) and writes them to assets/NS/models/. */
public abstract class ModelProvider<T extends ModelBuilder<T>> implements DataProvider {
    protected final PackOutput output;
    protected final String modid;
    protected final String folder;
    protected final Map<ResourceLocation, T> generatedModels = new LinkedHashMap<>();
    private final Function<ResourceLocation, T> factory;

    protected ModelProvider(PackOutput output, String modid, String folder, Function<ResourceLocation, T> factory) {
        this.output = output;
        this.modid = modid;
        this.folder = folder;
        this.factory = factory;
    }

    protected abstract void registerModels();

    public T getBuilder(String path) {
        ResourceLocation id = path.contains(":") ? ResourceLocation.parse(path) : ResourceLocation.fromNamespaceAndPath(modid, path);
        ResourceLocation location = id.getPath().contains("/") ? id : ResourceLocation.fromNamespaceAndPath(id.getNamespace(), folder + "/" + id.getPath());
        return generatedModels.computeIfAbsent(location, factory);
    }

    public T withExistingParent(String name, ResourceLocation parent) {
        // No existence check on the parent here, unlike NeoForge, which looks the parent up and
        // throws if no known pack has it.
        return getBuilder(name).parent(new ModelFile.UncheckedModelFile(parent));
    }

    /** Writes the models built so far. */
    protected void writeModels(CachedOutput cache) {
        generatedModels.forEach((id, model) -> {
            try {
                CachedOutput.saveStable(cache, model.toJson(), output.json(PackOutput.Target.RESOURCE_PACK, "models", id));
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        });
    }

    @Override public CompletableFuture<?> run(CachedOutput cache) {
        generatedModels.clear();
        registerModels();
        writeModels(cache);
        return CompletableFuture.completedFuture(null);
    }
}
