/*
 * Checks how JwtUtils caches and reads the member token. Tokens come back in Bearer form whether
 * stored bare or prefixed. Only a cache call with the session flag stamps the session time. logout
 * empties the token and zeroes that time.
 */
package gg.op.base.utils

import android.content.Context
import gg.op.stubs.StandInServerTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class JwtUtilsTest : StandInServerTest() {

    private val app: Context get() = RuntimeEnvironment.getApplication()

    /**
     * Reads 0 when the preference is unset or cleared.
     */
    private fun sessionTime() = PrefUtils.getPrefLong(app, "opgg_key_session_time")

    @Test
    fun bareAndBearerTokensReadBackAlikeAndLogoutClearsTokenAndSession() {
        // The bare token is stored without the flag, yet it is read back with the Bearer prefix
        // added.
        JwtUtils.cacheJwtToken(app, "abc.def.ghi")
        assertEquals("Bearer abc.def.ghi", JwtUtils.getJwtToken(app))
        assertEquals("a plain token does not start a checked session", 0L, sessionTime())

        // Storing an already-prefixed token does not double the prefix. The third argument stamps
        // the session time.
        JwtUtils.cacheJwtToken(app, "Bearer abc.def.ghi", true)
        assertEquals("Bearer abc.def.ghi", JwtUtils.getJwtToken(app))
        assertTrue(JwtUtils.isLogin(app))
        // A one-minute margin allows for test runtime while still proving the stamp is the current
        // time.
        assertTrue("the session AccountActivity checks starts now", System.currentTimeMillis() - sessionTime() < 60_000)

        JwtUtils.logout(app)
        assertEquals("", JwtUtils.getJwtToken(app))
        assertFalse(JwtUtils.isLogin(app))
        assertEquals(0L, sessionTime())
    }
}
