// Stands in for the Overwatch API (https://overwatch.game-stats.example/), answering from the JSON files in stubs/server/data/overwatch.
package gg.op.stubs

import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import gg.op.stubs.StandInResponse.Companion.notFound
import gg.op.stubs.StandInResponse.Companion.ok
import java.io.File
import java.net.URLDecoder
import java.time.Instant
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter
import java.time.temporal.ChronoUnit
import java.util.concurrent.ConcurrentHashMap
import kotlin.math.roundToInt

/**
 * Data files: game.json (platforms, roles, heroes) and players.json (each player's platform, skill
 * rating per role and, per game mode, the totals of each hero played). Everything else is worked
 * out from these totals: profiles, hero lists, play time by role, leaderboards, hero statistics,
 * places ("top %"), hero details and comparisons. Stats "per 10 min" are totals over the time played.
 * A renew is pending until the next getRenew, which sets the player's sync time in memory, for the
 * life of this server.
 */
class OverwatchStandIn(dir: File) : StandInBackEnd {

    private val game = read(File(dir, "game.json")).asJsonObject
    private val platforms = game.getAsJsonArray("platforms").map { it.asJsonObject }
    private val roles = game.getAsJsonArray("roles").map { it.asJsonObject }
    private val heroes = game.getAsJsonArray("heroes").map { it.asJsonObject }
    private val players = read(File(dir, "players.json")).asJsonArray.map { it.asJsonObject }
    private val pendingRenews = ConcurrentHashMap.newKeySet<String>()

    private val routes = listOf(
            StandInRoute("GET", "api-v2/favorite") { request, _ -> favorites(request.param("ids")) },
            StandInRoute("GET", "api-v2/leaderboards") { request, _ -> leaderboards(request) },
            StandInRoute("GET", "api-v2/profile/{id}") { request, values -> profile(values.getValue("id"), request) },
            StandInRoute("POST", "api/v1/profile/search") { request, _ -> search(request) },
            StandInRoute("POST", "api/v1/profile/renew") { request, _ -> renew(field(request.body, "uid")) },
            StandInRoute("POST", "api/v1/profile/getRenew") { request, _ -> getRenew(field(request.body, "uid")) },
            StandInRoute("GET", "api/v1/profile/getRank/{id}") { _, values -> rank(values.getValue("id")) },
            StandInRoute("GET", "api/v1/profile/{id}/hero/{heroId}") { request, values -> heroDetail(values.getValue("id"), values.getValue("heroId"), request.param("gameMode")) },
            StandInRoute("GET", "api/v1/statistics/heroStats") { request, _ -> heroStats(request.param("platform"), request.param("sort")) },
            StandInRoute("GET", "api/v1/compare/{id1}/vs/{id2}") { request, values -> compare(values.getValue("id1"), values.getValue("id2"), request.param("heroId"), request.param("gameMode")) }
    )

    override fun handle(request: StandInRequest): StandInResponse = routes.answer(request)

    // region players
    private fun playerById(id: String?) = players.firstOrNull { it.get("encodedId").asString.equals(id, ignoreCase = true) }

    private fun playerNotFound() = notFound("The player could not be found.")

    private fun modes(player: JsonObject): JsonObject = player.getAsJsonObject("modes")

    private fun hasMode(player: JsonObject, mode: String) = modes(player).has(mode)

    /** The mode asked for when the player has it, else competitive when the player has it, else quick. */
    private fun modeOf(player: JsonObject, asked: String?) = when {
        asked != null && hasMode(player, asked) -> asked
        hasMode(player, COMPETITIVE) -> COMPETITIVE
        else -> QUICK
    }

    /** The player's hero totals in the mode, most played first. */
    private fun entries(player: JsonObject, mode: String): List<JsonObject> =
            modes(player).getAsJsonArray(mode)?.map { it.asJsonObject }?.sortedByDescending { number(it, "timePlayed") } ?: emptyList()

    private fun entry(player: JsonObject, mode: String, heroId: Int) = entries(player, mode).firstOrNull { it.get("heroId").asInt == heroId }

    private fun roleRank(player: JsonObject, roleKey: String) = player.getAsJsonObject("roleRanks")?.get(roleKey)?.asInt

    /** The best skill rating of the player's roles, or null without competitive ranks. */
    private fun overallRank(player: JsonObject): Int? = player.getAsJsonObject("roleRanks")?.entrySet()?.maxOfOrNull { it.value.asInt }

