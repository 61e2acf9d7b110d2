/*
 * Pairs the blue and red teams with their integer codes.
 */
package gg.op.lol.android.enums

enum class TeamType(val code: Int) {
    BLUE_TEAM(100),
    RED_TEAM(200)
}
