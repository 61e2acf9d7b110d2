// The LoL API's summoner paths (part of LolStandIn), answering from the JSON files in stubs/server/data/lol.
package gg.op.stubs

import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.google.gson.JsonPrimitive
import gg.op.stubs.StandInResponse.Companion.notFound
import gg.op.stubs.StandInResponse.Companion.ok
import java.io.File
import java.net.URLEncoder
import java.util.Locale

/**
 * Data files: summoners.json (per region: leagues as tier codes like "G1", previous tiers, ladder rank, MMR and
 * updatedAt), matches.json (per region: queue, season, teams with bans, and ten participants with their stats,
 * runes, items, item timeline and skill order; summoners are named, champions and items given by key and id),
 * live-games.json (games going on now) and statics.json (champions, items, runes, queues, seasons, tiers and the
 * MMR of each tier). The region is the request host's first label ("www", "na").
 * A summoner's matches are the stored matches of the region where a participant has the summoner's name, up to the
 * summoner's updatedAt: a renew sets updatedAt to now (in memory, for the life of this server), which brings in the
 * newer matches. Match lists come 10 games a page; summaries, duo partners, season champions, the performance
 * index, MMR and the live game's ranked stats and recommended builds are all worked out over the matches.
 */
class LolSummonerStandIn(dir: File) {

    private val statics = read(File(dir, "statics.json")).asJsonObject
    private val summoners = read(File(dir, "summoners.json")).asJsonArray.map { it.asJsonObject }
    private val matches = read(File(dir, "matches.json")).asJsonArray.map { it.asJsonObject }
            .sortedByDescending { it.get("createDate").asLong }
    private val liveGames = read(File(dir, "live-games.json")).asJsonArray.map { it.asJsonObject }
    private val imageBase = statics.get("imageBase").asString
    private val updatedAt = HashMap<String, Long>()

    val routes = listOf(
            StandInRoute("GET", "app/summoner/index.json") { request, _ -> index(request) },
            StandInRoute("GET", "app/summoner/summoner.json") { request, _ -> summonerInfo(request) },
            StandInRoute("GET", "app/summoner/summoners.json") { request, _ -> summonersInfo(request) },
            StandInRoute("GET", "app/summoner/matches.json") { request, _ -> matchList(request) },
            StandInRoute("GET", "app/summoner/renew/request.json") { request, _ -> renew(request, false) },
            StandInRoute("GET", "app/summoner/renew/status.json") { request, _ -> renew(request, true) },
            StandInRoute("GET", "app/summoner/matchDetail.json") { request, _ -> matchDetail(request) },
            StandInRoute("GET", "app/summoner/matchDetailAnalysis.json") { request, _ -> matchDetailAnalysis(request) },
            StandInRoute("GET", "app/summoner/champions.json") { request, _ -> seasonChampions(request) },
            StandInRoute("GET", "app/summoner/abilityIndicator/index.json") { request, _ -> performance(request) },
            StandInRoute("GET", "app/summoner/mmr.json") { request, _ -> mmr(request) },
            StandInRoute("GET", "app/summoner/ingame.json") { request, _ -> inGame(request) },
            StandInRoute("GET", "app/summoner/spectator/index.json") { request, _ -> spectator(request) },
            StandInRoute("GET", "app/champion/statistics/recommBuild.json") { request, _ -> recommendedBuild(request) }
    )

    // region summoners
    private fun region(request: StandInRequest) = request.host.substringBefore('.')

    private fun key(name: String?) = name.orEmpty().replace(" ", "").lowercase(Locale.ROOT)

    private fun summonerNamed(region: String, name: String?) =
            summoners.firstOrNull { it.get("region").asString == region && key(it.get("name").asString) == key(name) }

    private fun summonerNotFound(name: String?) = notFound("No summoner named ${name.orEmpty()} was found on this server.")

    private fun updatedAt(summoner: JsonObject): Long = synchronized(updatedAt) {
        updatedAt[summoner.get("id").asString] ?: summoner.get("updatedAt").asLong
    }

    private fun summonerId(region: String, name: String) =
            summonerNamed(region, name)?.get("id")?.asString ?: "p-$region-${key(name)}"

    /** Every queue's league; a summoner without a ranked solo league gets an unranked one. */
    private fun summoner(summoner: JsonObject): JsonObject {
        val leagues = summoner.getAsJsonArray("leagues").map { it.asJsonObject }
        val solo = leagues.firstOrNull { it.get("queue").asString == "soloranked" }
        return json(
                "id" to summoner.get("id").asString,
                "name" to summoner.get("name").asString,
                "level" to summoner.get("level").asString,
                "profileImageUrl" to "${imageBase}profileicon/${summoner.get("icon").asInt}.png",
                "url" to "/summoner/userName=${summoner.get("name").asString}",
                "leagues" to array((if (solo == null) listOf(league(null, "soloranked")) else emptyList()) + leagues.map { league(it, it.get("queue").asString) }),
                "previousTiers" to array(summoner.getAsJsonArray("previousTiers").map {
                    val tier = it.asJsonObject
                    tierRank(tier.get("tier").asString, null, null, tier.get("season").asInt)
                }),
                "ladderRank" to summoner.get("ladderRank"),
                "positionLeagues" to summoner.getAsJsonArray("positionLeagues")?.let { positions ->
                    array(positions.map { position ->
                        league(position.asJsonObject, "soloranked").apply {
                            add("position", position.asJsonObject.get("position"))
                            addProperty("positionText", positionName(position.asJsonObject.get("position").asString))
                        }
                    })
                }
        )
    }

