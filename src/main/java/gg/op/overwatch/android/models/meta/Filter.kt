/*
 * Serializable filter option whose selection flag defaults to false and can change.
 */
package gg.op.overwatch.android.models.meta

import java.io.Serializable

data class Filter(
    val display: String,
    val icon: String?,
    val key: String?,
    var enable: Boolean?,
    var isSelected: Boolean = false
) : Serializable
