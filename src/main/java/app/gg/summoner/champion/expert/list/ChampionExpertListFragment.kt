/*
 * Lists the champions a summoner plays best, using a Compose screen, and opens a detail fragment
 * for a tapped entry. onAttach picks an interstitial ad manager from AdSettings. onCreateView
 * routes back presses to back(), and onViewCreated sets the system bars and composes
 * ChampionExpertListScreen. The screen collects state from ExpertListViewModel, loads a rewarded
 * ad once, shows it on each showAdEvent and opens ChampionExpertDetailFragment on each
 * expertClickEvent. Earning the reward is reported to the view model through onRewardEarned.
 * mRewardedAd is shared by the load callback, the full-screen callback and showAd, and it is
 * cleared after a dismiss or a failed show.
 */
package app.gg.summoner.champion.expert.list

import ad.NoOpInterstitialAdManager
import adloader.InterstitialAdLoader
import admanager.InterstitialAdManager
import adsettings.AdSettings
import android.content.Context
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
import androidx.core.os.bundleOf
import androidx.lifecycle.viewmodel.compose.viewModel
import app.gg.summoner.champion.expert.detail.ChampionExpertDetailFragment
import gg.op.lol.common.util.DisplayUtils
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback
import dagger.hilt.android.AndroidEntryPoint
import expertlist.ChampionExpertListContent
import expertlist.ExpertListViewModel
import expertlist.ExpertListViewModelFactory
import expertlist.ExpertListViewModelProviderFactory
import gg.op.lol.android.R
import gg.op.lol.common.compose.ui.ScreenEventEffect
import javax.inject.Inject
import uistate.ChampionExpertItem
import util.addFragment
import util.setupCompose
import util.showToast
import util.updateSystemBars

@AndroidEntryPoint
class ChampionExpertListFragment : Hilt_ChampionExpertListFragment() {

    companion object

    /**
     * This stays null until onAttach runs.
     */
    private var interstitialAdManager: InterstitialAdManager? = null

    @Inject
    lateinit var factory: ExpertListViewModelFactory

    @Composable
    fun ChampionExpertListScreen(
        viewModel: ExpertListViewModel = viewModel(
            factory = ExpertListViewModelProviderFactory(
                factory,
                arguments?.getString("FRAGMENT_ARGUMENT_REGION", "") ?: "",
                arguments?.getString("ARGS_SUMMONER_ID", "") ?: "",
                arguments?.getString("ARGS_SUMMONER_NAME", "") ?: ""
            )
        )
    ) {
        val isLoading by viewModel.isLoading.collectAsState()
        val hasError by viewModel.hasError.collectAsState()
        val isRefreshing by viewModel.isRefreshing.collectAsState()
        val hasClickState by viewModel.clickState.collectAsState()
        val championExperts by viewModel.championExperts.collectAsState()

        ChampionExpertListContent(
            isLoading,
            hasClickState,
            isRefreshing,
            championExperts,
            ::back,
            { viewModel.reloadData() }
        )
        // This runs once per change of hasError to true. It shows a network error toast and then
        // pops the back stack.
        if (hasError) {
            LaunchedEffect(Unit) {
                error()
            }
        }
        // Each Unit-keyed effect starts once when the screen enters composition and is cancelled
        // when it leaves. So the event collectors only react while the screen is composed.
        LaunchedEffect(Unit) {
            initRewardAd(viewModel)
        }
        LaunchedEffect(Unit) {
            viewModel.showAdEvent.collect { showAd(viewModel) }
        }
        LaunchedEffect(Unit) {
            viewModel.expertClickEvent.collect { showChampionExpertDetail(it) }
        }

        ScreenEventEffect { viewModel.reloadData() }

    }