    private fun league(league: JsonObject?, queue: String) = json(
            "wins" to (league?.get("wins")?.asInt ?: 0),
            "losses" to (league?.get("losses")?.asInt ?: 0),
            "hasResults" to (league != null),
            "tierRank" to tierRank(league?.get("tier")?.asString, league?.get("lp")?.asInt, queueName(queue), null)
    )

    /** A tier code such as "G1" (null for unranked) as the app's TierRank. */
    private fun tierRank(code: String?, lp: Int?, name: String?, season: Int?): JsonObject {
        val tier = code?.let { c -> statics.getAsJsonArray("tiers").map { it.asJsonObject }.first { it.get("letter").asString == c.take(1) }.get("name").asString }
        val division = code?.drop(1)
        val tierDivision = if (tier == null) "Unranked" else "$tier $division"
        return json(
                "name" to name,
                "tier" to (tier ?: "Unranked"),
                "tierDivision" to tierDivision,
                "string" to (if (lp == null) tierDivision else "$tierDivision ($lp LP)"),
                "shortString" to code.orEmpty(),
                "division" to division,
                "imageUrl" to "${imageBase}tier/${(tier ?: "unranked").lowercase(Locale.ROOT)}_${division.orEmpty()}.png",
                "lp" to (lp ?: 0),
                "season" to season
        )
    }

    private fun soloTier(summoner: JsonObject?) = summoner?.getAsJsonArray("leagues")?.map { it.asJsonObject }
            ?.firstOrNull { it.get("queue").asString == "soloranked" }

    private fun summonerInfo(request: StandInRequest): StandInResponse {
        val summoner = summonerNamed(region(request), request.param("summonerName")) ?: return summonerNotFound(request.param("summonerName"))
        return ok(JsonObject().apply { add("summoner", summoner(summoner).apply { add("statsSummary", summary(matchesOf(summoner).take(RECENT), summoner)) }) })
    }

    /** The summoners of a JSON array of names (the home tab's favourites); unknown names are left out. */
    private fun summonersInfo(request: StandInRequest): StandInResponse {
        val names = request.param("summonerNames")?.let { JsonParser.parseString(it).asJsonArray.map { name -> name.asString } }.orEmpty()
        return ok(JsonObject().apply {
            add("summoners", array(names.mapNotNull { summonerNamed(region(request), it) }.map { summoner(it) }))
        })
    }

    private fun renew(request: StandInRequest, status: Boolean): StandInResponse {
        val summoner = summonerNamed(region(request), request.param("summonerName")) ?: return summonerNotFound(request.param("summonerName"))
        if (!status)
            synchronized(updatedAt) { updatedAt[summoner.get("id").asString] = System.currentTimeMillis() / 1000 }
        return ok(json("isFinished" to status, "checkTimeout" to 200, "progressRatio" to (if (status) 1.0 else 0.5)))
    }
    // endregion

    // region matches
    private fun participants(match: JsonObject) = match.getAsJsonArray("participants").map { it.asJsonObject }

    private fun participantNamed(match: JsonObject, name: String?) = participants(match).firstOrNull { key(it.get("name").asString) == key(name) }

    private fun matchesOf(summoner: JsonObject): List<JsonObject> {
        val until = updatedAt(summoner)
        return matches.filter {
            it.get("region").asString == summoner.get("region").asString && it.get("createDate").asLong <= until &&
                    participantNamed(it, summoner.get("name").asString) != null
        }
    }

    private fun me(match: JsonObject, summoner: JsonObject) = participantNamed(match, summoner.get("name").asString)!!

    private fun isWin(match: JsonObject, participant: JsonObject) = match.get("winner").asInt == participant.get("team").asInt

    private fun queueName(queue: String) = statics.getAsJsonArray("queues").map { it.asJsonObject }
            .firstOrNull { it.get("key").asString == queue }?.get("name")?.asString ?: queue

    /** "ranked" is both ranked queues, "total" (or none) every queue. */
    private fun ofType(match: JsonObject, type: String?) = when (type) {
        null, "total" -> true
        "ranked" -> match.get("queue").asString.endsWith("ranked")
        else -> match.get("queue").asString == type
    }

    private fun teamKills(match: JsonObject, team: Int) = participants(match).filter { it.get("team").asInt == team }.sumOf { it.get("k").asInt }

    private fun killShare(match: JsonObject, p: JsonObject): Double {
        val kills = teamKills(match, p.get("team").asInt)
        return if (kills == 0) 0.0 else (p.get("k").asInt + p.get("a").asInt).toDouble() / kills
    }

