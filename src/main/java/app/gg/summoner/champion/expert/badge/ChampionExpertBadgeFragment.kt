/*
 * A fragment that hosts a Compose screen of badges for one summoner and champion. It reads a
 * region, summoner id and champion id from its arguments and passes them with the injected factory
 * into BadgeViewModelProviderFactory to build the view model. onCreateView inflates a layout that
 * holds a ComposeView. onViewCreated styles the system bars, applies window insets and then sets
 * the screen as that view's content. The screen collects the view model's loading, dialog and
 * badge flows and redraws when they change. When the dialog flag turns true, the fragment shows a
 * network error toast and pops itself off the back stack.
 */
package app.gg.summoner.champion.expert.badge

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.lifecycle.viewmodel.compose.viewModel
import gg.op.lol.common.util.DisplayUtils
import dagger.hilt.android.AndroidEntryPoint
import gg.op.lol.android.R
import gg.op.lol.common.compose.ui.ErrorContent
import gg.op.lol.common.compose.ui.LoadingIndicator
import javax.inject.Inject
import q3.BadgeListContent
import q3.BadgeViewModelFactory
import q3.BadgeViewModelProviderFactory
import q3.ChampionExpertBadgeViewModel
import zr.setupSystemBars
import zr.setupWindowInsets
import zr.showErrorToast

@AndroidEntryPoint
class ChampionExpertBadgeFragment : Hilt_ChampionExpertBadgeFragment() {

    /**
     * Hilt injects this field when the fragment attaches, which is before the screen composes.
     * That order matters because the screen's default viewModel argument reads it.
     */
    @Inject
    lateinit var factory: BadgeViewModelFactory

    /**
     * Missing arguments fall back to an empty region, an empty summoner id and champion id 0.
     * viewModel() keeps the same instance across recompositions, so the provider factory is only
     * used when the view model is first created.
     */
    @Composable
    fun ChampionExpertBadgeScreen(
        viewModel: ChampionExpertBadgeViewModel = viewModel(
            factory = BadgeViewModelProviderFactory(
                factory,
                arguments?.getString("FRAGMENT_ARGUMENT_REGION", "") ?: "",
                arguments?.getString("summonerId", "") ?: "",
                arguments?.getInt("championId", 0) ?: 0
            )
        )
    ) {
        val isLoading by viewModel.isLoading.collectAsState()
        val showDialog by viewModel.showDialog.collectAsState()
        val errorModel by viewModel.badges.collectAsState()

        Box(
            modifier = Modifier.fillMaxSize()
        ) {
            BadgeListContent(errorModel) { back() }
            if (isLoading) LoadingIndicator()
        }

        // The LaunchedEffect runs once each time showDialog turns true and enters composition. It
        // is not rerun on later recompositions, so one error shows one toast and pops the back
        // stack once.
        if (showDialog) {
            LaunchedEffect(Unit) {
                error()
            }
        }

        ErrorContent { viewModel.refresh() }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.compose_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val activity = requireActivity()
        // Dark or light system bar styling follows the activity's current night mode.
        activity.setupSystemBars(DisplayUtils.isNightMode(activity))

        view.setupWindowInsets()

        view.findViewById<ComposeView>(R.id.compose_view).setContent {
            ChampionExpertBadgeScreen()
        }
    }

    /**
     * The safe calls make this a no-op once the fragment is detached from its activity.
     */
    fun back() {
        activity?.supportFragmentManager?.popBackStack()
    }

    fun error() {
        showErrorToast(R.string.network_error)
        back()
    }

    companion object
}
