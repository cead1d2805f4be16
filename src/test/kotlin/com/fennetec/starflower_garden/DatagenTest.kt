/*
 * Runs the mod's data generators into a temp folder and reads back the JSON they write. It checks
 * the block and item models, one blockstate, language entries, the flowers tag and the loot
 * tables. Small helpers turn JSON elements into lists, and the crosses helper builds the face list
 * each model is expected to have.
 */
package com.fennetec.starflower_garden

import com.google.gson.JsonElement
import com.google.gson.JsonParser
import java.nio.file.Files
import java.nio.file.Path
import net.neoforged.fml.ModLoader
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.io.TempDir

class DatagenTest {
    /**
     * Each run gets a new empty folder as the data output root.
     */
    @TempDir lateinit var out: Path

    /**
     * Takes a path relative to the output root without .json and fails if the file is missing or
     * is not a JSON object.
     */
    private fun json(path: String) = JsonParser().parse(Files.readString(out.resolve("$path.json"))).asJsonObject

    /**
     * Lets nested lookups be chained, as in tier13["textures"]["starflower_tier_13_petal_3"].
     */
    private operator fun JsonElement.get(key: String): JsonElement = asJsonObject[key]

    private fun JsonElement.list() = asJsonArray.map { it.asString }

    /** Each face of the block model as its texture and tint index. */
    private fun faces(tier: Int) = json("assets/starflower_garden/models/block/starflower_tier_$tier")["elements"].asJsonArray
        .flatMap { e -> e["faces"].asJsonObject.entrySet().map { it.value["texture"].asString to it.value["tintindex"].asInt } }

    /** A cross per layer: two planes of two faces, tinted by the layer's index. */
    private fun crosses(tier: Int, vararg layers: String) = layers.withIndex().flatMap { (i, l) -> List(4) { "#starflower_tier_${tier}_$l" to i } }

    @Test
    fun `the data run writes the mod's models, blockstates, language, flowers tag and loot tables`() {
        // Everything below reads files this single call wrote into out.
        ModLoader.runData(out)
        val a = "assets/starflower_garden/"
        val tier13 = json("${a}models/block/starflower_tier_13")
        assertEquals("minecraft:cutout", tier13["render_type"].asString)
        assertEquals("starflower_garden:block/starflower_tier_13_petal_3", tier13["textures"]["starflower_tier_13_petal_3"].asString)
        assertEquals(crosses(13, "stem", "yellow", "petal_1", "petal_2", "petal_3"), faces(13))
        assertEquals(crosses(1, "stem", "yellow"), faces(1))
        // The blockstate has one variant, with an empty key, that points to the block model.
        assertEquals("starflower_garden:block/starflower_tier_13", json("${a}blockstates/starflower_tier_13")["variants"][""]["model"].asString)

        val item = json("${a}models/item/starflower_tier_1")
        assertEquals("starflower_garden:block/starflower_tier_1", item["parent"].asString)
        val display = item["display"]
        // The display values are compared as the strings Gson gives for the stored numbers, so 1.5
        // and 0.0 must match exactly.
        assertEquals(
            listOf(listOf("1.5", "1.5", "1.5"), listOf("0.0", "18.5", "0.0"), listOf("0.0", "7.0", "0.0"), listOf("0.0", "12.0", "0.0")),
            listOf(display["head"]["scale"], display["head"]["translation"], display["ground"]["translation"], display["firstperson_righthand"]["translation"]).map { it.list() }
        )

        val lang = json("${a}lang/en_us")
        assertEquals(
            listOf("Mystic Starflower", "Starflower in a Bottle", "Space Swim", "Toggle Space Swim"),
            listOf("block.starflower_garden.starflower_tier_13", "item.starflower_garden.starflower_in_bottle",
                "effect.starflower_garden.space_swim", "key.starflower_garden.toggle_space_swim").map { lang[it].asString }
        )

        val ids = (1..15).map { "starflower_garden:starflower_tier_$it" }
        // The tag lists tiers 1 to 15 in ascending order.
        assertEquals(ids, json("data/minecraft/tags/block/flowers")["values"].list())
        // There is exactly one loot table file per tier. The loop then checks that each table's
        // first entry drops that tier's own block.
        assertEquals(15L, Files.list(out.resolve("data/starflower_garden/loot_table/blocks")).count())
        for (id in ids) {
            val table = json("data/starflower_garden/loot_table/blocks/" + id.substringAfter(':'))
            assertEquals(id, table["pools"].asJsonArray[0]["entries"].asJsonArray[0]["name"].asString)
        }
    }
}
