/*
 * Shows weapon groups as wrapper rows in a RecyclerView. Each row is a WeaponSelectWrapperHolder
 * inflated from the select wrapper layout and bound to the group at its position.
 */
package gg.op.pubg.android.adapters.recyclerview

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import gg.op.base.exception.NoPositionException
import gg.op.lol.android.R
import gg.op.pubg.android.adapters.recyclerview.holders.WeaponSelectWrapperHolder
import gg.op.pubg.android.models.weapon.WeaponGroupItem

class WeaponSelectWrapperRecyclerAdapter(private val context: Context, private val list: List<WeaponGroupItem>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    override fun getItemCount() = list.size

    /**
     * An out-of-range index would throw IndexOutOfBoundsException, which is not caught here. Only
     * NoPositionException is caught.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        try {
            (holder as WeaponSelectWrapperHolder).viewBind(list[position])
        } catch (e: NoPositionException) {
            e.printStackTrace()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.recycler_pubg_weapon_select_wrapper_item, parent, false)
        return WeaponSelectWrapperHolder(view)
    }
}
