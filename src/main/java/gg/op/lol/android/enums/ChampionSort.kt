/*
 * Maps integer codes to champion list sort orders, and falls back to tier order for any code that
 * matches no entry.
 */
package gg.op.lol.android.enums

enum class ChampionSort(val code: Int) {
    SORT_BY_TIER(0),
    SORT_BY_WIN(1),
    SORT_BY_PICK(2),
    SORT_BY_BAN(3);

    companion object {
        /**
         * For example, 3 gives SORT_BY_BAN, while -1 or 7 give SORT_BY_TIER.
         */
        fun getSortType(code: Int): ChampionSort {
            return when (code) {
                SORT_BY_TIER.code -> SORT_BY_TIER
                SORT_BY_WIN.code -> SORT_BY_WIN
                SORT_BY_PICK.code -> SORT_BY_PICK
                SORT_BY_BAN.code -> SORT_BY_BAN
                else -> SORT_BY_TIER
            }
        }
    }
}
