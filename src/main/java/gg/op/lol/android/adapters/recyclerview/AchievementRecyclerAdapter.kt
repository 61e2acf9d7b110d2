/*
 * Shows a list of Achievement items in a RecyclerView. Every row uses the layout resource supplied
 * by the caller and is bound through AchievementHolder.
 */
package gg.op.lol.android.adapters.recyclerview

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import gg.op.base.exception.NoPositionException
import gg.op.lol.android.adapters.recyclerview.holders.AchievementHolder
import gg.op.lol.android.models.playstyle.Achievement

class AchievementRecyclerAdapter(
        private val context: Context,
        private val layoutResource: Int,
        private val list: List<Achievement>?)
    : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemCount(): Int {
        // A null list is treated as empty, so no rows are drawn.
        return list?.size ?: 0
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // A NoPositionException raised while binding is printed and not rethrown, so binding
        // continues for other rows.
        try {
            (holder as AchievementHolder).viewBind(list?.get(position))
        } catch (e: NoPositionException) {
            e.printStackTrace()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return AchievementHolder(
                LayoutInflater.from(context).inflate(layoutResource, parent, false)
        )
    }
}
