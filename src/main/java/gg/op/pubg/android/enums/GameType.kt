/*
 * Pairs each game type with the lowercase string held in code.
 */
package gg.op.pubg.android.enums

enum class GameType(val code: String) {
    OFFICIAL("official"),
    EVENT("event"),
}