    private fun champion(key: String): JsonObject {
        val champion = statics.getAsJsonArray("champions").map { it.asJsonObject }.first { it.get("key").asString == key }
        return json("id" to champion.get("id").asInt, "key" to key, "name" to champion.get("name").asString,
                "imageUrl" to "${imageBase}champion/$key.png")
    }

    private fun item(id: Int) = statics.getAsJsonArray("items").map { it.asJsonObject }.first { it.get("id").asInt == id }

    private fun itemIcon(id: Int) = "${imageBase}item/$id.png"

    private fun slug(name: String) = name.lowercase(Locale.ROOT).replace(Regex("[^a-z0-9]+"), "-").trim('-')

    private fun spells(p: JsonObject) = array(p.getAsJsonArray("spells").map {
        json("name" to it.asString, "imageUrl" to "${imageBase}spell/${slug(it.asString)}.png")
    })

    private fun perkStyle(name: String) = statics.getAsJsonArray("perkStyles").map { it.asJsonObject }.first { it.get("name").asString == name }

    private fun perk(name: String, shortDesc: String? = null) = json("name" to name, "shortDesc" to shortDesc,
            "iconUrl" to "${imageBase}perk/${slug(name)}.png", "isActive" to true)

    private fun kdaString(k: Int, d: Int, a: Int) = if (d == 0) "Perfect" else String.format(Locale.US, "%.2f:1", (k + a).toDouble() / d)

    /** A participant's game as the match list and the match detail show it. */
    private fun game(match: JsonObject, p: JsonObject, requesterId: String?): JsonObject {
        val region = match.get("region").asString
        val id = summonerId(region, p.get("name").asString)
        val k = p.get("k").asInt
        val d = p.get("d").asInt
        val a = p.get("a").asInt
        val minutes = match.get("gameLength").asInt / 60.0
        val runes = p.get("runes").asString.split('/')
        return json(
                "gameId" to match.get("gameId").asString,
                "gameType" to queueName(match.get("queue").asString),
                "summonerId" to id,
                "summonerName" to p.get("name").asString,
                "tierRankShort" to p.get("tier").asString,
                "gameLength" to match.get("gameLength").asInt,
                "createDate" to match.get("createDate").asLong,
                "needRenew" to false,
                "isWin" to isWin(match, p),
                "isRemake" to false,
                "isRequester" to (id == requesterId),
                "isRanked" to match.get("queue").asString.endsWith("ranked"),
                "hasOPScore" to true,
                "mmr" to match.get("mmr").asInt,
                "avgTierRank" to tierRank(mmrTier(match.get("mmr").asInt), null, null, null),
                "champion" to champion(p.get("champion").asString).apply { addProperty("level", p.get("level").asInt) },
                "stats" to json(
                        "general" to json(
                                "kill" to k, "death" to d, "assist" to a,
                                "kdaString" to kdaString(k, d, a),
                                "kda" to (if (d == 0) null else (k + a).toDouble() / d),
                                "cs" to p.get("cs").asInt,
                                "csPerMin" to Math.round(p.get("cs").asInt / minutes * 10) / 10.0,
                                "contributionForKillRate" to "${Math.round(killShare(match, p) * 100)}%",
                                "goldEarned" to p.get("gold").asInt,
                                "totalDamageDealtToChampions" to p.get("dealt").asInt,
                                "largestMultiKillString" to p.get("multiKill")?.asString,
                                "opScoreBadge" to p.get("badge")?.asString
                        ),
                        "ward" to json("visionWardsBought" to p.get("wards").asInt / 4, "sightWardsBought" to 0)
                ),
                "perk" to array(listOf(JsonPrimitive(perk(perkStyle(runes[0]).getAsJsonArray("runes")[0].asString).get("iconUrl").asString),
                        JsonPrimitive("${imageBase}perk/${slug(runes[1])}.png"))),
                "spells" to spells(p),
                "items" to array(p.getAsJsonArray("items").map { json("imageUrl" to itemIcon(it.asInt)) })
        )
    }

    /** Sums over the games; positions most played first. */
    private fun summary(games: List<JsonObject>, summoner: JsonObject? = null): JsonObject {
        val mine = games.map { it to (if (summoner == null) null else me(it, summoner)) }.filter { it.second != null }.map { it.first to it.second!! }
        fun sum(field: String) = mine.sumOf { it.second.get(field).asInt }
        val champions = mine.groupBy { it.second.get("champion").asString }.map { (key, list) ->
            champion(key).apply {
                addProperty("games", list.size)
                addProperty("kills", list.sumOf { it.second.get("k").asInt })
                addProperty("deaths", list.sumOf { it.second.get("d").asInt })
                addProperty("assists", list.sumOf { it.second.get("a").asInt })
                addProperty("wins", list.count { isWin(it.first, it.second) })
                addProperty("losses", list.count { !isWin(it.first, it.second) })
            }
        }
        val positions = mine.groupBy { it.second.get("position").asString }.entries.sortedByDescending { it.value.size }.map { (position, list) ->
            json("games" to list.size, "wins" to list.count { isWin(it.first, it.second) }, "losses" to list.count { !isWin(it.first, it.second) },
                    "position" to position, "positionName" to positionName(position))
        }
        return json(
                "wins" to mine.count { isWin(it.first, it.second) },
                "losses" to mine.count { !isWin(it.first, it.second) },
                "kills" to sum("k"), "deaths" to sum("d"), "assists" to sum("a"),
                "contributionsCount" to mine.size,
                "contributionsSum" to mine.sumOf { killShare(it.first, it.second) },
                "filteredGameCount" to mine.size,
                "championsList" to array(champions),
                "positions" to array(positions)
        )
    }

