/*
 * Pairs each special game mode with its lowercase string key.
 */
package gg.op.lol.android.enums

enum class SpecialModeType(val key: String) {
    URF("urf"),
    ARAM("aram")
}
