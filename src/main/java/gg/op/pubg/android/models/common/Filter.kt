/*
 * A serializable titled group of CommonConstCode entries; both title and list are nullable.
 */
package gg.op.pubg.android.models.common

import java.io.Serializable

data class Filter(
    val title : String?,
    val codes : List<CommonConstCode>?
) : Serializable
