/*
 * Shows a fixed layout in a dialog whose only wired control is the close area; tapping it
 * dismisses the dialog, and no data is passed in or loaded.
 */
package gg.op.lol.android.dialogs

import android.content.Context
import android.os.Bundle
import android.view.View

import gg.op.base.view.BaseDialog
import gg.op.lol.android.R

import kotlinx.android.synthetic.main.dialog_in_game.*

class InGameDialog(context: Context) : BaseDialog(context, 0.5f), View.OnClickListener {

	init {
		setResLayout(R.layout.dialog_in_game)
	}

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		initViews()
	}

	override fun onClick(v: View?) {
		when (v?.id) {
			R.id.layoutClose -> {
				dismiss()
			}
		}
	}

	private fun initViews() {
		layoutClose.setOnClickListener(this)
	}
}
