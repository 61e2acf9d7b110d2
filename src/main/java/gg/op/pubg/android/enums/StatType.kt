/*
 * Numbers the kill, assist and moving stat kinds with integer type codes.
 */
package gg.op.pubg.android.enums

enum class StatType(val type: Int) {
    KILL(1),
    ASSIST(2),
    MOVING(3)
}
