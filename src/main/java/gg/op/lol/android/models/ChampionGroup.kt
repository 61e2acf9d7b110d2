/*
 * Groups champions under one initial character; both fields may be null.
 */
package gg.op.lol.android.models

import java.io.Serializable

data class ChampionGroup(
    val initialCharacter: String?,
    val champions: List<Champion>?,
) : Serializable
