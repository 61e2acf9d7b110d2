// Stands in for the gen-3 API (https://<domain>.lolapp.example/: app configuration, notice, game data versions, feature flags, campaign messages), answering from stubs/server/data/gen3.
package gg.op.stubs

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import gg.op.stubs.StandInResponse.Companion.ok
import java.io.File

/**
 * Data file: app.json (latest app version, the domains whose app is blocked, a notice per domain, game data versions
 * per domain or by default, feature flags, campaign messages with the domains they are shown in). The domain is the
 * first label of the request host.
 */
class Gen3StandIn(dir: File) : StandInBackEnd {

    private val app = JsonParser.parseString(File(dir, "app.json").readText()).asJsonObject

    private val routes = listOf(
            StandInRoute("GET", "app/configuration") { request, _ -> configuration(domain(request)) },
            StandInRoute("GET", "app/notice") { request, _ -> notice(domain(request)) },
            StandInRoute("GET", "meta/versions") { request, _ -> versions(domain(request)) },
            StandInRoute("GET", "app/feature-flags") { _, _ -> ok(JsonObject().apply { add("data", app.get("featureFlags")) }) },
            StandInRoute("GET", "app/ocm") { request, _ -> ocm(domain(request)) }
    ) +
            Gen3RankingStandIn(dir).routes +
            Gen3ProStandIn(dir).routes +
            Gen3EsportsStandIn(dir).routes +
            Gen3ChampionStandIn(dir).routes +
            Gen3SummonerStandIn(dir).routes +
            Gen3GameStandIn(dir).routes +
            Gen3ExpertStandIn(dir).routes +
            Gen3HomeStandIn(dir).routes

    override fun handle(request: StandInRequest) = routes.answer(request)

    private fun domain(request: StandInRequest) = request.host.substringBefore('.')

    private fun configuration(domain: String) = ok(JsonObject().apply {
        add("data", JsonObject().apply {
            add("app", JsonObject().apply {
                addProperty("latestAppUrl", app.get("latestAppUrl").asString)
                addProperty("latestVersion", app.get("latestVersion").asString)
                addProperty("serverTime", System.currentTimeMillis() / 1000)
            })
            addProperty("isBlockUI", app.getAsJsonArray("blockedDomains").any { it.asString == domain })
            addProperty("isEvent", app.get("isEvent").asBoolean)
        })
    })

    private fun notice(domain: String): StandInResponse {
        val message = app.getAsJsonObject("notices").get(domain)?.asString
        return ok(JsonObject().apply {
            add("data", JsonObject().apply {
                addProperty("type", if (message != null) "message" else "none")
                message?.let { addProperty("message", it) }
            })
        })
    }

    private fun versions(domain: String): StandInResponse {
        val versions = app.getAsJsonObject("versions")
        return ok(JsonObject().apply { add("versions", versions.get(domain) ?: versions.get("default")) })
    }

    private fun ocm(domain: String) = ok(JsonObject().apply {
        add("data", JsonArray().apply {
            app.getAsJsonArray("ocm").map { it.asJsonObject }.filter { item -> item.getAsJsonArray("domains").any { it.asString == domain } }
                    .forEach { add(it) }
        })
    })

    companion object {
        /** Every <domain>.lolapp.example host; request.host names the domain. */
        const val HOST = "*.lolapp.example"
    }
}
