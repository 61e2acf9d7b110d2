package filter

import androidx.annotation.StringRes
import gg.op.lol.android.R

/** The tiers a champion analysis counts the games of ([key] as the server names them). */
enum class AnalysisFilter(val key: String, @StringRes val label: Int) {
    ALL("all", R.string.champion_tier_all),
    PLATINUM_PLUS("platinum_plus", R.string.champion_tier_platinum_plus),
    EMERALD_PLUS("emerald_plus", R.string.champion_tier_emerald_plus),
    DIAMOND_PLUS("diamond_plus", R.string.champion_tier_diamond_plus),
    MASTER_PLUS("master_plus", R.string.champion_tier_master_plus),
}
