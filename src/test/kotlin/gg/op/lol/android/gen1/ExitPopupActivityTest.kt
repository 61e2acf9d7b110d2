/*
 * Checks the exit popup of the main screen. Pressing back starts the popup for a result,
 * confirming finishes the popup with RESULT_OK, and handing that result back to the main screen
 * makes it finish. A second test opens the popup directly with ExitPopupActivity.Open and checks
 * that the ad wrapper is hidden when the passed ImageView has no image, although a bitmap is set
 * in AppConfig.
 */
package gg.op.lol.android.gen1

import android.app.Activity
import android.graphics.Bitmap
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import gg.op.lol.android.AppConfig
import gg.op.lol.android.R
import gg.op.lol.android.activity.ExitPopupActivity
import gg.op.lol.android.model.abstracts.AbstractSingleton
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ExitPopupActivityTest : Gen1ScreenTest() {

    @Test
    fun backOpensThePopupAndConfirmClosesTheMainScreen() {
        val main = startMain().get()
        main.onBackPressed()

        // Read as a start for a result, so the popup's result can be returned to the main screen
        // below.
        val opened = shadowOf(main).nextStartedActivityForResult
        assertEquals(ExitPopupActivity::class.java.name, opened.intent.component?.className)
        val popup = start(ExitPopupActivity::class.java, opened.intent)
        assertEquals("Do you want to quit?", popup.findViewById<TextView>(R.id.textview_alert_title).text.toString())

        tapRipple(popup.findViewById(R.id.button_confirm))
        assertTrue(popup.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(popup).resultCode)
        // Robolectric does not pass the popup's result on by itself; receiveResult calls the main
        // screen's onActivityResult with the request code that was used to start the popup.
        shadowOf(main).receiveResult(opened.intent, Activity.RESULT_OK, null)
        assertTrue(main.isFinishing)
    }

    @Test
    fun popupShowsNoAdWhenTheAdViewHoldsNoImage() {
        val main = startMain().get()
        (AbstractSingleton.getInstance(AppConfig::class.java) as AppConfig).exitPopupAdBitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)
        // A freshly built ImageView holds no drawable.
        ExitPopupActivity.Open(main, 2, ImageView(main))

        val popup = start(ExitPopupActivity::class.java, shadowOf(main).nextStartedActivityForResult.intent)
        assertEquals(View.GONE, popup.findViewById<View>(R.id.view_imageview_ad_wrapper).visibility)
    }
}
