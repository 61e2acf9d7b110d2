// Stands in for the PUBG API (https://pubg.game-stats.example/api/), answering from the JSON files in stubs/server/data/pubg.
package gg.op.stubs

import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import gg.op.stubs.StandInResponse.Companion.notFound
import gg.op.stubs.StandInResponse.Companion.ok
import java.io.File
import java.time.Instant
import java.time.temporal.ChronoUnit

/**
 * Data files: consts.json, users.json, ranked-stats/<user id>.json, matches/<match id>.json (teams
 * with participants, and deaths that name participant ids), meta/<part>.json and
 * weapon-statistics.json (head-to-head distance ranges are computed from the weapons' own ranges).
 * Recent matches of a player are the stored matches where one participant has the player's nickname.
 * A renew sets the player's updated_at in memory, for the life of this server.
 */
class PubgStandIn(dir: File) : StandInBackEnd {

    private val consts = read(File(dir, "consts.json")).asJsonObject
    private val users = read(File(dir, "users.json")).asJsonArray.map { it.asJsonObject }
    private val rankedStats = users.associate { user ->
        val id = user.get("_id").asString
        val file = File(dir, "ranked-stats/$id.json")
        id to (if (file.exists()) read(file).asJsonArray.map { it.asJsonObject } else emptyList())
    }
    private val matches = File(dir, "matches").listFiles { file -> file.name.endsWith(".json") }!!
            .map { read(it).asJsonObject }
            .sortedByDescending { time(it, "started_at") }
    private val metas = JsonObject().apply {
        add("weapons", read(File(dir, "meta/weapons.json")))
        add("attachments", read(File(dir, "meta/attachments.json")))
        add("ammos", read(File(dir, "meta/ammos.json")))
        add("head_gears", read(File(dir, "meta/head-gears.json")))
        add("armors", read(File(dir, "meta/armors.json")))
    }
    private val weaponStatistics = read(File(dir, "weapon-statistics.json")).asJsonArray.also { addHeadToHeadRanges(it) }

    private val routes = listOf(
            StandInRoute("GET", "api/consts") { _, _ -> ok(consts) },
            StandInRoute("GET", "api/const/servers") { _, _ -> ok(consts.get("servers")) },
            StandInRoute("GET", "api/const/seasons") { _, _ -> ok(consts.get("seasons")) },
            StandInRoute("GET", "api/const/maps") { _, _ -> ok(consts.get("maps")) },
            StandInRoute("GET", "api/find/user") { request, _ -> findUser(request.param("nickname")) },
            StandInRoute("GET", "api/leaderboard/ranked-users") { request, _ -> leaderboard(request) },
            StandInRoute("GET", "api/users/{user_id}") { _, values -> user(values.getValue("user_id")) },
            StandInRoute("PATCH", "api/users/{user_id}/renew") { _, values -> renew(values.getValue("user_id")) },
            StandInRoute("GET", "api/users/{user_id}/ranked-stats-groups") { request, values -> rankedStatsGroups(values.getValue("user_id"), request) },
            StandInRoute("GET", "api/users/{user_id}/ranked-stats") { request, values -> rankedStats(values.getValue("user_id"), request) },
            StandInRoute("GET", "api/users/{user_id}/matches/recent") { request, values -> recentMatches(values.getValue("user_id"), request) },
            StandInRoute("GET", "api/matches/{match_id}") { _, values -> match(values.getValue("match_id")) },
            StandInRoute("GET", "api/matches/{match_id}/deaths") { _, values -> deaths(values.getValue("match_id")) },
            StandInRoute("GET", "api/matches-statistics/weapons") { request, _ -> weaponStatistics(request.param("map")) },
            StandInRoute("GET", "api/metas") { _, _ -> ok(metas) },
            StandInRoute("GET", "api/meta/weapons") { _, _ -> ok(metas.get("weapons")) },
            StandInRoute("GET", "api/meta/ammos") { _, _ -> ok(metas.get("ammos")) },
            StandInRoute("GET", "api/meta/head-gears") { _, _ -> ok(metas.get("head_gears")) },
            StandInRoute("GET", "api/meta/armors") { _, _ -> ok(metas.get("armors")) },
            StandInRoute("GET", "api/meta/attachments") { _, _ -> ok(metas.get("attachments")) }
    )

    override fun handle(request: StandInRequest): StandInResponse = routes.answer(request)

    // region players
    private fun userById(id: String) = users.firstOrNull { it.get("_id").asString == id }

    private fun userNotFound() = notFound("The player could not be found.")

