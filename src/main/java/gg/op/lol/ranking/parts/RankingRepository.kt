/*
 * Fetches a ladder page of PAGE_SIZE rows through RankingService, turning a response without data
 * into an empty list.
 */
package rankingdata

import api.RankingService
import gg.op.lol.data.summoner.model.ranking.RankingFromServer

class RankingRepository(private val service: RankingService) {

    suspend fun page(type: String, page: Int, name: String?, tag: String?): List<RankingFromServer> =
        service.ladder(type, page, PAGE_SIZE, name, tag).data.orEmpty()

    companion object {
        const val PAGE_SIZE = 20
    }
}
