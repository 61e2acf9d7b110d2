/*
 * Opens the markdown screen directly and checks its two web views: one loads the post as markdown
 * turned into HTML, and the other gets the rendered page, whose data starts with the heading and
 * the first paragraph.
 */
package gg.op.lol.android.activities

import android.content.Intent
import android.webkit.WebView
import gg.op.lol.android.R
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MarkdownActivityTest : ChampionScreenTest() {

    @Test
    fun showsTheForumPostAsMarkdownAndAsItsRenderedPage() {
        // as the home header's link opens it (MarkdownActivity.openActivity)
        val screen = start(MarkdownActivity::class.java, Intent(app, MarkdownActivity::class.java))
        val markdown = shadowOf(screen.findViewById<WebView>(R.id.markDown))
        val page = shadowOf(screen.findViewById<WebView>(R.id.webView))
        // Both views are filled through loadDataWithBaseURL and the shadow records the last call,
        // so a non-null record on each means both have loaded.
        waitUntil { markdown.lastLoadDataWithBaseURL != null && page.lastLoadDataWithBaseURL != null }

        assertTrue(markdown.lastLoadDataWithBaseURL.data.contains("<h1>How to read the champion scorecard</h1>"))
        assertTrue(markdown.lastLoadDataWithBaseURL.data.contains("<li><strong>KDA</strong>: kills and assists for each death</li>"))
        assertTrue(page.lastLoadDataWithBaseURL.data.startsWith("<h1>How to read the champion scorecard</h1><p>The scorecard compares"))
    }
}