    private fun findUser(nickname: String?): StandInResponse {
        val user = users.firstOrNull { it.get("nickname").asString.equals(nickname?.trim(), ignoreCase = true) }
                ?: return userNotFound()
        return ok(JsonObject().apply {
            add("_id", user.get("_id"))
            add("nickname", user.get("nickname"))
            add("avatar_url", user.get("avatar_url"))
            add("is_banned", user.get("is_banned"))
        })
    }

    /**
     * The stored player with "servers": every server of its seasons, with the summed match count and
     * the latest started_at_max.
     */
    private fun user(id: String): StandInResponse {
        val user = userById(id)?.deepCopy() ?: return userNotFound()
        val servers = LinkedHashMap<String, JsonObject>()
        user.getAsJsonArray("seasons").forEach { season ->
            season.asJsonObject.getAsJsonArray("servers").forEach {
                val server = it.asJsonObject
                val key = server.get("server").asString
                val sum = servers[key]
                if (sum == null) {
                    servers[key] = server.deepCopy()
                } else {
                    sum.addProperty("matches_count", sum.get("matches_count").asInt + server.get("matches_count").asInt)
                    if (time(server, "started_at_max") > time(sum, "started_at_max"))
                        sum.add("started_at_max", server.get("started_at_max"))
                }
            }
        }
        user.add("servers", JsonArray().apply { servers.values.forEach { add(it) } })
        return ok(user)
    }

    private fun renew(id: String): StandInResponse {
        val user = userById(id) ?: return userNotFound()
        val now = Instant.now().truncatedTo(ChronoUnit.SECONDS).toString()
        synchronized(user) {
            user.addProperty("updated_at", now)
        }
        return ok(JsonObject().apply {
            addProperty("is_executing", false)
            addProperty("is_ended", true)
            addProperty("updated_at", now)
        })
    }
    // endregion

    // region ranked stats
    private fun platformOf(server: String?): String? =
            consts.getAsJsonArray("servers").map { it.asJsonObject }
                    .firstOrNull { it.get("key").asString == server }?.get("platform")?.asString

    private fun lastSeasonKey(): String = consts.getAsJsonArray("seasons").last().asJsonObject.get("key").asString

    private fun allGroups() = rankedStats.values.flatten()

    private fun sameMode(a: JsonObject, b: JsonObject) =
            a.get("season").asString == b.get("season").asString &&
            a.get("queue_size").asInt == b.get("queue_size").asInt &&
            a.get("mode").asString == b.get("mode").asString

    private fun stat(group: JsonObject, name: String) = group.getAsJsonObject("aggregate").getAsJsonObject("stats").get(name).asDouble

    /**
     * The group with "ranks" and "max_ranks" worked out over the data set: the rating place among the
     * groups of the same season, server, queue size and mode, and the rank points place among those
     * of the same platform.
     */
    private fun withRanks(group: JsonObject): JsonObject {
        val byServer = allGroups().filter { sameMode(it, group) && it.get("server").asString == group.get("server").asString }
        val byPlatform = allGroups().filter { sameMode(it, group) && platformOf(it.get("server").asString) == platformOf(group.get("server").asString) }
        val copy = group.deepCopy()
        copy.getAsJsonObject("aggregate").apply {
            add("ranks", JsonObject().apply {
                addProperty("rating", 1 + byServer.count { stat(it, "rating") > stat(group, "rating") })
                addProperty("rank_points", 1 + byPlatform.count { stat(it, "rank_points") > stat(group, "rank_points") })
            })
            add("max_ranks", JsonObject().apply {
                addProperty("rating", byServer.size)
                addProperty("rank_points", byPlatform.size)
            })
        }
        return copy
    }

    /**
     * An empty season means the latest one; an empty server means every server of that season.
     */
    private fun rankedStatsGroups(userId: String, request: StandInRequest): StandInResponse {
        val groups = rankedStats[userId] ?: return userNotFound()
        val season = request.param("season") ?: lastSeasonKey()
        val server = request.param("server")
        val mode = request.param("mode")
        return ok(JsonArray().apply {
            groups.filter {
                it.get("season").asString == season &&
                (server == null || it.get("server").asString == server) &&
                (mode == null || it.get("mode").asString == mode)
            }.forEach { add(withRanks(it)) }
        })
    }

    private fun rankedStats(userId: String, request: StandInRequest): StandInResponse {
        val groups = rankedStats[userId] ?: return userNotFound()
        val season = request.param("season") ?: lastSeasonKey()
        val group = groups.firstOrNull {
            it.get("season").asString == season &&
            (request.param("server") == null || it.get("server").asString == request.param("server")) &&
            it.get("queue_size").asString == request.param("queue_size") &&
            it.get("mode").asString == request.param("mode")
        } ?: return notFound("No ranked stats for this season and mode.")
        return ok(withRanks(group).get("aggregate"))
    }

