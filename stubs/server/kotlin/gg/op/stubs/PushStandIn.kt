// Stands in for the push registration API (https://ocm-api.game-stats.example/ocm/v1/), answering from the JSON files in stubs/server/data/push.
package gg.op.stubs

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import gg.op.stubs.StandInResponse.Companion.ok
import java.io.File

/**
 * Data file: topics.json, the topics a token may take and how long a registration stays available.
 *
 * The app sends the body {country, token (its FCM token), topics, type} with the header X-OCM-Access-Token (the
 * member's "Bearer <jwt>", or empty when logged out; a JWT that MemberStandIn did not sign, or that expired, is
 * refused with 401). Registrations are kept per token, for the life of this server:
 * - POST ocm/v1/token registers the token with exactly these topics (and the member of the JWT, if any);
 * - POST ocm/v1/topics adds topics to a registered token, DELETE ocm/v1/topics (same body) removes them;
 * - GET ocm/v1/token?token=<token> (or the token in a body) reads a registration back.
 * Each answers the registration as OcmTokenResult {member_id, device_type, token, available, expire_ts,
 * token_payload, topics} plus the country sent; an unknown token gets 404, a missing token or an unknown topic 400.
 */
class PushStandIn(dir: File) : StandInBackEnd {

    private val settings = JsonParser.parseString(File(dir, "topics.json").readText()).asJsonObject
    private val knownTopics = settings.getAsJsonArray("topics").map { it.asString }.toSet()
    private val registrations = HashMap<String, JsonObject>()

    private val routes = listOf(
            StandInRoute("POST", "ocm/v1/token") { request, _ -> change(request, create = true) { _, topics -> topics } },
            StandInRoute("GET", "ocm/v1/token") { request, _ ->
                registrations[request.param("token") ?: token(request)]?.let { ok(it) } ?: StandInResponse.notFound("Unknown token")
            },
            StandInRoute("POST", "ocm/v1/topics") { request, _ -> change(request, create = false) { old, topics -> old + topics } },
            StandInRoute("DELETE", "ocm/v1/topics") { request, _ -> change(request, create = false) { old, topics -> old - topics } }
    )

    @Synchronized
    override fun handle(request: StandInRequest) = routes.answer(request)

    private fun change(request: StandInRequest, create: Boolean, topicsOf: (Set<String>, Set<String>) -> Set<String>): StandInResponse {
        val header = request.header("X-OCM-Access-Token")
        val memberId = if (header.isNullOrBlank()) null else MemberStandIn.memberIdOf(header) ?: return error(401, "The access token is not valid.")
        val body = JsonParser.parseString(request.body.ifBlank { "{}" }).asJsonObject
        val token = token(request) ?: return error(400, "A token is required.")
        val topics = body.getAsJsonArray("topics")?.map { it.asString }?.toSet() ?: emptySet()
        if (!knownTopics.containsAll(topics)) return error(400, "Unknown topic: ${(topics - knownTopics).joinToString()}")
        val old = registrations[token]
        if (old == null && !create) return StandInResponse.notFound("Unknown token")
        val oldTopics = old?.getAsJsonArray("topics")?.map { it.asString }?.toSet() ?: emptySet()
        val registration = JsonObject().apply {
            addProperty("member_id", memberId?.toString() ?: old?.get("member_id")?.takeUnless { it.isJsonNull }?.asString)
            addProperty("device_type", body.get("type")?.asString ?: old?.get("device_type")?.asString)
            addProperty("token", token)
            addProperty("available", true)
            addProperty("expire_ts", System.currentTimeMillis() / 1000 + settings.get("token_lifetime_days").asLong * 24 * 60 * 60)
            add("token_payload", null)
            addProperty("country", body.get("country")?.takeUnless { it.isJsonNull }?.asString ?: old?.get("country")?.asString)
            add("topics", JsonArray().apply { topicsOf(oldTopics, topics).sorted().forEach { add(it) } })
        }
        registrations[token] = registration
        return ok(registration)
    }

    private fun token(request: StandInRequest): String? = runCatching {
        JsonParser.parseString(request.body).asJsonObject.get("token")?.asString
    }.getOrNull()?.takeIf { it.isNotEmpty() }

    private fun error(code: Int, message: String) = StandInResponse(code, JsonObject().apply {
        addProperty("code", code)
        addProperty("message", message)
    }.toString())

    companion object {
        const val HOST = "ocm-api.game-stats.example"
    }
}
