// The summoner detail's screen models, in the package the screen imports them from.
package summonermodel

import com.squareup.moshi.Json
import gg.op.lol.data.summoner.model.TierInfo
import kotlinx.coroutines.flow.MutableStateFlow

/** One summoner as the detail answer gives it. */
data class SummonerDetailItem(
    @Json(name = "summoner_id") val summonerId: String? = null,
    val name: String? = null,
    val level: Int? = null,
    @Json(name = "profile_image_url") val profileImageUrl: String? = null,
    @Json(name = "updated_at") val updatedAt: String? = null,
    @Json(name = "renewable_at") val renewableAt: String? = null,
    @Json(name = "ladder_rank") val ladderRank: LadderRank? = null,
    @Json(name = "team_info") val teamInfo: TeamTag? = null,
    @Json(name = "solo_tier_info") val soloTierInfo: TierInfo? = null,
    val champions: List<ChampionRef>? = null,
)

data class LadderRank(val rank: Int? = null, val total: Int? = null, val tier: String? = null)

data class TeamTag(@Json(name = "team_tag") val teamTag: String? = null, val nickname: String? = null)

data class ChampionRef(val id: Int, val name: String)

/** What the detail screen shows of its summoner. */
data class SummonerDetailState(val summonerDetail: SummonerDetailItem? = null, val isFavorite: Boolean = false)

/** A game row of the list; its memo changes in place when the game detail saves one. */
class GameRow(
    val gameId: String,
    val createdAt: String,
    val isWin: Boolean,
    val championName: String,
    val queue: String,
    val kda: String,
    var memoId: String? = null,
    var memo: String? = null,
)

/** The list's first row: the summoner's profile. */
object ProfileItem

data class GameItem(val game: GameRow?)

data class TextSource(val text: String? = null, val textId: Int? = null, val parameters: List<Any>? = null)

/** A game type of the filter: [key] is what the games request takes. */
data class GameType(val key: String, val title: String? = null, val textSource: TextSource = TextSource())

/** A value the screen sets as a whole. */
class Selection<T>(initial: T) {
    val flow = MutableStateFlow(initial)
    val value: T get() = flow.value

    fun update(value: T) {
        flow.value = value
    }
}
