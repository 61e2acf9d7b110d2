/*
 * Describes a rank tier by full title, short title and image URL.
 */
package gg.op.pubg.android.models.stat

import java.io.Serializable

data class UserRankedStatsTier(
    val title: String?,
    val short_title: String?,
    val image_url: String?
) : Serializable
