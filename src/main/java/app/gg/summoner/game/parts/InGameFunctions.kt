package functions

import adapters.LineSwapHeaderAdapter
import androidx.fragment.app.Fragment
import app.gg.summoner.game.InGameLineSwapFragment
import model.LaneItem

/** The in-game screen's action for its bottom sheet: show the team info tab. */
fun FragmentFunction(fragment: Fragment, index: Int): () -> Unit = {
    (fragment as? app.gg.summoner.game.InGameFragment)?.binding?.viewPager?.currentItem = 0
}

/** The lane swap lists follow the lanes. */
fun LineSwapObserver(index: Int, fragment: InGameLineSwapFragment, headerAdapter: LineSwapHeaderAdapter): (List<LaneItem>?) -> Unit = { lanes ->
    fragment.adapter.differ.submitList(lanes.orEmpty())
    fragment.adapter2.differ.submitList(lanes.orEmpty())
    headerAdapter.submitList(lanes.orEmpty().map { it.lane })
}
