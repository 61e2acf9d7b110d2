/*
 * Gives each menu an integer code and builds ordered lists of those codes: one full list and one
 * that drops COMMUNITY outside Korean; SETTING is in neither.
 */
package gg.op.pubg.android.enums

import gg.op.base.utils.BaseUtils

enum class MenuType(val code: Int) {
    SEARCH(2001),
    ANALYSIS(2002),
    AIRPLANE(2003),
    LEADERBOARD(2004),
    COMMUNITY(2005),
    SETTING(2009),
    ;

    companion object {
        fun getDefaultMenuList() : List<Int> {
            val list = arrayListOf<Int>(
                SEARCH.code,
                COMMUNITY.code,
                ANALYSIS.code,
                AIRPLANE.code,
                LEADERBOARD.code
            )
            // The community menu is only offered in Korean
            if (!BaseUtils.isKorean()) {
                // The list holds Int, so this removes the element equal to the code rather than an
                // index.
                list.remove(COMMUNITY.code)
            }
            return list
        }

        /**
         * Has the same order as the default list but keeps COMMUNITY in every locale.
         */
        fun getAllMenuList() : List<Int> {
            return arrayListOf(SEARCH.code, COMMUNITY.code, ANALYSIS.code, AIRPLANE.code, LEADERBOARD.code)
        }
    }
}
