// The older LoL app's feed, article and e-sports paths (part of Gen1StandIn), answering from the JSON files in stubs/server/data/gen1.
package gg.op.stubs

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import gg.op.stubs.StandInResponse.Companion.ok
import java.io.File
import java.net.URLDecoder

/**
 * Data files: articles.json (articles; "feed" puts one on the home feed as focus or topic card), comments.json (comments
 * by article, replies by parentIdx), esports.json (one league, its teams and a week of matches by day from today, UTC),
 * Gen1StandIn's members from members.json (the sessions). The app puts a GET's values in the last path segment ("articleIdx=3&isPreview=true").
 * Votes and written comments change the data held in memory; they are the member's whose session the request's cookie
 * names (gen-1's login sets it) and need one.
 */
class Gen1FeedStandIn(dir: File, private val members: List<JsonObject>) {

    private val articles = JsonParser.parseString(File(dir, "articles.json").readText()).asJsonArray.map { it.asJsonObject }
    private val comments = JsonParser.parseString(File(dir, "comments.json").readText()).asJsonArray.map { it.asJsonObject }.toMutableList()
    private val esports = JsonParser.parseString(File(dir, "esports.json").readText()).asJsonObject

    /** Article and comment idxs each member has voted for, by session. */
    private val votedArticles = HashMap<String, MutableSet<Int>>()
    private val votedComments = HashMap<String, MutableSet<Int>>()

    val routes = listOf(
            StandInRoute("GET", "app/index.json") { request, _ -> index(request, 1) },
            StandInRoute("GET", "app/index.json/{values}") { request, v -> index(request, values(v)["page"]?.toIntOrNull() ?: 1) },
            StandInRoute("GET", "app/r/article.json/{values}") { request, v -> article(request, values(v)["idx"]?.toIntOrNull()) },
            StandInRoute("GET", "app/r/comments.json/{values}") { request, v -> comments(request, values(v)) },
            StandInRoute("GET", "app/r/articles.json/{values}") { request, v -> articleList(request, values(v)) },
            StandInRoute("POST", "app/r/writeComment.json") { request, _ -> writeComment(request) },
            StandInRoute("POST", "app/r/vote.toggle.json") { request, _ -> voteArticle(request) },
            StandInRoute("POST", "app/r/voteComment.toggle.json") { request, _ -> voteComment(request) },
            StandInRoute("GET", "app/esports/league/summary.json") { _, _ -> leagueSummary() },
            StandInRoute("GET", "app/esports/league/schedules.json/{values}") { _, v -> schedules(values(v)["date"]?.toLongOrNull()) },
            StandInRoute("GET", "app/esports/league/rank.json") { _, _ -> rank() },
            StandInRoute("GET", "app/esports/league/matchDetail.json/{values}") { _, v -> matchDetail(values(v)["matchIdx"]?.toIntOrNull()) }
    )

    /** The home feed: the articles marked "feed", three a page, each page pointing at the next. */
    private fun index(request: StandInRequest, page: Int): StandInResponse {
        val feed = articles.filter { it.has("feed") }
        val items = feed.drop((page - 1) * FEED_PAGE).take(FEED_PAGE)
        return ok(JsonObject().apply {
            add("articles", JsonArray().apply {
                items.forEach { add(JsonObject().apply { addProperty("type", it.get("feed").asString); add("article", issue(request, it)) }) }
            })
            if (feed.size > page * FEED_PAGE)
                addProperty("nextUrl", selfUrl(request, "app/index.json/page=${page + 1}"))
        })
    }

    private fun article(request: StandInRequest, idx: Int?): StandInResponse {
        val article = articles.firstOrNull { it.get("idx").asInt == idx } ?: return error("No article $idx.")
        return ok(JsonObject().apply { add("article", issue(request, article)) })
    }

