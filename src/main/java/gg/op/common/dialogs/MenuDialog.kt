/*
 * Shows a menu for the game type stored by GameHistoryManager: a title chosen by that type and a
 * height-capped list whose rows can be dragged to reorder them. The adapter reports the start of a
 * drag through onStartDrag, which forwards the row to the ItemTouchHelper attached in initViews.
 * In onCreate, initViews runs before initGameMenu. The close button, the save button and a tap on
 * the backdrop each only dismiss.
 */
package gg.op.common.dialogs

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.ItemTouchHelper

import gg.op.base.adapter.BaseViewHolder
import gg.op.base.adapter.helper.ItemTouchHelperCallback
import gg.op.base.view.BaseDialog
import gg.op.base.view.component.MaxHeightRecyclerView
import gg.op.common.adapters.recyclerview.MenuRecyclerAdapter
import gg.op.common.enums.GameType
import gg.op.common.utils.GameHistoryManager
import gg.op.lol.android.R

class MenuDialog(context: Context) : BaseDialog(context, 0.5f), View.OnClickListener, MenuRecyclerAdapter.OnStartDragListener {
    /**
     * Null until initViews runs; the safe calls turn any earlier drag request into a no-op.
     */
    private var itemTouchHelper: ItemTouchHelper? = null

    init {
        setResLayout(R.layout.dialog_tab_menu)
    }

    private fun initGameMenu() {
        val gameType = GameHistoryManager.getGameType(context)
        // The stored value is compared with each GameType code; a value matching none leaves
        // txtPosition as the layout defines it.
        when (gameType) {
            GameType.LOL.code -> {
                findViewById<TextView>(R.id.txtPosition).setText(R.string.game_lol_full_name)
            }

            GameType.PUBG.code -> {
                findViewById<TextView>(R.id.txtPosition).setText(R.string.game_pubg_full_name)
            }
            GameType.OVERWATCH.code -> {
                findViewById<TextView>(R.id.txtPosition).setText(R.string.game_overwatch_full_name)
            }
        }
    }

    private fun initViews() {

        findViewById<RelativeLayout>(R.id.rootView).setOnClickListener(this@MenuDialog)
        findViewById<FrameLayout>(R.id.layoutClose).setOnClickListener(this@MenuDialog)
        // onClick has no branch for layoutContent, so taps on the content are consumed by this
        // listener and do not reach rootView, while taps outside it dismiss.
        findViewById<RelativeLayout>(R.id.layoutContent).setOnClickListener(this@MenuDialog)
        findViewById<FrameLayout>(R.id.layoutSave).setOnClickListener(this@MenuDialog)

        // Caps the list at the recyclerview_max_height dimension, converted to pixels.
        findViewById<MaxHeightRecyclerView>(R.id.recyclerView).setMaxHeight(context.resources.getDimensionPixelSize(R.dimen.recyclerview_max_height))

        val gameType = GameHistoryManager.getGameType(context)

        // The dialog itself is passed as the adapter's OnStartDragListener, which closes the loop
        // back to onStartDrag.
        val menuRecyclerAdapter = MenuRecyclerAdapter(context, gameType, this)
        findViewById<RecyclerView>(R.id.recyclerView).layoutManager = LinearLayoutManager(context)
        findViewById<RecyclerView>(R.id.recyclerView).adapter = menuRecyclerAdapter

        // The touch callback is built on the same adapter instance the list displays, so drag
        // gestures act on the rows that are shown.
        val callback = ItemTouchHelperCallback(menuRecyclerAdapter)
        itemTouchHelper = ItemTouchHelper(callback)
        itemTouchHelper?.attachToRecyclerView(findViewById<MaxHeightRecyclerView>(R.id.recyclerView))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initViews()
        initGameMenu()
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.layoutClose -> {
                dismiss()
            }
            R.id.rootView -> {
                dismiss()
            }
            // In this method layoutSave only calls dismiss, the same as close and the backdrop.
            R.id.layoutSave -> {
                dismiss()
            }
        }
    }

    /**
     * Begins a drag on the given row; it is called from the adapter.
     */
    override fun onStartDrag(viewHolder: BaseViewHolder) {
        itemTouchHelper?.startDrag(viewHolder)
    }


}
