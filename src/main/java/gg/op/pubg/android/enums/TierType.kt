/*
 * Lists the tiers from LONE_SURVIVOR to UNTITLED, each with the lowercase string code held in
 * code.
 */
package gg.op.pubg.android.enums

enum class TierType(val code: String) {
    LONE_SURVIVOR("lone_survivor"),
    SURVIVOR("survivor"),
    EXPERT("expert"),
    SPECIALIST("specialist"),
    SKILLED("skilled"),
    EXPERIENCED("experienced"),
    NOVICE("novice"),
    BEGINNER("beginner"),
    UNTITLED("untitled"),
}
