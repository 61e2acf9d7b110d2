package gg.op.overwatch.android.enums

enum class MenuType(val code: Int) {
    SEARCH(3001),
    STATISTICS(3002),
    COMPARE(3003),
    COMMUNITY(3004),
    LEADERBOARD(3005),
    SETTING(3009);

    companion object {
        /**
         * Both lists hold the same three codes in the same order. COMPARE, COMMUNITY and SETTING
         * appear in neither.
         */
        fun getAllMenuList(): List<Int> {
            return listOf(SEARCH.code, LEADERBOARD.code, STATISTICS.code)
        }

        fun getDefaultMenuList(): List<Int> {
            return listOf(SEARCH.code, LEADERBOARD.code, STATISTICS.code)
        }
    }
}
