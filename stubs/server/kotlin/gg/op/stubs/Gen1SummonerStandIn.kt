// The older LoL app's summoner and member paths (part of Gen1StandIn), answering from the JSON files in stubs/server/data/gen1.
package gg.op.stubs

import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.google.gson.JsonPrimitive
import gg.op.stubs.StandInResponse.Companion.ok
import java.io.File
import java.net.URLDecoder
import java.net.URLEncoder
import java.util.Locale

/**
 * Data files: gen1-summoners.json (summoners by region: level, tier, ladder, highlight, previous tiers, rune page
 * names), gen1-summoner-games.json (games: when, type, length, winning team, team objectives and the ten
 * participants' picks and scores), gen1-summoner-live.json (live games), and Gen1StandIn's members from members.json
 * (accounts: e-mail, password, Facebook user id, account), which sign-up and nickname change change in memory.
 * Everything the screens show is computed from these: a summoner's recent games and their summary, a game's teams, duo
 * partners, the live game's MMR and ranked champion records.
 * Summoner paths carry their query in the last path segment (".../index.json/summonerName=..."), as the app sends them.
 */
class Gen1SummonerStandIn(dir: File, private val members: MutableList<JsonObject>) {

    private val summoners = read(File(dir, "gen1-summoners.json")).asJsonArray.map { it.asJsonObject }
    private val games = read(File(dir, "gen1-summoner-games.json")).asJsonArray.map { it.asJsonObject }
    private val liveGames = read(File(dir, "gen1-summoner-live.json")).asJsonArray.map { it.asJsonObject }

    val routes = listOf(
            StandInRoute("GET", "app/summoner/index.json/{query}") { request, values -> index(request, query(values)) },
            StandInRoute("GET", "app/summoner/matches.json/{query}") { request, values -> matches(request, query(values)) },
            StandInRoute("GET", "app/summoner/matchDetail.json/{query}") { _, values -> matchDetail(query(values)) },
            StandInRoute("GET", "app/summoner/ingame.json/{query}") { request, values -> inGame(region(request), query(values)["summonerName"]) },
            StandInRoute("GET", "summoner/{query}") { request, values -> page(region(request), query(values)["userName"]) },
            StandInRoute("POST", "app/member/join.json") { request, _ -> join(form(request)) },
            StandInRoute("POST", "app/member/find.json") { request, _ -> find(form(request)["email"]) },
            StandInRoute("POST", "app/member/verify.json") { request, _ -> verify(form(request)) },
            StandInRoute("POST", "app/member/changeName.json") { request, _ -> changeName(request.header("Cookie"), form(request)["name"].orEmpty()) },
            StandInRoute("POST", "app/member/getRunePageToken.json") { request, _ -> runePageToken(region(request), form(request)["summonerName"]) },
            StandInRoute("POST", "app/member/authRunePageToken.json") { request, _ -> authRunePageToken(form(request)["summonerId"]) }
    )

    // region summoners
    private fun summoner(region: String, name: String?) =
            summoners.firstOrNull { it.get("region").asString == region && it.get("name").asString.equals(name, ignoreCase = true) }

    private fun summonerNamed(name: String) = summoners.firstOrNull { it.get("name").asString.equals(name, ignoreCase = true) }

    private fun noSummoner(name: String?) = conflict("No summoner named $name.")

    /** The summoner's header, first page of recent games (with their summary), duo partners and whether a live game can be watched. */
    private fun index(request: StandInRequest, query: Map<String, String>): StandInResponse {
        val region = region(request)
        val summoner = summoner(region, query["summonerName"]) ?: return noSummoner(query["summonerName"])
        val name = summoner.get("name").asString
        val tier = summoner.getAsJsonObject("tier")
        return ok(json(
                "summoner" to json(
                        "summonerName" to name,
                        "summonerLevel" to summoner.get("level").asInt,
                        "tier" to json("wins" to tier.get("wins").asInt, "losses" to tier.get("losses").asInt, "tierRank" to tierRank(tier)),
                        "ladder" to summoner.getAsJsonObject("ladder")?.let { json("rank" to it.get("rank").asInt, "string" to "Ladder Rank ${it.get("rank").asInt}") },
                        "highlight" to summoner.get("highlight"),
                        "previousTiers" to array(summoner.getAsJsonArray("previousTiers").map { tierRank(it.asJsonObject) })
                ).apply { entrySet().removeIf { it.value.isJsonNull } },
                "recentGames" to page(request, summoner, "total", 0),
                "mostGamePlayers" to duoPartners(name),
                "isCanSpectate" to (liveGame(region, name) != null)
        ))
    }

