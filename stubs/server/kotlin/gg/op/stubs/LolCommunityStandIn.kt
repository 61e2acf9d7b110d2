// Stands in for the community API that the LoL home-screen widget reads (https://talk.community.example/api/posts), answering from stubs/server/data/lol/community-posts.json.
package gg.op.stubs

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import gg.op.stubs.StandInResponse.Companion.notFound
import gg.op.stubs.StandInResponse.Companion.ok
import java.io.File

/**
 * Data file: community-posts.json, the posts of every site (field "site"), each with its board (page), writer level
 * and image. GET api/posts?site=<site> answers the site's popular posts: those that allow it, by vote score, a page
 * of PAGE_SIZE with links and meta as the app's Posts model reads them. A site without posts gets 404.
 */
class LolCommunityStandIn(dir: File) : StandInBackEnd {

    private val posts = JsonParser.parseString(File(dir, "community-posts.json").readText()).asJsonArray.map { it.asJsonObject }

    private val routes = listOf(
            StandInRoute("GET", "api/posts") { request, _ -> popularPosts(request.param("site") ?: "lol", request.param("page")?.toIntOrNull() ?: 1) }
    )

    override fun handle(request: StandInRequest) = routes.answer(request)

    private fun popularPosts(site: String, page: Int): StandInResponse {
        val ofSite = posts.filter { it.get("site").asString == site }
        if (ofSite.isEmpty())
            return notFound("No such site: $site")
        val popular = ofSite.filter { it.get("allows_popular").asBoolean }.sortedByDescending { it.get("vote_score").asInt }
        val lastPage = maxOf(1, (popular.size + PAGE_SIZE - 1) / PAGE_SIZE)
        val shown = popular.drop((page - 1) * PAGE_SIZE).take(PAGE_SIZE)
        val path = "https://$HOST/api/posts"
        return ok(JsonObject().apply {
            add("data", JsonArray().apply { shown.forEach { add(it) } })
            add("links", JsonObject().apply {
                addProperty("first", "$path?site=$site&page=1")
                addProperty("last", "$path?site=$site&page=$lastPage")
                addProperty("prev", if (page > 1) "$path?site=$site&page=${page - 1}" else null)
                addProperty("next", if (page < lastPage) "$path?site=$site&page=${page + 1}" else null)
            })
            add("meta", JsonObject().apply {
                addProperty("current_page", page)
                addProperty("from", (page - 1) * PAGE_SIZE + 1)
                addProperty("to", (page - 1) * PAGE_SIZE + shown.size)
                addProperty("per_page", PAGE_SIZE)
                addProperty("path", path)
            })
        })
    }

    companion object {
        const val HOST = "talk.community.example"
        const val PAGE_SIZE = 20
    }
}
