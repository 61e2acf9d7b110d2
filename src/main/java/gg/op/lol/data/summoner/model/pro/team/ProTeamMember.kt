package gg.op.lol.data.summoner.model.pro.team

/** A member of a pro team: the summoner name of the player's account, the nickname and the position. */
data class ProTeamMember(
    val name: String? = null,
    val nickname: String? = null,
    val position: String? = null,
)
