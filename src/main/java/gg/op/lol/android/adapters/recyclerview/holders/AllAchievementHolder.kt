/*
 * Shows one titled row of achievements as a horizontal list nested inside the outer list. Each
 * bind with an AchievementSection sets the title and gives the inner RecyclerView a new horizontal
 * layout manager. It also creates a new AchievementRecyclerAdapter over the section's list, then
 * swaps the spacing decoration.
 */
package gg.op.lol.android.adapters.recyclerview.holders

import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import gg.op.base.adapter.BaseViewHolder
import gg.op.base.adapter.decorations.HorizontalSpacingItemDecoration
import gg.op.lol.android.R
import gg.op.lol.android.adapters.recyclerview.AchievementRecyclerAdapter
import gg.op.lol.android.models.playstyle.AchievementSection

class AllAchievementHolder(itemView: View) : BaseViewHolder(itemView) {

    override val containerView: View
        get() = itemView

    override fun viewBind(item: Any?) {
        super.viewBind(item)

        if (item !is AchievementSection) return

        val txtTitle = containerView.findViewById<TextView>(R.id.txtTitle)
        val recyclerView = containerView.findViewById<RecyclerView>(R.id.recyclerView)

        txtTitle.text = item.sectionName

        recyclerView.layoutManager =
                LinearLayoutManager(itemView.context, RecyclerView.HORIZONTAL, false)
        recyclerView.adapter =
                AchievementRecyclerAdapter(itemView.context, R.layout.recycler_lol_achievement_item, item.list)

        // Replace any previous spacing decoration so it is not stacked on rebind
        try {
            // Removes whatever decoration is at index 0. When the list has none, this throws
            // IndexOutOfBoundsException, and the first catch adds the 8-unit spacing instead, so
            // one spacing decoration is added on either path.
            recyclerView.removeItemDecorationAt(0)

            recyclerView.addItemDecoration(HorizontalSpacingItemDecoration(itemView.context, 8))
        } catch (e: IndexOutOfBoundsException) {
            recyclerView.addItemDecoration(HorizontalSpacingItemDecoration(itemView.context, 8))
        } catch (e: Exception) {
            // Any other failure is only logged, and no spacing decoration is added on this bind.
            e.printStackTrace()
        }
    }
}
