/*
 * Opens WebViewerActivity with title and URL extras, as a promotion link does, and checks the
 * shown title and the last URL the WebView's Robolectric shadow loaded.
 */
package gg.op.common.activities

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import gg.op.common.ShellTestBase
import gg.op.lol.android.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class WebViewerActivityTest : ShellTestBase() {

    /**
     * Depth-first walk of the view tree that returns the first WebView it meets, or null when
     * there is none.
     */
    private fun webViewIn(view: View): WebView? {
        if (view is WebView) return view
        if (view is ViewGroup) for (i in 0 until view.childCount) webViewIn(view.getChildAt(i))?.let { return it }
        return null
    }

    @Test
    fun showsTheTitleAndLoadsTheUrlItIsGiven() {
        // as a promotion link opens it
        val viewer = open(WebViewerActivity::class.java, Intent(app, WebViewerActivity::class.java)
                .putExtra("title", "Event").putExtra("url", "https://promo.example/event/7"))

        assertEquals("Event", viewer.window.decorView.text(R.id.txtTitle))
        // The shadow records the loadUrl call, so no page needs to load.
        assertEquals("https://promo.example/event/7", shadowOf(webViewIn(viewer.findViewById(R.id.layoutContainer))!!).lastLoadedUrl)
    }
}
