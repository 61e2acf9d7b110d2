/*
 * Lists weapon-versus items in a RecyclerView. A single weaponKey given at construction goes to
 * every WeaponVsHolder, and each row binds the item at its position. A null list shows no rows.
 */
package gg.op.pubg.android.adapters.recyclerview

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import gg.op.base.exception.NoPositionException
import gg.op.lol.android.R
import gg.op.pubg.android.adapters.recyclerview.holders.WeaponVsHolder
import gg.op.pubg.android.models.weapon.WeaponVsItem

class WeaponVsRecyclerAdapter(private val context: Context, private val list: List<WeaponVsItem>?,
                              private val weaponKey: String) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    override fun getItemCount() = list?.size ?: 0

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        try {
            (holder as WeaponVsHolder).viewBind(list?.get(position))
        } catch (e: NoPositionException) {
            e.printStackTrace()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(this.context).inflate(R.layout.recycler_pubg_weapon_vs_item, parent, false)
        // Every new holder gets the same weaponKey, so all rows share it whatever item they bind.
        return WeaponVsHolder(view, this.weaponKey)
    }
}
