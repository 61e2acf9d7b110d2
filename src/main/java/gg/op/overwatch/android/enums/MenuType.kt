package gg.op.overwatch.android.enums

import gg.op.base.utils.BaseUtils

enum class MenuType(val code: Int) {
    SEARCH(3001),
    STATISTICS(3002),
    COMPARE(3003),
    COMMUNITY(3004),
    LEADERBOARD(3005),
    SETTING(3009);

    companion object {
        /**
         * Both lists hold SEARCH, LEADERBOARD and STATISTICS in the same order; the default list
         * also has COMMUNITY second in Korean. COMPARE and SETTING appear in neither.
         */
        fun getAllMenuList(): List<Int> {
            return listOf(SEARCH.code, LEADERBOARD.code, STATISTICS.code)
        }

        fun getDefaultMenuList(): List<Int> {
            // The community menu is only offered in Korean
            if (BaseUtils.isKorean()) return listOf(SEARCH.code, COMMUNITY.code, LEADERBOARD.code, STATISTICS.code)
            return listOf(SEARCH.code, LEADERBOARD.code, STATISTICS.code)
        }
    }
}
