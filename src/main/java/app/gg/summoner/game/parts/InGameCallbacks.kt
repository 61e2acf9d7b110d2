/*
 * Builds the live game screen's observers, its one-time load coroutine and the drag callbacks of
 * the lane swap lists. The observer factory picks its behaviour by index. The collector calls
 * viewModel.load only while gameInfo is still empty, so a restart does not reload. Each drag
 * callback hands row moves to one team's adapter swap, so players move while lanes stay put.
 */
package callbacks

import android.widget.Toast
import androidx.core.view.isGone
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import app.gg.summoner.game.InGameFragment
import app.gg.summoner.game.InGameLineSwapFragment
import gg.op.lol.android.R
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/** The in-game screen's observers: the game loaded (0), the lanes (1), whether the summoner is in a game (2). */
fun InGameObserverCallback(fragment: InGameFragment, index: Int): (Any?) -> Unit = { value ->
    when (index) {
        // A null game leaves the cover and progress views showing.
        0 -> if (value != null) {
            fragment.binding.cover.isGone = true
            fragment.binding.progress.isGone = true
        }
        // The value is cast to a list; a null or empty list disables the lane change button.
        1 -> fragment.binding.laneChangeButton.isEnabled = !(value as List<*>?).isNullOrEmpty()
        else -> if (value == false) {
            Toast.makeText(fragment.requireContext(), R.string.gen3_game_not_in_game, Toast.LENGTH_SHORT).show()
            fragment.requireActivity().supportFragmentManager.popBackStack()
        }
    }
}

/** Loads the summoner's live game once. */
fun InGameStateCollector(fragment: InGameFragment, continuation: Continuation<*>?): suspend CoroutineScope.() -> Unit = {
    if (fragment.viewModel.gameInfo.value == null) fragment.viewModel.load(fragment.arguments?.getString("SUMMONER_ID").orEmpty())
}

/** Dragging a row of the first team's list moves that player to the lane dropped on. */
class LineSwapDragCallback(private val fragment: InGameLineSwapFragment) : ItemTouchHelper.SimpleCallback(ItemTouchHelper.UP or ItemTouchHelper.DOWN, 0) {
    override fun onMove(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder): Boolean {
        // Called once per row the drag passes, so a long drag moves the player step by step;
        // returning true confirms the move to ItemTouchHelper.
        fragment.adapter.swap(viewHolder.bindingAdapterPosition, target.bindingAdapterPosition)
        return true
    }

    /**
     * The swipe directions are 0, so swiping never happens and needs no handling.
     */
    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) = Unit
}

/** The same for the second team's list. */
class LineSwapSecondDragCallback(private val fragment: InGameLineSwapFragment) : ItemTouchHelper.SimpleCallback(ItemTouchHelper.UP or ItemTouchHelper.DOWN, 0) {
    override fun onMove(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder): Boolean {
        // Same as the first team's callback, but it swaps players in adapter2.
        fragment.adapter2.swap(viewHolder.bindingAdapterPosition, target.bindingAdapterPosition)
        return true
    }

    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) = Unit
}
