package app.gg.summoner.capture

import analytics.AnalyticsEvent
import android.graphics.Bitmap
import androidx.core.view.drawToBitmap
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.RecyclerView
import dagger.hilt.android.AndroidEntryPoint
import databinding.CapturePreviewFragmentBinding
import gg.op.lol.android.R
import javax.inject.Inject
import tracking.ChampionSearchTracker

/** The image to share: the summoner screen drawn as it is, its profile row alone or the rows shown with it. */
@AndroidEntryPoint
class CapturePreviewFragment : Hilt_CapturePreviewFragment<CapturePreviewFragmentBinding, CaptureViewModel>(R.layout.capture_preview_fragment) {

    @Inject
    lateinit var tracker: ChampionSearchTracker

    override val viewModel: CaptureViewModel by viewModels()

    override fun initView() {
        val withGames = requireArguments().getBoolean("WITH_GAMES")
        binding.previewTitle.setText(if (withGames) R.string.summoner_capture_games else R.string.summoner_capture_profile)
        binding.backButton.setOnClickListener { parentFragmentManager.popBackStack() }
        capture(withGames)?.let { binding.preview.setImageBitmap(it) }
        tracker.logEvent(AnalyticsEvent(category = "summoner", screen = "capture_preview"), null)
    }

    /** The summoner list below this screen, or its first row; null when it is not laid out. */
    private fun capture(withGames: Boolean): Bitmap? {
        val list = requireActivity().findViewById<RecyclerView>(R.id.game_list) ?: return null
        val view = if (withGames) list else list.getChildAt(0) ?: return null
        return if (view.width > 0 && view.height > 0) view.drawToBitmap() else null
    }
}
