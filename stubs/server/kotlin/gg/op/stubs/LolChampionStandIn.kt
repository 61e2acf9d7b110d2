// The LoL API's champion paths (part of LolStandIn), answering from the JSON files in stubs/server/data/lol.
package gg.op.stubs

import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import gg.op.stubs.StandInResponse.Companion.notFound
import gg.op.stubs.StandInResponse.Companion.ok
import java.io.File
import java.util.Locale

/**
 * Data files: champions.json (champions with their positions, URF and ARAM statistics and skill
 * texts), history.json (a few summoners' games and champion scores on the champions they play) and
 * achievements.json (the achievement sections; history.json counts them per summoner and champion).
 * Tier ranks, win rates, KDAs, counters, best and worst games, averages, rankings and recommended
 * champions are worked out from these.
 */
class LolChampionStandIn(dir: File) {

    private val championData = read(File(dir, "champions.json")).asJsonObject
    private val champions = championData.getAsJsonArray("champions").map { it.asJsonObject }
    private val history = read(File(dir, "history.json")).asJsonObject
    private val summoners = history.getAsJsonArray("summoners").map { it.asJsonObject }
    private val achievementSections = read(File(dir, "achievements.json")).asJsonArray.map { it.asJsonObject }

    val routes = listOf(
            StandInRoute("GET", "app/champion/static/list.json") { _, _ -> staticList() },
            StandInRoute("GET", "app/champion/statistics/list.json") { _, _ -> statisticsList() },
            StandInRoute("GET", "app/champion/statistics/urfList.json") { _, _ -> modeList("urf") },
            StandInRoute("GET", "app/champion/statistics/aramList.json") { _, _ -> modeList("aram") },
            StandInRoute("GET", "app/champion/summary.json") { request, _ -> summary(request.param("key")) },
            StandInRoute("GET", "app/history/index.json") { request, _ -> historyIndex(request.param("userName"), request.param("championId")) },
            StandInRoute("GET", "app/history/recommChampions.json") { request, _ -> recommendChampions(request.param("championId")) },
            StandInRoute("GET", "app/history/ranking.json") { request, _ ->
                ranking(request.param("userName"), request.param("championId"), request.param("rankType"))
            }
    )

    // region champions
    private fun championById(id: Int?) = champions.firstOrNull { it.get("id").asInt == id }

    private fun imageUrl(key: String) = "$IMAGE_URL/champions/$key.png"

    private fun positions(champion: JsonObject) = champion.getAsJsonArray("positions").map { it.asJsonObject }

    private fun firstTier(champion: JsonObject) = positions(champion).firstOrNull()?.get("tier")?.asString ?: ""

    /** "OP" comes before tier 1. */
    private fun tierOrder(tier: String) = tier.toIntOrNull() ?: 0

    /** The place among [rivals]: better tier first, then higher win rate. */
    private fun rank(stats: JsonObject, rivals: List<JsonObject>) = 1 + rivals.count {
        val tier = tierOrder(it.get("tier").asString)
        val own = tierOrder(stats.get("tier").asString)
        tier < own || (tier == own && it.get("winRate").asDouble > stats.get("winRate").asDouble)
    }

    private fun statsJson(stats: JsonObject, rivals: List<JsonObject>) = JsonObject().apply {
        add("winRate", stats.get("winRate"))
        add("pickRate", stats.get("pickRate"))
        add("banRate", stats.get("banRate"))
        add("roleRate", stats.get("roleRate"))
        add("kda", stats.get("kda"))
        add("tierData", JsonObject().apply {
            add("tier", stats.get("tier"))
            addProperty("rank", rank(stats, rivals))
            addProperty("rankDiff", 0)
        })
    }

    /** The champion with its positions, each with its statistics and its tier rank among that position's champions. */
    private fun championJson(champion: JsonObject) = JsonObject().apply {
        add("id", champion.get("id"))
        add("key", champion.get("key"))
        add("name", champion.get("name"))
        addProperty("imageUrl", imageUrl(champion.get("key").asString))
        add("isFreeToPlay", champion.get("isFreeToPlay"))
        add("positions", JsonArray().apply {
            positions(champion).forEach { position ->
                val name = position.get("name").asString
                val rivals = champions.flatMap { positions(it) }.filter { it.get("name").asString == name }
                add(JsonObject().apply {
                    addProperty("name", name)
                    add("stats", statsJson(position, rivals))
                })
            }
        })
    }

