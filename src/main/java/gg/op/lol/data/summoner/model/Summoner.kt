package gg.op.lol.data.summoner.model

/** A summoner as the gen-3 API sends one: the name and, for a pro player, the team info; on a ladder its tag, level and solo tier. */
data class Summoner(
    val name: String? = null,
    val team_info: TeamInfo? = null,
    val tagline: String? = null,
    val level: Int? = null,
    val solo_tier_info: TierInfo? = null,
)
