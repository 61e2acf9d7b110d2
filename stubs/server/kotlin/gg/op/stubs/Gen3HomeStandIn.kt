// Part of the gen-3 API stand-in (Gen3StandIn): favourite summoners with memo and tags, and the representative summoner, answered from stubs/server/data/gen3/home.
package gg.op.stubs

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import gg.op.stubs.StandInResponse.Companion.ok
import java.io.File
import java.time.OffsetDateTime

/**
 * Data file: home/members.json, per member id (the members of MemberStandIn): the favourite summoners (each with the
 * place it was added, "source" web or mobile, which only the query filters on), the linked game accounts and the
 * representative one. Every call needs the member's JWT (Authorization header), else 401. Memo, tags, deletions and
 * the representative change in memory, for the life of this server.
 */
class Gen3HomeStandIn(dir: File) {

    private val members = JsonParser.parseString(File(dir, "home/members.json").readText()).asJsonObject

    val routes: List<StandInRoute> = listOf(
            StandInRoute("GET", "favorite-summoners") { request, _ ->
                member(request) { member -> favorites(member, request.param("source")) }
            },
            StandInRoute("PUT", "favorite-summoners/{id}") { request, values ->
                member(request) { member -> editFavorite(member, values.getValue("id").toIntOrNull(), body(request)) }
            },
            StandInRoute("DELETE", "favorite-summoners") { request, _ ->
                member(request) { member -> deleteFavorites(member, body(request)) }
            },
            StandInRoute("GET", "gpm/game-profiles") { request, _ -> member(request) { member -> gameProfiles(member) } },
            StandInRoute("PUT", "gpm/representative") { request, _ ->
                member(request) { member -> setRepresentative(member, body(request).get("puuid")?.asString) }
            }
    )

    /** Runs [answer] on the data of the member of the request's JWT, or answers 401. */
    @Synchronized
    private fun member(request: StandInRequest, answer: (JsonObject) -> StandInResponse): StandInResponse {
        val id = MemberStandIn.memberIdOf(request.header("Authorization")) ?: return StandInResponse(401, "{}")
        val member = members.getAsJsonObject(id.toString()) ?: JsonObject().apply {
            add("favorites", JsonArray())
            add("gameProfiles", JsonArray())
            members.add(id.toString(), this)
        }
        return answer(member)
    }

    private fun favoriteList(member: JsonObject) = member.getAsJsonArray("favorites")

    private fun favorites(member: JsonObject, source: String?) = ok(JsonObject().apply {
        add("data", JsonArray().apply {
            favoriteList(member).map { it.asJsonObject }.filter { source == null || it.get("source").asString == source }
                    .forEach { favorite -> add(favorite.deepCopy().apply { remove("source") }) }
        })
    })

    /** Sets memo and tags of the member's favourite [id], when it is the summoner the request names. */
    private fun editFavorite(member: JsonObject, id: Int?, request: JsonObject): StandInResponse {
        val favorite = favoriteList(member).map { it.asJsonObject }.firstOrNull { it.get("id").asInt == id }
        if (favorite == null || favorite.getAsJsonObject("summoner").get("summoner_id").asString != request.get("summoner_id")?.asString)
            return StandInResponse(404, success(false).toString())
        favorite.addProperty("memo", request.get("memo")?.takeUnless { it.isJsonNull }?.asString.orEmpty())
        favorite.add("tags", request.get("tags")?.takeUnless { it.isJsonNull } ?: JsonArray())
        return ok(success(true))
    }

    private fun deleteFavorites(member: JsonObject, request: JsonObject): StandInResponse {
        val ids = request.getAsJsonArray("ids")?.map { it.asInt }.orEmpty()
        favoriteList(member).removeAll { it.asJsonObject.get("id").asInt in ids }
        return ok(success(true))
    }

    private fun gameProfiles(member: JsonObject) = ok(JsonObject().apply {
        add("data", member.getAsJsonArray("gameProfiles"))
        add("meta", JsonObject().apply {
            add("representative_accounts", JsonArray().apply {
                member.get("representative")?.takeUnless { it.isJsonNull }?.let { add(it) }
            })
        })
    })

    /** Makes [puuid] the representative account, when it is one of the member's accounts. */
    private fun setRepresentative(member: JsonObject, puuid: String?): StandInResponse {
        if (member.getAsJsonArray("gameProfiles").none { it.asJsonObject.get("puuid").asString == puuid })
            return StandInResponse(400, JsonObject().apply { addProperty("message", "Not an account of this member") }.toString())
        member.add("representative", JsonObject().apply {
            addProperty("puuid", puuid)
            addProperty("represented_at", OffsetDateTime.now().toString())
        })
        return ok(JsonObject().apply { addProperty("message", "Representative summoner changed") })
    }

    private fun success(value: Boolean) = JsonObject().apply { addProperty("success", value) }

    private fun body(request: StandInRequest): JsonObject =
            if (request.body.isBlank()) JsonObject() else JsonParser.parseString(request.body).asJsonObject
}
