/*
 * Robolectric tests that drive the main screen's topic tab and the screens its rows open: the
 * classic article viewer, the YouTube player, the all-comments viewer, the web viewer, the image
 * viewer and the issue search. topicList starts the app through the splash, clicks the topic tab
 * and waits for the list's first page. openRow scrolls that list to a titled row, taps it and
 * returns the intent the activity started. Each test then starts the target activity with that
 * intent and checks what it shows. network and pref set connectivity and preferences before the
 * screen under test is started.
 */
package gg.op.lol.android.gen1

import android.app.Activity
import android.app.SearchManager
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.support.v7.widget.RecyclerView
import android.view.View
import android.webkit.WebView
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import gg.op.lol.android.R
import gg.op.lol.android.activity.ArticleViewerActivity
import gg.op.lol.android.activity.ImageViewerActivity
import gg.op.lol.android.activity.IssueCommentViewerActivity
import gg.op.lol.android.activity.IssueSearchActivity
import gg.op.lol.android.activity.WebViewerActivity
import gg.op.lol.android.activity.YouTubePlayerActivity
import gg.op.lol.android.fragment.LoLFeedFragment
import gg.op.lol.android.model.issue.Issue
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkInfo

/** The topic tab, the classic and YouTube article viewers, the comment viewer and the web and image viewers. */
@RunWith(RobolectricTestRunner::class)
class Gen1IssueTest : Gen1ScreenTest() {

    /** The topic tab's list, once its first page is shown. */
    private fun topicList(): RecyclerView {
        // startMain goes through SplashActivity and sets up MainActivity with the splash's intent;
        // get() returns that activity.
        val main = startMain().get()
        // Index 3 is the fourth child of the tab bar, which is the topic tab.
        main.findViewById<LinearLayout>(R.id.tab_wrapper).getChildAt(3).performClick()
        // single() throws unless exactly one LoLFeedFragment is attached, and view!! needs that
        // fragment's view to be created already.
        val list = main.supportFragmentManager.fragments.filterIsInstance<LoLFeedFragment>().single().view!!.findViewById<RecyclerView>(R.id.recycler_view)
        // The first page has loaded once this title shows, so callers can read the list right
        // away.
        waitUntil { texts(list).contains("Spring split opening week recap") }
        return list
    }

    /** Taps the topic row with this title and returns the intent it started. */
    private fun openRow(list: RecyclerView, title: String): Intent {
        // scrollUntilShown only scrolls down, so the list is first reset to the top; a row above
        // the current position would otherwise never be found.
        list.scrollToPosition(0)
        scrollUntilShown(list, title)
        // Only children that are laid out right now are searched; first throws if none of them
        // contains the title.
        val row = (0 until list.childCount).map { list.getChildAt(it) }.first { texts(it).contains(title) }
        // tapRipple is used because the row's listener runs only after its ripple has been drawn
        // to the end.
        tapRipple(row.findViewById(R.id.issue_wrapper))
        // nextStartedActivity takes the intent off the shadow's queue, so a later call sees only
        // activities started after this one.
        return shadowOf(list.context as Activity).nextStartedActivity
    }

    /**
     * Marks the given type connected and the other of Wi-Fi and mobile disconnected; for example
     * TYPE_MOBILE gives Wi-Fi DISCONNECTED and mobile CONNECTED. A type other than these two
     * leaves both disconnected.
     */
    private fun network(type: Int) {
        val connectivity = shadowOf(app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager)
        for (each in listOf(ConnectivityManager.TYPE_WIFI, ConnectivityManager.TYPE_MOBILE))
            connectivity.setNetworkInfo(each, ShadowNetworkInfo.newInstance(if (each == type) NetworkInfo.DetailedState.CONNECTED else NetworkInfo.DetailedState.DISCONNECTED,
                    each, 0, true, if (each == type) NetworkInfo.State.CONNECTED else NetworkInfo.State.DISCONNECTED))
    }

    /** Waits until the viewer's comment preview has come (its count shows). */
    private fun waitForComments(viewer: Activity) = waitUntil { viewer.findViewById<TextView>(R.id.textview_comment_count).visibility == View.VISIBLE }

    /**
     * The texts are joined with ", ", so the tests' single expected string means exactly one
     * visible text under the player area.
     */
    private fun playerText(player: YouTubePlayerActivity) = texts(player.findViewById(R.id.youtube_player_place)).joinToString()

