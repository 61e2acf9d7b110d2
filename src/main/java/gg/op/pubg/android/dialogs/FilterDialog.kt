/*
 * Shows a sliding filter dialog with two groups, platform and competitive mode, and returns the
 * chosen values through the callback. setupFilters builds both groups once, at creation. Platform
 * codes come from PubgUtils.getConsts, and mode codes are paired by index with
 * ModeType.getCompetitiveType(), with the current choice preselected in each group. Row taps
 * arrive as ClickFilterItem events in onClickFilterItem, which keeps exactly one selected code in
 * the tapped group. Confirm puts the selected platform key, queue size and mode into a Bundle and
 * calls the callback with index 0. Code elsewhere relies on the list order: index 0 is platform
 * and index 1 is mode.
 */
package gg.op.pubg.android.dialogs

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import com.squareup.otto.Subscribe

import gg.op.base.callback.IBundleCallback
import gg.op.base.callback.event.ClickFilterItem
import gg.op.base.utils.AnimationUtils
import gg.op.base.view.BaseDialog
import gg.op.pubg.android.adapters.recyclerview.FilterWrapperRecyclerAdapter
import gg.op.pubg.android.enums.ModeType
import gg.op.pubg.android.models.common.CommonConstCode
import gg.op.pubg.android.models.common.Filter
import gg.op.pubg.android.utils.PubgUtils
import gg.op.lol.android.R
import kotlinx.android.synthetic.main.dialog_filter.*

class FilterDialog(private val ctx: Context,
                   private val platform: String,
                   private val queueSize: Int,
                   private val mode: String,
                   private val callback: IBundleCallback): BaseDialog(ctx, 0.5f) {

    init {
        setResLayout(R.layout.dialog_filter)
    }

    /******************** View Cores ********************/

    private val filterList = mutableListOf<Filter>()
    // The adapter wraps the same filterList instance, so it sees the changes made by setupFilters
    // and onClickFilterItem once it is notified.
    private val adapter by lazy { FilterWrapperRecyclerAdapter(ctx, filterList) }

    /******************** View Logics ********************/

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        /** View Settings **/
        initViews()
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.layoutConfirm -> {
                callback.callback(0, makeBundleParams())
                finishDialog()
            }

            R.id.rootView -> finishDialog()
        }
    }

    // The root view slides down over 500 ms, and dismiss is posted after the same 500 ms so the
    // window closes only when the animation has ended.
    private fun finishDialog() {
        AnimationUtils.startTranslateAnimation(rootView, 0f, 0f, 0f, 1f,
                500, 0, false)
        Handler().postDelayed(Runnable { dismiss() }, 500)
    }

    /**
     * Callback
     */
    @Subscribe fun onClickFilterItem(event: ClickFilterItem) {
        // Only the code at childPosition stays selected. For example, childPosition 1 in a group
        // of three gives false, true, false. A group with null codes is left as it is, but the
        // adapter still refreshes.
        filterList[event.position].codes?.forEachIndexed { index, code ->
            code.isSelected = index == event.childPosition
        }
        adapter.notifyDataSetChanged()
    }

    /******************** View Settings ********************/

    private fun initViews() {
        rootView.setOnClickListener(this)
        layoutConfirm.setOnClickListener(this)
        layoutConfirm.isSelected = true
        layoutConfirm.isEnabled = true
        /** Setup Filter **/
        setupFilters()
        /** Setup Recycler View **/
        setupRecyclerView()
        /** Enable Animation **/
        AnimationUtils.startTranslateAnimation(rootView, 0f, 0f, 1f, 0f,
                300, 0, true)
    }

    private fun setupRecyclerView() {
        recyclerView.layoutManager = LinearLayoutManager(ctx)
        recyclerView.adapter = adapter
    }

    private fun setupFilters() {
        val tempModes = mutableListOf<CommonConstCode>()
        val competitiveType = ModeType.getCompetitiveType()
        val modes = mutableListOf<String>().apply {
            competitiveType.forEach {
                add(it.mode)
            }
        }
        val raw = PubgUtils.getConsts(ctx)
        // Resource strings are paired with ModeType modes by index, so the array must not be
        // longer than the competitive type list, or modes[index] throws.
        ctx.resources.getStringArray(R.array.pubg_competitive_game_mode).forEachIndexed {
            index, s ->
            tempModes.add(CommonConstCode(modes[index], s))
        }

        // set platform
        raw?.platforms?.let { list ->
            if(list.isNotEmpty()) {
                // An empty platform selects the first entry. Otherwise only the entry whose key
                // matches is selected, and none is selected when no key matches.
                if (this.platform.isEmpty()) {
                    list.first().isSelected = true
                } else {
                    list.find { it.key == this.platform }?.isSelected = true
                }
            }
        }

        // set mode for custom match type
        if (this.mode.isNotEmpty()) {
            // queueSize and mode are matched against TPP and then FPP. No match gives an empty
            // string, so no mode row is selected.
            val tempMode: String = when {
                ModeType.COMPETITIVE_TPP.isSameType(this.queueSize, this.mode) ->
                    ModeType.COMPETITIVE_TPP.mode
                ModeType.COMPETITIVE_FPP.isSameType(this.queueSize, this.mode) ->
                    ModeType.COMPETITIVE_FPP.mode

                else -> ""
            }
            tempModes.find { it.key == tempMode }?.isSelected = true
        } else {
            // With no mode given, the first competitive mode is preselected. This throws if the
            // resource array is empty.
            tempModes.first().isSelected = true
        }

        filterList.add(Filter(ctx.getString(R.string.pubg_filter_platform), raw?.platforms))
        filterList.add(Filter(ctx.getString(R.string.pubg_filter_mode), tempModes))
    }

    private fun makeBundleParams(): Bundle {
        val bundle = Bundle()

        // Platform
        bundle.putString("platform", filterList[0].codes?.find { it.isSelected == true }?.key)

        // queue size and mode
        val modeType = ModeType.getBy(filterList[1].codes?.indexOfFirst { it.isSelected == true } ?: 0)
        bundle.putInt("queueSize", modeType?.queueSize ?: 0)
        val tempMode = filterList[1].codes?.find { it.isSelected == true }?.key ?: ""
        bundle.putString("mode", tempMode)

        return bundle
    }
}