    private fun matches(request: StandInRequest, query: Map<String, String>): StandInResponse {
        val summoner = summoner(region(request), query["summonerName"]) ?: return noSummoner(query["summonerName"])
        return ok(page(request, summoner, query["type"] ?: "total", query["startInfo"]?.toIntOrNull() ?: 0))
    }

    private fun gamesOf(name: String) = games.filter { game -> participants(game).any { it.get("summonerName").asString == name } }

    /**
     * One page of the summoner's games, newest first; the first page also brings the summary of all of them. nextUrl is
     * the full address of the next page on this server (the app asks it as it is), empty after the last page.
     */
    private fun page(request: StandInRequest, summoner: JsonObject, type: String, start: Int): JsonObject {
        val name = summoner.get("name").asString
        val all = gamesOf(name).filter { type == "total" || it.get("gameType").asString.equals(type, ignoreCase = true) }
                .sortedBy { it.get("hoursAgo").asInt }
        val hasMore = all.size > start + PAGE
        val next = "http://${request.header("Host")}/${request.host}/app/summoner/matches.json/summonerName=${encode(name)}&type=${encode(type)}&startInfo=${start + PAGE}"
        return json(
                "hasMore" to hasMore,
                "nextUrl" to (if (hasMore) next else ""),
                "games" to array(all.drop(start).take(PAGE).map { game(it, me(it, name), name) })
        ).apply { if (start == 0) add("summary", summary(all, name)) }
    }

    private fun summary(games: List<JsonObject>, name: String): JsonObject {
        val mine = games.map { me(it, name) }
        val count = games.size.coerceAtLeast(1)
        val kills = mine.sumOf { it.get("kills").asInt }
        val deaths = mine.sumOf { it.get("deaths").asInt }
        val assists = mine.sumOf { it.get("assists").asInt }
        val wins = games.count { isWin(it, me(it, name)) }
        return json(
                "gameCount" to games.size,
                "stats" to "${wins}W ${games.size - wins}L",
                "killRatio" to round1(kills.toDouble() / count),
                "deathRatio" to round1(deaths.toDouble() / count),
                "assistRatio" to round1(assists.toDouble() / count),
                "kdaRatioString" to kda(kills, deaths, assists),
                "contributionForKillRate" to "${games.sumOf { contribution(it, me(it, name)) } / count}%"
        )
    }

    /** Both teams of a game with their players; the asking summoner's row is the requester. */
    private fun matchDetail(query: Map<String, String>): StandInResponse {
        val game = games.firstOrNull { it.get("gameId").asString == query["gameId"] } ?: return conflict("No game ${query["gameId"]}.")
        val requester = summoners.firstOrNull { it.get("id").asString == query["summonerId"] }?.get("name")?.asString
        return ok(json(
                "gameId" to game.get("gameId").asString,
                "maxOfTotalDamageDealtToChampions" to participants(game).maxOf { it.get("damage").asInt },
                "teams" to array(listOf("100", "200").map { team ->
                    val players = participants(game).filter { it.get("team").asString == team }
                    val objectives = game.getAsJsonObject("teams").getAsJsonObject(team)
                    json(
                            "baronKills" to objectives.get("baronKills").asInt,
                            "dragonKills" to objectives.get("dragonKills").asInt,
                            "towerKills" to objectives.get("towerKills").asInt,
                            "kills" to players.sumOf { it.get("kills").asInt },
                            "deaths" to players.sumOf { it.get("deaths").asInt },
                            "assists" to players.sumOf { it.get("assists").asInt },
                            "isWin" to (game.get("winner").asString == team),
                            "fellowPlayers" to array(players.map { game(game, it, requester) })
                    )
                })
        ))
    }

    /** The players most often on the summoner's side, in two or more of the recent games. */
    private fun duoPartners(name: String): JsonObject {
        val recent = gamesOf(name)
        val partners = recent.flatMap { game ->
            val me = me(game, name)
            participants(game).filter { it.get("team").asString == me.get("team").asString && it.get("summonerName").asString != name }
                    .map { it.get("summonerName").asString to isWin(game, me) }
        }.groupBy({ it.first }, { it.second }).filter { it.value.size >= 2 }
                .entries.sortedWith(compareByDescending<Map.Entry<String, List<Boolean>>> { it.value.size }.thenBy { it.key })
        return json("gameCount" to recent.size, "players" to array(partners.map { (partner, results) ->
            json("summonerName" to partner, "count" to results.size, "wins" to results.count { it }, "losses" to results.count { !it })
        }))
    }