    private fun syncDate(player: JsonObject) = SYNC_FORMAT.format(Instant.parse(player.get("updatedAt").asString))
    // endregion

    // region profile JSON
    private fun heroJson(heroId: Int): JsonObject {
        val hero = heroes.first { it.get("id").asInt == heroId }
        val role = roles.first { it.get("id").asInt == hero.get("roleId").asInt }
        return JsonObject().apply {
            add("id", hero.get("id"))
            add("name", hero.get("name"))
            add("imageUrl", hero.get("imageUrl"))
            add("heroRole", JsonObject().apply {
                add("id", role.get("id"))
                add("name", role.get("name"))
                add("imageUrl", role.get("icon"))
            })
        }
    }

    private fun sum(entries: List<JsonObject>, name: String) = entries.sumOf { number(it, name) }

    /** Games, wins, losses, kills and deaths of the entries, as the profile and its summaries name them. */
    private fun addTotals(json: JsonObject, entries: List<JsonObject>) {
        listOf("games", "wins", "loses", "kills", "deaths").forEach { json.addProperty(it, sum(entries, it).toInt()) }
    }

    private fun tierOf(rank: Int?): String? = when {
        rank == null || rank == 0 -> null
        rank < 1500 -> "Bronze"
        rank < 2000 -> "Silver"
        rank < 2500 -> "Gold"
        rank < 3000 -> "Platinum"
        rank < 3500 -> "Diamond"
        rank < 4000 -> "Master"
        else -> "Grandmaster"
    }

    private fun rankIcon(rank: Int?) = tierOf(rank)?.let { "https://img.game-stats.example/ow/tiers/${it.lowercase()}.png" }

    /** Per role: the role's competitive heroes summed, with the role's skill rating. */
    private fun skillRank(player: JsonObject): JsonObject? {
        player.getAsJsonObject("roleRanks") ?: return null
        return JsonObject().apply {
            roles.forEach { role ->
                val rank = roleRank(player, role.get("key").asString)
                val roleEntries = entries(player, COMPETITIVE).filter { roleIdOf(it) == role.get("id").asInt }
                add(role.get("key").asString, JsonObject().apply {
                    add("roleId", role.get("id"))
                    addTotals(this, roleEntries)
                    addProperty("winrate", percent(sum(roleEntries, "wins"), sum(roleEntries, "games")))
                    addProperty("timePlayed", hoursText(sum(roleEntries, "timePlayed")))
                    addProperty("kda", ratio(sum(roleEntries, "kills"), sum(roleEntries, "deaths")))
                    addProperty("rank", rank)
                    addProperty("rankIcon", rankIcon(rank))
                    addProperty("tier", tierOf(rank))
                })
            }
        }
    }

    private fun roleIdOf(entry: JsonObject) = heroes.first { it.get("id").asInt == entry.get("heroId").asInt }.get("roleId").asInt

    /**
     * The player in a mode: the fields of a list row (ProfileBase), the mode's totals, role ranks and
     * the per-life stats; with "topHeroes" and "sortPlayTimeByRoleDetail" when [with] names them.
     */
    private fun profileJson(player: JsonObject, mode: String, with: Set<String> = emptySet()): JsonObject {
        val entries = entries(player, mode)
        val rank = if (mode == COMPETITIVE) overallRank(player) else null
        val kills = sum(entries, "kills")
        val deaths = sum(entries, "deaths")
        val games = sum(entries, "games")
        return JsonObject().apply {
            add("encodedId", player.get("encodedId"))
            add("name", player.get("name"))
            add("level", player.get("level"))
            add("portraitUrl", player.get("portraitUrl"))
            addProperty("competitive", mode == COMPETITIVE)
            addProperty("isRequestModeCompetitive", mode == COMPETITIVE)
            addProperty("competitiveRank", rank)
            addProperty("tier", tierOf(rank))
            addProperty("rankIcon", rankIcon(rank))
            addTotals(this, entries)
            addProperty("timePlayed", hoursText(sum(entries, "timePlayed")))
            addProperty("winsRatio", percent(sum(entries, "wins"), games))
            addProperty("losesRatio", percent(sum(entries, "loses"), games))
            addProperty("draw", 0)
            addProperty("drawRatio", 0.0)
            addProperty("kd", ratio(kills, deaths))
            addProperty("avgKills", ratio(kills, games))
            addProperty("avgDeaths", ratio(deaths, games))
            addProperty("platformAndRegion", "${player.get("platform").asString.uppercase()} / ${player.get("region").asString.uppercase()}")
            addProperty("syncDate", syncDate(player))
            addProperty("isHidden", player.get("isHidden")?.asBoolean ?: false)
            skillRank(player)?.let { add("skillRank", it) }
            add("big3Stat", big3Stat(player, mode))
            if ("topHeroes" in with)
                add("topHeroes", JsonArray().apply { entries.forEach { add(topHero(player, mode, it)) } })
            if ("sortPlayTimeByRoleDetail" in with)
                add("sortPlayTimeByRoleDetail", playTimeByRole(entries))
        }
    }

