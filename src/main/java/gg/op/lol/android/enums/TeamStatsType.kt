/*
 * Maps a zero-based tab position to a team stat code, which is the position plus one for positions
 * 0 through 6.
 */
package gg.op.lol.android.enums

enum class TeamStatsType(val code: Int) {
    OP_SCORE(1),
    KILLS(2),
    GOLDS(3),
    DAMAGE_DEALT(4),
    DAMAGE_TAKEN(5),
    CS(6),
    WARDS(7);

    companion object {
        /**
         * Returns the Int code, not the enum entry. Any position outside 0 to 6, such as -1 or 7,
         * yields OP_SCORE's code 1.
         */
        fun getTeamStatsType(position: Int): Int {
            when (position) {
                0 -> {
                    return OP_SCORE.code
                }

                1 -> {
                    return KILLS.code
                }

                2 -> {
                    return GOLDS.code
                }

                3 -> {
                    return DAMAGE_DEALT.code
                }

                4 -> {
                    return DAMAGE_TAKEN.code
                }

                5 -> {
                    return CS.code
                }

                6 -> {
                    return WARDS.code
                }

                else -> {
                    return OP_SCORE.code
                }
            }
        }
    }
}
