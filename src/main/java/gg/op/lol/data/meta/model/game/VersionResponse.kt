/*
 * Holds the list of version strings an answer sends. It is null when absent.
 */
package gg.op.lol.data.meta.model.game

data class VersionResponse(
    val versions: List<String>? = null
)
