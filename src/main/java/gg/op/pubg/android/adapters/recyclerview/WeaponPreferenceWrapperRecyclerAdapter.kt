/*
 * Feeds a nullable list of weapon attachment preference items into a RecyclerView. Each row
 * inflates the preference wrapper layout into a WeaponPreferenceWrapperHolder, and binding hands
 * the holder the item at that row's position.
 */
package gg.op.pubg.android.adapters.recyclerview

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import gg.op.base.exception.NoPositionException
import gg.op.lol.android.R
import gg.op.pubg.android.adapters.recyclerview.holders.WeaponPreferenceWrapperHolder
import gg.op.pubg.android.models.weapon.WeaponAttachmentPreferenceItem

class WeaponPreferenceWrapperRecyclerAdapter(private val context: Context, private val list: List<WeaponAttachmentPreferenceItem>?) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * A null list counts as 0 rows, so RecyclerView never asks to bind when there is no data.
     */
    override fun getItemCount() = list?.size ?: 0

    /**
     * Only NoPositionException is caught and printed; a failed holder cast would still throw.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        try {
            (holder as WeaponPreferenceWrapperHolder).viewBind(list?.get(position))
        } catch (e: NoPositionException) {
            e.printStackTrace()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(this.context).inflate(R.layout.recycler_pubg_weapon_pref_wrapper_item, parent, false)
        return WeaponPreferenceWrapperHolder(view)
    }
}
