/*
 * Describes each match mode by team size, mode string, display string and tag icon, and maps team
 * size and mode strings back to an entry. Every lookup scans values() in declaration order, so
 * ordinals are the shared index between getBy and getIndexBy. Competitive and solo competitive
 * entries share a mode string and differ only by queue size.
 */
package gg.op.pubg.android.enums

import gg.op.lol.android.R

enum class ModeType(val queueSize: Int, val mode: String, val nameId: Int, val tagIconId: Int) {

    COMPETITIVE_TPP(4, "competitive-tpp", R.string.pubg_competitive_tpp, R.drawable.img_pubg_ranked),
    COMPETITIVE_FPP(4, "competitive-fpp", R.string.pubg_competitive_fpp, R.drawable.img_pubg_rankedfpp),
    SOLO_COMPETITIVE_TPP(1, "competitive-tpp", R.string.pubg_competitive_solo_tpp, R.drawable.img_pubg_rankedsolo),
    SOLO_COMPETITIVE_FPP(1, "competitive-fpp", R.string.pubg_competitive_solo_fpp, R.drawable.img_pubg_rankedsolofpp),

    SOLO(1, "tpp", R.string.pubg_solo, R.drawable.img_tag_solo),
    DUO(2, "tpp", R.string.pubg_duo, R.drawable.img_tag_duo),
    SQUAD(4, "tpp", R.string.pubg_squad, R.drawable.img_tag_squad),

    SOLO_FPP(1, "fpp", R.string.pubg_solo_fpp, R.drawable.img_tag_solofpp),
    DUO_FPP(2, "fpp", R.string.pubg_duo_fpp, R.drawable.img_tag_duofpp),
    SQUAD_FPP(4, "fpp", R.string.pubg_squad_fpp, R.drawable.img_tag_squadfpp);

    fun isSameType(queueSize: Int?, mode: String?) : Boolean {
        // A null queueSize never matches, and a null mode never matches either, since every
        // entry's mode is non-null.
        return queueSize != null && this.queueSize == queueSize && this.mode == mode
    }

    companion object {
        /**
         * Returns the entry at ordinal index + offset, or null when that is out of range; for
         * example, getBy(9, 1) gives null because there are ten entries.
         */
        fun getBy(index: Int, offset: Int = 0): ModeType? {
            return try {
                values()[index + offset]
            } catch (e: Exception) {
                null
            }
        }

        fun getCompetitiveType() : List<ModeType> {
            return listOf(COMPETITIVE_TPP, COMPETITIVE_FPP, SOLO_COMPETITIVE_TPP, SOLO_COMPETITIVE_FPP)
        }

        /**
         * Gives the ordinal that getBy expects, so getIndexBy(4, "fpp") is 9 and getBy(9) is
         * SQUAD_FPP; it returns -1 when nothing matches.
         */
        fun getIndexBy(queueSize: Int, mode: String) : Int {
            values().forEachIndexed { i, type ->
                if (type.isSameType(queueSize, mode)) {
                    return i
                }
            }
            return -1
        }

        fun isCompetitive(matchType: String?) : Boolean {
            return matchType?.contains("competitive") == true
        }

        fun isFPP(matchType: String?) : Boolean {
            // This is a substring check, so "competitive-fpp" counts as FPP too.
            return matchType?.contains("fpp") == true
        }

        fun of(teamMode: Int?, option: String?): ModeType {
            // Falls back to SOLO when teamMode is null or no entry has this size and mode.
            return values().find { it.mode == option && teamMode != null && it.queueSize == teamMode } ?: SOLO
        }

        fun of(teamMode: Int?, option: String?, matchType: String?): ModeType {
            // Competitive match types are prefixed to the option; for example, matchType
            // "competitive", option "fpp" and teamMode 1 give "competitive-fpp", which is
            // SOLO_COMPETITIVE_FPP.
            val mode = if (isCompetitive(matchType)) {
                "$matchType-$option"
            } else {
                option
            }
            return values().find { it.mode == mode && teamMode != null && it.queueSize == teamMode } ?: SOLO
        }
    }
}
