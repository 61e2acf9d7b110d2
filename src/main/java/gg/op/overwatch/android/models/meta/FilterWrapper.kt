/*
 * Groups a mutable, nullable list of Filter options under a key.
 */
package gg.op.overwatch.android.models.meta

import java.io.Serializable

data class FilterWrapper(
    var key: String?,
    var display: String?,
    var values: MutableList<Filter>?
) : Serializable
