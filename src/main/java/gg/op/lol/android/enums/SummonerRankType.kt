/*
 * Pairs each summoner ranking category with its lowercase string code.
 */
package gg.op.lol.android.enums

enum class SummonerRankType(val code: String) {
    SUMMARY("summary"),
    KDA("kda"),
    DAMAGE("damage"),
    VISION("vision"),
    SURVIVAL("survival"),
    OBJECT("object"),
    GROWTH("growth")
}
