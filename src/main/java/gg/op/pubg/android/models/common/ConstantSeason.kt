/*
 * Season code with a start date; data-class equality and hashing ignore the inherited key and
 * name.
 */
package gg.op.pubg.android.models.common

import java.util.Date

data class ConstantSeason(
    val started_at: Date?
) : CommonConstCode()
