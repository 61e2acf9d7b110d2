/*
 * Shows a game's skill build, one SkillBuildHolder row per Skill, inflated from the game detail
 * skill build layout.
 */
package gg.op.lol.android.adapters.recyclerview

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import gg.op.base.exception.NoPositionException
import gg.op.lol.android.R
import gg.op.lol.android.adapters.recyclerview.holders.SkillBuildHolder
import gg.op.lol.android.models.Skill

class SkillBuildRecyclerAdapter(
    private val context: Context,
    private val list: List<Skill>?
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * A null list counts as zero rows.
     */
    override fun getItemCount(): Int {
        return list?.count() ?: 0
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Binds the Skill at this position; NoPositionException is caught and its trace printed.
        try{
            (holder as SkillBuildHolder)
                .viewBind(list?.get(position))
        } catch (e: NoPositionException) {
            e.printStackTrace()
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        // Each holder also receives the total skill count when created, 0 for a null list.
        return SkillBuildHolder(
            LayoutInflater.from(context).inflate(
                R.layout.recycler_lol_game_detail_skill_build_item,
                parent,
                false
            ),
            list?.count() ?: 0
        )
    }
}