    private fun staticList() = ok(JsonArray().apply {
        champions.forEach {
            add(JsonObject().apply {
                add("key", it.get("key"))
                addProperty("img_url", imageUrl(it.get("key").asString))
                add("name_kr", it.get("name"))
                add("name_en", it.get("name"))
            })
        }
    })

    private fun statisticsList() = ok(JsonObject().apply {
        add("champions", JsonArray().apply { champions.forEach { add(championJson(it)) } })
        add("isURFActive", championData.get("isURFActive"))
    })

    /** The champions played in the mode ("urf" or "aram"), with the mode's statistics as "stats". */
    private fun modeList(mode: String): StandInResponse {
        val played = champions.filter { it.has(mode) }
        val rivals = played.map { it.getAsJsonObject(mode) }
        return ok(JsonObject().apply {
            add("champions", JsonArray().apply {
                played.forEach { add(championJson(it).apply { add("stats", statsJson(it.getAsJsonObject(mode), rivals)) }) }
            })
        })
    }

    /** The passive and the Q, W, E and R spells, with the champion's highest ban rate. */
    private fun summary(key: String?): StandInResponse {
        val champion = champions.firstOrNull { it.get("key").asString == key } ?: return notFound("The champion could not be found.")
        val skills = champion.getAsJsonObject("skills")
        fun skill(description: JsonElement, slot: String) = JsonObject().apply {
            add("description", description)
            addProperty("imageUrl", "$IMAGE_URL/skills/${key}_$slot.png")
        }
        val banRate = positions(champion).maxOfOrNull { it.get("banRate").asDouble } ?: 0.0
        return ok(JsonObject().apply {
            add("passive", skill(skills.get("passive"), "p"))
            add("spells", JsonArray().apply {
                skills.getAsJsonArray("spells").forEachIndexed { index, it -> add(skill(it, "qwer"[index].toString())) }
            })
            add("banRate", JsonObject().apply {
                addProperty("string", String.format(Locale.US, "%.1f%%", banRate * 100))
                addProperty("value", banRate.toString())
            })
        })
    }
    // endregion

    // region play history
    private fun summonerByName(name: String?) = summoners.firstOrNull { it.get("name").asString.equals(name?.trim(), ignoreCase = true) }

    private fun records(summoner: JsonObject) = summoner.getAsJsonArray("champions").map { it.asJsonObject }

    private fun games(record: JsonObject) = record.getAsJsonArray("games").map { it.asJsonObject }

    private fun sum(games: List<JsonObject>, name: String) = games.sumOf { it.get(name).asInt }

    private fun kda(kills: Int, deaths: Int, assists: Int) = round((kills + assists).toDouble() / maxOf(deaths, 1))

    private fun kda(games: List<JsonObject>) = kda(sum(games, "kills"), sum(games, "deaths"), sum(games, "assists"))

    private fun round(value: Double) = Math.round(value * 100) / 100.0

    /** The stored values with the KDA of the games. */
    private fun values(record: JsonObject) = record.getAsJsonObject("values").deepCopy().apply { addProperty("kda", kda(games(record))) }

    /** Every summoner's record on the champion. */
    private fun recordsOf(championId: Int) = summoners.flatMap { summoner ->
        records(summoner).filter { it.get("championId").asInt == championId }.map { summoner to it }
    }

    private fun failure() = ok(JsonObject().apply { addProperty("success", false) })

    /** The summoner's champions, most games first. */
    private fun myChampList(summoner: JsonObject) = records(summoner).sortedByDescending { games(it).size }

