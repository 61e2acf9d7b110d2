// The summoner detail's handlers, one class per kind, each picking its action by index (as the screen builds them).
package summonerdetail

import android.view.View
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import app.gg.summoner.SummonerDetailFragment
import app.gg.summoner.SummonerDetailViewModel
import app.gg.summoner.SummonerDetailViewModel.UiEvent
import app.gg.summoner.SummonerRankDetailFragment
import app.gg.summoner.capture.CaptureFragment
import app.gg.summoner.dialog.RsoDescriptionBottomSheetDialog
import app.gg.summoner.game.SummonerGameDetailFragment
import app.gg.summoner.isFavorite
import com.google.android.gms.ads.AdListener
import gg.op.lol.android.MainActivity
import gg.op.lol.android.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch
import pl.openSummonerDetail
import summonermodel.ChampionRef
import summonermodel.GameItem
import uiutil.addFragment

/** A click of the profile row or the screen: 0 RSO, 2 favourite, 3 tier, 4 retry, 5 renew, 6 game type, 7 champion, 8 report, 9 profile edit, 12/13 profile edit saved/closed. */
class FragmentAction(private val f: SummonerDetailFragment, private val index: Int) : () -> Unit {
    override fun invoke() {
        when (index) {
            0 -> RsoDescriptionBottomSheetDialog.newInstance().apply {
                onConnectClick = { (f.requireActivity() as MainActivity).rsoConnector().connect(isCalledInSummonerDetail = true) }
            }.show(f.childFragmentManager, "RsoDescriptionBottomSheetDialog")
            2 -> f.showFavoritePopup(!(f.binding.isFavorite ?: false))
            3 -> f.open(SummonerRankDetailFragment(), "SummonerRankDetailFragment")
            4, 12 -> f.refreshList()
            5 -> f.renew()
            6 -> f.showGameTypePopUp()
            7 -> f.showChampionPopUp()
            8 -> f.reportSummonerWord()
            9 -> {
                f.viewModel.trackClick("edit_button")
                f.showProfileEdit()
            }
        }
    }
}

/** Opens [fragment] over the host with the screen's region and summoner. */
fun SummonerDetailFragment.open(fragment: Fragment, tag: String, vararg extra: Pair<String, Any?>) {
    fragment.arguments = bundleOf("FRAGMENT_ARGUMENT_REGION" to region, "summonerId" to summonerId, *extra)
    addFragment(requireActivity().supportFragmentManager, R.id.full_container, fragment, tag)
}

/** 0 a game row (its detail), 1 another summoner (its detail screen). */
class FragmentCallback(private val f: SummonerDetailFragment, private val index: Int) : (Any?) -> Unit {
    override fun invoke(item: Any?) {
        when (index) {
            0 -> (item as? GameItem)?.game?.let { game ->
                f.viewModel.selectedGame.update(item)
                f.open(
                    SummonerGameDetailFragment(), "SummonerGameDetailFragment",
                    "SUMMONER_ID" to f.summonerId, "GAME_ID" to game.gameId, "GAME_CREATED_AT" to game.createdAt,
                    "ARGS_RSO_UI_STATE" to f.viewModel.rsoUiState.value,
                )
            }
            1 -> (f.activity as? et.SummonerDetailNavigator)?.openSummonerDetail(item as String, "")
        }
    }
}

/** 0 a game's memo, 1 share (capture), 3 a champion chosen, 4 a game type chosen. */
class FragmentItemAction(private val f: SummonerDetailFragment, private val index: Int) : (Any?) -> Unit {
    override fun invoke(item: Any?) {
        when (index) {
            0 -> FragmentCallback(f, 0)(item)
            1 -> {
                f.captureViewModel.isCapturing = true
                f.open(CaptureFragment(), "CaptureFragment")
            }
            3 -> f.viewModel.selectChampion(item as ChampionRef?)
            4 -> f.viewModel.selectGameType(item as Int)
        }
    }
}

/** The title bar turns solid once the list scrolls away from its top. */
class GameListScrollListener(private val f: SummonerDetailFragment) : RecyclerView.OnScrollListener() {
    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        f.updateStatusBarColorByPosition(!recyclerView.canScrollVertically(-1))
    }
}

