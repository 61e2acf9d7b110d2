/*
 * Shows a list of team player nicknames in a dialog that slides up when it opens and down when it
 * closes. A tap on the background runs the exit animation and dismisses the dialog 500 ms later. A
 * tap on a player row dismisses at once and opens MatchesActivity for that nickname with the type
 * "player".
 */
package gg.op.pubg.android.dialogs

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import gg.op.base.adapter.decorations.VerticalSpacingItemDecoration
import gg.op.base.callback.IAdapterCallback
import gg.op.base.utils.AnimationUtils
import gg.op.base.view.BaseDialog
import gg.op.lol.android.R
import gg.op.pubg.android.activities.MatchesActivity
import gg.op.pubg.android.adapters.recyclerview.TeamPlayerRecyclerAdapter
import kotlinx.android.synthetic.main.dialog_team_player.*

class TeamPlayerDialog(private val ctx: Context,
                       private val nicknames: List<String?>): BaseDialog(ctx, 0.1f) {

    init {
        setResLayout(R.layout.dialog_team_player)
    }

    /******************** View Logics ********************/

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        /** View Settings **/
        initViews()
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.rootView -> finishDialog()
        }
    }

    private fun finishDialog() {
        AnimationUtils.startTranslateAnimation(rootView, 0f, 0f, 0f, 1f,
                500, 0, false)
        // The 500 ms delay matches the length of the exit animation, so the dialog is not removed
        // while it is still sliding.
        Handler().postDelayed(Runnable { dismiss() }, 500)
    }

    /******************** View Settings ********************/

    private fun initViews() {
        rootView.setOnClickListener(this)
        /** Setup Recycler View **/
        setupRecyclerView()
        /** Enable Animation **/
        AnimationUtils.startTranslateAnimation(rootView, 0f, 0f, 1f, 0f,
                300, 0, true)
    }

    private fun setupRecyclerView() {
        recyclerView.layoutManager = LinearLayoutManager(ctx)
        recyclerView.adapter = TeamPlayerRecyclerAdapter(ctx, nicknames,
                object : IAdapterCallback {
                    // The index is ignored. A null nickname opens the activity with an empty
                    // string. The dialog is dismissed before the activity starts.
                    override fun callback(index: Int, value: String?) {
                        dismiss()
                        MatchesActivity.openActivity(ctx, value ?: "", "player")
                    }
                }
        )
        recyclerView.addItemDecoration(VerticalSpacingItemDecoration(ctx, 8))
    }
}
