// Stands in for the LoL API (https://<domain>.lolstats.example/app/; summoner and champion paths in their own files), answering from the JSON files in stubs/server/data/lol.
package gg.op.stubs

import com.google.gson.JsonObject
import com.google.gson.JsonParser
import gg.op.stubs.StandInResponse.Companion.ok
import java.io.File
import java.net.URLDecoder

/**
 * Data file: app.json (the latest app version and its store address, the event flag, and the region domains whose
 * app status blocks the app, each with its alert).
 * main.json compares the appVersion field of the request with the latest version.
 */
class LolStandIn(dir: File) : StandInBackEnd {

    private val app = JsonParser.parseString(File(dir, "app.json").readText()).asJsonObject

    private val routes = listOf(
            StandInRoute("POST", "app/main.json") { request, _ -> main(field(request.body, "appVersion"), request.host.substringBefore('.')) }
    ) + LolSummonerStandIn(dir).routes + LolChampionStandIn(dir).routes

    override fun handle(request: StandInRequest) = routes.answer(request)

    private fun main(appVersion: String?, domain: String): StandInResponse {
        val latest = app.get("latestVersion").asString
        val block = app.getAsJsonArray("blocked")?.map { it.asJsonObject }?.firstOrNull { it.get("domain").asString == domain }
        return ok(JsonObject().apply {
            add("app", JsonObject().apply {
                addProperty("isNewVersionExists", appVersion != null && version(appVersion) < version(latest))
                addProperty("latestAppUrl", app.get("latestAppUrl").asString)
                addProperty("latestVersion", latest)
                addProperty("serverTime", System.currentTimeMillis() / 1000)
            })
            addProperty("isBlockUI", block != null)
            block?.let { add("alert", it.get("alert")) }
            addProperty("isEvent", app.get("isEvent").asBoolean)
        })
    }

    private fun version(text: String) = text.split('.').map { it.toIntOrNull() ?: 0 }.fold(0L) { sum, part -> sum * 1000 + part }

    private fun field(body: String, name: String) = body.split('&').map { it.split('=', limit = 2) }
            .firstOrNull { URLDecoder.decode(it[0], "UTF-8") == name }?.let { URLDecoder.decode(it.getOrElse(1) { "" }, "UTF-8") }

    companion object {
        /** Every <domain>.lolstats.example host (the domain preference picks the region); request.host names it. */
        const val HOST = "*.lolstats.example"
    }
}
