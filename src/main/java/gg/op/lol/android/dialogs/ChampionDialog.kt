/*
 * Shows a grid of champions, five per row, in a dialog that plays an entry animation once its
 * views are set up and closes with an exit animation when its root view is tapped. The champion
 * list and callback go unchanged to the grid adapter, so selection handling lives there, while
 * this class owns layout, animation timing and dismissal.
 */
package gg.op.lol.android.dialogs

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.view.View

import androidx.recyclerview.widget.GridLayoutManager

import gg.op.base.callback.IAdapterCallback
import gg.op.base.utils.AnimationUtils
import gg.op.base.view.BaseDialog
import gg.op.lol.android.R
import gg.op.lol.android.adapters.recyclerview.ChampionFilterRecyclerAdapter
import gg.op.lol.android.models.Champion

import kotlinx.android.synthetic.main.dialog_champion.*

class ChampionDialog(private val ctx: Context, private val list: List<Champion>, private val callback: IAdapterCallback) : BaseDialog(ctx, 0.5f) {

	init {
		// Set in init so the layout is in place before onCreate runs.
		setResLayout(R.layout.dialog_champion)
	}

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		initViews()
	}

	override fun onClick(v: View?) {
		when (v?.id) {
			R.id.rootView -> {
				finishDialog()
			}
		}
	}

	private fun initViews() {
		rootView.setOnClickListener(this)
		setupRecyclerView()
		AnimationUtils.startTranslateAnimation(rootView, 0f, 0f, 1.0f, 0.0f, 300L, 0L, true)
	}

	private fun setupRecyclerView() {
		recyclerView.layoutManager = GridLayoutManager(ctx, 5)
		recyclerView.adapter = ChampionFilterRecyclerAdapter(ctx, this@ChampionDialog, list, callback)
	}

	private fun finishDialog() {
		AnimationUtils.startTranslateAnimation(rootView, 0f, 0f, 0f, 1.0f, 500L, 0L, false)
		// Dismissal waits 500 ms, the same value given as the 500L argument above, so the view
		// stays up while that animation runs.
		Handler().postDelayed({ this@ChampionDialog.dismiss() }, 500)
	}
}
