package ranking

import badges.BadgeType
import model.Participant

/** A badge the summoner earned in a game, with the value that earned it. */
data class Badge(val value: Float?, val type: BadgeType)

/** The participants ranked by one stat, best first, per team. */
class StatRanking(private val participants: List<Participant>, private val value: (Participant) -> Float) {
    fun rank(teamKey: String?): List<Pair<Participant, Float>> =
        participants.filter { it.teamKey == teamKey }.map { it to value(it) }.sortedByDescending { it.second }
}
