// Part of the gen-3 API stand-in (Gen3StandIn): pro live games and teams, answered from stubs/server/data/gen3/pro.
package gg.op.stubs

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import gg.op.stubs.StandInResponse.Companion.ok
import java.io.File
import java.time.OffsetDateTime

/**
 * Data files: teams.json (the registered pro teams of each domain, their members with the summoner names of their
 * accounts) and live-games.json (the games running in each domain, by summoner name). The live games of the pros are
 * the running games of the members' accounts, newest first, each with its summoner and the member's team info.
 */
class Gen3ProStandIn(dir: File) {

    private val teams = JsonParser.parseString(File(dir, "pro/teams.json").readText()).asJsonObject
    private val games = JsonParser.parseString(File(dir, "pro/live-games.json").readText()).asJsonObject

    val routes: List<StandInRoute> = listOf(
            StandInRoute("GET", "pro/live-games") { request, _ -> liveGames(domain(request)) },
            StandInRoute("GET", "pro/teams") { request, _ -> ok(JsonObject().apply { add("data", teamsOf(domain(request))) }) }
    )

    private fun domain(request: StandInRequest) = request.host.substringBefore('.')

    private fun teamsOf(domain: String): JsonArray = teams.getAsJsonArray(domain) ?: JsonArray()

    private fun liveGames(domain: String): StandInResponse {
        val members = teamsOf(domain).map { it.asJsonObject }.flatMap { team ->
            team.getAsJsonArray("members").map { it.asJsonObject to team }
        }.associateBy { it.first.get("name").asString }
        val data = JsonArray()
        (games.getAsJsonArray(domain) ?: JsonArray()).map { it.asJsonObject }
                .sortedByDescending { OffsetDateTime.parse(it.get("created_at").asString) }
                .forEach { game ->
                    val (member, team) = members[game.get("summoner_name").asString] ?: return@forEach
                    data.add(JsonObject().apply {
                        listOf("game_id", "champion_id", "created_at", "game_map", "queue_info").forEach { add(it, game.get(it)) }
                        add("summoner", JsonObject().apply {
                            add("name", member.get("name"))
                            add("team_info", JsonObject().apply {
                                add("team_id", team.get("id"))
                                add("nickname", member.get("nickname"))
                                add("position", member.get("position"))
                                add("team", JsonObject().apply { listOf("id", "name", "image_url").forEach { add(it, team.get(it)) } })
                            })
                        })
                    })
                }
        return ok(JsonObject().apply {
            add("data", data)
            add("meta", JsonObject().apply { addProperty("total_count", data.size()) })
        })
    }
}