    /**
     * The latest season's groups of the platform's servers, best rank points first, one per player.
     * offset is the place, and after=<place> gives the places behind it.
     */
    private fun leaderboard(request: StandInRequest): StandInResponse {
        val platform = request.param("platform")
        val queueSize = request.param("queue_size")
        val mode = request.param("mode")
        val after = request.param("after")?.toInt() ?: 0
        val limit = request.param("limit")?.toInt() ?: 100
        val ranked = rankedStats.mapNotNull { (userId, groups) ->
            groups.filter {
                it.get("season").asString == lastSeasonKey() &&
                (platform == null || platformOf(it.get("server").asString) == platform) &&
                (queueSize == null || it.get("queue_size").asString == queueSize) &&
                (mode == null || it.get("mode").asString == mode)
            }.maxByOrNull { stat(it, "rank_points") }?.let { userId to it }
        }.sortedByDescending { stat(it.second, "rank_points") }

        val items = JsonArray()
        ranked.forEachIndexed { index, (userId, group) ->
            val place = index + 1
            if (place > after && items.size() < limit) {
                val user = userById(userId)!!
                items.add(JsonObject().apply {
                    addProperty("offset", place.toString())
                    add("user", JsonObject().apply {
                        add("nickname", user.get("nickname"))
                        add("profile_url", user.get("avatar_url"))
                    })
                    add("ranked_stats", withRanks(group).get("aggregate"))
                })
            }
        }
        return ok(JsonObject().apply { add("items", items) })
    }
    // endregion

    // region matches
    private fun matchById(id: String) = matches.firstOrNull { it.get("match_id").asString == id }

    private fun matchNotFound() = notFound("The match could not be found.")

    private fun participants(match: JsonObject) =
            match.getAsJsonArray("teams").flatMap { it.asJsonObject.getAsJsonArray("participants").map { p -> p.asJsonObject } }

    /**
     * A competitive match is listed under "competitive-<mode>", as the ranked modes are.
     */
    private fun modeOf(match: JsonObject): String {
        val mode = match.get("mode").asString
        return if (match.get("match_type").asString == "competitive") "competitive-$mode" else mode
    }

    private fun matchJson(match: JsonObject) = match.deepCopy().apply {
        remove("deaths")
        addProperty("total_rank", getAsJsonArray("teams").size())
        addProperty("map_name", consts.getAsJsonArray("maps").map { it.asJsonObject }
                .firstOrNull { it.get("id").asString == match.get("map_id").asString }?.get("name")?.asString)
    }

    private fun match(id: String): StandInResponse {
        val match = matchById(id) ?: return matchNotFound()
        return ok(matchJson(match))
    }

    /**
     * The player's matches, newest first, RECENT_PAGE_SIZE a page (or limit). offset is the match's
     * start time in milliseconds, and after=<offset> gives the older matches.
     */
    private fun recentMatches(userId: String, request: StandInRequest): StandInResponse {
        val user = userById(userId) ?: return userNotFound()
        val nickname = user.get("nickname").asString
        val server = request.param("server")
        val queueSize = request.param("queue_size")
        val mode = request.param("mode")
        val type = request.param("type")
        val after = request.param("after")?.toLong()
        val limit = request.param("limit")?.toInt() ?: RECENT_PAGE_SIZE

        val items = JsonArray()
        matches.filter { match ->
            participants(match).any { it.getAsJsonObject("user").get("nickname").asString.equals(nickname, ignoreCase = true) } &&
            (server == null || match.get("server").asString == server) &&
            (queueSize == null || match.get("queue_size").asString == queueSize) &&
            (mode == null || modeOf(match) == mode) &&
            (type == null || match.get("type").asString == type) &&
            (after == null || time(match, "started_at") < after)
        }.take(limit).forEach { match ->
            val team = match.getAsJsonArray("teams").map { it.asJsonObject }.first { team ->
                team.getAsJsonArray("participants").any { it.asJsonObject.getAsJsonObject("user").get("nickname").asString.equals(nickname, ignoreCase = true) }
            }
            val participant = team.getAsJsonArray("participants").map { it.asJsonObject }
                    .first { it.getAsJsonObject("user").get("nickname").asString.equals(nickname, ignoreCase = true) }
            items.add(JsonObject().apply {
                add("season", match.get("season"))
                add("server", match.get("server"))
                add("queue_size", match.get("queue_size"))
                add("mode", match.get("mode"))
                add("type", match.get("type"))
                add("started_at", match.get("started_at"))
                addProperty("total_rank", match.getAsJsonArray("teams").size())
                addProperty("offset", time(match, "started_at").toString())
                add("match_id", match.get("match_id"))
                add("participant", participant)
                add("team", team)
                add("match_type", match.get("match_type"))
            })
        }
        return ok(JsonObject().apply {
            add("matches", JsonObject().apply { add("items", items) })
        })
    }