    /** Top-level comments oldest first, three a page with their replies; a preview is the first page without a next one. */
    private fun comments(request: StandInRequest, values: Map<String, String>): StandInResponse {
        val idx = values["articleIdx"]?.toIntOrNull()
        val article = articles.firstOrNull { it.get("idx").asInt == idx } ?: return error("No article $idx.")
        val page = values["page"]?.toIntOrNull() ?: 1
        val topLevel = comments.filter { it.get("articleIdx").asInt == idx && it.get("parentIdx").asInt == 0 }
        return ok(JsonObject().apply {
            add("items", JsonArray().apply { topLevel.drop((page - 1) * COMMENT_PAGE).take(COMMENT_PAGE).forEach { add(comment(request, article, it, 0)) } })
            addProperty("totalComments", comments.count { it.get("articleIdx").asInt == idx })
            add("article", issue(request, article))
            if (values["isPreview"] != "true" && topLevel.size > page * COMMENT_PAGE)
                addProperty("nextUrl", selfUrl(request, "app/r/comments.json/articleIdx=$idx&page=${page + 1}"))
        })
    }

    /** The issue list: newest first, or by votes for mode=popular; a keyword keeps the titles that contain it. */
    private fun articleList(request: StandInRequest, values: Map<String, String>): StandInResponse {
        val keyword = values["keyword"].orEmpty()
        val page = values["page"]?.toIntOrNull() ?: 1
        val found = articles.filter { it.get("title").asString.contains(keyword, ignoreCase = true) }
                .sortedBy { if (values["mode"] == "popular") -it.get("vote").asInt else it.get("minutesAgo").asInt }
        return ok(JsonObject().apply {
            add("items", JsonArray().apply {
                found.drop((page - 1) * LIST_PAGE).take(LIST_PAGE).forEach { add(JsonObject().apply { addProperty("type", "article"); add("article", issue(request, it)) }) }
            })
            if (found.size > page * LIST_PAGE)
                addProperty("nextUrl", selfUrl(request, "app/r/articles.json/mode=${values["mode"].orEmpty()}&keyword=${keyword.replace(" ", "+")}&page=${page + 1}"))
        })
    }

    private fun writeComment(request: StandInRequest): StandInResponse {
        val member = member(request) ?: return notLoggedIn()
        val form = form(request)
        val article = articles.firstOrNull { it.get("idx").asString == form["articleIdx"] } ?: return error("No article ${form["articleIdx"]}.")
        if (article.get("isAllowComment").asInt == 0)
            return error("Comments are closed.")
        val content = form["content"]?.trim()
        if (content.isNullOrEmpty())
            return error("Write something first.")
        val parentIdx = form["parentIdx"]?.toIntOrNull() ?: 0
        if (parentIdx != 0 && comments.none { it.get("idx").asInt == parentIdx && it.get("parentIdx").asInt == 0 })
            return error("No comment $parentIdx to reply to.")
        val idx = comments.maxOf { it.get("idx").asInt } + 1
        comments.add(JsonObject().apply {
            addProperty("idx", idx)
            addProperty("articleIdx", article.get("idx").asInt)
            addProperty("parentIdx", parentIdx)
            addProperty("author", member.getAsJsonObject("account").get("name").asString)
            addProperty("authorType", "MEMBER")
            addProperty("minutesAgo", 0)
            addProperty("vote", 0)
            addProperty("content", content)
        })
        return ok(JsonObject().apply { addProperty("success", 1); addProperty("idx", idx) })
    }

    private fun voteArticle(request: StandInRequest): StandInResponse {
        val session = session(request) ?: return notLoggedIn()
        val idx = form(request)["idx"]?.toIntOrNull()
        val article = articles.firstOrNull { it.get("idx").asInt == idx } ?: return error("No article $idx.")
        return toggle(article, votedArticles.getOrPut(session) { HashSet() }, idx!!)
    }

    private fun voteComment(request: StandInRequest): StandInResponse {
        val session = session(request) ?: return notLoggedIn()
        val idx = form(request)["idx"]?.toIntOrNull()
        val comment = comments.firstOrNull { it.get("idx").asInt == idx } ?: return error("No comment $idx.")
        return toggle(comment, votedComments.getOrPut(session) { HashSet() }, idx!!)
    }

    /** A second vote takes the first back; the answer has the new state (1 or 0) and count. */
    private fun toggle(item: JsonObject, voted: MutableSet<Int>, idx: Int): StandInResponse {
        val isVoted = voted.add(idx) || !voted.remove(idx)
        item.addProperty("vote", item.get("vote").asInt + if (isVoted) 1 else -1)
        return ok(JsonObject().apply { addProperty("isVoted", if (isVoted) 1 else 0); addProperty("vote", item.get("vote").asInt) })
    }

