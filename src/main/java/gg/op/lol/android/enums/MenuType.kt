/*
 * Defines menu entries by integer code and builds the full and default menu code lists, whose
 * order follows the list literals rather than the code values.
 */
package gg.op.lol.android.enums

import gg.op.base.utils.BaseUtils

enum class MenuType(val code: Int) {
    SEARCH(1001),
    CHAMPION(1002),
    LEADERBOARD(1003),
    SPECTATE(1004),
    STATISTICS(1005),
    COMMUNITY(1006),
    SETTING(1009);

    companion object {
        /**
         * SETTING appears in neither this list nor the default list.
         */
        fun getAllMenuList(): List<Int> {
            return listOf(SEARCH.code, COMMUNITY.code, CHAMPION.code, LEADERBOARD.code, SPECTATE.code, STATISTICS.code)
        }

        fun getDefaultMenuList(): List<Int> {
            val list = mutableListOf(SEARCH.code, COMMUNITY.code, CHAMPION.code, LEADERBOARD.code, SPECTATE.code)
            // When isKorean() is false, COMMUNITY is dropped, so four codes remain: SEARCH,
            // CHAMPION, LEADERBOARD and SPECTATE.
            if (BaseUtils.isKorean().not()) {
                list.remove(COMMUNITY.code)
            }
            return list
        }
    }
}
