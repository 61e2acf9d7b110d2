/*
 * Serializable renew status with nullable executing and ended flags.
 */
package gg.op.pubg.android.models.common

import java.io.Serializable

data class Renew (
    val is_executing: Boolean?,
    val is_ended : Boolean?
) : Serializable
