/*
 * Shows a non-null list of Champion entries, one MyFavoriteChampionHolder row each, inflated from
 * the favorite-champion layout. Since the list cannot be null, the count is simply its size and
 * binding indexes it directly.
 */
package gg.op.lol.android.adapters.recyclerview

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import gg.op.base.exception.NoPositionException
import gg.op.lol.android.R
import gg.op.lol.android.adapters.recyclerview.holders.MyFavoriteChampionHolder
import gg.op.lol.android.models.Champion

class MyFavoriteChampionRecyclerAdapter(
    private val context: Context,
    private val list: List<Champion>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflate = LayoutInflater.from(context)
            .inflate(R.layout.recycler_lol_my_favorite_most_champ_item, parent, false)
        return MyFavoriteChampionHolder(inflate)
    }

    override fun getItemCount(): Int {
        return list.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        try {
            (holder as MyFavoriteChampionHolder).viewBind(list[position])
        } catch (e: NoPositionException) {
            e.printStackTrace()
        }
    }
}
