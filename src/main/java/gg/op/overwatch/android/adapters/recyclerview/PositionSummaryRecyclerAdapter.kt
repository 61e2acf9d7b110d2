/*
 * Shows a list of position summaries: each row inflates the position-summary layout into a
 * PositionSummaryHolder and is bound to the entry at the same index, with no header rows or
 * offsets.
 */
package gg.op.overwatch.android.adapters.recyclerview

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import gg.op.base.exception.NoPositionException
import gg.op.lol.android.R
import gg.op.overwatch.android.adapters.recyclerview.holders.PositionSummaryHolder
import gg.op.overwatch.android.models.profile.PositionSummary

@Suppress("NAME_SHADOWING")
class PositionSummaryRecyclerAdapter(
        private val context: Context,
        private val list: MutableList<PositionSummary>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
    ): RecyclerView.ViewHolder =
            LayoutInflater.from(context)
                    .inflate(R.layout.recycler_overwatch_position_summary_item, parent, false)
                    .let { view ->
                        PositionSummaryHolder(view)
                    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Only a NoPositionException is printed and skipped; anything else, including an index
        // outside the list, is not caught here.
        try {
            (holder as PositionSummaryHolder).viewBind(list[position])
        }catch (e: NoPositionException){
            e.printStackTrace()
        }
    }

    /**
     * Reads the size on every call, so changes the owner makes to the shared list appear once the
     * adapter is notified.
     */
    override fun getItemCount(): Int = list.size

}