    private fun playTimeByRole(entries: List<JsonObject>): JsonArray {
        val total = sum(entries, "timePlayed")
        return JsonArray().apply {
            roles.map { role -> role to entries.filter { roleIdOf(it) == role.get("id").asInt } }
                    .filter { it.second.isNotEmpty() }
                    .sortedByDescending { sum(it.second, "timePlayed") }
                    .forEach { (role, roleEntries) ->
                        val time = sum(roleEntries, "timePlayed")
                        add(JsonObject().apply {
                            add("roleId", role.get("id"))
                            addTotals(this, roleEntries)
                            addProperty("winrate", percent(sum(roleEntries, "wins"), sum(roleEntries, "games")).roundToInt())
                            addProperty("timePlayed", time.toLong())
                            addProperty("kda", ratio(sum(roleEntries, "kills"), sum(roleEntries, "deaths")))
                            addProperty("timePlayedRatio", percent(time, total))
                            addProperty("timePlayedText", hoursText(time))
                            add("roleName", role.get("name"))
                            add("icon", role.get("icon"))
                            add("color", role.get("color"))
                        })
                    }
        }
    }

    /**
     * Damage, damage blocked and healing per life. Each "percentage" is the player's top percent among
     * the players of the same platform in the mode.
     */
    private fun big3Stat(player: JsonObject, mode: String): JsonObject {
        val samePlatform = players.filter { it.get("platform") == player.get("platform") && hasMode(it, mode) }
        fun perLife(other: JsonObject, name: String): Double {
            val entries = entries(other, mode)
            return ratio(if (name == "blocked") entries.sumOf { blocked(it) } else sum(entries, name), sum(entries, "deaths"))
        }
        fun stat(name: String) = JsonObject().apply {
            val value = perLife(player, name)
            val values = samePlatform.map { perLife(it, name) }
            addProperty("value", value.roundToInt())
            addProperty("average", values.average())
            addProperty("percentage", topPercent(value, values))
        }
        return JsonObject().apply {
            add("damagePerLife", stat("damage"))
            add("blockPerLife", stat("blocked"))
            add("healPerLife", stat("healing"))
        }
    }

    private fun blocked(entry: JsonObject) = entry.getAsJsonObject("specific")?.get("Damage blocked")?.asDouble ?: 0.0
    // endregion

    // region heroes of a player
    /** Every player's totals of the hero in the mode. */
    private fun heroEntries(mode: String, heroId: Int) = players.mapNotNull { entry(it, mode, heroId) }

    private fun per10(entry: JsonObject, name: String) = number(entry, name) / (number(entry, "timePlayed") / 600)

    /**
     * The point stats of the hero: value per 10 min, the average of the hero's players, the top
     * percent, and both as a share of the best value (percentage1 for the player, percentage2 for the
     * average) for the radar chart.
     */
    private fun pointStats(entry: JsonObject, mode: String): JsonArray {
        val others = heroEntries(mode, entry.get("heroId").asInt)
        return JsonArray().apply {
            POINT_STATS.forEach { (key, name) ->
                val value = per10(entry, name)
                val values = others.map { per10(it, name) }
                val max = values.maxOrNull()?.takeIf { it > 0 } ?: 1.0
                val average = values.average()
                add(JsonObject().apply {
                    addProperty("key", key)
                    addProperty("value", round2(value))
                    addProperty("average", round2(average))
                    addProperty("percentage", topPercent(value, values))
                    addProperty("percentage1", (value * 100 / max).roundToInt())
                    addProperty("percentage2", (average * 100 / max).roundToInt())
                    addProperty("compare", compareSign(value, average))
                })
            }
        }
    }