    private fun positionName(position: String) = when (position) {
        "t" -> "Top"
        "j" -> "Jungle"
        "m" -> "Mid"
        "b" -> "Bottom"
        else -> "Support"
    }

    /** One page of the summoner's games of the type and champion, with the summary of their first 20. */
    private fun page(summoner: JsonObject, type: String?, championId: String?, start: Int): JsonObject {
        val games = matchesOf(summoner).filter {
            ofType(it, type) && (championId == null || champion(me(it, summoner).get("champion").asString).get("id").asString == championId)
        }
        val hasMore = games.size > start + PAGE
        val next = "summoner/matches.json?summonerName=${encode(summoner.get("name").asString)}" +
                "&type=${encode(type.orEmpty())}&championId=${encode(championId.orEmpty())}&startInfo=${start + PAGE}"
        return json(
                "hasMore" to hasMore,
                "nextUrl" to (if (hasMore) next else null),
                "summary" to summary(games.take(RECENT), summoner),
                "games" to array(games.drop(start).take(PAGE).map { game(it, me(it, summoner), summoner.get("id").asString) })
        )
    }

    private fun index(request: StandInRequest): StandInResponse {
        val region = region(request)
        val summoner = summonerNamed(region, request.param("summonerName")) ?: return summonerNotFound(request.param("summonerName"))
        val all = matchesOf(summoner)
        val recent = all.take(RECENT)
        val partners = recent.flatMap { match ->
            val mine = me(match, summoner)
            participants(match).filter { it.get("team").asInt == mine.get("team").asInt && it !== mine }.map { it.get("name").asString to isWin(match, mine) }
        }.groupBy { it.first }.filter { it.value.size >= 2 }.entries.sortedByDescending { it.value.size }
        val seasons = all.map { it.get("season").asString }.distinct().map { season ->
            statics.getAsJsonArray("seasons").map { it.asJsonObject }.first { it.get("season").asString == season }
        }
        val champions = all.map { me(it, summoner).get("champion").asString }.groupBy { it }.entries.sortedByDescending { it.value.size }
        return ok(page(summoner, null, null, 0).apply {
            add("summoner", summoner(summoner))
            add("mostGamePlayers", json("gameCount" to recent.size, "players" to array(partners.map { (name, games) ->
                json("summonerName" to name, "count" to games.size, "wins" to games.count { it.second }, "losses" to games.count { !it.second })
            })))
            addProperty("isCanSpectate", liveGameOf(region, summoner.get("name").asString) != null)
            add("gameTypes", array(listOf(json("key" to "total", "name" to "All"), json("key" to "ranked", "name" to "Ranked"))))
            add("queueTypes", statics.getAsJsonArray("queues"))
            add("champions", array(listOf(json("name" to "All champions")) + champions.map { champion(it.key) }))
            add("playedSeasons", array(seasons))
        })
    }

    private fun matchList(request: StandInRequest): StandInResponse {
        val summoner = summonerNamed(region(request), request.param("summonerName")) ?: return summonerNotFound(request.param("summonerName"))
        return ok(page(summoner, request.param("type"), request.param("championId"), request.param("startInfo")?.toInt() ?: 0))
    }

    private fun matchById(request: StandInRequest) =
            matches.firstOrNull { it.get("region").asString == region(request) && it.get("gameId").asString == request.param("gameId") }

    private fun matchNotFound() = notFound("The game could not be found.")

    private fun matchDetail(request: StandInRequest): StandInResponse {
        val match = matchById(request) ?: return matchNotFound()
        val requester = request.param("summonerId")
        val teams = match.getAsJsonArray("teams").map { it.asJsonObject }.map { team ->
            val teamId = team.get("teamId").asInt
            val players = participants(match).filter { it.get("team").asInt == teamId }
            json(
                    "teamId" to teamId,
                    "baronKills" to team.get("baron").asInt,
                    "dragonKills" to team.get("dragon").asInt,
                    "towerKills" to team.get("tower").asInt,
                    "kills" to players.sumOf { it.get("k").asInt },
                    "deaths" to players.sumOf { it.get("d").asInt },
                    "assists" to players.sumOf { it.get("a").asInt },
                    "isWin" to (match.get("winner").asInt == teamId),
                    "isRemake" to false,
                    "fellowPlayers" to array(players.map { game(match, it, requester) })
            )
        }
        return ok(json("gameId" to match.get("gameId").asString,
                "maxOfTotalDamageDealtToChampions" to participants(match).maxOf { it.get("dealt").asInt },
                "teams" to array(teams)))
    }

