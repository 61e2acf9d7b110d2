// Part of the gen-3 API stand-in (Gen3StandIn): summoner detail, games list, renewal, in-game check, duo and rank by season, answered from stubs/server/data/gen3/summoner.
package gg.op.stubs

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import gg.op.stubs.StandInResponse.Companion.notFound
import gg.op.stubs.StandInResponse.Companion.ok
import java.io.File
import java.time.OffsetDateTime
import java.time.ZoneId
import java.time.temporal.ChronoUnit

/**
 * Data file: summoner/summoners.json, the summoners of each region with their profile, the time of their last update
 * (seconds before this server started), their games (each as the summoner played it: queue, champion, result, K/D/A),
 * duo partners and rank by season. Times are sent in Seoul time. A summoner can be renewed renewIntervalSeconds after
 * its last update; a renewal before that answers 202 with the renewable time, else it updates the summoner now (in
 * memory). Games come 10 a page, newest first, narrowed by game type and champion. An unknown summoner answers 404.
 */
class Gen3SummonerStandIn(dir: File) {

    private val data = JsonParser.parseString(File(dir, "summoner/summoners.json").readText()).asJsonObject
    private val interval = data.get("renewIntervalSeconds").asLong
    private val started = OffsetDateTime.now(ZoneId.of("Asia/Seoul")).truncatedTo(ChronoUnit.SECONDS)
    private val updatedAt = HashMap<String, OffsetDateTime>()

    val routes: List<StandInRoute> = listOf(
            StandInRoute("GET", "summoners/{region}/{id}") { _, v -> summoner(v) { ok(envelope(detail(it))) } },
            StandInRoute("GET", "summoners/{region}/{id}/games") { request, v ->
                summoner(v) { games(it, request.param("game_type") ?: "TOTAL", request.param("champion")?.toIntOrNull(), request.param("page")?.toIntOrNull() ?: 1) }
            },
            StandInRoute("POST", "summoners/{region}/{id}/renewal") { _, v -> summoner(v) { renew(it) } },
            StandInRoute("GET", "summoners/{region}/{id}/ingame") { _, v ->
                summoner(v) { if (it.get("in_game").asBoolean) ok(envelope(JsonObject())) else notFound("not in game") }
            },
            StandInRoute("GET", "summoners/{region}/{id}/duo") { _, v -> summoner(v) { ok(envelope(it.get("duo"))) } },
            StandInRoute("GET", "summoners/{region}/{id}/rank") { _, v -> summoner(v) { ok(envelope(it.get("rank"))) } }
    )

    /** Runs [answer] on the summoner the path names, or answers 404. */
    @Synchronized
    private fun summoner(values: Map<String, String>, answer: (JsonObject) -> StandInResponse): StandInResponse {
        val summoner = data.getAsJsonObject("regions").getAsJsonArray(values.getValue("region"))?.map { it.asJsonObject }
                ?.firstOrNull { it.get("summoner_id").asString == values.getValue("id") }
                ?: return notFound("summoner not found")
        return answer(summoner)
    }

    private fun envelope(value: com.google.gson.JsonElement) = JsonObject().apply { add("data", value) }

    private fun updated(summoner: JsonObject) =
            updatedAt[summoner.get("summoner_id").asString] ?: started.minusSeconds(summoner.get("updated_seconds_ago").asLong)

    private fun detail(summoner: JsonObject) = summoner.deepCopy().apply {
        listOf("games", "duo", "rank", "in_game", "updated_seconds_ago").forEach { remove(it) }
        addProperty("updated_at", updated(summoner).toString())
        addProperty("renewable_at", updated(summoner).plusSeconds(interval).toString())
    }

    private fun renew(summoner: JsonObject): StandInResponse {
        val now = OffsetDateTime.now(ZoneId.of("Asia/Seoul")).truncatedTo(ChronoUnit.SECONDS)
        val renewable = updated(summoner).plusSeconds(interval)
        if (now.isBefore(renewable)) {
            return StandInResponse(202, JsonObject().apply {
                addProperty("message", "already renewed")
                addProperty("last_updated_at", updated(summoner).toString())
                addProperty("renewable_at", renewable.toString())
            }.toString())
        }
        updatedAt[summoner.get("summoner_id").asString] = now
        return ok(JsonObject().apply {
            addProperty("message", "renewed")
            addProperty("last_updated_at", now.toString())
            addProperty("renewable_at", now.plusSeconds(interval).toString())
        })
    }

    private fun games(summoner: JsonObject, gameType: String, championId: Int?, page: Int): StandInResponse {
        val games = summoner.getAsJsonArray("games").map { it.asJsonObject }
                .filter { gameType == "TOTAL" || it.get("queue").asString == gameType }
                .filter { championId == null || it.get("champion_id").asInt == championId }
                .sortedBy { it.get("days_ago").asInt }
        return ok(JsonObject().apply {
            add("data", JsonArray().apply { games.drop((page - 1) * PAGE).take(PAGE).forEach { add(game(summoner, it)) } })
        })
    }

    /** A game in the data module's GameInfo shape, with the summoner as the one participant of the blue team. */
    private fun game(summoner: JsonObject, game: JsonObject) = JsonObject().apply {
        val kda = game.getAsJsonArray("kda").map { it.asInt }
        addProperty("id", game.get("id").asString)
        addProperty("created_at", started.minusDays(game.get("days_ago").asLong).toString())
        add("queue_info", JsonObject().apply {
            addProperty("game_type", game.get("queue").asString)
            addProperty("queue_translate", game.get("queue_translate").asString)
        })
        add("teams", JsonArray().apply {
            add(JsonObject().apply {
                addProperty("key", "BLUE")
                add("game_stat", JsonObject().apply { addProperty("is_win", game.get("win").asBoolean) })
            })
        })
        add("participants", JsonArray().apply {
            add(JsonObject().apply {
                addProperty("champion_id", game.get("champion_id").asInt)
                addProperty("team_key", "BLUE")
                add("summoner", JsonObject().apply { addProperty("name", summoner.get("name").asString) })
                add("stats", JsonObject().apply {
                    addProperty("kill", kda[0])
                    addProperty("death", kda[1])
                    addProperty("assist", kda[2])
                })
            })
        })
    }

    private companion object {
        const val PAGE = 10
    }
}
