/*
 * Shows a fixed list of Overwatch help topics. onCreate sets the layout, then initViews registers
 * the activity itself as the back button's listener and hands three title/content pairs to
 * HelpInfoRecyclerAdapter in a vertical list. All texts come from string resources, so they follow
 * the device locale.
 */
package gg.op.overwatch.android.activities

import android.content.Context
import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import gg.op.base.utils.ActivityUtils
import gg.op.base.view.BaseActivity
import gg.op.lol.android.R
import gg.op.overwatch.android.adapters.recyclerview.HelpInfoRecyclerAdapter
import gg.op.overwatch.android.models.HelpInfo
import kotlinx.android.synthetic.main.activity_help_info.*

class HelpInfoActivity : BaseActivity() {

    // This entry point needs no extras, because the list is built entirely from resources.
    companion object {
        fun openActivity(context: Context) {
            ActivityUtils.startActivity(context, HelpInfoActivity::class.java)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_help_info)

        initViews()
    }

    // The order of the add calls is the display order: missing player, then new season, then
    // different level.
    private fun getHelpInfoList(): List<HelpInfo> {
        val helpInfoList = arrayListOf<HelpInfo>()

        val helpInfoNotExistPlayer = HelpInfo(
            getString(R.string.overwatch_help_title_not_exist_player),
            getString(R.string.overwatch_help_content_not_exist_player))

        val helpInfoNewSeason = HelpInfo(
            getString(R.string.overwatch_help_title_new_season),
            getString(R.string.overwatch_help_content_new_season))

        val helpInfoDifferentLevel = HelpInfo(
            getString(R.string.overwatch_help_title_different_level),
            getString(R.string.overwatch_help_content_different_level))

        helpInfoList.add(helpInfoNotExistPlayer)
        helpInfoList.add(helpInfoNewSeason)
        helpInfoList.add(helpInfoDifferentLevel)

        return helpInfoList
    }

    private fun initViews() {
        // Clicks go to the activity's own onClick, which handles only layoutBack and finishes the
        // screen.
        layoutBack.setOnClickListener(this)

        val helpInfoList = getHelpInfoList()

        recyclerView.layoutManager = LinearLayoutManager(ctx)
        recyclerView.adapter = HelpInfoRecyclerAdapter(ctx, helpInfoList)
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.layoutBack ->
                ActivityUtils.finishActivity(this)
        }
    }
}
