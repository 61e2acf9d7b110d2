/*
 * Serializable pair of raw and rendered article content, both nullable.
 */
package gg.op.lol.android.models.community

import java.io.Serializable

data class Article(
        val content : String?,
        val rendered_content : String?
) : Serializable {
}