    private fun issue(request: StandInRequest, article: JsonObject) = JsonObject().apply {
        val idx = article.get("idx").asInt
        for (key in listOf("idx", "rank", "thumbnailImageUrl", "link", "title", "content", "contentText", "site", "author", "vote", "hit",
                "isPartner", "isNew", "isHot", "isAllowComment"))
            add(key, article.get(key))
        addProperty("type", "article")
        addProperty("comment", comments.count { it.get("articleIdx").asInt == idx })
        addProperty("date", minutesAgo(article))
        addProperty("isVoted", if (session(request)?.let { votedArticles[it] }?.contains(idx) == true) 1 else 0)
        addProperty("isNoContent", if (article.get("content").asString.isEmpty()) 1 else 0)
        add("category", JsonObject().apply { add("title", article.get("category")) })
    }

    private fun comment(request: StandInRequest, article: JsonObject, comment: JsonObject, depth: Int): JsonObject = JsonObject().apply {
        val idx = comment.get("idx").asInt
        val replies = comments.filter { it.get("parentIdx").asInt == idx }
        addProperty("idx", idx)
        add("parentIdx", comment.get("parentIdx"))
        add("content", comment.get("content"))
        addProperty("date", minutesAgo(comment))
        add("vote", comment.get("vote"))
        addProperty("childCount", replies.size)
        addProperty("depth", depth)
        addProperty("isChild", if (depth > 0) 1 else 0)
        addProperty("isVoted", if (session(request)?.let { votedComments[it] }?.contains(idx) == true) 1 else 0)
        addProperty("isBest", comment.get("isBest")?.asInt ?: 0)
        addProperty("isAllowChildComment", if (depth == 0 && article.get("isAllowComment").asInt > 0) 1 else 0)
        addProperty("isWriterOfArticle", if (comment.get("author") == article.get("author")) 1 else 0)
        add("account", JsonObject().apply { add("name", comment.get("author")); add("type", comment.get("authorType")) })
        if (replies.isNotEmpty())
            add("childComments", JsonObject().apply { add("items", JsonArray().apply { replies.forEach { add(comment(request, article, it, depth + 1)) } }) })
    }

    private fun leagueSummary() = ok(JsonObject().apply {
        add("league", JsonObject().apply {
            add("name", league().get("name"))
            add("scheduledDates", JsonArray().apply { matches().map { day(it) }.distinct().sorted().forEach { add(it) } })
        })
    })

    private fun schedules(date: Long?) = ok(JsonObject().apply {
        add("league", JsonObject().apply { add("name", league().get("name")); add("week", league().get("week")) })
        add("scheduledItems", JsonArray().apply {
            matches().filter { day(it) == date }.forEach { match ->
                add(JsonObject().apply {
                    add("idx", match.get("idx"))
                    add("status", match.get("status"))
                    addProperty("date", time(match))
                    add("teams", JsonArray().apply { teamsOf(match).forEachIndexed { side, team -> add(scheduleTeam(match, team, side)) } })
                })
            }
        })
    })

    /** Standings: each team's record before the week plus the week's finished matches, most wins first. */
    private fun rank() = ok(JsonObject().apply {
        add("league", JsonObject().apply { add("name", league().get("name")); add("leagueImageUrl", league().get("leagueImageUrl")) })
        add("teams", JsonArray().apply {
            standings().forEachIndexed { index, (team, record) ->
                add(JsonObject().apply {
                    addProperty("rank", index + 1)
                    add("name", team.get("name"))
                    add("logoImageUrl", team.get("logoImageUrl"))
                    addProperty("wins", record.first)
                    addProperty("losses", record.second)
                })
            }
        })
    })

    private fun matchDetail(idx: Int?): StandInResponse {
        val match = matches().firstOrNull { it.get("idx").asInt == idx } ?: return error("No match $idx.")
        val standings = standings()
        return ok(JsonObject().apply {
            add("league", JsonObject().apply { add("name", league().get("name")); add("leagueImageUrl", league().get("leagueImageUrl")) })
            match.get("liveLink")?.let { add("liveLink", it) }
            match.get("liveAppSideUrl")?.let { add("liveAppSideUrl", it) }
            add("match", JsonObject().apply {
                add("idx", match.get("idx"))
                add("status", match.get("status"))
                addProperty("date", time(match))
                add("teams", JsonArray().apply {
                    teamsOf(match).forEachIndexed { side, team ->
                        add(scheduleTeam(match, team, side).apply {
                            val record = standings.first { it.first == team }.second
                            addProperty("rank", standings.indexOfFirst { it.first == team } + 1)
                            add("acronym", team.get("acronym"))
                            addProperty("latestStats", latestStats(team))
                            addProperty("winRatio", record.first.toDouble() / (record.first + record.second))
                            add("mvpPlayer", team.get("mvpPlayer"))
                        })
                    }
                })
                match.getAsJsonArray("sets")?.let { sets -> add("stats", JsonArray().apply { sets.forEach { add(setStats(match, it.asJsonObject)) } }) }
            })
        })
    }

