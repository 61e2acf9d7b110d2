/*
 * Lists a fixed set of champions, one full-width row each, and hands the mode key to every holder
 * so each row opens the detail screen for that mode. The list is set once at construction and
 * never changes here.
 */
package gg.op.lol.android.adapters.recyclerview

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import gg.op.base.exception.NoPositionException
import gg.op.lol.android.R
import gg.op.lol.android.adapters.recyclerview.holders.UrfChampionListHolder
import gg.op.lol.android.enums.SpecialModeType
import gg.op.lol.android.models.Champion

class UrfChampionListRecyclerAdapter(private val context: Context, private val list: List<Champion>?, private val gameModeKey: String = SpecialModeType.URF.key) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemCount(): Int {
        // A null list shows zero rows, so onBindViewHolder is never reached with a null list.
        return list?.size ?: 0
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        try {
            (holder as UrfChampionListHolder).viewBind(list?.get(position))
        } catch (e: NoPositionException) {
            e.printStackTrace()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {

        // Inflates with the constructor's context rather than the parent's.
        val v = LayoutInflater.from(context).inflate(R.layout.recycler_lol_champion_favorite_full_width_item, parent, false)
        return UrfChampionListHolder(v, gameModeKey)

    }
}
