// Part of the gen-3 API stand-in (Gen3StandIn): game detail, team analysis, builds, in-game, lanes, answered from stubs/server/data/gen3/game.
package gg.op.stubs

import com.google.gson.JsonObject
import com.google.gson.JsonParser
import gg.op.stubs.StandInResponse.Companion.notFound
import gg.op.stubs.StandInResponse.Companion.ok
import java.io.File

/**
 * Data files: games.json (per region, a game in the shape of the detail answer and its analysis, whose participants
 * name the summoner ids), in-games.json (per region, the live game of the summoners it names), meta.json (champions,
 * spells and items by id). The region is the query's region, else the first label of the request host. A summoner
 * sees a game only when it took part in it. A saved record comment is kept in memory, for the life of this server.
 */
class Gen3GameStandIn(dir: File) {

    private val games = read(File(dir, "game/games.json")).asJsonArray.map { it.asJsonObject }
    private val inGames = read(File(dir, "game/in-games.json")).asJsonArray.map { it.asJsonObject }
    private val meta = read(File(dir, "game/meta.json"))
    private val memos = HashMap<String, String>()

    val routes: List<StandInRoute> = listOf(
            StandInRoute("GET", "lol/summoners/{summoner_id}/games/{game_id}") { request, values ->
                game(request, values) { entry, key -> data(entry.getAsJsonObject("game").deepCopy().apply { memos[key]?.let { add("memo", JsonObject().apply { addProperty("text", it) }) } }) }
            },
            StandInRoute("GET", "lol/summoners/{summoner_id}/games/{game_id}/analysis") { request, values ->
                game(request, values) { entry, _ -> data(entry.get("analysis").asJsonObject) }
            },
            StandInRoute("PUT", "lol/summoners/{summoner_id}/games/{game_id}/memo") { request, values ->
                game(request, values) { _, key ->
                    memos[key] = JsonParser.parseString(request.body).asJsonObject.get("memo").asString
                    ok(JsonObject())
                }
            },
            StandInRoute("GET", "lol/summoners/{summoner_id}/in-game") { request, values -> inGame(region(request), values.getValue("summoner_id")) },
            StandInRoute("GET", "lol/meta/game") { _, _ -> ok(meta) }
    )

    private fun region(request: StandInRequest) = request.param("region") ?: request.host.substringBefore('.')

    private fun data(value: JsonObject) = ok(JsonObject().apply { add("data", value) })

    /** The game of the summoner in the region, with the key its comment is kept under; not found otherwise. */
    private fun game(request: StandInRequest, values: Map<String, String>, answer: (JsonObject, String) -> StandInResponse): StandInResponse {
        val region = region(request)
        val summonerId = values.getValue("summoner_id")
        val gameId = values.getValue("game_id")
        val entry = games.firstOrNull { entry ->
            entry.get("region").asString == region && entry.getAsJsonObject("game").get("id").asString == gameId &&
                    entry.getAsJsonObject("analysis").getAsJsonArray("participants").any { it.asJsonObject.get("summoner_id").asString == summonerId }
        } ?: return notFound("No game $gameId of summoner $summonerId in $region")
        return answer(entry, "$region/$summonerId/$gameId")
    }

    private fun inGame(region: String, summonerId: String): StandInResponse {
        val entry = inGames.firstOrNull { entry ->
            entry.get("region").asString == region && entry.getAsJsonArray("summoner_ids").any { it.asString == summonerId }
        } ?: return notFound("Summoner $summonerId of $region is not in a game")
        return data(entry.getAsJsonObject("game"))
    }

    private fun read(file: File) = JsonParser.parseString(file.readText())
}
