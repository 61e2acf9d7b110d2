/*
 * Pairs an optional title with optional content, and is Serializable so it can be passed whole.
 */
package gg.op.overwatch.android.models

import java.io.Serializable

data class HelpInfo(
        val title: String?,
        val content: String?
) : Serializable
