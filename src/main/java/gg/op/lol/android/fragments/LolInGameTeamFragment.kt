/*
 * Shows the live game as a list of participants when both teams have the same number of
 * participants, and a message layout otherwise. The host calls setupInGameData once the view
 * exists. That call shows a one-time dialog, binds the lazily built adapter to the list and starts
 * a timer that redraws the first row every second until onDestroy cancels it. When the adapter
 * calls back with a row index, the fragment scrolls that row to the top of the list.
 */
package gg.op.lol.android.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager

import gg.op.base.callback.IAdapterCallback
import gg.op.base.utils.PrefUtils
import gg.op.base.view.BaseActivity
import gg.op.base.view.BaseFragment
import gg.op.lol.android.R
import gg.op.lol.android.adapters.recyclerview.InGameRecyclerAdapter
import gg.op.lol.android.dialogs.InGameDialog
import gg.op.lol.android.fragments.presenters.LolInGameTeamViewContract
import gg.op.lol.android.fragments.presenters.LolInGameTeamViewPresenter
import gg.op.lol.android.models.InGame

import kotlinx.android.synthetic.main.fragment_lol_in_game_team.view.*

import java.util.Timer
import java.util.TimerTask

class LolInGameTeamFragment : BaseFragment(), LolInGameTeamViewContract.View {
    private val presenter by lazy { LolInGameTeamViewPresenter(ctx, this) }
    private val adapter by lazy {
        InGameRecyclerAdapter(ctx, object : IAdapterCallback {
            override fun callback(index: Int, data: String) {
                // Does nothing until setupInGameData has attached a layout manager, so callbacks
                // that arrive before data is shown are dropped.
                if (requireView().recyclerView == null || requireView().recyclerView.layoutManager == null) {
                    return
                }
                (requireView().recyclerView.layoutManager as LinearLayoutManager).scrollToPositionWithOffset(index, 0)
            }
        })
    }
    /**
     * One timer per fragment; its tasks run on a background thread, and onDestroy cancels it.
     */
    private val timer = Timer()
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_lol_in_game_team, container, false)
    }
    private fun initViews() {
        requireView().swipeRefreshLayout.isEnabled = false
        // This message is seen only when layoutNoneResult is shown, which happens when the team
        // sizes differ.
        requireView().txtMessage.setText(R.string.lol_not_support_in_game_type)
    }

    override fun onDestroy() {
        timer.cancel()
        super.onDestroy()
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
    }
    fun setupInGameData(data: InGame?) {
        val context = requireContext()
        // Shows the dialog only the first time: after it is shown the flag is stored as true, so
        // later calls skip it.
        if (!PrefUtils.getPrefBoolean(context, "key_pref_lol_first_open_dialog")) {
            val dialog = InGameDialog(context)
            dialog.show()
            PrefUtils.putPref(context, "key_pref_lol_first_open_dialog", true)
        }
        if (data != null) {
            // Counts the participants of the teams with id 100 and 200, using 0 when a team or its
            // list is missing. For example, 5 and 5 shows the list and 5 and 4 shows the message.
            // No teams at all gives 0 and 0, which also shows the list.
            val blueTeam = data.teams?.firstOrNull { it.teamId == 100 }?.participants?.size ?: 0
            val redTeam = data.teams?.firstOrNull { it.teamId == 200 }?.participants?.size ?: 0
            if (blueTeam == redTeam) {
                requireView().layoutNoneResult.visibility = View.GONE
                requireView().recyclerView.visibility = View.VISIBLE
                adapter.setInGameData(data)
                requireView().recyclerView.layoutManager = LinearLayoutManager(context)
                requireView().recyclerView.adapter = adapter
                // A zero change duration keeps the once-per-second notifyItemChanged(0) from
                // running a change animation on each tick.
                requireView().recyclerView.itemAnimator?.changeDuration = 0
                // Refresh the first item every second
                timer.schedule(object : TimerTask() {
                    override fun run() {
                        (context as BaseActivity).runOnUiThread {
                            adapter.notifyItemChanged(0)
                        }
                    }
                }, 1000, 1000)
            } else {
                requireView().layoutNoneResult.visibility = View.VISIBLE
                requireView().recyclerView.visibility = View.GONE
            }
        }
    }
}
