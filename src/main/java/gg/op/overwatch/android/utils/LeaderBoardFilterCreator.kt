/*
 * Builds the leaderboard's two filter groups: platform with fixed labels, and role with labels
 * read from string resources. Each call creates new FilterWrapper and Filter objects, so callers
 * can change the mutable value lists without affecting later calls. The role IDs are kept as
 * string constants so other code can match a chosen filter by key.
 */
package gg.op.overwatch.android.utils

import android.content.Context
import gg.op.lol.android.R
import gg.op.overwatch.android.models.meta.Filter
import gg.op.overwatch.android.models.meta.FilterWrapper

class LeaderBoardFilterCreator {

    companion object {
        fun create(ctx: Context): List<FilterWrapper> {
            val platform = FilterWrapper(
                key = "platform",
                display = ctx.getString(R.string.pubg_filter_platform),
                values = mutableListOf(
                    Filter("PC", null, "pc", true, true),
                    Filter("XBL", null, "xbl", true),
                    Filter("PSN", null, "psn", true)
                )
            )

            val role = FilterWrapper(
                key = "role",
                display = ctx.getString(R.string.overwatch_role),
                values = mutableListOf(
                    Filter(ctx.getString(R.string.total), null, ROLE_ID_TOTAL, true, true),
                    Filter(ctx.getString(R.string.overwatch_role_offense), null, ROLE_ID_OFFENSE, true),
                    Filter(ctx.getString(R.string.overwatch_role_tank), null, ROLE_ID_TANK, true),
                    Filter(ctx.getString(R.string.overwatch_role_support), null, ROLE_ID_SUPPORT, true)
                )
            )
            return listOf(platform, role)
        }

        /**
         * These string IDs match the integer role codes 1, 3 and 4 in OverwatchUtils, plus "0" for
         * the combined total.
         */
        const val ROLE_ID_TOTAL = "0"
        const val ROLE_ID_OFFENSE = "1"
        const val ROLE_ID_TANK = "3"
        const val ROLE_ID_SUPPORT = "4"
    }


}
