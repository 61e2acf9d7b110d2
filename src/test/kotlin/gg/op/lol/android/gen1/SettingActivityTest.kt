/*
 * Checks the Settings rows for a guest and for a logged-in member. The push switch writes its new
 * state to preferences, a pull to refresh reloads the member, and logging out brings back the Log
 * in row. Rows are found by their title text through the helpers at the end, which the other
 * settings tests in this package also use.
 */
package gg.op.lol.android.gen1

import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.SwitchCompat
import android.widget.TextView
import com.andexert.library.RippleView
import gg.op.lol.android.R
import gg.op.lol.android.activity.SettingActivity
import gg.op.lol.android.utility.PreferenceManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/** Settings as the More tab opens them (a tall screen, so that every row is laid out). */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h2000dp")
class SettingActivityTest : Gen1ScreenTest() {

    @Test
    fun rowsShowTheSettingsAndThePushSwitchPostsItsNewState() {
        startMain()
        // The test waits for the push registration id to be stored before opening Settings, so the
        // push row starts from a registered device.
        waitUntil { PreferenceManager.get(app, "gcmRegistrationId") != null }
        val settings = start(SettingActivity::class.java)

        // The titles include the section headers, and the live-game row's title appears twice.
        assertEquals(listOf("Version", "Current version", "Video", "Autoplay videos on mobile data", "Notifications", "Push notifications",
                "Region and language", "Region", "Language", "Account", "Log in", "Live game summoner", "Live game summoner"), settingTitles(settings))
        assertEquals("Korea", settingRow(settings, "Region").findViewById<TextView>(R.id.textview_content).text.toString())
        val push = settingRow(settings, "Push notifications").findViewById<SwitchCompat>(R.id.switchcompat_toggle)
        assertTrue(push.isChecked)
        push.performClick()
        waitUntil { PreferenceManager.get(app, "config.isPushEnabled") == "false" }
        assertFalse(push.isChecked)
        // The switch is usable again once the stored state reads "false".
        assertTrue(push.isEnabled)
    }

    @Test
    fun aMemberRefreshesTheirInfoAndLogsOut() {
        pref("loggedMember.sessionId", "session-hide-on-bush")
        startMain()
        val settings = start(SettingActivity::class.java)
        assertTrue(settingTitles(settings).containsAll(listOf("닉네임 변경 (Faker Fan)", "Log out")))

        val alerts = shownAlertTexts().size
        val refresh = settings.findViewById<SwipeRefreshLayout>(R.id.swipe_refresh_layout)
        refresh.isRefreshing = true
        (SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }.get(refresh) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
        waitUntil { !refresh.isRefreshing }
        assertFalse(refresh.isRefreshing)
        // The alert count is unchanged, so the refresh raised no dialog.
        assertEquals(alerts, shownAlertTexts().size)

        tapRipple(settingRow(settings, "Log out"))
        assertEquals("Log out?", alertText())
        tapRipple(ShadowDialog.getLatestDialog().findViewById(R.id.rippleview_positive))
        waitUntil { "Log in" in settingTitles(settings) }
        assertFalse("Log out" in settingTitles(settings))
        assertNull(PreferenceManager.get(app, "loggedMember.sessionId"))
    }
}

/**
 * Only the rows the RecyclerView has attached are returned, so rows off screen are missing unless
 * the screen is tall enough.
 */
internal fun settingRows(settings: SettingActivity) = settings.findViewById<RecyclerView>(R.id.recycler_view).let { list ->
    (0 until list.childCount).map { list.getChildAt(it) }
}

/**
 * mapNotNull drops any row whose title view or title text is null, such as a row with no title.
 */
internal fun settingTitles(settings: SettingActivity) = settingRows(settings).mapNotNull { it.findViewById<TextView>(R.id.textview_title)?.text?.toString() }

/**
 * Returns the first row with exactly that title, so for a repeated title only the first row
 * matches; it throws if no row matches or if the row is not a RippleView.
 */
internal fun settingRow(settings: SettingActivity, title: String) =
        settingRows(settings).first { it.findViewById<TextView>(R.id.textview_title)?.text?.toString() == title } as RippleView
