/*
 * Shows tier summaries for positions. update swaps in a new list and redraws all rows, each row
 * binds the summary at its index, and a tap on any row calls the single click callback given at
 * construction.
 */
package gg.op.overwatch.android.adapters.recyclerview

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import gg.op.lol.android.R
import gg.op.overwatch.android.adapters.recyclerview.holders.TierHolder
import gg.op.overwatch.android.models.profile.PositionSummary

internal class TierRecyclerAdapter(
    private val clickListener: () -> Unit
) : RecyclerView.Adapter<TierHolder>()
{
    /**
     * Starts as an empty list, so the adapter shows no rows until update is called.
     */
    private var _positionSummaryList: List<PositionSummary> = listOf()


    /**
     * Keeps the given list itself rather than a copy and refreshes every row, since the new list
     * may differ in size and order.
     */
    fun update(positionSummaryList: List<PositionSummary>)
    {
        _positionSummaryList = positionSummaryList
        notifyDataSetChanged()
    }


    override fun getItemCount(): Int =
            _positionSummaryList.count()


    override fun onBindViewHolder(
            holder: TierHolder,
            position: Int
    ) = holder.viewBind(_positionSummaryList[position])


    /**
     * The listener is attached once per inflated view rather than on each bind, and it does not
     * pass on which row was tapped.
     */
    override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
    ): TierHolder = LayoutInflater.from(parent.context)
            .inflate(R.layout.recycler_overwatch_tier_summary,
                    parent,
                    false)
            .apply {
                setOnClickListener {
                    clickListener.invoke()
                }
            }
            .let { view ->
                return@let TierHolder(view)
            }
}
