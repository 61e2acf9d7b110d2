/*
 * First step of a capture: the user picks the profile alone or the profile with games, an
 * analytics event records which one, and a CapturePreviewFragment is added to full_container with
 * WITH_GAMES set to match. The preview reads that same key.
 */
package app.gg.summoner.capture

import analytics.AnalyticsEvent
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import dagger.hilt.android.AndroidEntryPoint
import databinding.CaptureSelectFragmentBinding
import gg.op.lol.android.R
import javax.inject.Inject
import tracking.ChampionSearchTracker
import uiutil.addFragment

/** Chooses what of the summoner screen to share: the profile alone or with the games; the preview follows. */
@AndroidEntryPoint
class CaptureFragment : Hilt_CaptureFragment<CaptureSelectFragmentBinding, CaptureViewModel>(R.layout.capture_select_fragment) {

    @Inject
    lateinit var tracker: ChampionSearchTracker

    override val viewModel: CaptureViewModel by viewModels()

    override fun initView() {
        binding.backButton.setOnClickListener { parentFragmentManager.popBackStack() }
        binding.profileButton.setOnClickListener { preview(false) }
        binding.gamesButton.setOnClickListener { preview(true) }
    }

    private fun preview(withGames: Boolean) {
        // The item is "games" or "profile", so the event records which button was pressed.
        tracker.logEvent(AnalyticsEvent(category = "summoner", screen = "capture", item = if (withGames) "games" else "profile"), null)
        val fragment = CapturePreviewFragment().apply { arguments = bundleOf("WITH_GAMES" to withGames) }
        // The preview is added on top of this fragment, with the tag CapturePreviewFragment.
        addFragment(parentFragmentManager, R.id.full_container, fragment, "CapturePreviewFragment")
    }
}
