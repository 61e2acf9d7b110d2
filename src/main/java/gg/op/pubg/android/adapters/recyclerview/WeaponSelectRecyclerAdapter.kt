/*
 * Lists meta weapons for selection in a RecyclerView. The constructor's position is not a row
 * index: it is fixed at creation and passed unchanged to every WeaponSelectHolder, while each bind
 * hands the holder the weapon at its own row.
 */
package gg.op.pubg.android.adapters.recyclerview

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import gg.op.base.exception.NoPositionException
import gg.op.lol.android.R
import gg.op.pubg.android.adapters.recyclerview.holders.WeaponSelectHolder
import gg.op.pubg.android.models.weapon.MetaWeapon

class WeaponSelectRecyclerAdapter(private val context: Context, private val list: List<MetaWeapon>?, private val position: Int) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    override fun getItemCount() = list?.size ?: 0

    /**
     * The parameter position shadows the class field, so list?.get uses the row index and not the
     * constructor value.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        try {
            (holder as WeaponSelectHolder).viewBind(list?.get(position))
        } catch (e: NoPositionException) {
            e.printStackTrace()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(this.context).inflate(R.layout.recycler_pubg_weapon_select_item, parent, false)
        return WeaponSelectHolder(view, this.position)
    }
}
