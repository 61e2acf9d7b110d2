/*
 * Lets the user reorder each team's participants in a live match by dragging rows, then returns
 * the edited match to the caller. The match does not travel in the intent. It is passed in and out
 * through the ExtendedDataHolder singleton, and through the saved-instance bundle when the
 * activity is recreated. Participants of the teams with id 100 and id 200 are copied into two
 * mutable lists, and each list backs its own adapter and ItemTouchHelper. On confirm, position
 * keys are reassigned by list order, the lists are written back into the match, and RESULT_OK is
 * set before finishing.
 */
package gg.op.lol.android.activities

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import gg.op.base.adapter.ExtendedDataHolder
import gg.op.base.adapter.helper.ItemTouchHelperCallback
import gg.op.base.adapter.helper.OnStartDragListener
import gg.op.base.utils.ActivityUtils
import gg.op.base.view.BaseActivity
import gg.op.lol.android.R
import gg.op.lol.android.adapters.recyclerview.LineSwapRecyclerAdapter
import gg.op.lol.android.models.InGame
import gg.op.lol.android.models.Participants
import gg.op.lol.android.utils.LolEventTracker
import kotlinx.android.synthetic.main.activity_line_change.*

class LineChangeActivity : BaseActivity(), OnStartDragListener {

    private var inGame: InGame? = null
    // Position keys are indexed by row, and resetPosition reads entry i for the i-th participant,
    // so this array needs at least as many entries as either team has members.
    private val positionKey: Array<String> by lazy {
        resources.getStringArray(R.array.lol_champion_positions_key)
    }
    // The icon headers and the text headers are shown as alternatives, depending on whether the
    // match has positions; both are lazy so the synthetic views are looked up only after
    // setContentView.
    private val iconList: ArrayList<View> by lazy {
        arrayListOf(imgTop, imgJng, imgMid, imgBot, imgSup)
    }
    private val textList: ArrayList<View> by lazy {
        arrayListOf(txtTop, txtJng, txtMid, txtBot, txtSup)
    }

    // The lists are filled in initViews and handed to the adapters by reference, and these same
    // instances are written back into the match on confirm.
    private val blueTeam: MutableList<Participants> = mutableListOf()
    private val blueAdapter = LineSwapRecyclerAdapter(ctx, blueTeam, true, this)
    private val blueItemTouchCallback = ItemTouchHelperCallback(blueAdapter)
    private val blueItemTouchHelper = ItemTouchHelper(blueItemTouchCallback)
    private val redTeam: MutableList<Participants> = mutableListOf()
    private val redAdapter = LineSwapRecyclerAdapter(ctx, redTeam, false, this)
    private val redItemTouchCallback = ItemTouchHelperCallback(redAdapter)
    private val redItemTouchHelper = ItemTouchHelper(redItemTouchCallback)


    companion object {
        private const val REQ_CODE = 100

        // The match is stored in the holder before launching; onCreate reads it and then clears
        // the holder.
        fun openActivity(context: Context, game: InGame?) {
            ExtendedDataHolder.getInstance().putExtra("inGame", game)
            val intent = Intent(context, LineChangeActivity::class.java)
            ActivityUtils.startActivityForResult(context, REQ_CODE, intent, R.anim.bottom_in)
        }
    }

    private fun finishActivity() {
        ActivityUtils.finishActivity(ctx, R.anim.bottom_out)
    }

    // Both adapters receive this activity as their drag listener, so the request is forwarded to
    // both helpers.
    override fun onStartDrag(viewHolder: RecyclerView.ViewHolder) {
        blueItemTouchHelper.startDrag(viewHolder)
        redItemTouchHelper.startDrag(viewHolder)
    }

    override fun onBackPressed() {
        finishActivity()
    }

    private fun initViews(game: InGame?) {
        layoutClose.setOnClickListener(this)
        layoutConfirm.setOnClickListener(this)

        // A null or false hasPosition is treated the same way, showing the text labels instead of
        // the icons.
        if (game?.hasPosition == true) {
            iconList.forEach { it.visibility = View.VISIBLE }
            textList.forEach { it.visibility = View.GONE }
        } else {
            iconList.forEach { it.visibility = View.GONE }
            textList.forEach { it.visibility = View.VISIBLE }
        }

        // With a null match, both lists stay empty and neither recycler view gets a layout manager
        // or adapter.
        game?.run {
            val blueTeamData = teams?.firstOrNull { it.teamId == 100 }
            val redTeamData = teams?.firstOrNull { it.teamId == 200 }

            // A missing team or a null participant list adds nothing, leaving that side empty.
            blueTeam.addAll(blueTeamData?.participants ?: arrayListOf())
            redTeam.addAll(redTeamData?.participants ?: arrayListOf())

            blueTeamRecyclerView.layoutManager = LinearLayoutManager(ctx)
            blueTeamRecyclerView.adapter = blueAdapter
            blueAdapter.notifyDataSetChanged()
            blueItemTouchHelper.attachToRecyclerView(blueTeamRecyclerView)

            redTeamRecyclerView.layoutManager = LinearLayoutManager(ctx)
            redTeamRecyclerView.adapter = redAdapter
            redAdapter.notifyDataSetChanged()
            redItemTouchHelper.attachToRecyclerView(redTeamRecyclerView)
        }
    }

    // Overwrites each summoner's position with the key for its current row; for example, the
    // participant now in row 2 of either team gets positionKey[2]. Participants with a null
    // summoner are skipped, and nothing changes when the match has no positions.
    private fun resetPosition() {
        if (inGame?.hasPosition == true) {
            blueTeam.forEachIndexed { i, it ->
                it.summoner?.position = positionKey[i]
            }
            redTeam.forEachIndexed { i, it ->
                it.summoner?.position = positionKey[i]
            }
        }
    }

    override fun onClick(p0: View?) {
        when (p0?.id) {
            R.id.layoutClose -> {
                finishActivity()
            }

            // Order matters: positions are reset before the lists are stored, and the match is put
            // back into the holder before RESULT_OK so the caller can read it after this activity
            // finishes.
            R.id.layoutConfirm -> {
                LolEventTracker.logEventInGameClickLaneConfirm(ctx)
                resetPosition()
                inGame?.teams?.firstOrNull { it.teamId == 100 }?.participants = blueTeam
                inGame?.teams?.firstOrNull { it.teamId == 200 }?.participants = redTeam
                ExtendedDataHolder.getInstance().putExtra("inGame", inGame)
                setResult(Activity.RESULT_OK)
                finishActivity()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_line_change)
        // A saved bundle takes precedence over the holder, and the holder is cleared right after
        // this read.
        inGame = (savedInstanceState?.getSerializable("inGame") ?: ExtendedDataHolder.getInstance().getExtra("inGame")) as InGame?
        ExtendedDataHolder.getInstance().clear()
        initViews(inGame)
    }

    // Saves the match as it currently stands; the reordered lists are only written into it on
    // confirm.
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putSerializable("inGame", inGame)
    }
}