    /** A participant's row as the app's Game: the player's picks, scores and their share of the team's kills. */
    private fun game(game: JsonObject, player: JsonObject, requester: String?): JsonObject {
        val name = player.get("summonerName").asString
        val known = summonerNamed(name)
        val minutes = game.get("gameLength").asInt / 60.0
        return json(
                "gameId" to game.get("gameId").asString,
                "gameType" to game.get("gameType").asString,
                "summonerId" to (known?.get("id")?.asString ?: ""),
                "summonerName" to name,
                "tierRankShort" to (known?.getAsJsonObject("tier")?.let { it.get("tier").asString.take(1) + roman(it.get("division").asString) } ?: ""),
                "createDate" to (System.currentTimeMillis() / 1000 - game.get("hoursAgo").asLong * 3600),
                "gameLength" to game.get("gameLength").asInt,
                "needRenew" to false,
                "isWin" to isWin(game, player),
                "isRequester" to (name == requester),
                "champion" to json("name" to player.get("champion").asString, "imageUrl" to image("champion", player.get("champion").asString),
                        "level" to player.get("level").asInt),
                "keyStoneMastery" to json("imageUrl" to image("mastery", player.get("keystone").asString)),
                "spells" to array(player.getAsJsonArray("spells").map { json("name" to it.asString, "imageUrl" to image("spell", it.asString)) }),
                "items" to array(player.getAsJsonArray("items").map { if (it.isJsonNull) JsonNull.INSTANCE else json("imageUrl" to image("item", it.asString)) }),
                "stats" to json("general" to json(
                        "kill" to player.get("kills").asInt,
                        "death" to player.get("deaths").asInt,
                        "assist" to player.get("assists").asInt,
                        "kdaString" to kda(player.get("kills").asInt, player.get("deaths").asInt, player.get("assists").asInt),
                        "cs" to player.get("cs").asInt,
                        "csPerMin" to round1(player.get("cs").asInt / minutes),
                        "contributionForKillRate" to "${contribution(game, player)}%",
                        "goldEarned" to player.get("gold").asInt,
                        "totalDamageDealtToChampions" to player.get("damage").asInt
                ), "ward" to JsonObject())
        )
    }

    private fun participants(game: JsonObject) = game.getAsJsonArray("participants").map { it.asJsonObject }

    private fun me(game: JsonObject, name: String) = participants(game).first { it.get("summonerName").asString == name }

    private fun isWin(game: JsonObject, player: JsonObject) = game.get("winner").asString == player.get("team").asString

    private fun contribution(game: JsonObject, player: JsonObject): Int {
        val teamKills = participants(game).filter { it.get("team").asString == player.get("team").asString }.sumOf { it.get("kills").asInt }
        return if (teamKills == 0) 0 else (player.get("kills").asInt + player.get("assists").asInt) * 100 / teamKills
    }

    private fun tierRank(tier: JsonObject): JsonObject {
        val name = tier.get("tier").asString
        val division = tier.get("division").asString
        val shown = if (name == "Master" || name == "Challenger") name else "$name $division"
        return json(
                "tier" to name,
                "division" to division,
                "imageUrl" to image("tier", "${name.lowercase(Locale.ROOT)}_${roman(division)}"),
                "string" to (tier.get("lp")?.let { "$shown ${it.asInt}LP" } ?: shown),
                "season" to tier.get("season")
        ).apply { entrySet().removeIf { it.value.isJsonNull } }
    }
    // endregion

    // region live game
    private fun liveGame(region: String, name: String?) = liveGames.firstOrNull { live ->
        live.get("region").asString == region && live.getAsJsonArray("teams").any { team ->
            team.asJsonObject.getAsJsonArray("participants").any { it.asJsonObject.get("summonerName").asString.equals(name, ignoreCase = true) }
        }
    }

