// Part of the gen-3 API stand-in (Gen3StandIn): champion analysis, search, one-champion ranking, answered from stubs/server/data/gen3/champion.
package gg.op.stubs

import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import gg.op.stubs.StandInResponse.Companion.notFound
import gg.op.stubs.StandInResponse.Companion.ok
import java.io.File

/**
 * Data files: champions.json (names and skills per language), analysis.json (the patches, newest first, and per
 * champion its overall stats and, per position, builds, skills and counters; its analyses of a patch, tier and region
 * where they differ), masters.json (the best players of a champion per region, with their LP). The first position of a
 * champion is its default; the newest patch, platinum_plus and global are the defaults.
 */
class Gen3ChampionStandIn(dir: File) {

    private val champions = read(File(dir, "champion/champions.json")).asJsonArray.map { it.asJsonObject }
    private val analysis = read(File(dir, "champion/analysis.json")).asJsonObject
    private val versions = analysis.getAsJsonArray("versions").map { it.asString }
    private val masters = read(File(dir, "champion/masters.json")).asJsonArray.map { it.asJsonObject }

    val routes: List<StandInRoute> = listOf(
        StandInRoute("GET", "meta/champions") { request, _ -> champions(request.param("hl") ?: "en_US") },
        StandInRoute("GET", "champions/analysis/versions") { _, _ -> ok(JsonObject().apply { add("data", analysis.get("versions")) }) },
        StandInRoute("GET", "champions/{championId}/analysis") { request, values ->
            detail(values.getValue("championId"), request.param("position"), request.param("version"), request.param("tier"), request.param("region"))
        },
        StandInRoute("GET", "champions/{championId}/masters") { request, values -> masters(values.getValue("championId"), request.param("region")) }
    )

    private fun read(file: File) = JsonParser.parseString(file.readText())

    /** A text of the data in [language], English when it has none in that language. */
    private fun text(element: JsonElement?, language: String) =
        element?.asJsonObject?.let { (it.get(language) ?: it.get("en_US"))?.asString }

    private fun champions(language: String) = ok(JsonObject().apply {
        add("data", JsonArray().apply {
            champions.forEach { champion ->
                add(JsonObject().apply {
                    add("id", champion.get("id"))
                    add("key", champion.get("key"))
                    addProperty("name", text(champion.get("name"), language))
                    add("image_url", champion.get("image_url"))
                    add("skills", JsonArray().apply {
                        champion.getAsJsonArray("skills").map { it.asJsonObject }.forEach { skill ->
                            add(JsonObject().apply {
                                add("key", skill.get("key"))
                                addProperty("name", text(skill.get("name"), language))
                                addProperty("description", text(skill.get("description"), language))
                                add("video_url", skill.get("video_url"))
                            })
                        }
                    })
                })
            }
        })
    })

    private fun detail(championId: String, position: String?, version: String?, tier: String?, region: String?): StandInResponse {
        val champion = analysis.getAsJsonObject("champions").getAsJsonObject(championId)
            ?: return notFound("The champion has no analysis.")
        if (version != null && version !in versions) return notFound("There is no analysis for patch $version.")
        val asked = listOf(version ?: versions.first(), tier ?: "platinum_plus", region ?: "global")
        val chosen = champion.getAsJsonArray("analyses")?.map { it.asJsonObject }
            ?.firstOrNull { entry -> listOf("version", "tier", "region").map { entry.get(it).asString } == asked } ?: champion
        val positions = chosen.getAsJsonArray("positions").map { it.asJsonObject }
        val build = (if (position == null) positions.first() else positions.firstOrNull { it.get("name").asString == position })
            ?: return notFound("The champion is not played in $position.")
        return ok(JsonObject().apply {
            add("data", JsonObject().apply {
                add("summary", JsonObject().apply {
                    addProperty("id", championId.toInt())
                    add("is_rip", champion.get("is_rip"))
                    add("is_rotation", champion.get("is_rotation"))
                    add("average_stats", champion.get("average_stats"))
                    add("positions", JsonArray().apply { positions.forEach { add(JsonObject().apply { add("name", it.get("name")) }) } })
                })
                build.entrySet().filter { it.key != "name" }.forEach { add(it.key, it.value) }
            })
            add("meta", JsonObject().apply { addProperty("version", version ?: versions.first()) })
        })
    }

    private fun masters(championId: String, region: String?) = ok(JsonObject().apply {
        add("data", JsonArray().apply {
            masters.filter { it.get("champion_id").asString == championId && it.get("region").asString == region }
                .sortedByDescending { it.get("lp").asInt }
                .forEachIndexed { index, master ->
                    add(master.deepCopy().apply {
                        remove("region")
                        remove("champion_id")
                        addProperty("rank", index + 1)
                    })
                }
        })
    })
}
