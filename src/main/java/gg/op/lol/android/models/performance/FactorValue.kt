/*
 * Holds a keyed value beside its avgInTier and percentInTop figures, all nullable.
 */
package gg.op.lol.android.models.performance

import java.io.Serializable

data class FactorValue(
        val key: String?,
        val value: Double?,
        val avgInTier: Double?,
        val percentInTop: Double?
) : Serializable
