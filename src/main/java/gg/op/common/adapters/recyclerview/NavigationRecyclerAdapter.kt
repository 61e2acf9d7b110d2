/*
 * Shows a read-only list of Int menu values, one NavigationHolder per entry, with a single layout
 * for every row.
 */
package gg.op.common.adapters.recyclerview

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import gg.op.base.exception.NoPositionException
import gg.op.common.adapters.recyclerview.holders.NavigationHolder
import gg.op.lol.android.R

class NavigationRecyclerAdapter(private val context: Context, private val list: List<Int>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemCount(): Int = list.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // If the holder throws NoPositionException while binding, the trace is printed and the row
        // keeps whatever it showed before.
        try {
            (holder as NavigationHolder).viewBind(list[position])
        } catch (e: NoPositionException) {
            e.printStackTrace()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        LayoutInflater.from(context)
            .inflate(R.layout.recycler_navigation_menu_item, parent, false)
            .let { NavigationHolder(it) }
}
