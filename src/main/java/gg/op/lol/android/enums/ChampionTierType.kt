/*
 * Pairs each champion tier with its string code, including the non-numeric OP code.
 */
package gg.op.lol.android.enums

enum class ChampionTierType(val code: String) {
    OP_TIER("OP"),
    ONE_TIER("1"),
    TWO_TIER("2"),
    THREE_TIER("3"),
    FOUR_TIER("4"),
    FIVE_TIER("5")
}
