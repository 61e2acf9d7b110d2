/*
 * Pairs a team string with an extra string, both nullable.
 */
package gg.op.lol.android.models

import java.io.Serializable

data class Highlight(val team: String?, val extra: String?) : Serializable
