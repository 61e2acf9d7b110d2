// The lane swap lists: lane names, the first team's players, the second team's players, by lane.
package adapters

import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.AsyncDifferConfig
import androidx.recyclerview.widget.AsyncListDiffer
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import enums.Lane
import gamebuild.TextListAdapter
import hj.LaneLabels
import ingame.LaneMember
import ingame.LaneSnapshot
import model.LaneItem
import java.util.concurrent.Executor

/**
 * Base of the two team columns of the lane swap screen. Rows are lanes, and member picks which
 * team's player a row shows.
 */
abstract class LaneMemberAdapter(snapshot: LaneSnapshot, private val member: (LaneItem) -> LaneMember?) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    var itemTouchHelper: ItemTouchHelper? = null

    /**
     * Starts with the snapshot's lanes; diffs are computed on the calling thread instead of a
     * background pool.
     */
    val differ = AsyncListDiffer(
        androidx.recyclerview.widget.AdapterListUpdateCallback(this),
        AsyncDifferConfig.Builder(object : DiffUtil.ItemCallback<LaneItem>() {
            // A row is identified by its lane, so after a swap the rows stay in place and only
            // rebind.
            override fun areItemsTheSame(oldItem: LaneItem, newItem: LaneItem) = oldItem.lane == newItem.lane
            // Only the shown team's member is compared, so changes to the other team's player do
            // not rebind this column.
            override fun areContentsTheSame(oldItem: LaneItem, newItem: LaneItem) = member(oldItem) == member(newItem)
        }).setBackgroundThreadExecutor(Executor { it.run() }).build(),
    ).apply { submitList(snapshot.items) }

    /** Swaps the players of the rows [from] and [to]; the lanes stay. */
    abstract fun swap(from: Int, to: Int)

    override fun getItemCount() = differ.currentList.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = object : RecyclerView.ViewHolder(TextView(parent.context)) {}

    /**
     * A lane with no member for this team shows no text.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder.itemView as TextView).text = member(differ.currentList[position])?.name
    }
}

class LineSwapAdapter(snapshot: LaneSnapshot) : LaneMemberAdapter(snapshot, { it.firstMember }) {
    // Builds a new list with the two rows' first members exchanged; for example, TOP(A), MID(B)
    // with swap(0, 1) gives TOP(B), MID(A). Rows are copied, not changed in place, so the differ
    // can compare the old list with the new one.
    override fun swap(from: Int, to: Int) {
        val list = differ.currentList.toMutableList()
        val first = list[from].firstMember
        list[from] = list[from].copy(firstMember = list[to].firstMember)
        list[to] = list[to].copy(firstMember = first)
        differ.submitList(list)
    }
}

class LineSwapAdapter2(snapshot: LaneSnapshot) : LaneMemberAdapter(snapshot, { it.secondMember }) {
    // The same swap for the second team's members.
    override fun swap(from: Int, to: Int) {
        val list = differ.currentList.toMutableList()
        val second = list[from].secondMember
        list[from] = list[from].copy(secondMember = list[to].secondMember)
        list[to] = list[to].copy(secondMember = second)
        differ.submitList(list)
    }
}

/**
 * The header column showing each lane's localized name.
 */
class LineSwapHeaderAdapter : TextListAdapter<Lane>({ view, lane -> LaneLabels.laneLabel(view.context, lane) })