    private fun gradeOf(rating: Int?) = when {
        rating == null || rating == 0 -> null
        rating >= 3500 -> "S"
        rating >= 3000 -> "A"
        rating >= 2500 -> "B"
        rating >= 2000 -> "C"
        else -> "D"
    }

    private fun topHero(player: JsonObject, mode: String, entry: JsonObject): JsonObject {
        val heroId = entry.get("heroId").asInt
        val games = number(entry, "games")
        val rating = if (mode == COMPETITIVE) entry.get("rating")?.asInt else null
        val points = pointStats(entry, mode)
        val worst = (0 until points.size()).minByOrNull { points[it].asJsonObject.get("percentage1").asInt } ?: 0
        return JsonObject().apply {
            addProperty("id", heroId)
            addTotals(this, listOf(entry))
            addProperty("timePlayed", hoursText(number(entry, "timePlayed")))
            addProperty("winPercentRate", percent(number(entry, "wins"), games).roundToInt())
            addProperty("kda", ratio(number(entry, "kills"), number(entry, "deaths")))
            addProperty("avgKills", ratio(number(entry, "kills"), games))
            addProperty("avgDeaths", ratio(number(entry, "deaths"), games))
            addProperty("timePlayedSec", number(entry, "timePlayed").toLong())
            addProperty("avgObjectiveTime", (number(entry, "objectiveTime") / games).toLong())
            addProperty("avgTimeSpentFire", (number(entry, "timeOnFire") / games).toLong())
            addProperty("link", "api/v1/profile/${player.get("encodedId").asString}/hero/$heroId?gameMode=$mode")
            addProperty("competitiveRankStats", rating)
            addProperty("competitiveRankAlphabet", gradeOf(rating))
            addProperty("worstTotalPointStats", worst)
            addProperty("guideMessage", "Work on ${points[worst].asJsonObject.get("key").asString.lowercase()}: it is your weakest stat on this hero.")
            add("hero", heroJson(heroId))
            add("totalPointStats", points)
        }
    }

    /** A stat of the player's totals with its top percent among the hero's players in the mode. */
    private fun detailStat(key: String, value: Double, values: List<Double>) = JsonObject().apply {
        addProperty("key", key)
        addProperty("value", String.format("%,d", value.roundToInt()))
        addProperty("percentage", topPercent(value, values))
    }

    private fun heroDetail(id: String, heroIdText: String, asked: String?): StandInResponse {
        val player = playerById(id) ?: return playerNotFound()
        val mode = modeOf(player, asked)
        val heroId = heroIdText.toIntOrNull()
        val entry = heroId?.let { entry(player, mode, it) } ?: return notFound("No games on this hero in this mode.")
        val others = heroEntries(mode, heroId)
        val rating = if (mode == COMPETITIVE) entry.get("rating")?.asInt else null
        val hero = heroJson(heroId)

        val specific = entry.getAsJsonObject("specific")?.entrySet() ?: emptySet()
        val heroStats = JsonObject().apply {
            SKILL_GROUPS.forEach { (group, stats) ->
                add(group, JsonObject().apply {
                    addProperty("imageUrl", "https://img.game-stats.example/ow/groups/${group.lowercase()}.png")
                    add("values", JsonObject().apply {
                        stats.forEach { (key, name) -> add(key, detailStat(key, number(entry, name), others.map { number(it, name) })) }
                    })
                })
            }
        }
        return ok(JsonObject().apply {
            add("data", JsonObject().apply {
                addProperty("tier", tierOf(overallRank(player)))
                add("encodedId", player.get("encodedId"))
                add("imageUrl", hero.get("imageUrl"))
                add("name", player.get("name"))
                add("heroName", hero.get("name"))
                addProperty("heroId", heroId)
                addProperty("timePlayed", hoursText(number(entry, "timePlayed")))
                addProperty("competitiveRankStatsAlpha", gradeOf(rating))
                addProperty("competitiveRankStats", rating)
                add("heroStats", heroStats)
                add("heroSpecificStats", JsonArray().apply {
                    specific.forEach { (key, value) ->
                        add(detailStat(key, value.asDouble, others.map { it.getAsJsonObject("specific")?.get(key)?.asDouble ?: 0.0 }))
                    }
                })
                add("totalPointStats", pointStats(entry, mode))
            })
        })
    }
    // endregion

