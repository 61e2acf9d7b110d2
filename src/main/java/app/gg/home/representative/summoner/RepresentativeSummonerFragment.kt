package app.gg.home.representative.summoner

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import dagger.Lazy
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import theme.AppTheme

/** The member's game accounts, the representative one marked; tapping another makes it the representative. */
@AndroidEntryPoint
class RepresentativeSummonerFragment : Hilt_RepresentativeSummonerFragment() {
    @Inject lateinit var component: Lazy<RepresentativeSummonerViewModel>

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ComposeView(requireContext())

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val viewModel = component.get()
        (view as ComposeView).setContent {
            AppTheme {
                RepresentativeSummonerScreen(viewModel)
            }
        }
    }
}
