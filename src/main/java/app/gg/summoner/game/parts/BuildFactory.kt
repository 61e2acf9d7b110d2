package factory

import gg.op.lol.data.summoner.model.InGame
import meta.MetaData

/** The recommended build of each player of a live game: the recommended items of the player's champion. */
class BuildFactory {
    fun builds(game: InGame, meta: MetaData): List<Pair<String, List<String>>> = game.participants.orEmpty().map { participant ->
        val champion = meta.champions?.firstOrNull { it.key == participant.championId }
        (champion?.name ?: participant.championId.toString()) to
            champion?.recommendedItems.orEmpty().map { id -> meta.items?.firstOrNull { it.id == id }?.name ?: id.toString() }
    }
}
