/*
 * Shows a non-null list of weapon items in a RecyclerView. Each row gets a WeaponHolder built from
 * the weapon item layout, and binding passes it the item at the adapter position.
 */
package gg.op.pubg.android.adapters.recyclerview

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import gg.op.base.exception.NoPositionException
import gg.op.lol.android.R
import gg.op.pubg.android.adapters.recyclerview.holders.WeaponHolder
import gg.op.pubg.android.models.weapon.WeaponItem

class WeaponRecyclerAdapter(private val context: Context, private val list: List<WeaponItem>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    override fun getItemCount() = list.size

    /**
     * The cast assumes every holder came from onCreateViewHolder below. Only NoPositionException
     * from binding is caught and printed.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        try {
            (holder as WeaponHolder).viewBind(list[position])
        } catch (e: NoPositionException) {
            e.printStackTrace()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(this.context).inflate(R.layout.recycler_pubg_weapon_item, parent, false)
        return WeaponHolder(view)
    }
}
