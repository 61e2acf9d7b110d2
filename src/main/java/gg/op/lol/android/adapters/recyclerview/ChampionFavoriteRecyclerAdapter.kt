/*
 * Shows champions in a favorites-style RecyclerView. The flags and optional callback held by the
 * adapter are forwarded to every ChampionFavoriteHolder it creates, and each row is then bound
 * with its champion.
 */
package gg.op.lol.android.adapters.recyclerview

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import gg.op.base.callback.ICallback
import gg.op.base.exception.NoPositionException
import gg.op.lol.android.R
import gg.op.lol.android.adapters.recyclerview.holders.ChampionFavoriteHolder
import gg.op.lol.android.models.Champion

class ChampionFavoriteRecyclerAdapter(
        private val context: Context,
        private val list: List<Champion>?,
        private val isFavoriteView: Boolean,
        private val hasMultiLine: Boolean)
    : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var callback: ICallback? = null

    /**
     * Holders copy the callback when they are created, so this must be called before rows are
     * first laid out. Holders that already exist keep the earlier value, which starts as null.
     */
    fun setCallback(callback: ICallback) {
        this.callback = callback
    }

    override fun getItemCount(): Int {
        return list?.size ?: 0
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // A NoPositionException raised while binding is printed and not rethrown.
        try {
            (holder as ChampionFavoriteHolder).viewBind(list?.get(position))
        } catch (e: NoPositionException) {
            e.printStackTrace()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Besides the view, each holder gets the list size (0 for a null list), both flags and the
        // callback current at this moment.
        return ChampionFavoriteHolder(
                LayoutInflater.from(context).inflate(R.layout.recycler_lol_champion_favorite_item, parent, false),
                this.list?.size ?: 0, this.isFavoriteView, this.hasMultiLine, this.callback
        )
    }
}
