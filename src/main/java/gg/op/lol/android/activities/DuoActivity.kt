/*
 * Shows the players from a MostGamePlayers value in a list under a recent-games heading, and logs
 * a visit event on open. openActivity hands the value over through ExtendedDataHolder, and the
 * saved state keeps it across recreation under the same "mostGamePlayers" key.
 */
package gg.op.lol.android.activities

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import gg.op.base.adapter.ExtendedDataHolder
import gg.op.base.utils.ActivityUtils
import gg.op.base.view.BaseActivity
import gg.op.lol.android.R
import gg.op.lol.android.adapters.recyclerview.DuoRecyclerAdapter
import gg.op.lol.android.models.MostGamePlayers
import gg.op.lol.android.utils.LolEventTracker

import kotlinx.android.synthetic.main.activity_duo.*

class DuoActivity : BaseActivity() {

    // Kept in a field so onSaveInstanceState can write it back out; it is null when nothing was
    // passed.
    private var mostGamePlayers: MostGamePlayers? = null

    companion object {

        fun openActivity(context: Context, mostGamePlayers: MostGamePlayers) {
            ExtendedDataHolder.getInstance().putExtra("mostGamePlayers", mostGamePlayers)
            ActivityUtils.startActivity(context, Intent(context, DuoActivity::class.java))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_duo)

        // The value may be null. The holder is cleared so a later launch doesn't pick up this
        // value; a recreated screen reads it back from its saved state.
        mostGamePlayers = (savedInstanceState?.getSerializable("mostGamePlayers")
            ?: ExtendedDataHolder.getInstance().getExtra("mostGamePlayers")) as MostGamePlayers?
        ExtendedDataHolder.getInstance().clear()

        initViews(mostGamePlayers)

        LolEventTracker.logEventSummonerDuoVisit(ctx)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putSerializable("mostGamePlayers", mostGamePlayers)
    }


    private fun initViews(mostGamePlayers: MostGamePlayers?) {
        layoutClose.setOnClickListener(this)

        // With no value the heading falls back to a count of 20.
        txtRecentGames.text = String.format(
            getString(R.string.lol_recent_games),
            mostGamePlayers?.gameCount ?: 20
        )

        // Without a value the list gets no layout manager or adapter, so it stays empty.
        if (mostGamePlayers != null) {
            recyclerView.layoutManager = LinearLayoutManager(ctx)
            recyclerView.adapter = DuoRecyclerAdapter(ctx, mostGamePlayers.players)
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.layoutClose -> {
                // Finishes with no animation argument, unlike the animated openActivity launch.
                ActivityUtils.finishActivity(ctx)
            }
        }
    }
}
