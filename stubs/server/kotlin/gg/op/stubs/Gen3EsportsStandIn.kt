// Part of the gen-3 API stand-in (Gen3StandIn): e-sports match detail, votes, polls, rewards, answered from stubs/server/data/gen3/esports.
package gg.op.stubs

import com.google.gson.JsonObject
import com.google.gson.JsonParser
import gg.op.stubs.StandInResponse.Companion.notFound
import gg.op.stubs.StandInResponse.Companion.ok
import java.io.File

/**
 * Data file: esports/matches.json (the matches of the tournaments with their teams, the votes per team, the poll with
 * whether the user has voted in it, and the user's points with what one rewarded ad gives). A vote counts once per
 * poll: it adds one to the team's votes and marks the poll done, and a second one is refused (409). A reward adds the
 * points of one ad. The changes last as long as this server.
 */
class Gen3EsportsStandIn(dir: File) {

    private val matches = JsonParser.parseString(File(dir, "esports/matches.json").readText()).asJsonArray.map { it.asJsonObject }

    val routes: List<StandInRoute> = listOf(
            StandInRoute("GET", "esports/tournaments/{tournament_id}/matches/{match_id}") { _, values ->
                match(values.getValue("match_id"))?.takeIf { it.get("tournament_id").asString == values["tournament_id"] }
                        ?.let { data(it) } ?: matchNotFound()
            },
            StandInRoute("POST", "esports/matches/{match_id}/votes") { request, values ->
                match(values.getValue("match_id"))?.let { vote(it, request) } ?: matchNotFound()
            },
            StandInRoute("POST", "esports/matches/{match_id}/rewards") { _, values ->
                match(values.getValue("match_id"))?.let { reward(it) } ?: matchNotFound()
            }
    )

    private fun match(id: String) = matches.firstOrNull { it.get("id").asString == id }

    private fun matchNotFound() = notFound("The match could not be found.")

    private fun data(value: JsonObject) = ok(JsonObject().apply { add("data", value) })

    private fun vote(match: JsonObject, request: StandInRequest): StandInResponse {
        val teamId = JsonParser.parseString(request.body).asJsonObject.get("team_id").asInt
        val poll = match.getAsJsonObject("poll")
        if (poll.get("is_done").asBoolean)
            return StandInResponse(409, JsonObject().apply { addProperty("message", "Already voted in this poll.") }.toString())
        val votes = match.getAsJsonArray("votes").map { it.asJsonObject }.firstOrNull { it.get("team_id").asInt == teamId }
                ?: return StandInResponse(400, JsonObject().apply { addProperty("message", "The team does not play this match.") }.toString())
        votes.addProperty("count", votes.get("count").asInt + 1)
        poll.addProperty("is_done", true)
        return data(match)
    }

    private fun reward(match: JsonObject): StandInResponse {
        val reward = match.getAsJsonObject("reward")
        reward.addProperty("points", reward.get("points").asInt + reward.get("points_per_ad").asInt)
        return data(reward)
    }
}
