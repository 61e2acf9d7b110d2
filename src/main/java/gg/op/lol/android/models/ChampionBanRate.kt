/*
 * Holds a ban rate as two nullable strings, string and value, for Java serialization.
 */
package gg.op.lol.android.models

import java.io.Serializable

data class ChampionBanRate(
    val string: String?,
    val value: String?,
) : Serializable