    private fun skills(championKey: String): List<JsonObject> {
        val name = champion(championKey).get("name").asString
        return listOf("Q", "W", "E", "R").map { json("name" to "$name $it", "imageUrl" to "${imageBase}skill/${championKey}_${it.lowercase(Locale.ROOT)}.png") }
    }

    /** Q, W and E in the order the skill order maxes them (five points each). */
    private fun skillPriority(order: String) = "QWE".toList().sortedBy { skill ->
        order.withIndex().filter { it.value == skill }.getOrNull(4)?.index ?: order.length
    }.map { "QWER".indexOf(it) }

    private fun matchDetailAnalysis(request: StandInRequest): StandInResponse {
        val match = matchById(request) ?: return matchNotFound()
        val region = match.get("region").asString
        val requester = participants(match).firstOrNull { summonerId(region, it.get("name").asString) == request.param("summonerId") }
        val teams = match.getAsJsonArray("teams").map { it.asJsonObject.get("teamId").asInt }.map { teamId ->
            val players = participants(match).withIndex().filter { it.value.get("team").asInt == teamId }
            json(
                    "isWinTeam" to (match.get("winner").asInt == teamId),
                    "stats" to json(
                            "championsKilled" to players.sumOf { it.value.get("k").asInt },
                            "goldEarned" to players.sumOf { it.value.get("gold").asInt },
                            "totalDamageDealtToChampions" to players.sumOf { it.value.get("dealt").asInt },
                            "wardPlaced" to players.sumOf { it.value.get("wards").asInt },
                            "totalDamageTaken" to players.sumOf { it.value.get("taken").asInt },
                            "cs" to players.sumOf { it.value.get("cs").asInt },
                            "opScore" to Math.round(players.sumOf { it.value.get("op").asDouble } * 10) / 10.0
                    ),
                    "players" to array(players.map { (index, p) ->
                        json(
                                "participantId" to index + 1,
                                "champion" to champion(p.get("champion").asString),
                                "stats" to json(
                                        "championsKilled" to p.get("k").asInt,
                                        "goldEarned" to p.get("gold").asInt,
                                        "totalDamageDealtToChampions" to p.get("dealt").asInt,
                                        "wardPlaced" to p.get("wards").asInt,
                                        "totalDamageTaken" to p.get("taken").asInt,
                                        "cs" to p.get("cs").asInt,
                                        "opScore" to p.get("op").asDouble
                                ),
                                "summoner" to json("id" to summonerId(region, p.get("name").asString), "name" to p.get("name").asString)
                        )
                    })
            )
        }
        return ok(json(
                "success" to true,
                "mapInfo" to json("mapId" to 11, "imageUrl" to "${imageBase}map/11.png"),
                "teams" to array(teams),
                "hasOPScore" to true,
                "timeline" to JsonArray(),
                "myBuilds" to requester?.let { myBuild(it) }
        ))
    }

    /** The participant's item timeline (items bought, and sold ones marked), skill order and runes. */
    private fun myBuild(p: JsonObject): JsonObject {
        val order = p.get("skillOrder").asString
        val runes = p.get("runes").asString.split('/')
        val primary = perkStyle(runes[0])
        val sub = perkStyle(runes[1])
        return json(
                "item" to array(p.getAsJsonArray("timeline").map { step ->
                    val bought = step.asJsonObject.getAsJsonArray("items").map { it.asInt }.groupBy { it }.map { (id, ids) -> Triple(id, ids.size, false) }
                    val sold = step.asJsonObject.getAsJsonArray("sold")?.map { Triple(it.asInt, 1, true) } ?: emptyList()
                    json("minute" to step.asJsonObject.get("minute").asInt, "items" to array((bought + sold).map { (id, count, isSold) ->
                        json("item" to json("name" to item(id).get("name").asString, "iconUrl" to itemIcon(id)), "count" to count, "isSold" to isSold)
                    }))
                }),
                "skill" to json(
                        "skills" to array(skills(p.get("champion").asString)),
                        "build" to array(order.withIndex().map { (index, skill) ->
                            json("slot" to "QWER".indexOf(skill), "isMastered" to (order.take(index + 1).count { it == skill } == if (skill == 'R') 3 else 5))
                        }),
                        "priority" to array(skillPriority(order).map { JsonPrimitive(it) })
                ),
                "perk" to json(
                        "primaryPerkStyle" to json("name" to primary.get("name").asString, "imageUrl" to "${imageBase}perk/${slug(runes[0])}.png"),
                        "subPerkStyle" to json("name" to sub.get("name").asString, "imageUrl" to "${imageBase}perk/${slug(runes[1])}.png"),
                        "primaryPerks" to array(primary.getAsJsonArray("runes").map { perk(it.asString) }),
                        "subPerks" to array(sub.getAsJsonArray("subRunes").map { perk(it.asString) }),
                        "perkShards" to array(statics.getAsJsonArray("shards").map { perk(it.asJsonObject.get("name").asString, it.asJsonObject.get("desc").asString) })
                )
        )
    }
    // endregion

