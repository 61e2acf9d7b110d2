// What the summoner detail's list is built from (what Hilt_SummonerDetailFragment hands it), in the packages it imports them from.
package datasource

import androidx.paging.PagingSource
import androidx.paging.PagingState
import api.SummonerApi
import content.ContentDependency
import gg.op.lol.data.summoner.model.GameInfo
import summonermodel.GameItem
import summonermodel.GameRow

/** The pages of a summoner's games, newest first, for one game type and champion. */
class SummonerDataSource(private val api: SummonerApi, private val dependency: ContentDependency) {

    fun pagingSource(region: String, summonerId: String, name: String?, gameType: String, championId: Int?): PagingSource<Int, Any> =
        object : PagingSource<Int, Any>() {
            override fun getRefreshKey(state: PagingState<Int, Any>): Int? = null

            override suspend fun load(params: LoadParams<Int>): LoadResult<Int, Any> = try {
                val page = params.key ?: 1
                val games = api.games(region, summonerId, gameType, championId, page).data.orEmpty()
                LoadResult.Page(games.map { GameItem(it.toRow(name)) }, null, if (games.isEmpty()) null else page + 1)
            } catch (e: Exception) {
                LoadResult.Error(e)
            }
        }

    /** The row of [game] as the summoner [name] played it. */
    private fun GameInfo.toRow(name: String?): GameRow {
        val me = participants.orEmpty().firstOrNull { it.summoner?.name == name }
        val team = teams.orEmpty().firstOrNull { it.key == me?.teamKey }
        val stats = me?.stats
        return GameRow(
            gameId = id.orEmpty(),
            createdAt = createdAt.orEmpty(),
            isWin = team?.gameStat?.isWin == true,
            championName = dependency.championName(me?.championId),
            queue = queueInfo?.translate.orEmpty(),
            kda = "${stats?.kill ?: 0} / ${stats?.death ?: 0} / ${stats?.assist ?: 0}",
        )
    }
}
