package store

import gg.op.lol.data.summoner.model.ranking.RankingFromServer
import search.ChampionSearchItem
import search.ChampionSearchService

/** The ladder pages read while the app runs, by ladder, search and page number. */
class RankingCache {
    private val pages = HashMap<String, List<RankingFromServer>>()

    operator fun get(key: String): List<RankingFromServer>? = pages[key]

    operator fun set(key: String, rows: List<RankingFromServer>) {
        pages[key] = rows
    }
}

/** The champions to search in, read once. */
class ChampionSearchRepository(private val service: ChampionSearchService) {
    private var champions: List<ChampionSearchItem>? = null

    suspend fun champions(): List<ChampionSearchItem> =
        champions ?: service.champions().data.orEmpty().also { champions = it }
}