    /** One set: its duration and, per team, the totals, the three bans and the five players' lines. */
    private fun setStats(match: JsonObject, set: JsonObject) = JsonObject().apply {
        add("duration", set.get("duration"))
        add("teamStats", JsonArray().apply {
            teamsOf(match).forEachIndexed { side, team ->
                val totals = set.getAsJsonArray("teamStats")[side].asJsonObject
                add(JsonObject().apply {
                    addProperty("isWinTeam", set.get("winner").asInt == side)
                    add("teamKills", totals.get("kills"))
                    add("teamGoldEarned", totals.get("gold"))
                    add("teamTowerKills", totals.get("towers"))
                    add("teamDragonKills", totals.get("dragons"))
                    add("teamBaronKills", totals.get("barons"))
                    add("teamBanChampions", JsonArray().apply { set.getAsJsonArray("bans")[side].asJsonArray.forEach { add(named(it.asString, "champion")) } })
                    add("playerStats", JsonArray().apply {
                        team.getAsJsonArray("players").forEachIndexed { position, player ->
                            val kda = set.getAsJsonArray("kda")[side].asJsonArray[position].asJsonArray
                            val kills = kda[0].asInt
                            // These numbers are not read from the data. They are computed from
                            // kills and deaths. For example, 4 kills gives level 16, 220 minions
                            // and 12000 damage dealt. A support (position 4) always gets 40
                            // minions. Gold is a fifth of the team's gold plus 300 per kill.
                            add(JsonObject().apply {
                                addProperty("summonerName", team.get("acronym").asString + " " + player.asString)
                                addProperty("position", POSITIONS[position])
                                addProperty("kills", kills)
                                add("deaths", kda[1])
                                add("assists", kda[2])
                                addProperty("champLevel", 14 + kills / 2)
                                addProperty("totalMinionsKilled", if (position == 4) 40 else 180 + 10 * kills)
                                addProperty("totalDamageDealtToChampions", 6000 + 1500 * kills)
                                addProperty("totalDamageTaken", 9000 + 800 * kda[1].asInt)
                                addProperty("goldEarned", totals.get("gold").asInt / 5 + 300 * kills)
                                add("champion", named(set.getAsJsonArray("champions")[side].asJsonArray[position].asString, "champion"))
                                // Spells, items and keystone are fixed whatever the set holds.
                                // Every player has Flash, the jungler (position 1) has Smite and
                                // the others have Teleport. The three items are numbered by
                                // position, so the mid player (2) gets Item 7 to Item 9.
                                add("spell1", named("Flash", "spell"))
                                add("spell2", named(if (position == 1) "Smite" else "Teleport", "spell"))
                                for (slot in 0..2) add("item$slot", named("Item ${position * 3 + slot + 1}", "item"))
                                add("keyStoneMastery", named("Thunderlord's Decree", "mastery"))
                            })
                        }
                    })
                })
            }
        })
    }

    private fun scheduleTeam(match: JsonObject, team: JsonObject, side: Int) = JsonObject().apply {
        val score = score(match)
        add("name", team.get("name"))
        add("logoImageUrl", team.get("logoImageUrl"))
        addProperty("isWinTeam", match.get("status").asString == "FINISHED" && score[side] > score[1 - side])
        addProperty("winMatchCount", score[side])
    }

    /** Sets won by each side: counted from the sets when the match has them. */
    private fun score(match: JsonObject): List<Int> {
        val sets = match.getAsJsonArray("sets") ?: return match.getAsJsonArray("score")?.map { it.asInt } ?: listOf(0, 0)
        return listOf(0, 1).map { side -> sets.count { it.asJsonObject.get("winner").asInt == side } }
    }

