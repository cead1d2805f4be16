// Stand-in of NeoForge 21.1, not the loader's code.
package net.neoforged.neoforge.common.data;

import java.io.IOException;
import java.util.*;
import java.util.concurrent.CompletableFuture;
import com.google.gson.JsonObject;
import net.minecraft.data.*;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;

/** Collects translations under their translation keys and writes lang/LOCALE.json. */
public abstract class LanguageProvider implements DataProvider {
    /**
     * Keeps keys in the order they were added; NeoForge keeps them in a TreeMap, so its file lists
     * them sorted.
     */
    private final Map<String, String> data = new LinkedHashMap<>();
    private final PackOutput output;
    private final String modid;
    private final String locale;

    public LanguageProvider(PackOutput output, String modid, String locale) {
        this.output = output;
        this.modid = modid;
        this.locale = locale;
    }

    protected abstract void addTranslations();

    public void add(Block key, String name) { add(key.getDescriptionId(), name); }

    public void add(Item key, String name) { add(key.getDescriptionId(), name); }

    public void add(MobEffect key, String name) { add(key.getDescriptionId(), name); }

    public void add(String key, String value) {
        if (data.put(key, value) != null) throw new IllegalStateException("Duplicate translation key " + key);
    }

    @Override public CompletableFuture<?> run(CachedOutput cache) {
        data.clear();
        addTranslations();
        JsonObject json = new JsonObject();
        data.forEach(json::addProperty);
        try {
            // Saves a file even when no translation was added; NeoForge writes no file then.
            CachedOutput.saveStable(cache, json, output.json(PackOutput.Target.RESOURCE_PACK, "lang", ResourceLocation.fromNamespaceAndPath(modid, locale)));
        } catch (IOException e) {
            return CompletableFuture.failedFuture(e);
        }
        return CompletableFuture.completedFuture(null);
    }
}