    // region season champions, performance index, MMR
    /** queueType "total" (or none) counts every queue of the season. */
    private fun seasonChampions(request: StandInRequest): StandInResponse {
        val summoner = summonerNamed(region(request), request.param("summonerName")) ?: return summonerNotFound(request.param("summonerName"))
        val season = request.param("season")
        val games = matchesOf(summoner).filter { (season == null || it.get("season").asString == season) && ofType(it, request.param("queueType")) }
        val champions = games.map { it to me(it, summoner) }.groupBy { it.second.get("champion").asString }.entries.sortedByDescending { it.value.size }
        return ok(json("season" to season, "champions" to array(champions.withIndex().map { (rank, entry) ->
            val list = entry.value
            fun avg(field: String) = Math.round(list.sumOf { it.second.get(field).asInt }.toDouble() / list.size * 10) / 10.0
            json(
                    "champion" to champion(entry.key),
                    "general" to json("kill" to avg("k"), "death" to avg("d"), "assist" to avg("a"),
                            "kdaString" to kdaString(list.sumOf { it.second.get("k").asInt }, list.sumOf { it.second.get("d").asInt }, list.sumOf { it.second.get("a").asInt })),
                    "win" to list.count { isWin(it.first, it.second) },
                    "loss" to list.count { !isWin(it.first, it.second) },
                    "cs" to avg("cs").toInt(),
                    "played" to list.size,
                    "percentOfPlayed" to "${Math.round(list.size * 100.0 / games.size)}%",
                    "rank" to rank + 1
            )
        })))
    }

    private val factors = listOf("KDA", "CS", "DAMAGE", "DAMAGETAKEN", "VISIONSCORE")

    private fun factor(name: String, match: JsonObject, p: JsonObject): Double {
        val minutes = match.get("gameLength").asInt / 60.0
        val deaths = maxOf(p.get("d").asInt, 1)
        return when (name) {
            "KDA" -> (p.get("k").asInt + p.get("a").asInt).toDouble() / deaths
            "CS" -> p.get("cs").asInt / minutes
            "DAMAGE" -> p.get("dealt").asInt / minutes
            "DAMAGETAKEN" -> p.get("taken").asDouble / deaths
            else -> p.get("wards").asDouble
        }
    }

    /**
     * The summoner's games of the queue at the position (any position when null), with each factor compared to
     * every participant of the region's games of that queue at that position: the average of those in the same
     * tier, and the share of those that did better.
     */
    private fun performanceOf(summoner: JsonObject, queue: String, position: String?, tierRank: JsonObject?): JsonObject {
        val games = matchesOf(summoner).filter { it.get("queue").asString == queue && (position == null || me(it, summoner).get("position").asString == position) }
        val others = matches.filter { it.get("region").asString == summoner.get("region").asString && it.get("queue").asString == queue }
                .flatMap { match -> participants(match).filter { position == null || it.get("position").asString == position }.map { match to it } }
        val tier = soloTier(summoner)?.get("tier")?.asString?.take(1)
        val scores = games.map { me(it, summoner).get("op").asDouble }
        return json(
                "position" to position?.let { mapOf("t" to "TOP", "j" to "JUNGLE", "m" to "MID", "b" to "BOTTOM", "s" to "SUPPORT")[it] },
                "opScore" to json("max" to scores.maxOrNull(), "avg" to scores.average(), "min" to scores.minOrNull(),
                        "opScores" to array(games.map { json("opScore" to me(it, summoner).get("op").asDouble, "opScoreBadge" to me(it, summoner).get("badge")?.asString, "isWin" to isWin(it, me(it, summoner))) })),
                "tierRank" to tierRank,
                "stats" to array(factors.map { name ->
                    val value = games.map { factor(name, it, me(it, summoner)) }.average()
                    val sameTier = others.filter { it.second.get("tier").asString.take(1) == tier }.ifEmpty { others }
                    json("key" to name, "value" to value, "avgInTier" to sameTier.map { factor(name, it.first, it.second) }.average(),
                            "percentInTop" to Math.round(1000.0 * (others.count { factor(name, it.first, it.second) > value } + 1) / (others.size + 1)) / 10.0)
                })
        )
    }

    private fun performance(request: StandInRequest): StandInResponse {
        val summoner = summoners.firstOrNull { it.get("id").asString == request.param("summonerId") } ?: return summonerNotFound(request.param("summonerId"))
        val solo = soloTier(summoner)
        val ranked = matchesOf(summoner).filter { it.get("queue").asString == "soloranked" }
                .groupBy { me(it, summoner).get("position").asString }.entries.sortedByDescending { it.value.size }
        val normal = matchesOf(summoner).any { it.get("queue").asString == "normal" }
        return ok(json("data" to json(
                "ranked" to array(ranked.map { performanceOf(summoner, "soloranked", it.key, tierRank(solo?.get("tier")?.asString, solo?.get("lp")?.asInt, queueName("soloranked"), null)) }),
                "normal" to (if (normal) performanceOf(summoner, "normal", null, null) else null)
        )))
    }

