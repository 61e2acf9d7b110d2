/*
 * Drives the home feed tab and the feed viewer that a card opens. feedList starts the main screen
 * and returns the list of the single MainFragment, and openFirstCard waits for the first card,
 * taps its ripple and starts FeedViewerActivity from the queued intent. The tests scroll the feed
 * through its pages, then in the viewer read the article and its comments, like the article and a
 * comment, post a comment, get a blank one refused, open replies in order, and get asked to log in
 * without a session. A logged-in user is set through the loggedMember.sessionId preference before
 * the viewer starts.
 */
package gg.op.lol.android.gen1

import android.content.Intent
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.EditText
import gg.op.lol.android.R
import gg.op.lol.android.activity.FeedViewerActivity
import gg.op.lol.android.fragment.MainFragment
import gg.op.lol.android.model.issue.Issue
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The home feed tab and the feed-style article viewer it opens. */
@RunWith(RobolectricTestRunner::class)
class Gen1FeedTest : Gen1ScreenTest() {

    private fun feedList(): RecyclerView {
        val main = startMain().get()
        // single() fails if the main screen holds no MainFragment or more than one.
        val feed = main.supportFragmentManager.fragments.filterIsInstance<MainFragment>().single().view!!
        return feed.findViewById(R.id.recycler_view)
    }

    /** The feed viewer as the first home feed card opens it. */
    private fun openFirstCard(): FeedViewerActivity {
        val list = feedList()
        waitUntil { texts(list).contains("Spring split opening week recap") }
        // Adapter position 1 holds the first card; findViewHolderForAdapterPosition gives null for
        // a position that is not laid out, which would fail the !!.
        tapRipple(list.findViewHolderForAdapterPosition(1)!!.itemView.findViewById(R.id.view_ripple))
        val intent = shadowOf(list.context as android.app.Activity).nextStartedActivity
        return start(FeedViewerActivity::class.java, intent)
    }

    private fun comments(viewer: FeedViewerActivity) = viewer.findViewById<RecyclerView>(R.id.recycler_view)

    @Test
    fun homeFeedShowsCardsPagesOnScrollAndOpensTheFeedViewer() {
        val list = feedList()
        waitUntil { texts(list).contains("Spring split opening week recap") }
        // The later card is not shown yet and can only appear through the scroll below.
        assertFalse(texts(list).contains("Mid lane tier list for the new patch"))
        // The texts returned from the scroll must include the cards it passed on the way.
        val seen = scrollUntilShown(list, "Mid lane tier list for the new patch")
        assertTrue(seen.toString(), seen.containsAll(listOf("Best plays of the week", "Patch notes 7.5 explained", "What changed for junglers.")))

        rowTexts(list, 1)
        tapRipple(list.findViewHolderForAdapterPosition(1)!!.itemView.findViewById(R.id.view_ripple))
        val next = shadowOf(list.context as android.app.Activity).nextStartedActivity
        assertEquals(FeedViewerActivity::class.java.name, next.component?.className)
        // The card passes its Issue as a serializable extra, and idx 101 identifies this first
        // card.
        assertEquals(101, (next.getSerializableExtra("issue") as Issue).idx)
    }

    @Test
    fun feedViewerShowsTheArticlePagesCommentsTakesLikesAndWritesAComment() {
        // A session id in preferences counts as logged in, which posting a comment needs.
        pref("loggedMember.sessionId", "session-hide-on-bush")
        val viewer = openFirstCard()
        val list = comments(viewer)
        // This comment appearing marks the comments as loaded along with the article rows.
        waitUntil { texts(list).contains("That upset was unreal.") }
        assertTrue(texts(list).containsAll(listOf("Spring split opening week recap", "by. Rift Herald")))
        // Scrolls to the last comment; the texts seen on the way must include the ones in between.
        val seen = scrollUntilShown(list, "Top lane was the story.")
        assertTrue(seen.toString(), seen.containsAll(listOf("Who was the MVP?", "Great recap.", "Waiting for week two.")))

        rowTexts(list, 2)
        // Position 2 carries the article's like button; after the like, the row's count reads 13.
        list.findViewHolderForAdapterPosition(2)!!.itemView.findViewById<View>(R.id.view_like_icon_wrapper).performClick()
        waitUntil { rowTexts(list, 2).contains("13") }
        rowTexts(list, 3)
        val comment = list.findViewHolderForAdapterPosition(3)!!.itemView
        // Position 3 is a comment: its head and content are tapped first, then its like icon,
        // after which its count reads 6.
        comment.findViewById<View>(R.id.view_head_and_content_wrapper).performClick()
        comment.findViewById<View>(R.id.view_like_icon_wrapper).performClick()
        waitUntil { texts(comment).contains("6") }

        viewer.findViewById<EditText>(R.id.edittext_comment).setText("Week two will be closer.")
        viewer.findViewById<View>(R.id.view_submit_button_wrapper).performClick()
        // The input being cleared marks the comment as sent.
        waitUntil { viewer.findViewById<EditText>(R.id.edittext_comment).text.isEmpty() }
        // The new comment is found by scrolling and must show the logged-in member's name.
        assertTrue(scrollUntilShown(list, "Week two will be closer.").contains("Faker Fan"))
    }

    @Test
    fun anEmptyCommentIsRefusedAndRepliesOpenInOrder() {
        pref("loggedMember.sessionId", "session-hide-on-bush")
        val viewer = openFirstCard()
        val list = comments(viewer)
        waitUntil { texts(list).contains("That upset was unreal.") }

        viewer.findViewById<EditText>(R.id.edittext_comment).setText("   ")
        viewer.findViewById<View>(R.id.view_submit_button_wrapper).performClick()
        // Text made only of spaces is refused like an empty comment, with an alert.
        assertEquals("Write a comment first.", alertText())

        rowTexts(list, 3)
        list.findViewHolderForAdapterPosition(3)!!.itemView.findViewById<View>(R.id.view_head_and_content_wrapper).performClick()
        // Idling the main looper runs the work the tap posted, so the replies are in place before
        // rows 4 and 5 are read.
        shadowOf(android.os.Looper.getMainLooper()).idle()
        // Replies are inserted right after their comment, in the order they were written.
        assertTrue(rowTexts(list, 4).contains("First reply: agreed."))
        assertTrue(rowTexts(list, 5).contains("Second reply: from the writer."))
    }

    @Test
    fun withoutLoginACommentAsksToLogIn() {
        // No session id is set here, so posting asks for login.
        val viewer = openFirstCard()
        waitUntil { texts(comments(viewer)).contains("That upset was unreal.") }
        viewer.findViewById<EditText>(R.id.edittext_comment).setText("Hello")
        viewer.findViewById<View>(R.id.view_submit_button_wrapper).performClick()
        // The alert text is compared with the app's login-required string.
        assertEquals(app.getString(R.string.common_message_login_required), alertText())
    }
}