    // region lists
    private fun favorites(ids: String?): StandInResponse {
        val list = ids?.let { JsonParser.parseString(it).asJsonArray.map { id -> if (id.isJsonNull) "" else id.asString } } ?: emptyList()
        return ok(JsonArray().apply {
            list.mapNotNull { playerById(it) }.forEach { add(profileJson(it, modeOf(it, null))) }
        })
    }

    private fun page(request: StandInRequest) = request.param("page")?.toInt()?.takeIf { it > 0 } ?: 1

    private fun paged(list: List<JsonObject>, page: Int, perPage: Int) = JsonObject().apply {
        add("data", JsonArray().apply { list.drop((page - 1) * perPage).take(perPage).forEach { add(it) } })
        add("meta", JsonObject().apply {
            add("pagination", JsonObject().apply {
                addProperty("total", list.size)
                addProperty("count", list.drop((page - 1) * perPage).take(perPage).size)
                addProperty("per_page", perPage)
                addProperty("current_page", page)
                addProperty("total_pages", (list.size + perPage - 1) / perPage)
            })
        })
    }

    /**
     * role_id 0 (or none) ranks by the best skill rating, 1/3/4 by that role's rating; any other
     * value is taken as a hero id and ranks the hero's competitive players by their best rating.
     * Players without a rating there are left out.
     */
    private fun leaderboards(request: StandInRequest): StandInResponse {
        val roleId = request.param("role_id") ?: "0"
        val platform = request.param("platform")
        val role = roles.firstOrNull { it.get("id").asString == roleId }
        fun rating(player: JsonObject): Int? = when {
            roleId == "0" -> overallRank(player)
            role != null -> roleRank(player, role.get("key").asString)
            else -> roleId.toIntOrNull()?.let { entry(player, COMPETITIVE, it) }?.let { overallRank(player) }
        }
        val ranked = players.filter { platform == null || it.get("platform").asString == platform }
                .mapNotNull { player -> rating(player)?.takeIf { it > 0 }?.let { player to it } }
                .sortedByDescending { it.second }
                .map { profileJson(it.first, COMPETITIVE) }
        return ok(paged(ranked, page(request), LEADERBOARD_PAGE_SIZE))
    }

    /**
     * Players whose name, or name before "#", starts with playerName (case-insensitive); with a
     * heroId, only those who played the hero in gameMode (competitive when not given).
     */
    private fun search(request: StandInRequest): StandInResponse {
        val name = field(request.body, "playerName")?.trim().orEmpty()
        val heroId = request.param("heroId")?.toIntOrNull()
        val mode = request.param("gameMode")
        val found = players.filter { it.get("name").asString.startsWith(name, ignoreCase = true) && name.isNotEmpty() }
                .filter { request.param("platform") == null || it.get("platform").asString == request.param("platform") }
                .filter { heroId == null || entry(it, mode ?: COMPETITIVE, heroId) != null }
                .map { profileJson(it, modeOf(it, mode)) }
        return ok(paged(found, page(request), SEARCH_PAGE_SIZE))
    }

    /**
     * Per hero over the competitive totals of the platform's players (all platforms when none):
     * pick rate (share of games), win rate, K/D and time on fire per game, each with its share of the
     * best hero's value; sorted by [sort] (pickrate, winrate, fire or kd). meta.filter offers the
     * platforms.
     */
    private fun heroStats(platform: String?, sort: String?): StandInResponse {
        val entries = players.filter { platform == null || it.get("platform").asString == platform }
                .flatMap { entries(it, COMPETITIVE) }
        val totalGames = sum(entries, "games")
        val rows = heroes.mapNotNull { hero ->
            val heroEntries = entries.filter { it.get("heroId") == hero.get("id") }
            if (heroEntries.isEmpty()) return@mapNotNull null
            val games = sum(heroEntries, "games")
            hero.get("id").asInt to mapOf(
                    "pickrate" to games / totalGames,
                    "winrate" to sum(heroEntries, "wins") / games,
                    "kd" to ratio(sum(heroEntries, "kills"), sum(heroEntries, "deaths")),
                    "fire" to sum(heroEntries, "timeOnFire") / games)
        }
        fun max(key: String) = rows.maxOf { it.second.getValue(key) }
        val list = JsonArray()
        rows.sortedByDescending { it.second.getValue(sort ?: "pickrate") }.forEach { (heroId, values) ->
            list.add(JsonObject().apply {
                addProperty("pickRate", round4(values.getValue("pickrate")))
                addProperty("winRate", round4(values.getValue("winrate")))
                addProperty("kd", round2(values.getValue("kd")))
                addProperty("fire", values.getValue("fire"))
                addProperty("pickRateGraphPercent", values.getValue("pickrate") / max("pickrate"))
                addProperty("winRateGraphPercent", values.getValue("winrate") / max("winrate"))
                addProperty("kdGraphPercent", values.getValue("kd") / max("kd"))
                addProperty("fireGraphPercent", values.getValue("fire") / max("fire"))
                add("hero", heroJson(heroId))
            })
        }
        return ok(JsonObject().apply {
            add("data", list)
            add("meta", JsonObject().apply {
                add("filter", JsonArray().apply {
                    add(JsonObject().apply {
                        addProperty("key", "platform")
                        addProperty("display", "Platform")
                        add("values", JsonArray().apply {
                            platforms.forEach { add(JsonObject().apply { add("key", it.get("key")); add("display", it.get("display")); addProperty("enable", true) }) }
                        })
                    })
                })
            })
        })
    }
    // endregion

