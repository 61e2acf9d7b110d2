/*
 * Shows a fixed list of Int tab values as TabMenuHolder rows, each holding a reference to this
 * adapter, with selectedIndex stored here.
 */
package gg.op.common.adapters.recyclerview

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import gg.op.base.exception.NoPositionException
import gg.op.common.adapters.recyclerview.holders.TabMenuHolder
import gg.op.lol.android.R

class TabMenuRecyclerAdapter(private val context: Context, private val list : List<Int>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    var selectedIndex = 0

    override fun getItemCount(): Int = list.size

    /**
     * Resets the selection to 0 without notifying, so rows already on screen are not redrawn until
     * the next rebind.
     */
    fun initSelectedIndex() {
        this.selectedIndex = 0
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        try {
            (holder as TabMenuHolder).viewBind(list[position])
        } catch (e: NoPositionException) {
            e.printStackTrace()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return LayoutInflater.from(context)
            .inflate(R.layout.recycler_tab_menu_item, parent, false)
            .let { TabMenuHolder(it, this) }
    }

    /**
     * Calls notifyDataSetChanged so every visible row is rebound.
     */
    fun setSelectIndex(index: Int) {
        this.selectedIndex = index
        notifyDataSetChanged()
    }
}