    /**
     * Each stored death names its victim and killer by participant id; the answer adds their user
     * and final rank. A death without a killer (the zone) has no "killer".
     */
    private fun deaths(id: String): StandInResponse {
        val match = matchById(id) ?: return matchNotFound()
        val participants = participants(match).associateBy { it.get("_id").asString }

        fun reference(participantId: JsonElement?, position: JsonElement?): JsonObject? {
            val participant = participants[participantId?.asString ?: return null] ?: return null
            return JsonObject().apply {
                add("participant_id", participant.get("_id"))
                add("user", participant.get("user"))
                add("position", position)
                add("rank", participant.getAsJsonObject("stats").get("rank"))
            }
        }

        val deaths = JsonArray()
        match.getAsJsonArray("deaths").map { it.asJsonObject }.forEach { death ->
            deaths.add(JsonObject().apply {
                add("time_event", death.get("time_event"))
                add("description", death.get("description"))
                add("victim", reference(death.get("victim"), death.get("victim_position")))
                reference(death.get("killer"), death.get("killer_position"))?.let { add("killer", it) }
            })
        }
        return ok(JsonObject().apply {
            add("map_id", match.get("map_id"))
            add("deaths", deaths)
        })
    }
    // endregion

    // region weapons
    /**
     * Each head-to-head entry without distance ranges of its own gets those of its weapon, where the kill ratio at a
     * range is the weapon's share of the two weapons' average kills there (a / (a + b)).
     */
    private fun addHeadToHeadRanges(statistics: JsonArray) {
        val byId = statistics.associate { it.asJsonObject.get("weapon_id").asString to it.asJsonObject }
        fun kills(weapon: JsonObject?, start: JsonElement?) = weapon?.getAsJsonArray("group_distances")
                ?.map { it.asJsonObject }?.firstOrNull { it.get("range_start") == start }
                ?.getAsJsonObject("stats")?.get("avg_kills")?.asDouble
        for (weapon in byId.values) {
            val ranges = weapon.getAsJsonArray("group_distances") ?: continue
            weapon.getAsJsonArray("vs_weapons")?.map { it.asJsonObject }?.filter { !it.has("group_distances") }?.forEach { vs ->
                val rival = byId[vs.get("vs_weapon_id").asString]
                vs.add("group_distances", JsonArray().apply {
                    ranges.map { it.asJsonObject }.forEach { range ->
                        val mine = kills(weapon, range.get("range_start")) ?: return@forEach
                        val theirs = kills(rival, range.get("range_start")) ?: return@forEach
                        add(JsonObject().apply {
                            add("range_start", range.get("range_start"))
                            add("range_end", range.get("range_end"))
                            add("stats", JsonObject().apply {
                                addProperty("avg_kills", mine)
                                addProperty("kill_ratio", if (mine + theirs == 0.0) 0.5 else Math.round(mine / (mine + theirs) * 1000) / 1000.0)
                            })
                        })
                    }
                })
            }
        }
    }

    /**
     * With a map, only the weapons that meta/weapons lists as available on it.
     */
    private fun weaponStatistics(map: String?): StandInResponse {
        if (map == null)
            return ok(weaponStatistics)
        val keys = metas.getAsJsonArray("weapons").map { it.asJsonObject }
                .filter { weapon -> weapon.getAsJsonArray("available_maps").any { it.asString.equals(map, ignoreCase = true) } }
                .map { it.get("key").asString }
        return ok(JsonArray().apply {
            weaponStatistics.filter { it.asJsonObject.get("weapon_id").asString in keys }.forEach { add(it) }
        })
    }
    // endregion

    companion object {
        const val HOST = "pubg.game-stats.example"
        const val RECENT_PAGE_SIZE = 3

        private fun read(file: File): JsonElement = file.reader(Charsets.UTF_8).use { JsonParser.parseReader(it) }

        private fun time(json: JsonObject, name: String): Long = Instant.parse(json.get(name).asString).toEpochMilli()
    }
}
