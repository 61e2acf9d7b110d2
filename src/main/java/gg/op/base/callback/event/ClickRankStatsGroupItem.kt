/*
 * Event wrapping one UserRankedStatsGroup, which may be null, so receivers must check it.
 */
package gg.op.base.callback.event

import gg.op.pubg.android.models.stat.UserRankedStatsGroup

class ClickRankStatsGroupItem(val userRankedStatsGroup: UserRankedStatsGroup?)