    private fun mmrTiers() = statics.getAsJsonArray("mmrTiers").map { it.asJsonObject }

    private fun mmrTier(mmr: Int) = mmrTiers().first { mmr >= it.get("min").asInt }.get("tier").asString

    /**
     * The tier whose MMR range holds the summoner's MMR, the average MMR of the region's summoners of the same solo
     * tier, and the share of the region's summoners with a higher MMR; the tip compares the MMR's tier with the
     * solo tier.
     */
    private fun mmr(request: StandInRequest): StandInResponse {
        val region = region(request)
        val summoner = summonerNamed(region, request.param("summonerName")) ?: return summonerNotFound(request.param("summonerName"))
        val mmr = summoner.get("mmr")?.asInt ?: return notFound("Not enough ranked games for an MMR.")
        val rated = summoners.filter { it.get("region").asString == region && it.has("mmr") }
        val solo = soloTier(summoner)?.get("tier")?.asString
        val order = mmrTiers().map { it.get("tier").asString }
        val tip = when {
            solo == null -> null
            order.indexOf(mmrTier(mmr)) < order.indexOf(solo) -> json("status" to "Your MMR is above your tier.", "class" to "good")
            order.indexOf(mmrTier(mmr)) > order.indexOf(solo) -> json("status" to "Your MMR is below your tier.", "class" to "hellgate")
            else -> json("status" to "Your MMR matches your tier.", "class" to "normal")
        }
        return ok(json(
                "mmr" to mmr,
                "avgMMR" to rated.filter { soloTier(it)?.get("tier")?.asString == solo }.map { it.get("mmr").asDouble }.average(),
                "perMMR" to Math.round(1000.0 * (rated.count { it.get("mmr").asInt > mmr } + 1) / rated.size) / 10.0,
                "tierImageUrl" to tierRank(mmrTier(mmr), null, null, null).get("imageUrl").asString,
                "hasTierRank" to (solo != null),
                "tier" to tierRank(mmrTier(mmr), null, null, null),
                "currentTier" to solo?.let { tierRank(it, soloTier(summoner)?.get("lp")?.asInt, queueName("soloranked"), null) },
                "tip" to tip
        ))
    }
    // endregion

    // region live game
    private fun liveGameOf(region: String, name: String?) = liveGames.firstOrNull { game ->
        game.get("region").asString == region && participants(game).any { key(it.get("name").asString) == key(name) }
    }

    private fun notInGame(name: String?) = notFound("${name.orEmpty()} is not in a game now.")

    private fun inGame(request: StandInRequest): StandInResponse {
        val game = liveGameOf(region(request), request.param("summonerName")) ?: return notInGame(request.param("summonerName"))
        return ok(json("success" to true, "gameId" to game.get("gameId").asString))
    }

    /** The player's ranked games on the champion over every stored game of the region. */
    private fun rankedChampionStats(region: String, name: String, championKey: String): JsonObject {
        val games = matches.filter { it.get("region").asString == region && it.get("queue").asString.endsWith("ranked") }
                .mapNotNull { match -> participantNamed(match, name)?.takeIf { it.get("champion").asString == championKey }?.let { match to it } }
        fun avg(field: String) = if (games.isEmpty()) 0.0 else games.sumOf { it.second.get(field).asInt }.toDouble() / games.size
        val wins = games.count { isWin(it.first, it.second) }
        return json(
                "general" to json("kill" to avg("k"), "death" to avg("d"), "assist" to avg("a")),
                "win" to wins, "loss" to games.size - wins,
                "winRatio" to (if (games.isEmpty()) 0.0 else wins * 100.0 / games.size),
                "cs" to avg("cs").toInt(),
                "played" to games.size
        )
    }

