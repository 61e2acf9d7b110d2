/*
 * Shows the build section of a match detail, which covers item build rows, skill order and rune
 * choices, all read from a MatchDetailAnalysis stored in the arguments under
 * "matchDetailAnalysis". onCreateView inflates the layout. onViewCreated then calls the item,
 * skill and rune setup methods in turn. Each of those looks up its views through requireView, so
 * none may run before the view exists. Missing parts of myBuilds reach each helper as null.
 */
package gg.op.lol.android.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import gg.op.base.adapter.decorations.VerticalSpacingItemDecoration
import gg.op.base.utils.PicassoUtils
import gg.op.base.view.BaseFragment
import gg.op.base.view.component.DisabledTouchRecyclerView
import gg.op.base.view.component.FlowLayout
import gg.op.lol.android.R
import gg.op.lol.android.adapters.recyclerview.ItemBuildDetailWrapperRecyclerAdapter
import gg.op.lol.android.adapters.recyclerview.RuneBuildRecyclerAdapter
import gg.op.lol.android.adapters.recyclerview.SkillBuildRecyclerAdapter
import gg.op.lol.android.adapters.recyclerview.SkillBuildSmallRecyclerAdapter
import gg.op.lol.android.models.MatchDetailAnalysis
import gg.op.lol.android.models.MyBuildItem
import gg.op.lol.android.models.MyBuildSkill
import gg.op.lol.android.models.PerkWrapper
import gg.op.lol.android.models.Skill

class LolBuildGameDetailFragment : BaseFragment() {

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_lol_build_game_detail, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // If the argument is absent or is not a MatchDetailAnalysis, nothing is filled and the
        // layout stays as inflated.
        arguments?.getSerializable("matchDetailAnalysis")?.let { analysis ->
            if (analysis is MatchDetailAnalysis) {
                initItemBuildView(analysis.myBuilds?.item)
                initSkillBuildRecyclerView(analysis.myBuilds?.skill)
                initRuneBuildViews(analysis.myBuilds?.perk)
            }
        }
    }

    /**
     * Appends one horizontal RecyclerView per item build step to the FlowLayout, in list order.
     * The adapter's third argument is true only for the last step; with three steps, only index 2
     * gets true. A null list adds nothing.
     */
    private fun initItemBuildView(list: List<MyBuildItem>?) {
        list?.let { nonNullList ->
            nonNullList.forEachIndexed { index, myBuildItem ->

                val recyclerView = RecyclerView(ctx).apply {
                    layoutManager = LinearLayoutManager(ctx, RecyclerView.HORIZONTAL, false)
                    adapter = ItemBuildDetailWrapperRecyclerAdapter(
                        ctx, myBuildItem, index == nonNullList.size - 1
                    )
                }
                requireView().findViewById<FlowLayout>(R.id.flowLayout).addView(recyclerView)
            }
        }
    }

    /**
     * Fills the primary and secondary rune style icons and names. It then fills three vertical
     * lists, for primary perks, secondary perks and shards, each with the same spacing decoration.
     */
    private fun initRuneBuildViews(wrapper: PerkWrapper?) {
        PicassoUtils.display(
            ctx,
            wrapper?.primaryPerkStyle?.imageUrl,
            requireView().findViewById<ImageView>(R.id.imgPrimaryRune),
            true
        )

        PicassoUtils.display(
            ctx,
            wrapper?.subPerkStyle?.imageUrl,
            requireView().findViewById<ImageView>(R.id.imgSubRune),
            true
        )

        requireView().findViewById<TextView>(R.id.txtPrimaryRune).text = wrapper?.primaryPerkStyle?.name
        requireView().findViewById<TextView>(R.id.txtSubRune).text = wrapper?.subPerkStyle?.name

        requireView().findViewById<DisabledTouchRecyclerView>(R.id.primaryPerkRecyclerView).apply {
            layoutManager = LinearLayoutManager(ctx)
            adapter = RuneBuildRecyclerAdapter(ctx, wrapper?.primaryPerks)
            addItemDecoration(VerticalSpacingItemDecoration(ctx, 8))
        }

        requireView().findViewById<DisabledTouchRecyclerView>(R.id.subPerkRecyclerView).apply {
            layoutManager = LinearLayoutManager(ctx)
            adapter = RuneBuildRecyclerAdapter(ctx, wrapper?.subPerks)
            addItemDecoration(VerticalSpacingItemDecoration(ctx, 8))
        }

        requireView().findViewById<DisabledTouchRecyclerView>(R.id.extraPerkRecyclerView).apply {
            layoutManager = LinearLayoutManager(ctx)
            // Only the shard list passes true as the adapter's third argument.
            adapter = RuneBuildRecyclerAdapter(ctx, wrapper?.perkShards, true)
            addItemDecoration(VerticalSpacingItemDecoration(ctx, 8))
        }
    }

    /**
     * The top row shows skills in the order built by makeSkillMastery. The lower grid hands the
     * whole MyBuildSkill to its adapter and wraps every nine cells.
     */
    private fun initSkillBuildRecyclerView(skill: MyBuildSkill?) {
        requireView().findViewById<DisabledTouchRecyclerView>(R.id.skillRecyclerView).apply {
            layoutManager = LinearLayoutManager(ctx, RecyclerView.HORIZONTAL, false)
            adapter = SkillBuildRecyclerAdapter(ctx, makeSkillMastery(skill))
        }

        requireView().findViewById<DisabledTouchRecyclerView>(R.id.skillBuildRecyclerView).apply {
            layoutManager = GridLayoutManager(ctx, 9)
            adapter = SkillBuildSmallRecyclerAdapter(ctx, skill)
            addItemDecoration(VerticalSpacingItemDecoration(ctx, 8))
        }
    }

    /**
     * Follows the priority indexes into skills and skips any index at or past the end of skills.
     * For example, priority [2, 0, 5] with three skills gives skills[2] then skills[0], and 5 is
     * dropped. Each kept Skill object from MyBuildSkill gets its index set in place. A repeated
     * priority index adds the same object twice. A null skill, priority or skills list gives an
     * empty list.
     */
    private fun makeSkillMastery(skill: MyBuildSkill?): MutableList<Skill> {
        val skillMastery = mutableListOf<Skill>()
        skill?.priority?.forEach { skillIndex ->
            if ((skill.skills?.size ?: 0) > skillIndex) {
                skill.skills?.get(skillIndex)?.let { mastery ->
                    mastery.index = skillIndex
                    skillMastery.add(mastery)
                }
            }
        }
        return skillMastery
    }
}
