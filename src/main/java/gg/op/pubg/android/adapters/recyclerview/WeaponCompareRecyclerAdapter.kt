/*
 * Lists distance ranges for a two-weapon comparison, one WeaponCompareHolder per
 * MatchStatisticWeaponGroupDistanceRange. The ArrayList is held by reference and its size is read
 * on each getItemCount, so the caller must notify the adapter after changing it.
 */
package gg.op.pubg.android.adapters.recyclerview

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import gg.op.base.exception.NoPositionException
import gg.op.lol.android.R
import gg.op.pubg.android.adapters.recyclerview.holders.WeaponCompareHolder
import gg.op.pubg.android.models.match.MatchStatisticWeaponGroupDistanceRange

/**
 * One row per distance range, comparing the kill share of the two weapons.
 */
class WeaponCompareRecyclerAdapter(private val context: Context, private val list: ArrayList<MatchStatisticWeaponGroupDistanceRange>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    override fun getItemCount() = list.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // NoPositionException is printed and dropped; other exceptions are not caught.
        try {
            (holder as WeaponCompareHolder).viewBind(list[position])
        } catch (e: NoPositionException) {
            e.printStackTrace()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(this.context).inflate(R.layout.recycler_pubg_weapon_compare_item, parent, false)
        return WeaponCompareHolder(view)
    }
}