    @JvmField
    var mRewardedAd: RewardedAd? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // This shadows the parameter with the hosting activity, so the ad loader receives an
        // Activity instance.
        val context = requireActivity()
        // The setting is read once at attach time. Changing it later does not swap the manager
        // until the fragment attaches again.
        interstitialAdManager = if (AdSettings.interstitialEnabled.value) {
            InterstitialAdLoader(
                context,
                "YOUR_INTERSTITIAL_AD_UNIT_ID",
                "summoner_champscore",
                true
            )
        } else {
            NoOpInterstitialAdManager()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The callback is bound to viewLifecycleOwner, so it is removed with the view. It is
        // created enabled, so every back press pops the activity's back stack instead of using
        // default handling.
        requireActivity()
            .onBackPressedDispatcher
            .addCallback(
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
        val activity = requireActivity()
        activity.updateSystemBars(DisplayUtils.isNightMode(activity))

        val composeView = view.findViewById<ComposeView>(R.id.compose_view)
        composeView.setupCompose()
        composeView.setContent { ChampionExpertListScreen() }
    }

    /**
     * Loading is asynchronous, and mRewardedAd is set only in onAdLoaded. If showAdEvent arrives
     * before the load finishes, showAd returns without showing anything and no reward is granted.
     */
    fun initRewardAd(viewModel: ExpertListViewModel) {
        val request = AdRequest.Builder().build()
        RewardedAd.load(
            requireContext(),
            "YOUR_REWARDED_AD_UNIT_ID",
            request,
            object : RewardedAdLoadCallback() {
                override fun onAdLoaded(ad: RewardedAd) {
                    mRewardedAd = ad
                }

                override fun onAdFailedToLoad(error: LoadAdError) {
                    mRewardedAd = null
                }
            }
        )
    }

    /**
     * Clearing the reference after a dismiss or a show failure means a loaded ad is shown at most
     * once. Nothing here reloads, so later showAd calls do nothing until initRewardAd runs again
     * on a new composition.
     */
    private fun initRewardAdCallback() {
        mRewardedAd?.fullScreenContentCallback = object : FullScreenContentCallback() {
            override fun onAdDismissedFullScreenContent() {
                mRewardedAd = null
            }

            override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                mRewardedAd = null
            }
        }
    }

    fun showAd(viewModel: ExpertListViewModel) {
        if (mRewardedAd == null) {
            return
        }

        // The callback is attached before show so that a dismissal or failure during this showing
        // is observed.
        initRewardAdCallback()

        // The lambda runs only when the user earns the reward, not when the ad is merely closed.
        mRewardedAd?.show(requireActivity()) {
            viewModel.onRewardEarned()
        }
    }

    /**
     * Missing arguments become empty strings. championId falls back to 0 when gppChampionStats is
     * null; for example, stats with id 157 give championId 157. The detail fragment reads the
     * summoner id under the key "summonerId", not "ARGS_SUMMONER_ID".
     */
    fun showChampionExpertDetail(championExpertItem: ChampionExpertItem) {
        val supportFragmentManager = requireActivity().supportFragmentManager
        val region = arguments?.getString("FRAGMENT_ARGUMENT_REGION", "") ?: ""
        val tier = arguments?.getString("FRAGMENT_ARGUMENT_TIER", "") ?: ""
        val patch = arguments?.getString("FRAGMENT_ARGUMENT_VERSION", "") ?: ""
        val summonerId = arguments?.getString("ARGS_SUMMONER_ID", "") ?: ""
        val championId = championExpertItem.gppChampionStats?.id ?: 0

        // The detail fragment is added into full_container through the activity's fragment
        // manager, not this fragment's child manager.
        supportFragmentManager.addFragment(
            R.id.full_container,
            ChampionExpertDetailFragment().apply {
                arguments = bundleOf(
                    "FRAGMENT_ARGUMENT_REGION" to region,
                    "FRAGMENT_ARGUMENT_TIER" to tier,
                    "FRAGMENT_ARGUMENT_VERSION" to patch,
                    "summonerId" to summonerId,
                    "championId" to championId,
                )
            },
        )
    }

    /**
     * This pops the top entry of the activity's back stack. popBackStack is asynchronous, so the
     * pop happens after the current work completes.
     */
    fun back() {
        requireActivity().supportFragmentManager.popBackStack()
    }

    /**
     * The toast is shown before navigating back, so the message appears while the fragment is
     * still attached.
     */
    fun error() {
        showToast(R.string.network_error)

        back()
    }
}
