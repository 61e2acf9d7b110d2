/*
 * Serializable game mode held as nullable, mutable queue size, mode and type strings.
 */
package gg.op.pubg.android.models.common

import java.io.Serializable

data class GameMode (
    var queue_size: String? = null,
    var mode: String? = null,
    var type: String? = null
) : Serializable
