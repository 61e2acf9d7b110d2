/*
 * Feeds a RecyclerView with one row per entry of myBuildSkill.build. Each row is inflated from the
 * small skill-build layout and bound by SkillSmallBuildHolder. Every holder gets the same skills
 * list when it is created, and onBindViewHolder then hands it the build entry at the row's
 * position.
 */
package gg.op.lol.android.adapters.recyclerview

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import gg.op.base.exception.NoPositionException
import gg.op.lol.android.R
import gg.op.lol.android.adapters.recyclerview.holders.SkillSmallBuildHolder
import gg.op.lol.android.models.MyBuildSkill

class SkillBuildSmallRecyclerAdapter(
    private val context: Context,
    private val myBuildSkill: MyBuildSkill?
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemCount(): Int {
        // A null myBuildSkill or a null build gives zero rows, so onBindViewHolder is never called
        // in that case.
        return myBuildSkill?.build?.size ?: 0
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        try {
            (holder as SkillSmallBuildHolder).viewBind(myBuildSkill?.build?.get(position))
        } catch (e: NoPositionException) {
            e.printStackTrace()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return SkillSmallBuildHolder(
            LayoutInflater.from(context).inflate(
                R.layout.recycler_lol_game_detail_skill_build_small_item,
                parent,
                false
            ),
            myBuildSkill?.skills
        )
    }
}
