/*
 * Binds one duo-player row per MostGamePlayer in a possibly null list, using one holder type for
 * all rows.
 */
package gg.op.lol.android.adapters.recyclerview

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import gg.op.base.exception.NoPositionException
import gg.op.lol.android.R
import gg.op.lol.android.adapters.recyclerview.holders.DuoHolder
import gg.op.lol.android.models.MostGamePlayer

class DuoRecyclerAdapter(private val context: Context, private val list: List<MostGamePlayer>?): RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Null and empty lists both give zero rows.
     */
    override fun getItemCount() = list?.size ?: 0

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        try {
            (holder as DuoHolder).viewBind(list?.get(position))
        } catch (e: NoPositionException) {
            // A NoPositionException from binding is printed, and the other rows still bind.
            e.printStackTrace()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // viewType is ignored because there is only one layout.
        return DuoHolder(LayoutInflater.from(context).inflate(R.layout.recycler_lol_duo_item, parent, false))
    }
}
