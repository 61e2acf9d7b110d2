/*
 * Hosts the esports match detail Compose screen inside a fragment and connects the screen's
 * callbacks to rewarded ads, web navigation and an onboarding dialog. onAttach picks an ad manager
 * based on the ads config and makes back presses finish the host activity. onViewCreated turns on
 * a transparent, edge-to-edge system bar layout and sets Compose content, which builds the view
 * model from the fragment arguments. The isLoadingAd flag is shared by showAd, the ad load
 * callbacks and the effect observer, so only one rewarded ad load runs at a time. onDestroyView
 * lowers the shared EdgeToEdge.count and restores normal window insets once it reaches zero.
 */
package gg.op.lol.esports.match.detail

import ad.NoOpInterstitialAdManager
import adloader.InterstitialAdLoader
import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.core.view.WindowCompat
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.viewmodel.compose.viewModel
import browser.openUrl
import gg.op.lol.common.util.FlowUtils
import gg.op.lol.common.util.DisplayUtils
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback
import config.AdConfig
import dagger.hilt.android.AndroidEntryPoint
import edgetoedge.EdgeToEdge
import esportsmatch.EsportsMatchDetailScreen
import esportsmatch.EsportsMatchDetailViewModel
import esportsmatch.EsportsMatchDetailViewModelArgs
import esportsmatch.EsportsMatchDetailViewModelFactory
import gg.op.lol.android.R
import gg.op.lol.common.cover.team.dialog.CoverTeamLockDescriptionDialogFragment
import admanager.InterstitialAdManager
import javax.inject.Inject
import kotlinx.coroutines.launch
import statusbar.StatusBarUtil

@AndroidEntryPoint
class EsportsMatchDetailFragment : Hilt_EsportsMatchDetailFragment() {
    lateinit var interstitialAdManager: InterstitialAdManager
    
    @Inject
    lateinit var factory: EsportsMatchDetailViewModelFactory

    /**
     * Set while a rewarded ad load is in flight. It is cleared on load success, load failure, or
     * when the screen delivers an effect.
     */
    var isLoadingAd = false

    companion object {}

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Chosen once per attach. When ads are off, a no-op manager stands in so the field is
        // always initialized.
        interstitialAdManager = if (AdConfig.adsEnabled.value) {
            InterstitialAdLoader(
                requireActivity(),
                "YOUR_INTERSTITIAL_AD_UNIT_ID",
                "esports",
                false
            )
        } else {
            NoOpInterstitialAdManager()
        }

