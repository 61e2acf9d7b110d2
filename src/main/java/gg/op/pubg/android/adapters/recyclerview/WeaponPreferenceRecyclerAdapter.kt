/*
 * Lists MetaAttachment entries for a weapon, each shown as a WeaponPreferenceHolder bound with the
 * attachment at its position.
 */
package gg.op.pubg.android.adapters.recyclerview

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import gg.op.base.exception.NoPositionException
import gg.op.lol.android.R
import gg.op.pubg.android.adapters.recyclerview.holders.WeaponPreferenceHolder
import gg.op.pubg.android.model.weapons.MetaAttachment

/**
 * The list may be null and is read directly on each call, so the caller keeps it and must notify
 * the adapter after changing it.
 */
class WeaponPreferenceRecyclerAdapter(private val context: Context, private val list: List<MetaAttachment>?) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * A null list counts as empty, so no rows are created or bound.
     */
    override fun getItemCount() = list?.size ?: 0

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // NoPositionException from viewBind is printed and swallowed; the cast and the index are
        // not guarded.
        try {
            (holder as WeaponPreferenceHolder).viewBind(list?.get(position))
        } catch (e: NoPositionException) {
            e.printStackTrace()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(this.context).inflate(R.layout.recycler_pubg_weapon_preference_item, parent, false)
        return WeaponPreferenceHolder(view)
    }
}
