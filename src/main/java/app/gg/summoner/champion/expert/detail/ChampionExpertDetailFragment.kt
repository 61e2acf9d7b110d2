/*
 * A fragment that hosts the Compose screen of expert details. It owns an ExpertDetailViewModel,
 * scoped to the fragment through the injected factory. The screen collects the level, loading,
 * banner and detail flows into ExpertDetailContent and routes the UI callbacks back to the view
 * model or to this fragment. A back press pops the back stack. A shown banner raises a network
 * error toast and then goes back. The measured bottom window inset is pushed into the view model.
 * showChampionRecommend opens a bottom sheet that reuses this fragment's tier and version
 * arguments.
 */
package app.gg.summoner.champion.expert.detail

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.LocalDensity
import androidx.core.os.bundleOf
import androidx.core.view.ViewCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.viewModelScope
import app.gg.summoner.champion.expert.detail.dialog.ChampionRecommendBottomSheetDialog
import dagger.hilt.android.AndroidEntryPoint
import gg.op.lol.android.R
import gg.op.lol.common.compose.ui.ErrorContent
import javax.inject.Inject
import kotlinx.coroutines.launch
import r3.ExpertDetailContent
import r3.ExpertDetailViewModel
import r3.ExpertDetailViewModelFactory
import r3.GameDetailItem
import zr.BottomInsetsListener
import zr.showErrorToast

@AndroidEntryPoint
class ChampionExpertDetailFragment : Hilt_ChampionExpertDetailFragment() {

    @Inject
    lateinit var factory: ExpertDetailViewModelFactory
    /**
     * viewModels keeps this instance for the fragment's whole life, so it survives view
     * recreation.
     */
    val viewModel: ExpertDetailViewModel by viewModels { factory }

    @Composable
    fun ChampionExpertDetailScreen(
        viewModel: ExpertDetailViewModel = this.viewModel
    ) {
        val level by viewModel.level.collectAsState()
        val isLoading by viewModel.isLoading.collectAsState()
        val showBanner by viewModel.showBanner.collectAsState()
        val detail by viewModel.detail.collectAsState()

        ExpertDetailContent(
            level = with(LocalDensity.current) { level.toDp() },
            loading = isLoading,
            detail = detail,
            onBack = { back() },
            onRetry = { viewModel.refresh() },
            onSelectPosition = { viewModel.select(it) },
            onToggleSeason = { viewModel.toggle() },
            showAllBadge = { showAllBadge() }
        )

        if (showBanner) {
            LaunchedEffect(Unit) {
                error()
            }
        }

        // Each observe call runs in its own coroutine, tied to the composition and cancelled when
        // it leaves. A call that suspends therefore does not hold up the others.
        LaunchedEffect(Unit) {
            viewModel.observeDetail(this@ChampionExpertDetailFragment)
        }
        LaunchedEffect(Unit) {
            viewModel.observeBadges(this@ChampionExpertDetailFragment)
        }
        LaunchedEffect(Unit) {
            viewModel.observeRecommend(this@ChampionExpertDetailFragment)
        }
        LaunchedEffect(Unit) {
            viewModel.observeGames(this@ChampionExpertDetailFragment)
        }
        LaunchedEffect(Unit) {
            viewModel.observeErrors(this@ChampionExpertDetailFragment)
        }

        ErrorContent { viewModel.refresh() }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The callback is registered against the view lifecycle. It is removed when the view is
        // destroyed, so recreated views do not stack up duplicate handlers.
        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    back()
                }
            }
        )

        return inflater.inflate(R.layout.compose_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val composeView = view.findViewById<ComposeView>(R.id.compose_view)
        // The bottom padding is read once, before the listener is installed, so
        // BottomInsetsListener receives the layout's own padding value.
        val paddingBottom = composeView.paddingBottom
        ViewCompat.setOnApplyWindowInsetsListener(
            composeView,
            BottomInsetsListener(composeView, paddingBottom) { bottomInset ->
                viewModel.setBottomInset(bottomInset)
            }
        )
        composeView.setContent {
            ChampionExpertDetailScreen()
        }
    }

    fun back() {
        // requireActivity throws IllegalStateException if the fragment is no longer attached.
        requireActivity().supportFragmentManager.popBackStack()
    }

    fun error() {
        showErrorToast(R.string.network_error)
        back()
    }

    fun showAllBadge() {
        // The load runs in viewModelScope, so it outlives the composition that triggered it and is
        // cancelled only when the view model is cleared.
        viewModel.viewModelScope.launch {
            viewModel.loadAllBadges()
        }
    }

    fun showChampionRecommend(region: String, championId: Int) {
        // If the tier or version argument is missing, it is null and is forwarded into the
        // dialog's bundle as null.
        val tier = arguments?.getString("FRAGMENT_ARGUMENT_TIER")
        val version = arguments?.getString("FRAGMENT_ARGUMENT_VERSION")
        // The dialog goes through childFragmentManager, so it is nested under this fragment and is
        // restored with it.
        ChampionRecommendBottomSheetDialog().apply {
            arguments = bundleOf(
                "FRAGMENT_ARGUMENT_REGION" to region,
                "FRAGMENT_ARGUMENT_TIER" to tier,
                "FRAGMENT_ARGUMENT_VERSION" to version,
                "championId" to championId
            )
        }.show(childFragmentManager, "champion_recommend_bottom_sheet")
    }

    fun showGameDetail(item: GameDetailItem) {
    }

    companion object
}
