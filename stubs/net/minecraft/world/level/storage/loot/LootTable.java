// Stand-in of Minecraft 1.21.1, not the game's code.
package net.minecraft.world.level.storage.loot;

import com.google.gson.*;
import net.minecraft.resources.ResourceLocation;

public class LootTable {
    public static Builder lootTable() { return new Builder(); }

    /** A table of one pool: its item drops once if it survives the explosion that broke it. */
    public static class Builder {
        private ResourceLocation item;
        private String type = "minecraft:empty";

        public Builder withSingleItem(ResourceLocation item, String type) {
            this.item = item;
            this.type = type;
            return this;
        }

        /**
         * The game's builder has no toJson or withSingleItem; its tables are written through a
         * codec.
         */
        public JsonObject toJson(ResourceLocation id) {
            JsonObject json = new JsonObject();
            json.addProperty("type", type);
            if (item != null) {
                JsonObject entry = new JsonObject();
                entry.addProperty("type", "minecraft:item");
                entry.addProperty("name", item.toString());
                JsonArray entries = new JsonArray();
                entries.add(entry);
                JsonObject condition = new JsonObject();
                condition.addProperty("condition", "minecraft:survives_explosion");
                JsonArray conditions = new JsonArray();
                conditions.add(condition);
                JsonObject pool = new JsonObject();
                pool.addProperty("rolls", 1.0);
                pool.addProperty("bonus_rolls", 0.0);
                pool.add("entries", entries);
                pool.add("conditions", conditions);
                JsonArray pools = new JsonArray();
                pools.add(pool);
                json.add("pools", pools);
            }
            json.addProperty("random_sequence", id.toString());
            return json;
        }
    }
}
