/*
 * Pairs each game result with a fixed integer code.
 */
package gg.op.lol.android.enums

enum class GameResultType(val code: Int) {
    WIN(256),
    LOSS(512),
    REMAKE(768)
}