    /**
     * The first page has the author and tag labels but not a title that only a later page holds.
     * seen collects texts with repeats, and indexOf returns each title's first appearance. The
     * half-open range checks that the patch-notes row first appears after the best-plays row and
     * before the partner-guide row. A missing title gives -1 and fails the check.
     */
    @Test
    fun topicTabListsIssuesNewestFirstAndPagesOnScroll() {
        val list = topicList()
        assertTrue(texts(list).containsAll(listOf("by Rift Herald", "News")))
        assertFalse(texts(list).contains("Mid lane tier list for the new patch"))
        val seen = scrollUntilShown(list, "Faker mid lane highlights")
        assertTrue(seen.toString(), seen.indexOf("Patch notes 7.5 explained") in seen.indexOf("Best plays of the week") until seen.indexOf("Partner guide: first clear routes"))
    }

    /**
     * The article row must open ArticleViewerActivity. Its comment preview lists three comments
     * with their badges and reply labels, and the view count reads "Views 340". The "view all"
     * wrapper must start IssueCommentViewerActivity, carrying the same issue.
     */
    @Test
    fun articleViewerShowsTheArticleAndCommentPreviewAndOpensAllComments() {
        val intent = openRow(topicList(), "Spring split opening week recap")
        assertEquals(ArticleViewerActivity::class.java.name, intent.component?.className)
        val viewer = start(ArticleViewerActivity::class.java, intent)
        waitForComments(viewer)

        val comments = viewer.findViewById<LinearLayout>(R.id.view_comment_container)
        // Only comment bodies end in "." or "?", so this filter drops names, badges and labels and
        // keeps the preview's order.
        assertEquals(listOf("That upset was unreal.", "Who was the MVP?", "Great recap."), texts(comments).filter { it.endsWith(".") || it.endsWith("?") })
        assertTrue(texts(comments).containsAll(listOf("BEST", "Baron Buster", "Replies (2)", "Replies (1)", "Reply")))
        assertEquals("Views 340", viewer.findViewById<TextView>(R.id.textview_hit).text)

        tapRipple(viewer.findViewById(R.id.comment_view_all_wrapper))
        val next = shadowOf(viewer).nextStartedActivity
        assertEquals(IssueCommentViewerActivity::class.java.name, next.component?.className)
        // The issue travels as a Serializable extra under "issue"; 101 is the idx of the row
        // opened.
        assertEquals(101, (next.getSerializableExtra("issue") as Issue).idx)
    }

    /**
     * Like counts are the only texts that start with "+", one per previewed comment, in preview
     * order.
     */
    @Test
    fun commentPreviewShowsEachCommentsLikeCount() {
        val viewer = start(ArticleViewerActivity::class.java, openRow(topicList(), "Spring split opening week recap"))
        waitForComments(viewer)
        assertEquals(listOf("+5", "+0", "+2"), texts(viewer.findViewById(R.id.view_comment_container)).filter { it.startsWith("+") })
    }

    /**
     * The session preference is set before any screen starts, so the viewer acts as logged in.
     */
    @Test
    fun articleAndCommentLikesCountForWhatWasLiked() {
        pref("loggedMember.sessionId", "session-hide-on-bush")
        val viewer = start(ArticleViewerActivity::class.java, openRow(topicList(), "Partner guide: first clear routes"))
        waitForComments(viewer)

        // Tapping the article's like wrapper must bring its count to "4".
        tapRipple(viewer.findViewById(R.id.view_like_count_wrapper))
        waitUntil { viewer.findViewById<TextView>(R.id.textview_like_count).text == "4" }

        val first = viewer.findViewById<LinearLayout>(R.id.view_comment_container).getChildAt(0)
        // Clicking a comment row shows its menu wrapper, and the like button tapped next lives in
        // that menu.
        first.performClick()
        assertEquals(View.VISIBLE, first.findViewById<View>(R.id.view_menu_wrapper).visibility)
        tapRipple(first.findViewById(R.id.view_like_count_wrapper))
        waitUntil { texts(first).contains("+1") }
    }

    /**
     * The comment viewer's first page lacks a later comment, which appears only after scrolling
     * loads more. Submitting a comment clears the field, and the new comment then shows with the
     * logged-in member's nickname.
     */
    @Test
    fun commentViewerPagesAllCommentsAndWritesOne() {
        pref("loggedMember.sessionId", "session-hide-on-bush")
        val article = start(ArticleViewerActivity::class.java, openRow(topicList(), "Spring split opening week recap"))
        waitForComments(article)
        tapRipple(article.findViewById(R.id.comment_view_all_wrapper))
        val intent = shadowOf(article).nextStartedActivity
        val viewer = start(IssueCommentViewerActivity::class.java, intent)
        val list = viewer.findViewById<RecyclerView>(R.id.recycler_view)
        waitUntil { texts(list).contains("Great recap.") }
        assertFalse(texts(list).contains("Top lane was the story."))
        scrollUntilShown(list, "Top lane was the story.")

        viewer.findViewById<EditText>(R.id.edittext_comment).setText("Agreed, what a game.")
        // The submit wrapper is clicked directly rather than through tapRipple.
        viewer.findViewById<View>(R.id.view_submit_button_wrapper).performClick()
        // The field becoming empty is the sign that the submit round-trip has finished.
        waitUntil { viewer.findViewById<EditText>(R.id.edittext_comment).text.isEmpty() }
        assertTrue(scrollUntilShown(list, "Agreed, what a game.").contains("Faker Fan"))
    }