    // region one player
    /** The profile in gameMode; meta.filter offers the modes the player has. */
    private fun profile(id: String, request: StandInRequest): StandInResponse {
        val player = playerById(id) ?: return playerNotFound()
        val with = request.param("with")?.split(',')?.toSet() ?: emptySet()
        val profile = synchronized(player) { profileJson(player, modeOf(player, request.param("gameMode")), with) }
        return ok(JsonObject().apply {
            add("data", profile)
            add("meta", JsonObject().apply {
                add("filter", JsonArray().apply {
                    add(JsonObject().apply {
                        addProperty("key", "gameMode")
                        addProperty("display", "Mode")
                        add("values", JsonArray().apply {
                            listOf(COMPETITIVE to "Competitive", QUICK to "Quick Play").filter { hasMode(player, it.first) }.forEach { (key, display) ->
                                add(JsonObject().apply { addProperty("key", key); addProperty("display", display); addProperty("enable", true) })
                            }
                        })
                    })
                })
            })
        })
    }

    /**
     * error 0 with a delay: the renew is under way (getRenew after the delay); 4: the data was synced
     * less than RENEW_INTERVAL_SECONDS ago; 3 with a message: no such player.
     */
    private fun renew(uid: String?): StandInResponse {
        val player = playerById(uid) ?: return ok(renewResult(3, "The player could not be found."))
        synchronized(player) {
            if (Instant.parse(player.get("updatedAt").asString).isAfter(Instant.now().minusSeconds(RENEW_INTERVAL_SECONDS)))
                return ok(renewResult(4, null))
            pendingRenews += player.get("encodedId").asString
        }
        return ok(renewResult(0, null))
    }

    /** Ends a pending renew: the sync time becomes now and the answer is error 4 (updated). */
    private fun getRenew(uid: String?): StandInResponse {
        val player = playerById(uid) ?: return ok(renewResult(3, "The player could not be found."))
        synchronized(player) {
            if (pendingRenews.remove(player.get("encodedId").asString))
                player.addProperty("updatedAt", Instant.now().truncatedTo(ChronoUnit.SECONDS).toString())
        }
        return ok(renewResult(4, null))
    }

    private fun renewResult(error: Int, message: String?) = JsonObject().apply {
        addProperty("error", error)
        addProperty("result", if (error == 3) 0 else 1)
        addProperty("delay", if (error == 0) RENEW_DELAY_MILLIS else 0)
        addProperty("queue", 0)
        addProperty("message", message)
    }

    /** The place by best skill rating among all ranked players, and that place as a top percent. */
    private fun rank(id: String): StandInResponse {
        val player = playerById(id) ?: return playerNotFound()
        val rank = overallRank(player) ?: return notFound("The player has no competitive rank.")
        val ranks = players.mapNotNull { overallRank(it) }
        val place = 1 + ranks.count { it > rank }
        return ok(JsonObject().apply {
            add("data", JsonObject().apply {
                addProperty("globalRank", place.toString())
                addProperty("globalRankPercent", (place * 100.0 / ranks.size).roundToInt().toString())
            })
        })
    }