    /**
     * The summoner's scorecard on the champion (without championId: the champion with the most
     * games); success is false for an unknown summoner or a champion the summoner hasn't played.
     */
    private fun historyIndex(userName: String?, championId: String?): StandInResponse {
        val summoner = summonerByName(userName) ?: return failure()
        val myChamps = myChampList(summoner)
        val record = (if (championId == null) myChamps.firstOrNull() else myChamps.firstOrNull { it.get("championId").asString == championId })
                ?: return failure()
        val champion = championById(record.get("championId").asInt)!!
        val games = games(record)
        val scores = record.getAsJsonObject("scores")
        val others = recordsOf(champion.get("id").asInt).map { values(it.second) }

        return ok(JsonObject().apply {
            addProperty("success", true)
            add("statsTime", history.get("statsTime"))
            add("seasonName", history.get("seasonName"))
            add("isActive", summoner.get("isActive"))
            addProperty("totalGameCount", records(summoner).sumOf { games(it).size })
            add("myChampList", JsonArray().apply {
                myChamps.forEach {
                    val myChampion = championById(it.get("championId").asInt)!!
                    add(JsonObject().apply {
                        add("championId", myChampion.get("id"))
                        add("name", myChampion.get("name"))
                        addProperty("imageUrl", imageUrl(myChampion.get("key").asString))
                        addProperty("gameCount", games(it).size)
                    })
                }
            })
            add("championId", champion.get("id"))
            addProperty("championKDA", kda(games))
            addProperty("championWinRate", round(games.count { it.get("isWin").asBoolean } * 100.0 / games.size))
            addProperty("championTier", firstTier(champion))
            addProperty("champScoreDesc", history.getAsJsonObject("descriptions")
                    .get(SCORES.maxByOrNull { scores.get(it).asDouble }!!).asString)
            add("champScores", scores)
            add("champScoreValues", values(record))
            add("avgChampScoreValues", JsonObject().apply {
                others.first().keySet().forEach { name -> addProperty(name, round(others.map { it.get(name).asDouble }.average())) }
            })
            add("counterChampions", counters(games))
            add("worstBestGames", bestAndWorst(games))
            val achievements = achievementSections.map { it to achievements(record, it) }
            val all = achievements.flatMap { it.second }
            add("topAchievements", JsonArray().apply {
                if (all.any { it.get("count").asInt > 0 })
                    all.sortedByDescending { it.get("count").asInt }.take(4).forEach { add(it) }
            })
            add("allAchievements", JsonArray().apply {
                achievements.forEach { (section, list) ->
                    add(JsonObject().apply {
                        add("sectionKey", section.get("sectionKey"))
                        add("sectionName", section.get("sectionName"))
                        add("list", JsonArray().apply { list.forEach { add(it) } })
                    })
                }
            })
        })
    }

    /** The lane opponents of the games, the ones beaten least first. */
    private fun counters(games: List<JsonObject>) = JsonArray().apply {
        games.groupBy { it.get("opponent").asInt }
                .map { (id, against) -> Triple(id, against.size, against.count { it.get("isWin").asBoolean }) }
                .sortedWith(compareBy<Triple<Int, Int, Int>> { it.third.toDouble() / it.second }.thenByDescending { it.second })
                .forEach { (id, count, wins) ->
                    val opponent = championById(id)!!
                    add(JsonObject().apply {
                        addProperty("championId", id)
                        addProperty("imageUrl", imageUrl(opponent.get("key").asString))
                        add("name", opponent.get("name"))
                        addProperty("winRate", round(wins.toDouble() / count))
                        addProperty("gameCount", count)
                        addProperty("winsCount", wins)
                        addProperty("lossesCount", count - wins)
                    })
                }
    }

    /** The game of the highest KDA (isBest) and, when there are more games, the game of the lowest. */
    private fun bestAndWorst(games: List<JsonObject>) = JsonArray().apply {
        val byKda = games.sortedByDescending { kda(it.get("kills").asInt, it.get("deaths").asInt, it.get("assists").asInt) }
        listOf(byKda.first() to true, byKda.last() to false).distinctBy { it.first }.forEach { (game, isBest) ->
            val opponent = championById(game.get("opponent").asInt)!!
            add(JsonObject().apply {
                add("gameId", game.get("gameId"))
                addProperty("queueType", "soloranked")
                add("gameCreateDate", game.get("createDate"))
                add("gameLength", game.get("gameLength"))
                add("mmr", game.get("mmr"))
                addProperty("kda", String.format(Locale.US, "%.2f:1", kda(game.get("kills").asInt, game.get("deaths").asInt, game.get("assists").asInt)))
                add("kills", game.get("kills"))
                add("deaths", game.get("deaths"))
                add("assists", game.get("assists"))
                add("isWin", game.get("isWin"))
                addProperty("imageUrl", imageUrl(opponent.get("key").asString))
                add("championName", opponent.get("name"))
                addProperty("isBest", isBest)
            })
        }
    }

