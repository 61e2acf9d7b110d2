/*
 * Holds a champion's key, image URL and two name fields, all nullable strings.
 */
package gg.op.lol.android.models

import java.io.Serializable

data class ChampionInfo(
    val key: String?,
    val img_url: String?,
    val name_kr: String?,
    val name_en: String?
) : Serializable
