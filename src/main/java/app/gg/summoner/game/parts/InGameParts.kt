// The live game's lanes: the player of each team in each lane, and the lists of the lane swap screen.
package ingame

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import model.LaneItem

/** A player of a live game as the lane lists show it. */
data class LaneMember(val championId: Int?, val name: String)

/** The lanes as they were when the game was loaded. */
class LaneSnapshot(val items: List<LaneItem> = emptyList())

/** The lane swap screen's lists: the lane names, the first team's players, the second team's players. */
class LineSwapLists @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {
    val headerRecycler = list(context)
    val recyclerTeam = list(context)
    val recyclerOther = list(context)

    init {
        orientation = HORIZONTAL
        listOf(headerRecycler, recyclerTeam, recyclerOther).forEach { addView(it, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f)) }
    }

    private fun list(context: Context) = RecyclerView(context).apply { layoutManager = LinearLayoutManager(context) }
}
