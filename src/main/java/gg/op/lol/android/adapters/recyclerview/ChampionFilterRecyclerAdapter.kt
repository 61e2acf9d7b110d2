/*
 * Shows champions as full-width rows in a RecyclerView. Each ChampionFilterHolder is created with
 * the BaseDialog and the IAdapterCallback supplied to the adapter, and each row is then bound with
 * its champion.
 */
package gg.op.lol.android.adapters.recyclerview

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import gg.op.base.callback.IAdapterCallback
import gg.op.base.exception.NoPositionException
import gg.op.base.view.BaseDialog
import gg.op.lol.android.R
import gg.op.lol.android.adapters.recyclerview.holders.ChampionFilterHolder
import gg.op.lol.android.models.Champion

class ChampionFilterRecyclerAdapter(
        private val context: Context,
        private val dialog: BaseDialog,
        private val list: List<Champion>?,
        private val callback: IAdapterCallback)
    : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemCount(): Int {
        // A null list gives zero rows.
        return list?.size ?: 0
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // A NoPositionException raised while binding is printed and not rethrown.
        try {
            (holder as ChampionFilterHolder).viewBind(list?.get(position))
        } catch (e: NoPositionException) {
            e.printStackTrace()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Uses the same full-width item layout as ChampionListRecyclerAdapter.
        return ChampionFilterHolder(
                LayoutInflater.from(context).inflate(R.layout.recycler_lol_champion_favorite_full_width_item, parent, false),
                this.dialog, this.callback)
    }
}
