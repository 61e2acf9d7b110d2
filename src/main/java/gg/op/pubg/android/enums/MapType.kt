/*
 * Pairs each map with the lowercase string code held in code.
 */
package gg.op.pubg.android.enums

enum class MapType(val code: String) {
    ERANGEL("erangel"),
    MIRAMAR("miramar"),
    DESERT("desert"),
    SAVAGE("savage"),
    VIKENDI("vikendi"),
    KARAKIN("karakin"),
    DIHOROTOK("dihorotok"),
}