/** Hands the pages of games to the list, and the in-game answer to its profile row. */
class GamePagerCollector(private val f: SummonerDetailFragment, @Suppress("UNUSED_PARAMETER") c: Any?) : suspend CoroutineScope.() -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        scope.launch {
            f.viewModel.isInGame.collect {
                f.pagingDataAdapter.isInGame = it
                if (f.pagingDataAdapter.itemCount > 0) f.pagingDataAdapter.notifyItemChanged(0)
            }
        }
        f.viewModel.games.collectLatest {
            val adapter = f.pagingDataAdapter
            adapter.gameTypeTitle = f.viewModel.selectedGameType.value.textSource.textId?.let(f::getString)
            adapter.championTitle = f.viewModel.selectedChampion.value?.name
            adapter.isInGame = f.viewModel.isInGame.value
            if (adapter.itemCount > 0) adapter.notifyItemChanged(0)
            adapter.submitData(it)
        }
    }
}

/** Shows the summoner: the first state sets up the list and title, later ones rebind the profile row. */
class UiStateCollector(private val f: SummonerDetailFragment, @Suppress("UNUSED_PARAMETER") c: Any?) : suspend CoroutineScope.() -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        f.viewModel.summonerState.filterNotNull().collect { state ->
            if (f.binding.gameList.adapter == null) {
                f.initGamePager(state)
                f.initTitle()
                f.initPopup()
            } else {
                f.pagingDataAdapter.summonerInfo = state
                f.pagingDataAdapter.notifyItemChanged(0)
            }
            f.binding.isFavorite = state.isFavorite
            f.binding.progress.visibility = View.GONE
        }
    }
}

/** The answers of the back end: not found, renewed, renewal refused or failed, report sent. */
class UiEventCollector(private val f: SummonerDetailFragment, @Suppress("UNUSED_PARAMETER") c: Any?) : suspend CoroutineScope.() -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        f.viewModel.events.collect { event ->
            f.binding.progress.visibility = View.GONE
            f.pagingDataAdapter.profileHolder?.let { it.binding.renewButton.isClickable = true }
            when (event) {
                UiEvent.NotFound -> f.showAlertMessage(f.getString(R.string.summoner_not_found))
                UiEvent.Renewed -> f.pagingDataAdapter.refresh()
                is UiEvent.RenewRejected -> f.showAlertMessage(event.message)
                UiEvent.RenewFailed -> f.showAlertMessage(f.getString(R.string.refresh_failed))
                UiEvent.Reported -> f.showAlertMessage(f.getString(R.string.report_done))
            }
        }
    }
}

/** Notes the popup's height, then hides it until a favourite change shows it. */
class PopupPreDrawAction(private val f: SummonerDetailFragment, private val popup: View) : Runnable {
    override fun run() {
        f.favoriteHeight = popup.height
        popup.visibility = View.GONE
    }
}

class RenewSummonerTask(
    private val vm: SummonerDetailViewModel, private val region: String, private val summonerId: String, @Suppress("UNUSED_PARAMETER") c: Any?,
) : suspend CoroutineScope.() -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = vm.renew(region, summonerId)
}

class ReportWordTask(private val vm: SummonerDetailViewModel, private val commentId: String, @Suppress("UNUSED_PARAMETER") c: Any?) :
    suspend CoroutineScope.() -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = vm.reportComment(commentId)
}

/** Marks the summoner a favourite or not, and shows the popup that says so for two seconds. */
class FavoritePopupTask(private val f: SummonerDetailFragment, private val isFavorite: Boolean, @Suppress("UNUSED_PARAMETER") c: Any?) :
    suspend CoroutineScope.() -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        f.viewModel.setFavorite(isFavorite)
        val popup = f.binding.favoritePopup
        (popup as TextView).setText(if (isFavorite) R.string.favorite_added else R.string.favorite_removed)
        popup.visibility = View.VISIBLE
        delay(2000)
        popup.visibility = View.GONE
    }
}

/** The banner's listener: a banner that fails leaves its slot empty. */
class BannerAdListener(@Suppress("UNUSED_PARAMETER") index: Int) : AdListener()
