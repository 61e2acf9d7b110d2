package gg.op.service.push

import android.app.Application
import gg.op.base.MyFirebaseMessagingService
import gg.op.base.http.Retrofit2Client
import gg.op.base.utils.JwtUtils
import gg.op.base.utils.OcmUtils
import gg.op.service.member.enums.IdType
import gg.op.service.member.http.DataParser
import gg.op.service.member.models.LoginRequest
import gg.op.stubs.StandInServerTest
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.net.HttpURLConnection
import java.net.URL
import java.util.Locale

@RunWith(RobolectricTestRunner::class)
class PushRegistrationTest : StandInServerTest() {

    private val app: Application get() = RuntimeEnvironment.getApplication()

    /** The registration the push back end keeps for [token], or null. */
    private fun registration(token: String): JSONObject? {
        // The server base comes from the gg.op.api.server system property, with the push host
        // joined on as a path.
        val connection = URL(System.getProperty("gg.op.api.server") + "ocm-api.game-stats.example/ocm/v1/token?token=$token")
                .openConnection() as HttpURLConnection
        // Any status other than 200 counts as not registered, so the poll below keeps waiting.
        return if (connection.responseCode == 200) JSONObject(connection.inputStream.reader().readText()) else null
    }

    @Test
    fun newTokenRegistersTheNewTokenWithTheDefaultTopicsForTheMember() {
        val login = Retrofit2Client.getInstance().createApiForMember()
                .callMemberLogin(LoginRequest("riftwalker@example.com", IdType.OPGG, "riftwalker@example.com", "Summoner2020!")).execute()
        // The member's JWT is cached before onNewToken runs, and the registration is then expected
        // to carry that member's id.
        JwtUtils.cacheJwtToken(app, DataParser.getResponse(login.body().toString()).result_data.token)
        // the token the splash screen has cached before
        OcmUtils.cacheOcmToken(app, "fcm-token-0001")

        // Runs the service's own onNewToken with a token that differs from the cached one.
        Robolectric.buildService(MyFirebaseMessagingService::class.java).create().get().onNewToken("fcm-token-0002")
        var registered: JSONObject? = null
        // Keeps each poll's result so the assertions can read the registration once it exists.
        waitUntil { registration("fcm-token-0002").also { registered = it } != null }

        // These are the default topics, expected in this order.
        assertEquals(listOf("LOL", "OVERWATCH", "PUBG", "TALK"), registered!!.getJSONArray("topics").let { t -> (0 until t.length()).map { t.getString(it) } })
        assertEquals("1001", registered!!.getString("member_id"))
        assertEquals("android", registered!!.getString("device_type"))
        // The country follows the device locale, so the test compares it with the JVM default
        // rather than a fixed value.
        assertEquals(Locale.getDefault().country, registered!!.getString("country"))
    }
}
