// Stands in for the app's HTTP API hosts: one local server that answers each host through its own back end.
package gg.op.stubs

import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder

/**
 * The app rewrites a real API address https://<host>/<path> to <baseUrl><host>/<path>, so the first
 * path segment names the host and picks the back end; a back end listed as "*.<domain>" answers every host of that
 * domain that has none of its own. A host without a back end gets 404 with {}.
 */
class ApiStandInServer private constructor(private val server: HttpServer, private val backEnds: Map<String, StandInBackEnd>) {

    val baseUrl: String = "http://${server.address.address.hostAddress}:${server.address.port}/"

    fun stop() {
        server.stop(0)
    }

    private fun handle(exchange: HttpExchange) {
        val rawPath = exchange.requestURI.rawPath.trimStart('/')
        val host = rawPath.substringBefore('/')
        val path = rawPath.substringAfter('/', "").split('/').joinToString("/") { decode(it) }
        val request = StandInRequest(exchange.requestMethod, path, parseQuery(exchange.requestURI.rawQuery),
                exchange.requestBody.bufferedReader().readText(), host, exchange.requestHeaders)

        val response = try {
            (backEnds[host] ?: backEnds["*." + host.substringAfter('.')])?.handle(request) ?: StandInResponse(404, "{}")
        } catch (e: Exception) {
            StandInResponse(500, JsonObject().apply { addProperty("message", e.toString()) }.toString())
        }

        val bytes = response.body.toByteArray(Charsets.UTF_8)
        exchange.responseHeaders.add("Content-Type", "application/json; charset=utf-8")
        response.headers.forEach { (name, value) -> exchange.responseHeaders.add(name, value) }
        exchange.sendResponseHeaders(response.code, bytes.size.toLong())
        exchange.responseBody.use { it.write(bytes) }
    }

    companion object {
        /**
         * Data files are read from the folder named by the system property stubs.data.dir, else from
         * stubs/server/data under the working directory (the project root when Maven runs the tests).
         */
        fun start(dataDir: File = File(System.getProperty("stubs.data.dir") ?: "stubs/server/data")): ApiStandInServer {
            val backEnds = mapOf(
                    PubgStandIn.HOST to PubgStandIn(File(dataDir, "pubg")),
                    LolStandIn.HOST to LolStandIn(File(dataDir, "lol")),
                    LolCommunityStandIn.HOST to LolCommunityStandIn(File(dataDir, "lol")),
                    OverwatchStandIn.HOST to OverwatchStandIn(File(dataDir, "overwatch")),
                    MemberStandIn.HOST to MemberStandIn(File(dataDir, "member")),
                    PushStandIn.HOST to PushStandIn(File(dataDir, "push")),
                    FacebookGraphStandIn.HOST to FacebookGraphStandIn(File(dataDir, "member")),
                    Gen1StandIn.HOST to Gen1StandIn(File(dataDir, "gen1")),
                    ForumStandIn.HOST to ForumStandIn(File(dataDir, "lol")),
                    Gen3StandIn.HOST to Gen3StandIn(File(dataDir, "gen3"))
            )
            val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
            val standIn = ApiStandInServer(server, backEnds)
            server.createContext("/") { standIn.handle(it) }
            server.start()
            return standIn
        }

        private fun decode(text: String): String = URLDecoder.decode(text.replace("+", "%2B"), "UTF-8")

        private fun parseQuery(rawQuery: String?): Map<String, String> {
            if (rawQuery.isNullOrEmpty())
                return emptyMap()
            return rawQuery.split('&').filter { it.isNotEmpty() }.associate {
                URLDecoder.decode(it.substringBefore('='), "UTF-8") to URLDecoder.decode(it.substringAfter('=', ""), "UTF-8")
            }
        }
    }
}

/**
 * One back end per API host. Add a class for a new host and list it in ApiStandInServer.start.
 */
interface StandInBackEnd {
    fun handle(request: StandInRequest): StandInResponse
}

/**
 * path is what follows the host, without the leading slash, e.g. "api/find/user"; host is the host the app called.
 */
class StandInRequest(val method: String, val path: String, val query: Map<String, String>, val body: String,
                     val host: String = "", val headers: Map<String, List<String>> = emptyMap()) {

    /**
     * A request header's first value, or null (names are matched case-insensitively).
     */
    fun header(name: String): String? = headers.entries.firstOrNull { it.key.equals(name, ignoreCase = true) }?.value?.firstOrNull()

    /**
     * A query value, or null when it is missing or empty (Retrofit leaves out null values and the
     * app sends some as "").
     */
    fun param(name: String): String? = query[name]?.takeIf { it.isNotEmpty() }

    /**
     * Matches a route such as "api/users/{user_id}/renew" and returns the values of its {names}, or
     * null when the method or path differ.
     */
    fun match(method: String, template: String): Map<String, String>? {
        if (!this.method.equals(method, ignoreCase = true))
            return null
        val parts = path.trimEnd('/').split('/')
        val templateParts = template.split('/')
        if (parts.size != templateParts.size)
            return null
        val values = HashMap<String, String>()
        for ((part, templatePart) in parts.zip(templateParts)) {
            if (templatePart.startsWith("{") && templatePart.endsWith("}"))
                values[templatePart.substring(1, templatePart.length - 1)] = part
            else if (part != templatePart)
                return null
        }
        return values
    }
}

class StandInResponse(val code: Int, val body: String, val headers: Map<String, String> = emptyMap()) {
    companion object {
        fun ok(json: JsonElement) = StandInResponse(200, json.toString())

        fun notFound(message: String) = StandInResponse(404, JsonObject().apply {
            addProperty("code", 404)
            addProperty("message", message)
        }.toString())
    }
}

/**
 * A back end's route: method, path template and the answer computed from the request and the
 * template's values.
 */
class StandInRoute(val method: String, val template: String, val answer: (StandInRequest, Map<String, String>) -> StandInResponse)

fun List<StandInRoute>.answer(request: StandInRequest): StandInResponse {
    for (route in this) {
        val values = request.match(route.method, route.template) ?: continue
        return route.answer(request, values)
    }
    return StandInResponse.notFound("Not found: ${request.method} ${request.path}")
}