    private fun spectator(request: StandInRequest): StandInResponse {
        val region = region(request)
        val name = request.param("summonerName")
        val game = liveGameOf(region, name) ?: return notInGame(name)
        val teams = game.getAsJsonArray("teams").map { it.asJsonObject }.map { team ->
            val teamId = team.get("teamId").asInt
            val players = participants(game).filter { it.get("team").asInt == teamId }
            json(
                    "teamId" to teamId,
                    "averageMMR" to players.mapNotNull { summonerNamed(region, it.get("name").asString)?.get("mmr")?.asInt }.takeIf { it.isNotEmpty() }?.average()?.toInt(),
                    "bannedChampions" to array(team.getAsJsonArray("bans").map { champion(it.asString) }),
                    "participants" to array(players.map { p ->
                        val known = summonerNamed(region, p.get("name").asString)
                        val solo = soloTier(known)
                        val runes = p.get("runes").asString.split('/')
                        json(
                                "summoner" to json(
                                        "id" to summonerId(region, p.get("name").asString),
                                        "isMe" to (key(p.get("name").asString) == key(name)),
                                        "isCarrying" to (p.get("carrying")?.asBoolean ?: false),
                                        "name" to p.get("name").asString,
                                        "position" to p.get("position").asString,
                                        "level" to known?.get("level")?.asString,
                                        "tier" to solo?.let { json("hasResults" to true, "wins" to it.get("wins").asInt, "losses" to it.get("losses").asInt,
                                                "tier" to tierRank(it.get("tier").asString, it.get("lp").asInt, queueName("soloranked"), null)) },
                                        "previousTier" to known?.getAsJsonArray("previousTiers")?.firstOrNull()?.asJsonObject?.let {
                                            json("tier" to tierRank(it.get("tier").asString, null, null, it.get("season").asInt))
                                        }
                                ),
                                "champion" to champion(p.get("champion").asString),
                                "spells" to spells(p),
                                "perks" to json(
                                        "primaryPerkStyle" to json("name" to runes[0], "imageUrl" to "${imageBase}perk/${slug(runes[0])}.png"),
                                        "subPerkStyle" to json("name" to runes[1], "imageUrl" to "${imageBase}perk/${slug(runes[1])}.png"),
                                        "primaryPerks" to array(perkStyle(runes[0]).getAsJsonArray("runes").map { array(listOf(perk(it.asString))) }),
                                        "subPerks" to array(perkStyle(runes[1]).getAsJsonArray("subRunes").map { array(listOf(perk(it.asString))) }),
                                        "perkShards" to array(statics.getAsJsonArray("shards").map { array(listOf(perk(it.asJsonObject.get("name").asString))) })
                                ),
                                "rankedChampionStats" to rankedChampionStats(region, p.get("name").asString, p.get("champion").asString)
                        )
                    })
            )
        }
        return ok(json(
                "success" to true,
                "hasPosition" to game.get("queue").asString.endsWith("ranked"),
                "gameType" to queueName(game.get("queue").asString),
                "mapName" to game.get("map").asString,
                "gameStartTime" to System.currentTimeMillis() / 1000 - game.get("elapsed").asLong,
                "teams" to array(teams)
        ))
    }

    private fun <T> mostCommon(values: List<T>): T? = values.groupingBy { it }.eachCount().maxByOrNull { it.value }?.key

    /**
     * The build of the stored games on the champion at the position (any region): the most bought starting items,
     * the most bought boots and the three items most often finished besides them, and the most played skill order.
     */
    private fun recommendedBuild(request: StandInRequest): StandInResponse {
        val championId = request.param("championId")
        val position = request.param("position")
        val games = matches.flatMap { participants(it) }.filter {
            champion(it.get("champion").asString).get("id").asString == championId && it.get("position").asString == position
        }
        if (games.isEmpty())
            return ok(json("success" to true, "statsFound" to false))
        val starter = mostCommon(games.map { it.getAsJsonArray("timeline")[0].asJsonObject.getAsJsonArray("items").map { item -> item.asInt } })!!
        val finished = games.flatMap { it.getAsJsonArray("items").map { item -> item.asInt } }
        val boots = mostCommon(finished.filter { item(it).has("boots") })
        val core = finished.filter { !item(it).has("boots") && it !in starter }.groupingBy { it }.eachCount().entries
                .sortedByDescending { it.value }.take(3).map { it.key }
        val order = mostCommon(games.map { it.get("skillOrder").asString })!!
        val skills = skills(games[0].get("champion").asString)
        fun inGameItem(id: Int, count: Int) = json("id" to id, "name" to item(id).get("name").asString, "iconUrl" to itemIcon(id), "count" to count)
        fun inGameSkill(index: Int) = skills[index].deepCopy().apply { addProperty("hotKey", "QWER"[index].toString()) }
        return ok(json(
                "success" to true,
                "statsFound" to true,
                "starterItems" to array(starter.groupBy { it }.map { (id, ids) -> inGameItem(id, ids.size) }),
                "coreItems" to array(core.map { inGameItem(it, 1) }),
                "boot" to boots?.let { inGameItem(it, 1) },
                "mainSkills" to array(skillPriority(order).map { inGameSkill(it) }),
                "allSkills" to array(order.map { inGameSkill("QWER".indexOf(it)) })
        ))
    }
    // endregion

    companion object {
        private const val PAGE = 10
        private const val RECENT = 20

        private fun read(file: File): JsonElement = file.reader(Charsets.UTF_8).use { JsonParser.parseReader(it) }

        private fun encode(text: String): String = URLEncoder.encode(text, "UTF-8")

        private fun array(elements: List<JsonElement>) = JsonArray().apply { elements.forEach { add(it) } }

        /** A JSON object of the pairs whose values are JSON, strings, numbers, booleans or null. */
        private fun json(vararg pairs: Pair<String, Any?>) = JsonObject().apply {
            for ((name, value) in pairs) {
                add(name, when (value) {
                    null -> JsonNull.INSTANCE
                    is JsonElement -> value
                    is String -> JsonPrimitive(value)
                    is Number -> JsonPrimitive(value)
                    is Boolean -> JsonPrimitive(value)
                    else -> throw IllegalArgumentException(value.toString())
                })
            }
        }
    }
}
