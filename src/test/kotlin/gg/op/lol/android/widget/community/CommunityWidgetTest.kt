/*
 * Places the community widget under a Korean locale and checks three things: its list is shown
 * instead of the failure layout, the collection holds ten rows with title, comment count, category
 * and author, and tapping a row starts the main screen with that post's address.
 */
package gg.op.lol.android.widget.community

import android.widget.ListView
import gg.op.lol.android.R
import gg.op.lol.android.widget.LolWidgetTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
class CommunityWidgetTest : LolWidgetTest() {

    @Test
    @Config(qualifiers = "ko")
    fun popularPostsOpenTheirPage() {
        val widget = widget(place(CommunityWidget::class.java))
        val list = widget.findViewById<ListView>(R.id.list_community)
        assertTrue(widget.shown(R.id.list_community))
        assertFalse(widget.shown(R.id.layout_failed_loading))

        val rows = loadRows(list)
        // the ten most voted of the site's popular posts
        assertEquals(10, rows.size)
        assertEquals("챔피언 스킨 그림", rows[0].text(R.id.text_title))
        assertEquals("[40]", rows[0].text(R.id.text_comment_count))
        assertEquals("팬아트", rows[0].text(R.id.text_category))
        assertEquals("그림쟁이", rows[0].text(R.id.text_owner))
        assertEquals("아이언에서 실버까지", rows[9].text(R.id.text_title))

        // Row 1 is the second post, so the address must be that post's own and not the first
        // one's.
        val started = tapRow(list, 1)
        assertEquals("WIDGET_COMMUNITY_WIDGET_ACTION", started.action)
        assertEquals("https://talk.community.example/s/lol/all/1004", started.getStringExtra("WIDGET_COMMUNITY_WIDGET_URL"))
    }
}
