// Stands in for the forum API (https://forum.example/api/), answering from stubs/server/data/lol/forum-posts.json.
package gg.op.stubs

import com.google.gson.JsonObject
import com.google.gson.JsonParser
import gg.op.stubs.StandInResponse.Companion.notFound
import gg.op.stubs.StandInResponse.Companion.ok
import java.io.File

/**
 * Data file: forum-posts.json (posts with their Markdown content); a post's rendered_content is its
 * content as HTML (headings, bullet lists, bold and paragraphs).
 */
class ForumStandIn(dir: File) : StandInBackEnd {

    private val posts = JsonParser.parseString(File(dir, "forum-posts.json").readText()).asJsonArray.map { it.asJsonObject }

    private val routes = listOf(
            StandInRoute("GET", "api/posts/{id}") { _, values -> post(values.getValue("id")) }
    )

    override fun handle(request: StandInRequest) = routes.answer(request)

    private fun post(id: String): StandInResponse {
        val post = posts.firstOrNull { it.get("id").asString == id } ?: return notFound("The post could not be found.")
        return ok(JsonObject().apply {
            add("data", post.deepCopy().apply { addProperty("rendered_content", html(post.get("content").asString)) })
        })
    }

    /**
     * Handles only headings, blocks made wholly of "- " bullets, **bold** and blank-line
     * paragraphs; other Markdown, such as links or italics, stays as literal text, unlike a full
     * Markdown renderer.
     */
    private fun html(markdown: String) = markdown.split("\n\n").joinToString("") { block ->
        val lines = block.lines().map { it.replace(Regex("\\*\\*(.+?)\\*\\*"), "<strong>$1</strong>") }
        val heading = Regex("^(#{1,6}) (.*)$").find(lines.first())
        when {
            heading != null -> "<h${heading.groupValues[1].length}>${heading.groupValues[2]}</h${heading.groupValues[1].length}>"
            lines.all { it.startsWith("- ") } -> lines.joinToString("", "<ul>", "</ul>") { "<li>${it.substring(2)}</li>" }
            else -> "<p>${lines.joinToString(" ")}</p>"
        }
    }

    companion object {
        const val HOST = "forum.example"
    }
}
