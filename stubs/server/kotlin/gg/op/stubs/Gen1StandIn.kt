// Stands in for the older LoL app's API (http(s)://<region>.<site>/app/..., asked as <region>.gen1.example), answering from the JSON files in stubs/server/data/gen1.
package gg.op.stubs

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import gg.op.stubs.StandInResponse.Companion.ok
import java.io.File
import java.net.URLDecoder

/**
 * Data files: app.json (latest version, exit popup, a notice, regions under maintenance), members.json (sessions
 * and their accounts), summoners.json (tiers by region and summoner name). Requests are forms (POST) as the app sends
 * them; the region is the first label of the request host. A login sets the session cookie that myinfo reads.
 */
class Gen1StandIn(dir: File) : StandInBackEnd {

    private val app = JsonParser.parseString(File(dir, "app.json").readText()).asJsonObject
    private val members = JsonParser.parseString(File(dir, "members.json").readText()).asJsonArray.map { it.asJsonObject }.toMutableList()
    private val summoners = JsonParser.parseString(File(dir, "summoners.json").readText()).asJsonArray.map { it.asJsonObject }

    private val routes = listOf(
            StandInRoute("POST", "app/main.json") { request, _ -> main(request.host.substringBefore('.'), form(request)["appVersion"]) },
            StandInRoute("POST", "app/member/login.json") { request, _ -> login(form(request)) },
            StandInRoute("POST", "app/member/logout.json") { request, _ -> logout(form(request)["sessionId"]) },
            StandInRoute("GET", "app/member/myinfo.json") { request, _ -> myInfo(request.header("Cookie")) },
            StandInRoute("POST", "app/member/push.json") { request, _ -> push(form(request)) },
            StandInRoute("POST", "app/summoner/tier.json") { request, _ -> tier(request.host.substringBefore('.'), form(request)["summonerName"]) }
    ) + Gen1FeedStandIn(dir, members).routes + Gen1SummonerStandIn(dir, members).routes

    override fun handle(request: StandInRequest) = routes.answer(request)

    /** A region under maintenance gets a blocking status with its message; elsewhere the notice comes along. */
    private fun main(region: String, appVersion: String?): StandInResponse {
        val latest = app.get("latestVersion").asString
        val maintenance = app.getAsJsonObject("maintenance").get(region)?.asString
        return ok(JsonObject().apply {
            add("app", JsonObject().apply {
                addProperty("latestVersion", latest)
                addProperty("isNewVersionExists", appVersion != null && version(appVersion) < version(latest))
                addProperty("latestAppUrl", app.get("latestAppUrl").asString)
                addProperty("serverTime", System.currentTimeMillis() / 1000)
                add("exitPopup", app.get("exitPopup"))
            })
            addProperty("isBlockUI", maintenance != null)
            val notice = app.getAsJsonObject("notice")
            add("alert", alert(if (maintenance != null) null else notice.get("title").asString, maintenance ?: notice.get("message").asString))
        })
    }

    /** Session, e-mail or Facebook login: the account it names, or isSuccess false. */
    private fun login(form: Map<String, String>): StandInResponse {
        val member = if (form["type"] == "session") members.firstOrNull { it.get("sessionId").asString == form["sessionId"] } else Gen1SummonerStandIn.member(members, form)
        return StandInResponse(200, JsonObject().apply {
            addProperty("isSuccess", member != null)
            if (member != null)
                add("account", member.getAsJsonObject("account").deepCopy().apply {
                    add("session", JsonObject().apply { addProperty("id", member.get("sessionId").asString) })
                })
        }.toString(), if (member != null) mapOf("Set-Cookie" to "$SESSION_COOKIE=${member.get("sessionId").asString}; Path=/") else emptyMap())
    }

    /** The account of the session cookie; 401 without a known session. */
    private fun myInfo(cookies: String?): StandInResponse {
        val member = sessionMember(members, cookies)
                ?: return StandInResponse(401, JsonObject().apply { addProperty("message", "Not logged in.") }.toString())
        return ok(JsonObject().apply { add("account", member.getAsJsonObject("account")) })
    }

    private fun logout(sessionId: String?) = ok(JsonObject().apply {
        addProperty("success", members.any { it.get("sessionId").asString == sessionId })
    })

    /** The push setting needs the device's registration id; isOn is echoed as 1 or 0. */
    private fun push(form: Map<String, String>): StandInResponse {
        if (form["pushId"].isNullOrEmpty())
            return StandInResponse(409, JsonObject().apply { addProperty("message", "No device registration.") }.toString())
        return ok(JsonObject().apply {
            addProperty("success", true)
            addProperty("isOn", if (form["isOn"] == "true") 1 else 0)
        })
    }

    /** Only the summoners of the asked region are known there. */
    private fun tier(region: String, summonerName: String?): StandInResponse {
        val summoner = summoners.firstOrNull { it.get("region").asString == region && it.get("name").asString.equals(summonerName, ignoreCase = true) }
                ?: return StandInResponse(409, JsonObject().apply { addProperty("message", "No summoner named $summonerName.") }.toString())
        return ok(JsonObject().apply { add("tier", JsonObject().apply { add("tierRank", summoner.get("tierRank")) }) })
    }

    private fun alert(title: String?, message: String) = JsonObject().apply {
        if (title != null)
            addProperty("title", title)
        addProperty("message", message)
        add("buttons", JsonArray().apply { add(JsonObject().apply { addProperty("type", "positive"); addProperty("title", "OK") }) })
    }

    private fun version(text: String) = text.split('.').map { it.toIntOrNull() ?: 0 }.fold(0L) { sum, part -> sum * 1000 + part }

    private fun form(request: StandInRequest) = request.body.split('&').filter { it.contains('=') }.associate {
        URLDecoder.decode(it.substringBefore('='), "UTF-8") to URLDecoder.decode(it.substringAfter('='), "UTF-8")
    }

    companion object {
        const val HOST = "*.gen1.example"
        private const val SESSION_COOKIE = "gen1_session"

        /** The member whose session the request's cookie (set by the login) names, or null. */
        fun sessionMember(members: List<JsonObject>, cookies: String?): JsonObject? {
            val sessionId = cookies?.split(';')?.map { it.trim() }?.firstOrNull { it.startsWith("$SESSION_COOKIE=") }?.substringAfter('=')
            return members.firstOrNull { it.get("sessionId").asString == sessionId }
        }
    }
}
