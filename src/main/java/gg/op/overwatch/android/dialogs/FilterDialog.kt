/*
 * Lets the user pick one value per filter group and reports the picks through the callback. On
 * creation the given groups are copied into filterList, which the RecyclerView adapter renders.
 * Each Otto ClickFilterItem event then marks the tapped value as the only selected one in its
 * group. Confirm turns the selections into a Bundle, sends it with code 0 and then plays the
 * closing animation. Tapping the root view closes the dialog without sending anything.
 */
package gg.op.overwatch.android.dialogs

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.view.View
import android.widget.FrameLayout
import android.widget.RelativeLayout

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.squareup.otto.Subscribe

import gg.op.base.callback.IBundleCallback
import gg.op.base.callback.event.ClickFilterItem
import gg.op.base.utils.AnimationUtils
import gg.op.base.view.BaseDialog
import gg.op.lol.android.R
import gg.op.overwatch.android.adapters.recyclerview.FilterWrapperRecyclerAdapter
import gg.op.overwatch.android.models.meta.Filter
import gg.op.overwatch.android.models.meta.FilterWrapper

class FilterDialog(
    private val ctx: Context,
    private val list: List<FilterWrapper>,
    private val callback: IBundleCallback
) : BaseDialog(ctx, 0.5F) {
    init {
        setResLayout(R.layout.dialog_filter)
    }

    // region Variables
    private val filterList = mutableListOf<FilterWrapper>()
    // endregion

    // region Adapters
    private val adapter by lazy { FilterWrapperRecyclerAdapter(ctx, filterList) }
    // endregion

    // region Override Methods
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initViews()
    }
    // endregion

    // region Helper Methods
    private fun finishDialog() {
        val viewRoot = findViewById<RelativeLayout>(R.id.rootView)!!
        AnimationUtils.startTranslateAnimation(viewRoot, 0F, 0F,
            0F, 1F, 500, 0, false)
        // Dismissal waits 500 ms so the 500 ms closing animation on the root view can finish
        // first.
        Handler().postDelayed({
            dismiss()
        }, 500)
    }

    private fun initViews() {
        findViewById<RelativeLayout>(R.id.rootView)!!.setOnClickListener(this)
        findViewById<FrameLayout>(R.id.layoutConfirm)!!.setOnClickListener(this)

        // Confirm starts enabled, so the copied selections can be sent without any change.
        findViewById<FrameLayout>(R.id.layoutConfirm)!!.isSelected = true
        findViewById<FrameLayout>(R.id.layoutConfirm)!!.isEnabled = true
        setupFilters()

        setupRecyclerView()

        val viewRoot = findViewById<RelativeLayout>(R.id.rootView)!!
        AnimationUtils.startTranslateAnimation(viewRoot, 0F, 0F,
            1F, 0F, 300, 0, true)
    }

    // Maps each filter group's position to the index of its selected value
    private fun makeBundleParams(): Bundle {
        val params = Bundle()
        filterList.forEachIndexed { index, filterWrapper ->
            val arrayIndex = filterWrapper.values?.indexOf(filterWrapper.values?.find { it.isSelected }) ?: 0

            // Keys are group positions as strings ("0", "1", ...). A group with no selected value
            // stores -1, because find gives null and indexOf(null) finds nothing. A group whose
            // values are null stores 0.
            params.putInt(index.toString(), arrayIndex)
        }

        return params
    }

    private fun setupFilters() {
        list.forEach { filter ->
            val wrapper = FilterWrapper(filter.key, filter.display, mutableListOf())
            // Values are copied with copy(), so selecting rows changes only these copies and never
            // the caller's Filter objects.
            filter.values?.forEach {
                wrapper.values?.add(it.copy())
            }

            filterList.add(wrapper)
        }
    }

    private fun setupRecyclerView() {
        findViewById<RecyclerView>(R.id.recyclerView)!!.run {
            this.layoutManager = LinearLayoutManager(ctx)
            this.adapter = this@FilterDialog.adapter
        }
    }
    // endregion

    // region Listener Methods
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.layoutConfirm -> {
                // The callback runs at once, before the closing animation starts.
                callback.callback(0, makeBundleParams())
                finishDialog()
            }
            R.id.rootView -> {
                finishDialog()
            }
        }
    }
    // endregion

    // region Event Bus Events
    @Subscribe
    fun onClickFilterItem(event: ClickFilterItem) {
        // Selection is single choice: for example, childPosition 2 selects value 2 and unselects
        // every other value in that group. A position outside filterList throws.
        filterList[event.position].values?.forEachIndexed { index, filter ->
            filter.isSelected = index == event.childPosition
        }
        // The whole list is redrawn because more than one row in the group can change.
        adapter.notifyDataSetChanged()
    }
    // endregion
}
