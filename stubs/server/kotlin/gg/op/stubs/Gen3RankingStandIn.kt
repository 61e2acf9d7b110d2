// Part of the gen-3 API stand-in (Gen3StandIn): ranking ladders (total, level), champion search in ranking, answered from stubs/server/data/gen3/ranking.
package gg.op.stubs

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import gg.op.stubs.StandInResponse.Companion.notFound
import gg.op.stubs.StandInResponse.Companion.ok
import java.io.File

/**
 * Data files: ranking/summoners.json (the summoners of each domain's ladder: name, tag, level, solo tier and LP) and
 * ranking/champions.json (id, key, English and Korean name). The total ladder ranks by tier, then LP; the level ladder
 * by level. A search by name (part of it, any case) and tag (whole) keeps the ranks the summoners have on the ladder.
 * Pages hold `limit` rows. The champions come with their Korean name on the "kr" domain, the English one elsewhere.
 */
class Gen3RankingStandIn(dir: File) {

    private val summoners = JsonParser.parseString(File(dir, "ranking/summoners.json").readText()).asJsonObject
    private val champions = JsonParser.parseString(File(dir, "ranking/champions.json").readText()).asJsonArray.map { it.asJsonObject }

    val routes: List<StandInRoute> = listOf(
            StandInRoute("GET", "ranking/champions") { request, _ -> champions(domain(request)) },
            StandInRoute("GET", "ranking/{type}") { request, values -> ladder(domain(request), values.getValue("type"), request) }
    )

    private fun domain(request: StandInRequest) = request.host.substringBefore('.')

    private fun ladder(domain: String, type: String, request: StandInRequest): StandInResponse {
        val all = summoners.getAsJsonArray(domain)?.map { it.asJsonObject }.orEmpty()
        val ranked = when (type) {
            "total" -> all.sortedWith(compareBy<JsonObject> { TIERS.indexOf(it.get("tier").asString) }.thenByDescending { it.get("lp").asInt })
            "level" -> all.sortedByDescending { it.get("level").asInt }
            else -> return notFound("No such ladder.")
        }.mapIndexed { index, summoner -> index + 1 to summoner }
        val name = request.param("name")
        val tag = request.param("tag")
        val found = ranked.filter { (_, summoner) ->
            (name == null || summoner.get("name").asString.contains(name, ignoreCase = true)) &&
                    (tag == null || summoner.get("tagline").asString.equals(tag, ignoreCase = true))
        }
        val limit = request.param("limit")?.toInt() ?: 20
        val page = request.param("page")?.toInt() ?: 1
        return ok(JsonObject().apply {
            add("data", JsonArray().apply {
                found.drop((page - 1) * limit).take(limit).forEach { (rank, summoner) -> add(row(rank, summoner)) }
            })
            add("meta", JsonObject().apply {
                addProperty("current_page", page)
                addProperty("last_page", maxOf(1, (found.size + limit - 1) / limit))
                addProperty("per_page", limit)
                addProperty("total", found.size)
            })
        })
    }

    private fun row(rank: Int, summoner: JsonObject) = JsonObject().apply {
        addProperty("rank", rank)
        add("summoner", JsonObject().apply {
            addProperty("name", summoner.get("name").asString)
            addProperty("tagline", summoner.get("tagline").asString)
            addProperty("level", summoner.get("level").asInt)
            add("solo_tier_info", JsonObject().apply {
                addProperty("tier", summoner.get("tier").asString)
                addProperty("lp", summoner.get("lp").asInt.toString())
            })
        })
    }

    private fun champions(domain: String) = ok(JsonObject().apply {
        add("data", JsonArray().apply {
            champions.forEach { champion ->
                add(JsonObject().apply {
                    addProperty("id", champion.get("id").asInt)
                    addProperty("key", champion.get("key").asString)
                    addProperty("name", champion.get(if (domain == "kr") "name_ko" else "name_en").asString)
                    addProperty("image_url", "https://images.lolapp.example/champion/${champion.get("key").asString}.png")
                })
            }
        })
    })

    private companion object {
        val TIERS = listOf("Challenger", "Grandmaster", "Master", "Diamond", "Emerald", "Platinum", "Gold", "Silver", "Bronze", "Iron")
    }
}
