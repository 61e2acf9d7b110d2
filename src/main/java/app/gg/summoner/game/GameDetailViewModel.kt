/*
 * Holds the game detail screen's state as flows and works out the badges a summoner earned in one
 * game. Three background jobs start in init and feed the game, meta and detail state. createBadges
 * ranks the chosen participant against the other players on their team. The meta flow supplies the
 * ignite spell lookup used for the fallback badge. Memo edits patch the cached game at once and
 * are then saved in a separate coroutine. Ad state is derived from AdStore.state and shared in the
 * view model's scope.
 */
package app.gg.summoner.game

import ads.AdRepository
import ads.AdStore
import android.content.Context
import android.graphics.Bitmap
import androidx.lifecycle.viewModelScope
import `is`.BitmapMerger
import `is`.Gallery
import app.gg.summoner.game.dialog.memo.MemoWithId
import badges.BadgeType
import gg.op.lol.common.base.BaseViewModel
import cm.EventFlow
import gg.op.lol.common.util.FlowUtils
import flows.FlowTransform
import games.GameRepository
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch
import lambdas.AdErrorLambda
import lambdas.AdLoadLambda
import memos.MemoRepository
import meta.MetaData
import model.Game
import model.Participant
import mz.k_2
import ranking.Badge
import ranking.StatRanking
import settings.Settings
import tasks.DetailCollectJob
import tasks.ErrorJob
import tasks.GameLoadJob
import tasks.MemoSaveJob
import tasks.MetaCollectJob
import analytics.ScreenTracker
import java.util.Collections
import kotlin.random.Random

