/*
 * Shows AchievementSection entries in a RecyclerView, one row per section, each bound through
 * AllAchievementHolder with a fixed item layout.
 */
package gg.op.lol.android.adapters.recyclerview

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import gg.op.base.exception.NoPositionException
import gg.op.lol.android.R
import gg.op.lol.android.adapters.recyclerview.holders.AllAchievementHolder
import gg.op.lol.android.models.playstyle.AchievementSection

class AllAchievementRecyclerAdapter(
        private val context: Context,
        private val list: List<AchievementSection>?)
    : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemCount(): Int {
        // A null list gives zero rows.
        return list?.size ?: 0
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // A NoPositionException raised while binding is printed and not rethrown.
        try {
            (holder as AllAchievementHolder).viewBind(list?.get(position))
        } catch (e: NoPositionException) {
            e.printStackTrace()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Every row uses the same layout, so viewType is ignored here.
        return AllAchievementHolder(
                LayoutInflater.from(context).inflate(R.layout.recycler_lol_all_achievement_item, parent, false)
        )
    }
}
