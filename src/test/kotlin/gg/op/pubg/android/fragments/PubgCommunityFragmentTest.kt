/*
 * Tests that the PUBG main pager has a community tab only when the default locale is Korean. The
 * Korean case hosts the community fragment and runs the main looper's pending work. It then
 * searches the fragment's view tree for a WebView and checks the URL that view loaded. The English
 * case counts the pages and checks where the weapon and leaderboard fragments sit.
 */
package gg.op.pubg.android.fragments

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.viewpager.widget.ViewPager
import gg.op.lol.android.R
import gg.op.pubg.android.adapters.viewpager.PubgMainViewPagerAdapter
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.util.Locale

@RunWith(RobolectricTestRunner::class)
class PubgCommunityFragmentTest : PubgTabTestBase() {

    /**
     * Locale.getDefault is process-wide, so it is saved when the test instance is made and put
     * back after each test.
     */
    private val defaultLocale = Locale.getDefault()

    @After
    fun restoreLocale() = Locale.setDefault(defaultLocale)

    /**
     * Depth-first: returns the first WebView in child order, or null when the tree has none.
     */
    private fun webViewIn(view: View): WebView? {
        if (view is WebView) return view
        if (view is ViewGroup) for (i in 0 until view.childCount) webViewIn(view.getChildAt(i))?.let { return it }
        return null
    }

    @Test
    @Config(qualifiers = "ko")
    fun koreanTabRowHasTheCommunityTabWhichLoadsTheCommunityPage() {
        // The default locale is set too, beside the ko resource qualifier, because the tab choice
        // is checked against it.
        Locale.setDefault(Locale.KOREAN)
        val activity = host(PubgCommunityFragment::class.java)
        // Five pages with the community tab, against four in the other test.
        assertEquals(5, activity.findViewById<ViewPager>(R.id.viewPager).adapter!!.count)
        val fragment = activity.page() as PubgCommunityFragment
        // The load runs on the main looper, so it is idled before the last URL is read.
        shadowOf(Looper.getMainLooper()).idle()

        val webView = webViewIn(fragment.requireView())!!
        assertEquals("https://forum.example/s/pubg/all?sort=popular", shadowOf(webView).lastLoadedUrl)
    }

    @Test
    fun otherLanguagesHaveNoCommunityTab() {
        Locale.setDefault(Locale.ENGLISH)
        val pager = newMain().findViewById<ViewPager>(R.id.viewPager).adapter as PubgMainViewPagerAdapter

        assertEquals(4, pager.count)
        // Without the community tab the weapons fragment is at index 1 and the leaderboard at 3.
        assertTrue(pager.getItem(1) is PubgWeaponFragment)
        assertTrue(pager.getItem(3) is PubgLeaderboardFragment)
    }
}
