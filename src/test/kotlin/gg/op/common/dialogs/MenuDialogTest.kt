/*
 * Shows MenuDialog over the LoL main screen and drags the third menu row by its handle past the
 * fourth. Touch events go straight to the RecyclerView. menus reads the labels in on-screen order,
 * so the final check follows the layout rather than the order of the children.
 */
package gg.op.common.dialogs

import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import gg.op.common.ShellTestBase
import gg.op.common.enums.GameType
import gg.op.lol.android.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MenuDialogTest : ShellTestBase() {

    /**
     * Children are sorted by top, since child index need not match screen position after a move;
     * rows without txtMenu are skipped.
     */
    private fun menus(list: RecyclerView) = (0 until list.childCount).map { list.getChildAt(it) }.sortedBy { it.top }
            .mapNotNull { it.findViewById<android.widget.TextView>(R.id.txtMenu)?.text?.toString() }

    private fun touch(list: RecyclerView, action: Int, x: Float, y: Float) {
        val time = SystemClock.uptimeMillis()
        list.dispatchTouchEvent(MotionEvent.obtain(time, time, action, x, y, 0))
        // idle after each event lets the list handle it before the next one arrives.
        idle()
    }

    @Test
    fun draggingAMenuByItsHandleMovesItDown() {
        val main = openMain(GameType.LOL)
        val dialog = MenuDialog(main).apply { show() }
        idle()
        val list = dialog.findViewById<RecyclerView>(R.id.recyclerView)
        val before = menus(list)
        assertEquals("Champion Analysis", before[2])
        assertEquals("Ranking", before[3])

        // the handle of the third row, dragged down past the fourth
        val row = list.getChildAt(2)
        val handle = row.findViewById<View>(R.id.layoutDragHandler)
        val x = (handle.left + handle.width / 2).toFloat()
        // The handle's top is relative to the row, so row.top is added to give list coordinates.
        var y = (row.top + handle.top + handle.height / 2).toFloat()
        touch(list, MotionEvent.ACTION_DOWN, x, y)
        // Eight moves of a fifth of the row height each: 1.6 rows down, past the middle of the
        // fourth row.
        repeat(8) {
            y += row.height / 5f
            touch(list, MotionEvent.ACTION_MOVE, x, y)
        }
        touch(list, MotionEvent.ACTION_UP, x, y)
        // Gives the drop and its animation time to finish before reading the order.
        waitFor(500)

        assertEquals(listOf(before[0], before[1], "Ranking", "Champion Analysis") + before.drop(4), menus(list))
    }
}