    private fun standings(): List<Pair<JsonObject, Pair<Int, Int>>> = teams().map { team ->
        val results = finishedResults(team)
        team to Pair(team.get("wins").asInt + results.count { it }, team.get("losses").asInt + results.count { !it })
    }.sortedWith(compareByDescending<Pair<JsonObject, Pair<Int, Int>>> { it.second.first }.thenBy { it.second.second })

    /** The last five results, newest first: the week's finished matches, then the earlier ones. */
    private fun latestStats(team: JsonObject) =
            (finishedResults(team).reversed().joinToString("") { if (it) "W" else "L" } + team.get("earlier").asString).take(5)

    /** Won (true) or lost, for the team's finished matches of the week in order. */
    private fun finishedResults(team: JsonObject) = matches().filter { it.get("status").asString == "FINISHED" && teamsOf(it).contains(team) }
            .sortedBy { time(it) }.map { val side = teamsOf(it).indexOf(team); score(it)[side] > score(it)[1 - side] }

    private fun named(name: String, kind: String) = JsonObject().apply {
        addProperty("name", name)
        // The image address is built from the name on a fixed host. For example, the mastery
        // "Thunderlord's Decree" becomes .../mastery/thunderlord-s-decree.png.
        addProperty("imageUrl", "http://img.gen1.example/$kind/" + name.lowercase().replace(Regex("[^a-z0-9]+"), "-") + ".png")
    }

    private fun league() = esports.getAsJsonObject("league")

    private fun teams() = esports.getAsJsonArray("teams").map { it.asJsonObject }

    private fun matches() = esports.getAsJsonArray("matches").map { it.asJsonObject }

    private fun teamsOf(match: JsonObject) = match.getAsJsonArray("teams").map { acronym -> teams().first { it.get("acronym") == acronym } }

    /** A match's day as the app keeps it: 00:00 UTC in epoch seconds. */
    private fun day(match: JsonObject): Long {
        val now = System.currentTimeMillis() / 1000
        // Dates move with the clock rather than being stored. A match's "day" is an offset from
        // today's 00:00 UTC, so day 2 is that midnight plus 172800 seconds, whenever it is read.
        return now - now % DAY + match.get("day").asLong * DAY
    }

    private fun time(match: JsonObject) = day(match) + match.get("hour").asLong * 3600

    /**
     * Dates are also recomputed on each call as the current epoch second minus the stored minutes,
     * so the same item reports a later date on a later run.
     */
    private fun minutesAgo(item: JsonObject) = System.currentTimeMillis() / 1000 - item.get("minutesAgo").asLong * 60

    /** The member whose stored session one of the request's cookies holds, or null. */
    private fun member(request: StandInRequest) = request.header("Cookie")?.split(';')?.map { it.substringAfter('=').trim() }
            ?.let { values -> members.firstOrNull { it.get("sessionId").asString in values } }

    private fun session(request: StandInRequest) = member(request)?.get("sessionId")?.asString

    private fun notLoggedIn() = StandInResponse(401, JsonObject().apply { addProperty("message", "Not logged in.") }.toString())

    /** An address of this server for a path of the host the request came to (nextUrl is followed as given). */
    private fun selfUrl(request: StandInRequest, path: String) = "http://${request.header("Host")}/${request.host}/$path"

    private fun error(message: String) = StandInResponse(409, JsonObject().apply { addProperty("message", message) }.toString())

    /** The values of a last path segment such as "mode=&keyword=mid+lane", decoded as a form. */
    private fun values(v: Map<String, String>) = v.getValue("values").split('&').filter { it.contains('=') }.associate {
        // Only '+' becomes a space here, with no %-decoding. The server has already decoded the
        // path segment and kept its '+' signs. A pair is split at its first '=', so an '=' inside
        // a value stays in the value.
        it.substringBefore('=') to it.substringAfter('=').replace('+', ' ')
    }

    private fun form(request: StandInRequest) = request.body.split('&').filter { it.contains('=') }.associate {
        URLDecoder.decode(it.substringBefore('='), "UTF-8") to URLDecoder.decode(it.substringAfter('='), "UTF-8")
    }

    private companion object {
        const val FEED_PAGE = 3
        const val COMMENT_PAGE = 3
        const val LIST_PAGE = 4
        const val DAY = 86400L
        val POSITIONS = listOf("TOP", "JUNGLE", "MID", "ADC", "SUPPORT")
    }
}