    /** The section's achievements with the record's counts. */
    private fun achievements(record: JsonObject, section: JsonObject) = section.getAsJsonArray("list").map { it.asJsonObject }.map { item ->
        JsonObject().apply {
            add("name", item.get("name"))
            add("description", item.get("description"))
            addProperty("count", record.getAsJsonObject("achievements").get(item.get("key").asString)?.asInt ?: 0)
            addProperty("imageUrl", "$IMAGE_URL/achievements/${item.get("key").asString}.png")
        }
    }

    /**
     * The champions that the champion's players play besides it, the most games first, with their
     * positions.
     */
    private fun recommendChampions(championId: String?): StandInResponse {
        val id = championId?.toIntOrNull() ?: return failure()
        championById(id) ?: return failure()
        val gamesByChampion = LinkedHashMap<Int, Int>()
        summoners.filter { summoner -> records(summoner).any { it.get("championId").asInt == id } }.forEach { summoner ->
            records(summoner).filter { it.get("championId").asInt != id }.forEach {
                gamesByChampion.merge(it.get("championId").asInt, games(it).size, Int::plus)
            }
        }
        return ok(JsonObject().apply {
            addProperty("success", true)
            add("recommChampList", JsonArray().apply {
                gamesByChampion.entries.sortedWith(compareByDescending<Map.Entry<Int, Int>> { it.value }
                        .thenBy { championById(it.key)!!.get("name").asString }).forEach { (other, _) ->
                    val champion = championById(other)!!
                    add(JsonObject().apply {
                        add("championId", champion.get("id"))
                        add("name", champion.get("name"))
                        add("key", champion.get("key"))
                        addProperty("imageUrl", imageUrl(champion.get("key").asString))
                        addProperty("tier", firstTier(champion))
                        add("postions", JsonArray().apply { positions(champion).forEach { add(it.get("name")) } })
                    })
                }
            })
        })
    }

    /**
     * The players of the champion by one value of their scorecards (growth ranks by gold), the
     * summoner first (isMe), then everyone by rank.
     */
    private fun ranking(userName: String?, championId: String?, rankType: String?): StandInResponse {
        val valueName = RANK_VALUES[rankType] ?: return failure()
        val id = championId?.toIntOrNull() ?: return failure()
        val champion = championById(id) ?: return failure()
        val players = recordsOf(id).sortedByDescending { values(it.second).get(valueName).asDouble }
        val me = summonerByName(userName)
        if (players.none { it.first == me }) return failure()

        fun row(index: Int) = JsonObject().apply {
            val (summoner, record) = players[index]
            val games = games(record)
            addProperty("isMe", summoner == me)
            add("name", summoner.get("name"))
            addProperty("imageUrl", imageUrl(champion.get("key").asString))
            add("value", values(record).get(valueName))
            addProperty("rank", index + 1)
            addProperty("gameCount", games.size)
            addProperty("kdaString", String.format(Locale.US, "%.1f / %.1f / %.1f",
                    sum(games, "kills").toDouble() / games.size, sum(games, "deaths").toDouble() / games.size, sum(games, "assists").toDouble() / games.size))
        }
        return ok(JsonObject().apply {
            addProperty("success", true)
            add("summonerList", JsonArray().apply {
                add(row(players.indexOfFirst { it.first == me }))
                players.indices.forEach { add(row(it)) }
            })
        })
    }
    // endregion

    companion object {
        private const val IMAGE_URL = "https://static.game-stats.example/lol"

        private val SCORES = listOf("kda", "damage", "vision", "survival", "object", "growth")

        /** Rank type → the scorecard value it ranks by. */
        private val RANK_VALUES = mapOf("summary" to "summary", "kda" to "kda", "damage" to "damage", "vision" to "vision",
                "survival" to "survival", "object" to "object", "growth" to "gold")

        private fun read(file: File) = JsonParser.parseString(file.readText())
    }
}