    /** The live game the summoner plays in: both teams' bans, average MMR and players with their ranked record on the champion. */
    private fun inGame(region: String, name: String?): StandInResponse {
        val live = liveGame(region, name)
                ?: return if (summoner(region, name) != null) conflict("$name is not in a game right now.") else noSummoner(name)
        return ok(json(
                "gameType" to live.get("gameType").asString,
                "mapName" to live.get("mapName").asString,
                "gameStartTime" to (System.currentTimeMillis() / 1000 - live.get("startedSecondsAgo").asLong),
                "teams" to array(live.getAsJsonArray("teams").map { it.asJsonObject }.map { team ->
                    val players = team.getAsJsonArray("participants").map { it.asJsonObject }
                    json(
                            "averageMMR" to players.sumOf { it.get("mmr").asInt } / players.size,
                            "bannedChampions" to array(team.getAsJsonArray("bans").map { json("name" to it.asString, "imageUrl" to image("champion", it.asString)) }),
                            "participants" to array(players.map { participant(it) })
                    )
                })
        ))
    }

    private fun participant(player: JsonObject): JsonObject {
        val name = player.get("summonerName").asString
        val champion = player.get("champion").asString
        return json(
                "summoner" to json("name" to name).apply { summonerNamed(name)?.let { add("tierRank", tierRank(it.getAsJsonObject("tier"))) } },
                "champion" to json("name" to champion, "imageUrl" to image("champion", champion)),
                "spells" to array(player.getAsJsonArray("spells").map { json("name" to it.asString, "imageUrl" to image("spell", it.asString)) }),
                "runePage" to json("name" to player.get("runePage").asString),
                "masteryPage" to json("allRankSum" to player.get("masteries").asString),
                "keyStoneMastery" to json("imageUrl" to image("mastery", player.get("keystone").asString))
        ).apply { rankedRecord(name, champion)?.let { add("rankedChampionStats", it) } }
    }

    /** The player's ranked games on the champion among the recent games, or null when there are none. */
    private fun rankedRecord(name: String, champion: String): JsonObject? {
        val played = gamesOf(name).filter { it.get("gameType").asString == "Ranked Solo" && me(it, name).get("champion").asString == champion }
        if (played.isEmpty())
            return null
        val rows = played.map { me(it, name) }
        val wins = played.count { isWin(it, me(it, name)) }
        val (kills, deaths, assists) = listOf("kills", "deaths", "assists").map { key -> rows.sumOf { it.get(key).asInt } }
        return json(
                "played" to played.size,
                "win" to wins,
                "loss" to played.size - wins,
                "cs" to rows.sumOf { it.get("cs").asInt } / played.size,
                "percentOfPlayed" to "${wins * 100 / played.size}%",
                "general" to json(
                        "kill" to round1(kills.toDouble() / played.size),
                        "death" to round1(deaths.toDouble() / played.size),
                        "assist" to round1(assists.toDouble() / played.size),
                        "kdaString" to kda(kills, deaths, assists)
                )
        )
    }
    // endregion

    /**
     * The summoner's page in the app's web view: its title names the summoner, its script asks the app's bridge
     * (MyApp) whether the summoner is a favourite, reports the loaded summoner and toggles the favourite on the button.
     */
    private fun page(region: String, name: String?): StandInResponse {
        val summoner = summoner(region, name)
                ?: return StandInResponse(200, "<html><head><title>$name</title></head><body><p>No summoner named $name.</p></body></html>")
        val shown = summoner.get("name").asString
        val quoted = shown.replace("\\", "\\\\").replace("'", "\\'")
        return StandInResponse(200, """
            <html><head><title>$shown - Summoner Stats</title></head>
            <body><h1>$shown</h1><p>Level ${summoner.get("level").asInt}, ${tierRank(summoner.getAsJsonObject("tier")).get("string").asString}</p>
            <button id="favorite" onclick="MyApp.toggleFavoriteSummonerButton('$quoted')">Favourite</button>
            <script>
            function refreshFavoriteButtonStatus(on) { document.getElementById('favorite').className = on ? 'on' : ''; }
            refreshFavoriteButtonStatus(MyApp.isFavoriteSummoner('$quoted'));
            MyApp.summonerLoaded('$quoted');
            </script></body></html>
        """.trimIndent())
    }

    // region members
    /** A new account with a session of its own, unverified (as newplayer@example.com) until its mail is confirmed. */
    private fun join(form: Map<String, String>): StandInResponse {
        if (members.any { it.get("email")?.asString.equals(form["email"], ignoreCase = true) })
            return conflict("This e-mail is already registered.")
        if (nameTaken(form["name"].orEmpty()))
            return conflict("This nickname is already in use.")
        members += json("sessionId" to "session-member-${members.size + 1}", "email" to form["email"].orEmpty(), "password" to form["password"].orEmpty(),
                "account" to json("isVerified" to false, "name" to form["name"].orEmpty()))
        return ok(json("success" to 1))
    }