        // Registered with the fragment as lifecycle owner, so it only intercepts back while this
        // fragment is started. It closes the whole activity instead of popping the fragment.
        val onBackPressCallback = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                requireActivity().finish()
            }
        }

        requireActivity().onBackPressedDispatcher.addCallback(
            this,
            onBackPressCallback
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(
            R.layout.compose_fragment,
            container,
            false
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        requireActivity().run {
            // Together with edge-to-edge, this lets the Compose content draw behind the status
            // bar. onDestroyView undoes the inset change.
            window.statusBarColor = Color.TRANSPARENT
            StatusBarUtil.setAppearance(this, true)
            EdgeToEdge.enable(window)
        }

        view.findViewById<ComposeView>(R.id.compose_view).apply {
            // Ties disposal of the composition to the view lifecycle, so it is torn down with the
            // view rather than with the fragment.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnLifecycleDestroyed(viewLifecycleOwner))
            setContent {
                Esports()
            }
        }
    }

    /**
     * The view model is keyed to the fragment arguments. A missing bundle or key yields an empty
     * ID instead of null.
     */
    @Composable
    fun Esports(
        viewModel: EsportsMatchDetailViewModel = viewModel<EsportsMatchDetailViewModel>(
            factory = EsportsMatchDetailViewModelArgs(
                assistedFactory = factory,
                tournamentId = arguments?.getString("ARGS_TOURNAMENT_ID", "") ?: "",
                matchId = arguments?.getString("ARGS_MATCH_ID", "") ?: "",
            )
        )
    ) {
        val state by viewModel.uiState.collectAsState()

        // Each callback is wrapped in remember so the screen receives the same lambda instance
        // across recompositions. A back click goes through the dispatcher, which reaches the
        // callback registered in onAttach.
        val onBackClick = remember { { requireActivity().onBackPressedDispatcher.onBackPressed() } }
        val onShowOnBoarding by remember { mutableStateOf({ showOnBoarding(viewModel) }) }
        val onShowMatchDetail = remember { { matchId: String -> showMatchDetail(viewModel, matchId) } }
        val onShowAd = remember { { showAd(viewModel) } }

        EsportsMatchDetailScreen(
            state,
            onBackClick,
            viewModel::vote,
            onShowOnBoarding,
            onShowMatchDetail,
            onShowAd,
            { viewModel.onPollSuccess() },
            { viewModel.onPollAlreadyDone() },
        )

        FlowUtils.ObserveEvent(
            state.effect,
            { viewModel.clearEffect() },
        ) {
            // Any delivered effect unlocks the ad button again, in addition to the resets in the
            // load callbacks.
            isLoadingAd = false
        }
    }

    fun showAd(viewModel: EsportsMatchDetailViewModel) {
        // With ads disabled, the reward is granted at once, with no ad and no isLoadingAd guard.
        if (!AdConfig.adsEnabled.value) {
            viewModel.viewModelScope.launch {
                viewModel.receiveReward()
            }
            return
        }

        // Drops repeated taps while a load is pending, so a double tap cannot start two loads or
        // grant two rewards.
        if (isLoadingAd) return
        isLoadingAd = true
        viewModel.logEvent(
            area = "bottom",
            item = "point_ad_button",
            type = "imp_ad",
            eventType = "click",
        )
        AdRequest.Builder().build().let {
            RewardedAd.load(
                requireContext(),
                "YOUR_REWARDED_AD_UNIT_ID",
                it,
                object : RewardedAdLoadCallback() {
                    override fun onAdLoaded(ad: RewardedAd) {
                        isLoadingAd = false
                        // The load can finish after the fragment has detached. In that case
                        // activity is null and the ad is not shown.
                        val host = activity ?: return
                        // The reward is only requested from the user-earned-reward listener, not
                        // from loading or showing alone.
                        ad.show(host) {
                            viewModel.viewModelScope.launch {
                                viewModel.receiveReward()
                            }
                        }
                    }

                    override fun onAdFailedToLoad(error: LoadAdError) {
                        // Clearing the flag on failure lets the user tap again to retry.
                        isLoadingAd = false
                    }
                }
            )
        }
    }

    fun showMatchDetail(
        viewModel: EsportsMatchDetailViewModel,
        matchId: String,
    ) {
        viewModel.logEvent(
            area = "bottom",
            item = "see_detail_button",
            type = "move_web",
            eventType = "click",
        )

        // The language segment is inserted between the base and the path. For example, match "123"
        // on a Korean device gives base + "/ko/matches/123", and otherwise base + "/matches/123".
        val lang = if (DisplayUtils.isKorean(requireActivity())) "/ko" else ""
        val baseUrl = "https://esports.example"
        requireActivity().openUrl("$baseUrl$lang/matches/$matchId")
    }

    fun showOnBoarding(
        viewModel: EsportsMatchDetailViewModel
    ) {
        // Login state is read once when the dialog opens. The listener below uses this snapshot,
        // not the live value.
        val isLogin = viewModel.isLoggedIn.value

        // A logged-in user gets no button text. Otherwise the button reads as a login prompt and
        // leads to moveToLogin.
        val buttonText = if (isLogin) {
            null
        } else {
            getString(R.string.go_to_login)
        }

        CoverTeamLockDescriptionDialogFragment.newInstance(
            onlyClose = false,
            buttonText = buttonText,
            listener = { if (!isLogin) viewModel.moveToLogin() }
        ).show(
            childFragmentManager,
            CoverTeamLockDescriptionDialogFragment::class.java.simpleName
        )
    }

    override fun onDestroyView() {
        super.onDestroyView()
        activity?.let {
            // Restore system window insets once no screen uses the edge-to-edge layout
            if (--EdgeToEdge.count <= 0) {
                WindowCompat.setDecorFitsSystemWindows(it.window, true)
                // Clamps the counter so that extra decrements past zero do not leave it negative
                // for the next screen.
                EdgeToEdge.count = 0
            }
        }
    }
}