class GameDetailViewModel(
    screenTrack: ScreenTracker,
    val gameRepository: GameRepository,
    val memoRepository: MemoRepository,
    adRepository: AdRepository,
    val settings: Settings,
) : BaseViewModel(), ScreenTracker by screenTrack {
    var summonerId: String? = null
    var gameId: String? = null
    var memo: MemoWithId? = null
    var summonerName: String? = null
    var loading = false
    /**
     * isLoading has no storage of its own. Reads and writes go through loading, and the setter is
     * exposed to Java as setIsLoading.
     */
    @set:JvmName("setIsLoading")
    var isLoading: Boolean by this::loading
    /**
     * lastSearchedId and summonerTag are aliases. Assigning summonerTag writes gameId, and
     * assigning lastSearchedId writes summonerId, so both affect awaitIds.
     */
    var lastSearchedId: String? by this::summonerId
    var summonerTag: String? by this::gameId

    val _meta = MutableStateFlow<MetaData?>(null)
    val meta = _meta

    val _readyEvent = EventFlow.create()
    val readyEvent = _readyEvent

    val _game = MutableStateFlow<Game?>(null)
    val game = _game

    val _summoner = MutableStateFlow<Any?>(null)

    val _selectedTab = MutableStateFlow<Any?>(null)
    val selectedTab = _selectedTab

    val _season = MutableStateFlow<Any?>(null)
    val season = _season

    val _runes = MutableStateFlow<List<Any>>(emptyList())
    val runes = _runes
    val _items = MutableStateFlow<List<Any>>(emptyList())
    val items = _items
    val _spells = MutableStateFlow<List<Any>>(emptyList())
    val spells = _spells
    val _badges = MutableStateFlow<List<Badge>>(emptyList())
    val badges = _badges

    val _selectedSummoner = MutableStateFlow<Any?>(null)
    val selectedSummoner = _selectedSummoner

    val _refreshTrigger = EventFlow.create()
    val refreshTrigger = _refreshTrigger

    val _loadEvent = EventFlow.create()
    val loadEvent = _loadEvent.asSharedFlow()

    /**
     * Any error from the ad flow is handled by AdErrorLambda in catch. The result starts as null,
     * and the upstream stays active for 5000 ms after the last subscriber leaves.
     */
    val adState = FlowUtils.flatMapLatest(FlowTransform(AdStore.state, 10), AdLoadLambda(null, adRepository, 3)).catch(
        AdErrorLambda(4, null),
    ).stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000L), null)

    init {
        // Only the game load job gets exceptionHandler. Failures in the meta and detail jobs do
        // not go through it.
        viewModelScope.launch(exceptionHandler, block = GameLoadJob(this, null))
        viewModelScope.launch(block = MetaCollectJob(this, null))
        viewModelScope.launch(block = DetailCollectJob(this, null))
    }

    override fun onError(t: Throwable) {
        super.onError(t)
        // The base handling in super runs first, then ErrorJob is launched in viewModelScope.
        viewModelScope.launch(block = ErrorJob(this, null))
    }

    // Picks the badges the given summoner earned in this game, at most four.
    fun createBadges(game: Game?, rankings: HashMap<String, StatRanking>, summonerId: String): List<Badge> {
        if (game == null) {
            return emptyList()
        }
        val badges = ArrayList<Badge>()
        val participant = findParticipant(game, summonerId)
        // A remake stores an empty list in _badges and earns nothing. No other path in this method
        // writes _badges.
        if (game.isRemake == true) {
            _badges.value = badges
            return emptyList()
        }

        val opScoreRanks = rankings["OPSCORE"]?.rank(participant?.teamKey)
        val winningTeamKey = game.teams?.firstOrNull { it.teamStat?.isWin == true }?.key
        // The team is treated as winning when the top OP score entry of the participant's team
        // ranking belongs to the winning team.
        val isWin = opScoreRanks?.firstOrNull()?.first?.teamKey == winningTeamKey

        val topOpScore = rankings["OPSCORE"]?.rank(participant?.teamKey)?.firstOrNull()
        // This check matches by summoner id, so only the single top-ranked entry can earn it. It
        // also needs a positive score: a top score of 0f gives no badge.
        if (topOpScore?.first?.summoner?.id == participant?.summoner?.id && (topOpScore?.second ?: 0f) > 0f) {
            if (isWin) {
                badges.add(Badge(topOpScore?.second, BadgeType.OPSCORE))
            } else {
                badges.add(Badge(topOpScore?.second, BadgeType.OPSCORE_LOSE))
            }
        }

        val topDamageDealt = rankings["GIVE_DAMAGE"]?.rank(participant?.teamKey)?.firstOrNull()?.second ?: 0f
        val damageDealt = participant?.stats?.totalDamageDealtToChampions?.toFloat()
        // This check compares values, so tied players all qualify. For example, with a top damage
        // of 25000f and a participant value of 25000, DAMAGE_DEALT is added with the value 25000f.
        if (topDamageDealt == damageDealt && topDamageDealt > 0f) {
            badges.add(Badge(topDamageDealt, BadgeType.DAMAGE_DEALT))
        }

        val topDamageTaken = rankings["RECEIVE_DAMAGE"]?.rank(participant?.teamKey)?.firstOrNull()?.second ?: 0f
        val damageTaken = participant?.stats?.totalDamageTaken?.toFloat()
        if (topDamageTaken == damageTaken && topDamageTaken > 0f) {
            badges.add(Badge(topDamageTaken, BadgeType.SHIELD))
        }

        val topKill = rankings["CHAMPION_KILL"]?.rank(participant?.teamKey)?.firstOrNull()?.second ?: 0f
        val kill = participant?.stats?.kill?.toFloat()
        if (topKill == kill && topKill > 0f) {
            badges.add(Badge(topKill, BadgeType.KILL))
        }

        val topGold = rankings["GOLD"]?.rank(participant?.teamKey)?.firstOrNull()?.second ?: 0f
        val gold = participant?.stats?.goldEarned?.toFloat()
        if (topGold == gold && topGold > 0f) {
            badges.add(Badge(topGold, BadgeType.GOLD))
        }

        val maxMinionKill = opScoreRanks
            ?.maxByOrNull { it.first.stats?.totalMinionKill ?: 0 }
            ?.first?.stats?.totalMinionKill ?: 0
        // maxByOrNull keeps the first of any equal maxima. The badge still goes to every
        // participant whose value equals that maximum, and a maximum of 0 gives nothing.
        if (participant?.stats?.totalMinionKill == maxMinionKill && maxMinionKill > 0) {
            val csValue = participant?.stats?.let { k_2.p0(it.cs()) }
            badges.add(Badge(csValue, BadgeType.CS))
        }

        val maxVisionScore = opScoreRanks
            ?.maxByOrNull { it.first.stats?.visionScore ?: 0f }
            ?.first?.stats?.visionScore ?: 0f
        if (maxVisionScore == participant?.stats?.visionScore && maxVisionScore > 0f) {
            badges.add(Badge(maxVisionScore, BadgeType.VISION_SCORE))
        }

        val maxAssist = opScoreRanks
            ?.maxByOrNull { it.first.stats?.assist ?: 0 }
            ?.first?.stats?.assist ?: 0
        // A maximum assist count of 0 passes the equality check, but the assistValue > 0f test
        // below keeps the badge out.
        if (participant?.stats?.assist == maxAssist) {
            val assistValue = maxAssist.toFloat()
            if (assistValue > 0f) {
                badges.add(Badge(assistValue, BadgeType.ASSIST))
            }
        }

        val minDeath = opScoreRanks
            ?.minByOrNull { it.first.stats?.death ?: 0 }
            ?.first?.stats?.death ?: 0
        // No positive check is made here. Zero deaths when the team minimum is 0 still adds DEATH
        // with the value 0f.
        if (participant?.stats?.death == minDeath) {
            badges.add(Badge(minDeath.toFloat(), BadgeType.DEATH))
        }

        // The shuffle makes the four kept badges a random pick. For example, six earned badges
        // return four of them in random order.
        Collections.shuffle(badges)
        if (badges.size >= 4) {
            return badges.take(4)
        }

        // Too few earned badges: add one random fallback badge.
        val fallbackTypes = ArrayList<BadgeType>()
        if (game.gameMap == "SUMMONERS_RIFT") {
            fallbackTypes.add(BadgeType.DAILY_CHECK)
        }
        // The win or lose type is always added, so the list is never empty and random never fails.
        // For example, a win on SUMMONERS_RIFT with ignite picks one of DAILY_CHECK, DEFAULT_WIN
        // or FIRE.
        fallbackTypes.add(if (isWin) BadgeType.DEFAULT_WIN else BadgeType.DEFAULT_LOSE)
        // Ignite is looked up in the meta flow, so FIRE is only possible once meta has loaded.
        // Before that, ignite is null.
        val ignite = meta.value?.spells?.firstOrNull { it.id == "SummonerDot" }
        val usedIgnite = participant?.spells?.firstOrNull { it == ignite?.key }
        if (usedIgnite != null) {
            fallbackTypes.add(BadgeType.FIRE)
        }
        badges.add(Badge(null, fallbackTypes.random(Random)))
        return badges
    }

    fun updateMemo(memo: MemoWithId?) {
        this.memo = memo
        // The cached game is updated before the save is launched, so collectors see the new memo
        // right away. A null game stays null.
        _game.update { current ->
            current?.copy(
                memoUUID = memo?.id,
                summonerMemo = memo?.memo,
            )
        }
        viewModelScope.launch(block = MemoSaveJob(this, memo, null))
    }

    val gameDetail get() = game
    val mutableRecord get() = _meta
    val record get() = meta.filterNotNull()
    val postGameResult get() = gameRepository.build

    @JvmName("participantOf")
    fun findParticipant(gameDetail: Game?, summonerId: String) = Companion.findParticipant(gameDetail, summonerId)

    /**
     * A StateFlow never completes, so this suspends until its coroutine is cancelled. Null games
     * are skipped.
     */
    suspend fun collectGameDetail(fragment: GameParticipantsFragment) {
        game.filterNotNull().collect { fragment.initWithGameDetail(it) }
    }

    suspend fun getChampions() {
        // Fills the meta that createBadges reads for the ignite lookup.
        _meta.value = gameRepository.meta()
    }

    fun getGameDetail(region: String, summonerId: String, gameId: String) {
        // The result is not stored here, and failures go to exceptionHandler.
        viewModelScope.launch(exceptionHandler) { gameRepository.load(region, summonerId, gameId) }
    }

    fun saveBitmaps(bitmaps: List<Bitmap>, context: Context) = Gallery.save(BitmapMerger.stack(bitmaps), context)

    fun updateRsoAccessToken() = Unit

    companion object {
        // Suspends until both the game id and the summoner id are known.
        @JvmStatic
        suspend fun awaitIds(viewModel: GameDetailViewModel) {
            // Polls every 100 ms and returns at once if both ids are already set. delay is
            // cancellable, so cancelling the caller ends the wait.
            while (viewModel.gameId == null || viewModel.summonerId == null) {
                delay(100L)
            }
        }

        @JvmStatic
        fun findParticipant(game: Game?, summonerId: String): Participant? {
            // Returns null when there is no game, no participant list, or no matching summoner id.
            // With duplicate ids, the first match wins.
            if (game == null) {
                return null
            }
            return game.participants
                ?.filter { it.summoner?.id == summonerId }
                ?.firstOrNull()
        }
    }
}
