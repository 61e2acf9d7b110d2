/*
 * Shows a bottom sheet dialog with a Compose screen of champion recommendations for one champion.
 * onCreateView inflates a transparent layout, and onViewCreated styles the dialog window before it
 * hands the ComposeView to ChampionRecommendScreen. That screen gets a RecommendViewModel built
 * from the injected factory and the fragment arguments, then collects its UI state, error flag and
 * no-recommendation flag. Either flag shows a toast and closes the dialog. Tapping a champion asks
 * the hosting activity to open that champion's detail.
 */
package app.gg.summoner.champion.expert.detail.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.ComposeView
import androidx.lifecycle.viewmodel.compose.viewModel
import gg.op.lol.common.util.DisplayUtils
import dagger.hilt.android.AndroidEntryPoint
import ext.configureDialogWindow
import gg.op.lol.android.R
import javax.inject.Inject
import navigation.ChampionDetailHost
import recommend.ChampionRecommendContent
import recommend.RecommendViewModel
import recommend.RecommendViewModelFactory
import recommend.RecommendViewModelProviderFactory
import util.showToast

@AndroidEntryPoint
class ChampionRecommendBottomSheetDialog : Hilt_ChampionRecommendBottomSheetDialog() {

    companion object

    @Inject
    lateinit var factory: RecommendViewModelFactory

    override fun getTheme(): Int {
        return R.style.BottomSheetDialogTheme
    }

    @Composable
    fun ChampionRecommendScreen(
        viewModel: RecommendViewModel = viewModel(
            factory = RecommendViewModelProviderFactory(
                factory,
                arguments?.getString("FRAGMENT_ARGUMENT_REGION", "") ?: "",
                arguments?.getInt("championId", 0) ?: 0
            )
        )
    ) {
        val isError by viewModel.isError.collectAsState()
        val hasNoRecommend by viewModel.hasNoChampionRecommend.collectAsState()
        val uiState = viewModel.uiState.collectAsState()

        ChampionRecommendContent(
            uiState.value,
            ::onDismiss,
            ::showChampionDetail
        )
        // The effect is keyed on Unit, so it runs once each time isError turns true and the effect
        // enters composition. It does not run on every recomposition.
        if (isError) {
            LaunchedEffect(Unit) {
                error()
            }
        }
        if (hasNoRecommend) {
            LaunchedEffect(Unit) {
                hasNoChampionRecommend()
            }
        }
    }

    fun onDismiss() {
        dismiss()
    }

    /**
     * If the activity does not implement ChampionDetailHost, the tap does nothing. Region, tier
     * and patch are passed through as nullable strings rather than defaulted.
     */
    fun showChampionDetail(championId: Int) {
        (activity as? ChampionDetailHost)?.let {
            DisplayUtils.openChampionDetail(
                it,
                championId,
                region = arguments?.getString("FRAGMENT_ARGUMENT_REGION"),
                tier = arguments?.getString("FRAGMENT_ARGUMENT_TIER"),
                patch = arguments?.getString("FRAGMENT_ARGUMENT_VERSION")
            )
        }
    }

    /**
     * The toast is shown first, then the dialog is dismissed. The flag's LaunchedEffect triggers
     * this once.
     */
    fun hasNoChampionRecommend() {
        showToast(R.string.has_no_champion_recommend)

        dismiss()
    }

    fun error() {
        showToast(R.string.network_error)

        dismiss()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(
            R.layout.compose_fragment_transparent,
            container,
            false
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Both window calls are skipped when there is no dialog, for example when the fragment is
        // shown as a plain fragment.
        dialog?.window?.setNavigationBarColor(view.context.getColor(R.color.gray850))

        dialog?.window?.configureDialogWindow()

        // The transparent layout must contain a view with id compose_view. Otherwise findViewById
        // returns null and setContent throws.
        view.findViewById<ComposeView>(R.id.compose_view).setContent {
            ChampionRecommendScreen()
        }
    }
}
