// Stand-in of Minecraft 1.21.1, not the game's code.
package net.minecraft.data.loot;

import java.io.*;
import java.util.*;
import java.util.concurrent.CompletableFuture;
import java.util.function.Function;
import net.minecraft.core.HolderLookup;
import net.minecraft.data.*;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.storage.loot.LootTable;
import net.minecraft.world.level.storage.loot.parameters.LootContextParamSet;

/** Runs its sub-providers and writes their tables to data/NS/loot_table/. */
public class LootTableProvider implements DataProvider {
    private final PackOutput output;
    private final Set<ResourceKey<LootTable>> requiredTables;
    private final List<SubProviderEntry> subProviders;
    private final CompletableFuture<HolderLookup.Provider> registries;

    public LootTableProvider(PackOutput output, Set<ResourceKey<LootTable>> requiredTables, List<SubProviderEntry> subProviders, CompletableFuture<HolderLookup.Provider> registries) {
        this.output = output;
        this.requiredTables = requiredTables;
        this.subProviders = subProviders;
        this.registries = registries;
    }

    public record SubProviderEntry(Function<HolderLookup.Provider, LootTableSubProvider> provider, LootContextParamSet paramSet) {}

    @Override public CompletableFuture<?> run(CachedOutput cache) {
        return registries.thenAccept(provider -> {
            Map<ResourceKey<LootTable>, LootTable.Builder> tables = new LinkedHashMap<>();
            for (SubProviderEntry entry : subProviders) {
                // Tables are not validated against their parameter sets, which the game's provider
                // does before writing.
                entry.provider().apply(provider).generate((key, builder) -> {
                    if (tables.put(key, builder) != null) throw new IllegalStateException("Duplicate loot table " + key.location());
                });
            }
            for (ResourceKey<LootTable> required : requiredTables) {
                if (!tables.containsKey(required)) throw new IllegalStateException("Missing built-in table: " + required.location());
            }
            // Writes run one after another inside this callback, not as separate futures joined at
            // the end like the game's.
            tables.forEach((key, builder) -> {
                try {
                    CachedOutput.saveStable(cache, builder.toJson(key.location()), output.json(PackOutput.Target.DATA_PACK, "loot_table", key.location()));
                } catch (IOException e) {
                    throw new UncheckedIOException(e);
                }
            });
        });
    }
}
