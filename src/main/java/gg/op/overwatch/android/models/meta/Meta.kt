/*
 * Pairs nullable filter groups with nullable pagination as one serializable value.
 */
package gg.op.overwatch.android.models.meta

import java.io.Serializable

data class Meta(
    val filter: List<FilterWrapper>?,
    val pagination: Pagination?
) : Serializable
