// The coroutines GameDetailViewModel starts: load the game once its ids are known, follow the game data and the loaded
// game, report a failed load, keep a memo.
package tasks

import app.gg.summoner.game.GameDetailViewModel
import app.gg.summoner.game.dialog.memo.MemoWithId
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.filterNotNull
import ranking.StatRanking
import tabs.TeamAnalysisTab
import kotlin.coroutines.Continuation

/**
 * Waits until awaitIds has set both ids, which the !! rely on, then loads with a null region (the
 * API host's). If load throws, the flag is not reset here; ErrorJob sets it back.
 */
fun GameLoadJob(viewModel: GameDetailViewModel, continuation: Continuation<*>?): suspend CoroutineScope.() -> Unit = {
    GameDetailViewModel.awaitIds(viewModel)
    viewModel.loading = true
    viewModel.gameRepository.load(null, viewModel.summonerId!!, viewModel.gameId!!)
    viewModel.loading = false
}

/**
 * A failed meta request is ignored, and _meta keeps its previous value.
 */
fun MetaCollectJob(viewModel: GameDetailViewModel, continuation: Continuation<*>?): suspend CoroutineScope.() -> Unit = {
    runCatching { viewModel.gameRepository.meta() }.onSuccess { viewModel._meta.value = it }
}

/**
 * Every non-null loaded game publishes the game and then recomputes the badges from it.
 */
fun DetailCollectJob(viewModel: GameDetailViewModel, continuation: Continuation<*>?): suspend CoroutineScope.() -> Unit = {
    viewModel.gameRepository.loaded.filterNotNull().collect { loaded ->
        viewModel._game.value = loaded.game
        // One StatRanking per analysis tab, keyed by the tab's key; a game without participants
        // gives empty rankings.
        val rankings = HashMap(TeamAnalysisTab.values().associate { it.key to StatRanking(loaded.game.participants.orEmpty(), it.value) })
        viewModel._badges.value = viewModel.createBadges(loaded.game, rankings, loaded.summonerId)
    }
}

/**
 * Clears the loading flag and emits a one-shot event telling the screen the load failed.
 */
fun ErrorJob(viewModel: GameDetailViewModel, continuation: Continuation<*>?): suspend CoroutineScope.() -> Unit = {
    viewModel.loading = false
    viewModel._loadEvent.emit(Unit)
}

/**
 * Only keeps the memo text in memory for this session; a null gameId or null memo text keeps
 * nothing.
 */
fun MemoSaveJob(viewModel: GameDetailViewModel, memo: MemoWithId?, continuation: Continuation<*>?): suspend CoroutineScope.() -> Unit = {
    viewModel.memoRepository.keep(viewModel.gameId, memo)
}
