/*
 * Lists HelpInfo entries. RecyclerView inflates a help info row into a HelpInfoHolder and binds it
 * with the entry at the same index. getItemCount reads the list size on each call, so the count
 * always matches the list as it stands.
 */
package gg.op.overwatch.android.adapters.recyclerview

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import gg.op.base.exception.NoPositionException
import gg.op.lol.android.R
import gg.op.overwatch.android.adapters.recyclerview.holders.HelpInfoHolder
import gg.op.overwatch.android.models.HelpInfo

/**
 * One row per HelpInfo entry, in list order.
 */
class HelpInfoRecyclerAdapter(
        private val context: Context,
        private val list: List<HelpInfo>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
    ): RecyclerView.ViewHolder =
            LayoutInflater.from(context)
                    .inflate(R.layout.recycler_overwatch_help_info_item, parent, false)
                    .let { view ->
                        HelpInfoHolder(view)
                    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // A failed cast or an index out of range is not caught; only NoPositionException is
        // printed and dropped.
        try {
            (holder as HelpInfoHolder).viewBind(list[position])
        } catch (e: NoPositionException) {
            e.printStackTrace()
        }
    }

    override fun getItemCount(): Int = list.size
}
