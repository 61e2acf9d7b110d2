/*
 * Checks that the main pager adds a community tab only for Korean. Under Korean resources and
 * default locale the pager has four pages and the community page's web view loads a set forum
 * address, while under English it has three. The JVM default locale is changed per test and
 * restored afterwards.
 */
package gg.op.overwatch.android.fragments

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.viewpager.widget.ViewPager
import gg.op.lol.android.R
import gg.op.overwatch.android.OverwatchTestBase
import gg.op.overwatch.android.adapters.viewpager.OverwatchMainViewPagerAdapter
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
class OverwatchCommunityFragmentTest : OverwatchTestBase() {

    /**
     * Captured when the test instance is built, before any test changes it.
     */
    private val defaultLocale = Locale.getDefault()

    /**
     * Locale.setDefault is global to the JVM, so without this restore later tests would run in the
     * locale a test left behind.
     */
    @After
    fun restoreLocale() = Locale.setDefault(defaultLocale)

    /**
     * Depth-first search that returns the first WebView in the view tree, or null if there is
     * none.
     */
    private fun webViewIn(view: View): WebView? {
        if (view is WebView) return view
        if (view is ViewGroup) for (i in 0 until view.childCount) webViewIn(view.getChildAt(i))?.let { return it }
        return null
    }

    @Test
    @Config(qualifiers = "ko")
    fun koreanTabRowHasTheCommunityTabWhichLoadsTheCommunityPage() {
        Locale.setDefault(Locale.KOREAN)
        val activity = host(OverwatchCommunityFragment::class.java)
        assertEquals(4, activity.findViewById<ViewPager>(R.id.viewPager).adapter!!.count)
        val fragment = activity.page() as OverwatchCommunityFragment
        // Runs pending main-thread work so the page load has been issued before its URL is read.
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals("https://forum.example/s/ow/all?sort=popular", shadowOf(webViewIn(fragment.requireView())!!).lastLoadedUrl)
    }

    @Test
    fun otherLanguagesHaveNoCommunityTab() {
        Locale.setDefault(Locale.ENGLISH)
        val pager = newMain().findViewById<ViewPager>(R.id.viewPager).adapter as OverwatchMainViewPagerAdapter

        assertEquals(3, pager.count)
        // With only three pages, index 1 holds the leaderboard.
        assertTrue(pager.getItem(1) is OverwatchLeaderboardFragment)
    }
}