    /**
     * Wi-Fi is set after the row is tapped but before the player starts. The player area must read
     * the video key followed by "playing", and the comment count and title must fill in.
     */
    @Test
    fun youTubeIssueHandsTheVideoKeyToThePlayer() {
        val intent = openRow(topicList(), "Best plays of the week")
        assertEquals(YouTubePlayerActivity::class.java.name, intent.component?.className)
        network(ConnectivityManager.TYPE_WIFI)
        val player = start(YouTubePlayerActivity::class.java, intent)
        assertEquals("Gen1Plays01 playing", playerText(player))
        waitUntil { player.findViewById<TextView>(R.id.textview_comment_count).text == "Comments 1" }
        assertEquals("Best plays of the week", player.findViewById<TextView>(R.id.textview_title).text)
    }

    /**
     * The same intent is started twice on mobile data, with the preference flipped between the two
     * starts. With "false" the key is only cued; with "true" it plays.
     */
    @Test
    fun onMobileDataTheVideoPlaysOnlyWhenTheSettingAllows() {
        val intent = openRow(topicList(), "Best plays of the week")
        network(ConnectivityManager.TYPE_MOBILE)
        pref("config.autoplayOnData", "false")
        assertEquals("Gen1Plays01 cued", playerText(start(YouTubePlayerActivity::class.java, intent)))
        pref("config.autoplayOnData", "true")
        assertEquals("Gen1Plays01 playing", playerText(start(YouTubePlayerActivity::class.java, intent)))
    }

    /**
     * The web viewer shows the row's title and loads its link with zoom off. The image viewer,
     * opened through the article's openImageViewer, loads the image URL with zoom on. The same
     * list is reused for both rows because openRow first scrolls back to the top.
     */
    @Test
    fun webViewerShowsTheLinkAndTheImageViewerZooms() {
        val list = topicList()
        val intent = openRow(list, "Patch notes 7.5 explained")
        assertEquals(WebViewerActivity::class.java.name, intent.component?.className)
        val web = start(WebViewerActivity::class.java, intent)
        val page = web.findViewById<WebView>(R.id.webview)
        assertEquals("Patch notes 7.5 explained", web.findViewById<TextView>(R.id.textview_navigation_title).text)
        assertEquals("http://blog.gen1.example/patch-7-5", shadowOf(page).lastLoadedUrl)
        assertFalse(page.settings.supportZoom())

        val article = start(ArticleViewerActivity::class.java, openRow(list, "Spring split opening week recap"))
        article.openImageViewer("http://img.gen1.example/articles/101.png")
        val imageIntent = shadowOf(article).nextStartedActivity
        assertEquals(ImageViewerActivity::class.java.name, imageIntent.component?.className)
        val image = start(ImageViewerActivity::class.java, imageIntent)
        assertEquals("Image", image.findViewById<TextView>(R.id.textview_navigation_title).text)
        assertEquals("http://img.gen1.example/articles/101.png", shadowOf(image.findViewById<WebView>(R.id.webview)).lastLoadedUrl)
        assertTrue(image.findViewById<WebView>(R.id.webview).settings.supportZoom())
    }

    /**
     * startMain runs first so the app's start sequence has completed before the search screen
     * opens.
     */
    @Test
    fun issueSearchListsTheArticlesWhoseTitleHasTheKeyword() {
        startMain()
        // The query has a trailing space. The assertions below expect the search field to hold it
        // trimmed and the results to still match.
        val search = start(IssueSearchActivity::class.java, Intent(Intent.ACTION_SEARCH).setClass(app, IssueSearchActivity::class.java).putExtra(SearchManager.QUERY, "mid lane "))
        val list = search.findViewById<RecyclerView>(R.id.recycler_view)
        waitUntil { texts(list).contains("Faker mid lane highlights") }
        // Filtering on "lane" keeps only the matching titles, and their order must be exactly
        // this.
        assertEquals(listOf("Mid lane tier list for the new patch", "Faker mid lane highlights"), texts(list).filter { it.contains("lane") })
        assertEquals("mid lane", search.findViewById<TextView>(R.id.search_src_text).text.toString())
    }
}