    /**
     * Both players on the hero: their profiles, the point stats side by side (value1, value2, each as
     * a share of the better one, and ">" when player 1 is ahead) and the skill groups the same way.
     */
    private fun compare(id1: String, id2: String, heroIdText: String?, asked: String?): StandInResponse {
        val player1 = playerById(id1) ?: return playerNotFound()
        val player2 = playerById(id2) ?: return playerNotFound()
        val mode = asked ?: COMPETITIVE
        val heroId = heroIdText?.toIntOrNull()
        val entry1 = heroId?.let { entry(player1, mode, it) }
        val entry2 = heroId?.let { entry(player2, mode, it) }
        if (entry1 == null || entry2 == null)
            return notFound("Both players need games on this hero in this mode.")

        fun pair(key: String, value1: Double, value2: Double) = JsonObject().apply {
            val max = maxOf(value1, value2).takeIf { it > 0 } ?: 1.0
            addProperty("key", key)
            addProperty("value1", round2(value1))
            addProperty("value2", round2(value2))
            addProperty("percentage1", (value1 * 100 / max).roundToInt())
            addProperty("percentage2", (value2 * 100 / max).roundToInt())
            addProperty("compare", compareSign(value1, value2))
        }
        return ok(JsonObject().apply {
            add("data", JsonObject().apply {
                add("player1", profileJson(player1, mode))
                add("player2", profileJson(player2, mode))
                add("totalPointStats", JsonArray().apply {
                    POINT_STATS.forEach { (key, name) -> add(pair(key, per10(entry1, name), per10(entry2, name))) }
                })
                add("heroStats", JsonObject().apply {
                    SKILL_GROUPS.forEach { (group, stats) ->
                        add(group, JsonObject().apply {
                            addProperty("imageUrl", "https://img.game-stats.example/ow/groups/${group.lowercase()}.png")
                            add("values", JsonObject().apply {
                                stats.forEach { (key, name) -> add(key, pair(key, number(entry1, name), number(entry2, name))) }
                            })
                        })
                    }
                })
            })
        })
    }
    // endregion

    companion object {
        const val HOST = "overwatch.game-stats.example"
        const val COMPETITIVE = "competitive"
        const val QUICK = "quick"
        const val LEADERBOARD_PAGE_SIZE = 20
        const val SEARCH_PAGE_SIZE = 10
        const val RENEW_DELAY_MILLIS = 300L
        const val RENEW_INTERVAL_SECONDS = 120L

        /** Radar and point-stat rows: label and the total they are worked out from. */
        private val POINT_STATS = listOf("Eliminations" to "kills", "Deaths" to "deaths", "Damage done" to "damage",
                "Healing done" to "healing", "Objective time" to "objectiveTime")

        /** The skill groups of a hero's detail (and of a comparison), with their totals. */
        private val SKILL_GROUPS = listOf(
                "Combat" to listOf("Eliminations" to "kills", "Deaths" to "deaths", "Damage done" to "damage"),
                "Assists" to listOf("Healing done" to "healing", "Objective time" to "objectiveTime"))

        private val SYNC_FORMAT = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm").withZone(ZoneOffset.UTC)

        private fun read(file: File): JsonElement = file.reader(Charsets.UTF_8).use { JsonParser.parseReader(it) }

        private fun number(json: JsonObject, name: String) = json.get(name)?.asDouble ?: 0.0

        private fun ratio(a: Double, b: Double) = if (b == 0.0) 0.0 else round2(a / b)

        private fun percent(part: Double, whole: Double) = if (whole == 0.0) 0.0 else round2(part * 100 / whole)

        private fun round2(value: Double) = Math.round(value * 100) / 100.0

        private fun round4(value: Double) = Math.round(value * 10000) / 10000.0

        /** The place of [value] among [values] (higher is better) as a whole top percent, at least 1. */
        private fun topPercent(value: Double, values: List<Double>): Int {
            if (values.isEmpty()) return 100
            val place = 1 + values.count { it > value }
            return (place * 100.0 / values.size).roundToInt().coerceAtLeast(1)
        }

        private fun compareSign(a: Double, b: Double) = when {
            a > b -> ">"
            a < b -> "<"
            else -> "="
        }

        private fun hoursText(seconds: Double) =
                if (seconds >= 3600) "${(seconds / 3600).toInt()} hours" else "${(seconds / 60).toInt()} minutes"

        private fun field(body: String, name: String) = body.split('&').map { it.split('=', limit = 2) }
                .firstOrNull { URLDecoder.decode(it[0], "UTF-8") == name }?.let { URLDecoder.decode(it.getOrElse(1) { "" }, "UTF-8") }
    }
}
