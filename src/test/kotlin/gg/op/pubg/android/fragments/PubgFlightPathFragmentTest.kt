/*
 * Tests the flight-path tab. The map tabs come from loaded data, two taps on the drawing panel
 * draw a line, and the reset control clears it. Native graphics mode makes drawing into a bitmap
 * produce real pixels. The test reads one pixel on the line's path before and after reset.
 */
package gg.op.pubg.android.fragments

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import com.google.android.material.tabs.TabLayout
import gg.op.base.view.component.DrawingPanel
import gg.op.lol.android.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class PubgFlightPathFragmentTest : PubgTabTestBase() {

    /**
     * A tap is a down and an up at the same point; both event times are 0.
     */
    private fun tap(panel: View, x: Float, y: Float) {
        panel.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0))
        panel.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0))
    }

    /**
     * Draws the panel into a new ARGB_8888 bitmap of its own size and reads one pixel. 0 means
     * fully transparent, so nothing was drawn there.
     */
    private fun pixel(panel: View, x: Int, y: Int): Int {
        val bitmap = Bitmap.createBitmap(panel.width, panel.height, Bitmap.Config.ARGB_8888)
        panel.draw(Canvas(bitmap))
        return bitmap.getPixel(x, y)
    }

    @Test
    fun mapsBecomeTabsAndAPathDrawnOnTheMapIsClearedByReset() {
        val activity = host(PubgFlightPathFragment::class.java)
        val tabs = activity.find<TabLayout>(R.id.tabs)
        // The map tabs are filled in after the data arrives, so the test waits for all four.
        waitUntil { tabs.tabCount == 4 }
        assertEquals(listOf("Erangel", "Miramar", "Sanhok", "Vikendi"), (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text.toString() })

        val panel = activity.find<DrawingPanel>(R.id.viewPanel)
        val reset = activity.find<View>(R.id.layoutReset)
        tap(panel, 100f, 100f)
        tap(panel, 300f, 200f)
        // The panel's reaction to the taps is posted to the main looper, so it is idled before the
        // reset control is checked.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(View.VISIBLE, reset.visibility)
        // (200, 150) is the midpoint of (100, 100) and (300, 200), so a straight line between the
        // taps crosses it.
        assertNotEquals("the flight line runs through both taps", 0, pixel(panel, 200, 150))

        reset.performClick()
        // Idled again, so the clear and the hiding of the control have run.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(View.GONE, reset.visibility)
        assertEquals(0, pixel(panel, 200, 150))
    }
}
