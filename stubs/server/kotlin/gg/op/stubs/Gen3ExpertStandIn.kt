// Part of the gen-3 API stand-in (Gen3StandIn): champion experts, badges, recommendations, answered from stubs/server/data/gen3/expert.
package gg.op.stubs

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import gg.op.stubs.StandInResponse.Companion.notFound
import gg.op.stubs.StandInResponse.Companion.ok
import java.io.File

/**
 * Data file: expert/experts.json (champion keys; per summoner (region, id) the champions they are expert at, each with
 * its expert tier, badges and games (season "current" or "previous", position); champions recommended per champion).
 * A champion's play count and record are counted from its games: this season's, or all with season=all, of one
 * position with position=.
 */
class Gen3ExpertStandIn(dir: File) {

    private val data = JsonParser.parseString(File(dir, "expert/experts.json").readText()).asJsonObject

    val routes: List<StandInRoute> = listOf(
            StandInRoute("GET", "api/v1/lol/meta/champion-keys") { _, _ -> ok(JsonObject().apply { add("data", data.get("championKeys")) }) },
            StandInRoute("GET", "api/v1/lol/summoners/{region}/{summonerId}/champion-experts") { _, values -> experts(values) },
            StandInRoute("GET", "api/v1/lol/summoners/{region}/{summonerId}/champion-experts/{championId}") { request, values -> detail(request, values) },
            StandInRoute("GET", "api/v1/lol/summoners/{region}/{summonerId}/champion-experts/{championId}/badges") { _, values -> badges(values) },
            StandInRoute("GET", "api/v1/lol/champions/{region}/{championId}/recommend") { _, values -> recommend(values) }
    )

    private fun summoner(values: Map<String, String>) = data.getAsJsonArray("summoners").map { it.asJsonObject }
            .firstOrNull { it.get("region").asString == values["region"] && it.get("summonerId").asString == values["summonerId"] }

    private fun expert(values: Map<String, String>) = summoner(values)?.getAsJsonArray("experts")?.map { it.asJsonObject }
            ?.firstOrNull { it.get("championId").asString == values["championId"] }

    private fun experts(values: Map<String, String>): StandInResponse {
        val summoner = summoner(values) ?: return notFound("Unknown summoner")
        return ok(JsonObject().apply {
            add("data", JsonArray().apply {
                summoner.getAsJsonArray("experts").map { it.asJsonObject }.forEach { expert ->
                    add(JsonObject().apply {
                        add("id", expert.get("championId"))
                        addProperty("play", expert.getAsJsonArray("games").size())
                    })
                }
            })
        })
    }

    private fun detail(request: StandInRequest, values: Map<String, String>): StandInResponse {
        val expert = expert(values) ?: return notFound("Unknown summoner or champion")
        val seasonGames = expert.getAsJsonArray("games").map { it.asJsonObject }
                .filter { request.param("season") == "all" || it.get("season").asString == "current" }
        val games = seasonGames.filter { game -> request.param("position")?.let { game.get("position").asString == it } ?: true }
        fun sum(key: String) = games.sumOf { it.get(key).asInt }
        return ok(JsonObject().apply {
            add("data", JsonObject().apply {
                add("stat", JsonObject().apply {
                    add("id", expert.get("championId"))
                    addProperty("play", games.size)
                    addProperty("win", games.count { it.get("is_win").asBoolean })
                    addProperty("kill", sum("kill"))
                    addProperty("death", sum("death"))
                    addProperty("assist", sum("assist"))
                })
                add("tier", expert.get("tier"))
                add("positions", JsonArray().apply {
                    seasonGames.groupingBy { it.get("position").asString }.eachCount().entries.sortedByDescending { it.value }.forEach { add(it.key) }
                })
                add("badges", JsonArray().apply {
                    expert.getAsJsonArray("badges").map { it.asJsonObject }.sortedByDescending { it.get("count").asInt }.take(2).forEach { add(it) }
                })
                add("games", JsonArray().apply { games.forEach { add(it) } })
            })
        })
    }

    private fun badges(values: Map<String, String>): StandInResponse {
        val expert = expert(values) ?: return notFound("Unknown summoner or champion")
        return ok(JsonObject().apply { add("data", expert.get("badges")) })
    }

    private fun recommend(values: Map<String, String>) = ok(JsonObject().apply {
        add("data", data.getAsJsonArray("recommendations").map { it.asJsonObject }
                .firstOrNull { it.get("championId").asString == values["championId"] }?.get("recommend") ?: JsonArray())
    })
}