    private fun find(email: String?): StandInResponse {
        members.firstOrNull { it.get("email")?.asString.equals(email, ignoreCase = true) } ?: return conflict("No account uses this e-mail.")
        return ok(json("success" to 1))
    }

    /** Sends the verification mail again to an unverified account that gives its e-mail and password. */
    private fun verify(form: Map<String, String>): StandInResponse {
        val member = member(members, form) ?: return conflict("Wrong e-mail or password.")
        if (member.getAsJsonObject("account").get("isVerified").asBoolean)
            return conflict("This account is already verified.")
        return ok(json("success" to 1, "message" to "We sent the verification e-mail to ${member.get("email").asString} again."))
    }

    /** Renames the member of the session cookie; without a session it is refused as myinfo.json is. */
    private fun changeName(cookies: String?, name: String): StandInResponse {
        val member = Gen1StandIn.sessionMember(members, cookies) ?: return StandInResponse(401, json("message" to "Not logged in.").toString())
        if (name.length > 16)
            return conflict("A nickname has at most 16 characters.")
        if (nameTaken(name))
            return conflict("This nickname is already in use.")
        member.getAsJsonObject("account").addProperty("name", name)
        return ok(json("success" to 1))
    }

    private fun nameTaken(name: String) = members.any { it.getAsJsonObject("account").get("name")?.asString.equals(name, ignoreCase = true) }

    /** The rune page name that proves the summoner is the member's: VERIFY and the summoner's id. */
    private fun runePageToken(region: String, name: String?): StandInResponse {
        val summoner = summoner(region, name) ?: return noSummoner(name)
        val id = summoner.get("id").asString
        return ok(json("success" to true, "summonerId" to id, "runePageName" to "VERIFY$id"))
    }

    private fun authRunePageToken(summonerId: String?): StandInResponse {
        val summoner = summoners.firstOrNull { it.get("id").asString == summonerId } ?: return conflict("No summoner $summonerId.")
        if (summoner.getAsJsonArray("runePages").none { it.asString == "VERIFY$summonerId" })
            return conflict("No rune page is named VERIFY$summonerId yet.")
        return ok(json("success" to true))
    }
    // endregion

    companion object {
        private const val PAGE = 3

        /**
         * The member a login names: by e-mail (identifier) and password, or by the Facebook user whose access token a
         * Facebook login (type=facebook) hands over (the test identities of stubs/server/data/member/facebook-users.json).
         */
        fun member(members: List<JsonObject>, form: Map<String, String>): JsonObject? {
            if (form["type"] == "facebook") {
                val user = FacebookGraphStandIn.users(File(System.getProperty("stubs.data.dir") ?: "stubs/server/data", "member"))
                        .firstOrNull { it.get("access_token").asString == form["accessToken"] } ?: return null
                return members.firstOrNull { it.get("facebookId")?.asString == user.get("id").asString }
            }
            return members.firstOrNull { it.get("email")?.asString.equals(form["identifier"], ignoreCase = true) && it.get("password")?.asString == form["password"] }
        }

        private fun read(file: File): JsonElement = file.reader(Charsets.UTF_8).use { JsonParser.parseReader(it) }

        private fun region(request: StandInRequest) = request.host.substringBefore('.')

        /** The "name=value&..." of a path segment, values decoded as the app encoded them. */
        private fun query(values: Map<String, String>) = values.getValue("query").split('&').filter { it.contains('=') }.associate {
            it.substringBefore('=') to URLDecoder.decode(it.substringAfter('='), "UTF-8")
        }

        private fun form(request: StandInRequest) = request.body.split('&').filter { it.contains('=') }.associate {
            URLDecoder.decode(it.substringBefore('='), "UTF-8") to URLDecoder.decode(it.substringAfter('='), "UTF-8")
        }

        private fun conflict(message: String) = StandInResponse(409, json("message" to message).toString())

        private fun image(kind: String, name: String) = "http://img.gen1.example/$kind/${encode(name)}.png"

        private fun roman(division: String) = when (division) { "I" -> "1"; "II" -> "2"; "III" -> "3"; "IV" -> "4"; else -> "5" }

        private fun kda(kills: Int, deaths: Int, assists: Int) =
                if (deaths == 0) "Perfect" else String.format(Locale.ROOT, "%.2f:1", (kills + assists).toDouble() / deaths)

        private fun round1(value: Double) = Math.round(value * 10) / 10.0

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
