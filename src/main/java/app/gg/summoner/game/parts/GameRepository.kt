package games

import gg.op.lol.data.game.GameAnalysis
import gg.op.lol.data.game.GameAnalysisResponse
import gg.op.lol.data.game.GameDetailResponse
import gg.op.lol.data.summoner.model.InGameResponse
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map
import memos.MemoRepository
import meta.MetaData
import model.Game
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

/** The game service of the gen-3 API; a null region means the region of the API host. */
interface GameService {
    @GET("lol/summoners/{summonerId}/games/{gameId}")
    suspend fun game(@Path("summonerId") summonerId: String, @Path("gameId") gameId: String, @Query("region") region: String?): GameDetailResponse

    @GET("lol/summoners/{summonerId}/games/{gameId}/analysis")
    suspend fun analysis(@Path("summonerId") summonerId: String, @Path("gameId") gameId: String, @Query("region") region: String?): GameAnalysisResponse

    @PUT("lol/summoners/{summonerId}/games/{gameId}/memo")
    suspend fun memo(@Path("summonerId") summonerId: String, @Path("gameId") gameId: String, @Query("region") region: String?, @Body memo: Map<String, String>)

    @GET("lol/summoners/{summonerId}/in-game")
    suspend fun inGame(@Path("summonerId") summonerId: String, @Query("region") region: String?): InGameResponse

    @GET("lol/meta/game")
    suspend fun meta(): MetaData
}

/** A loaded game: the summoner it was opened for, the game and its analysis. */
class LoadedGame(val summonerId: String, val game: Game, val analysis: GameAnalysis?)

/** What the build tab lists: items in the order bought, skills in the order learnt, skills in the order maxed. */
class GameBuild(val items: List<String>, val skills: List<String>, val skillMasters: List<String>)

/** The game detail screens' one source: the game last opened, shared by the host and its tabs. */
class GameRepository(private val service: GameService, private val memos: MemoRepository) {

    val loaded = MutableStateFlow<LoadedGame?>(null)
    private var metaData: MetaData? = null

    suspend fun meta(): MetaData = metaData ?: service.meta().also { metaData = it }

    suspend fun load(region: String?, summonerId: String, gameId: String) {
        val info = service.game(summonerId, gameId, region).data ?: run { loaded.value = null; return }
        val analysis = service.analysis(summonerId, gameId, region).data
        loaded.value = LoadedGame(summonerId, Game.of(info, analysis, memos.memo(gameId)), analysis)
    }

    val build get() = loaded.filterNotNull().map { loaded ->
        val meta = runCatching { meta() }.getOrNull()
        val participantId = loaded.game.participants?.firstOrNull { it.summoner?.id == loaded.summonerId }?.participantId
        val events = loaded.analysis?.timeline?.frames.orEmpty().flatMap { it.events.orEmpty() }
            .filter { it.participantId == participantId }
        val skills = events.filter { it.type == "SKILL_LEVEL_UP" }.mapNotNull { SKILL_KEYS.getOrNull((it.skillSlot ?: 0) - 1) }
        GameBuild(
            items = events.filter { it.type == "ITEM_PURCHASED" }
                .map { event -> meta?.items?.firstOrNull { it.id == event.itemId }?.name ?: event.itemId.toString() },
            skills = skills,
            skillMasters = SKILL_KEYS.take(3).sortedBy { key -> maxedAt(skills, key) },
        )
    }

    suspend fun inGame(region: String?, summonerId: String) = service.inGame(summonerId, region).data

    /** Where in [skills] the skill [key] reaches its fifth level; the end when it never does. */
    private fun maxedAt(skills: List<String>, key: String): Int {
        var levels = 0
        skills.forEachIndexed { i, skill -> if (skill == key && ++levels == 5) return i }
        return skills.size
    }

    companion object {
        val SKILL_KEYS = listOf("Q", "W", "E", "R")
    }
}
