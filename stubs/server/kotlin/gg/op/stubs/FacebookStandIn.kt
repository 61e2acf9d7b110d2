// Stands in for the two parts of Facebook sign-in that the served Facebook SDK (8.2.0) can't reach under Robolectric: the
// login dialog (FacebookActivity needs the Facebook app or a browser) and the Graph API host (https://graph.facebook.com/).
package gg.op.stubs

import android.app.Activity
import android.content.Intent
import android.os.Parcelable
import com.facebook.AccessToken
import com.facebook.AccessTokenSource
import com.facebook.FacebookActivity
import com.facebook.FacebookSdk
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import gg.op.stubs.StandInResponse.Companion.ok
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import java.io.File
import java.net.HttpURLConnection
import java.net.URL
import java.util.Date

/**
 * The test identities are the Facebook users of stubs/server/data/member/facebook-users.json: id, name, email
 * (left out for a user who shares none) and the access_token the login hands over.
 * A test chooses one by its user id: after the app's own code has called LoginManager.logIn..., the test calls
 * [FacebookStandIn.logIn] with the screen and the id; the SDK's own callback then gets a real AccessToken of that
 * user, and the app's GraphRequest.newMeRequest reaches [FacebookGraphStandIn] through the stand-in server.
 * Test classes that sign in with Facebook run with @Config(shadows = [FacebookStandIn.GraphHost::class]).
 */
object FacebookStandIn {

    private const val REQUEST_KEY = "com.facebook.LoginFragment:Request"
    private const val RESULT_KEY = "com.facebook.LoginFragment:Result"

    /** Finishes the login the app started from [activity] (or a fragment of it) as the user [userId]. */
    fun logIn(activity: Activity, userId: String) {
        val started = shadowOf(activity).nextStartedActivityForResult
        check(started?.intent?.component?.className == FacebookActivity::class.java.name) { "No Facebook login was started" }
        if (shadowOf(activity).peekNextStartedActivity()?.component?.className == FacebookActivity::class.java.name)
            shadowOf(activity).nextStartedActivity
        val request = started.intent.getBundleExtra(REQUEST_KEY)!!.getParcelable<Parcelable>("request")
        val user = FacebookGraphStandIn.users(dataDir()).first { it.get("id").asString == userId }
        val now = System.currentTimeMillis()
        val token = AccessToken(user.get("access_token").asString, FacebookSdk.getApplicationId(), userId,
                listOf("public_profile", "email"), emptyList(), emptyList(), AccessTokenSource.WEB_VIEW,
                Date(now + 60 * 60 * 1000), Date(now), Date(now + 90L * 24 * 60 * 60 * 1000))
        // the SDK's own result of a finished login dialog
        val result = Class.forName("com.facebook.login.LoginClient\$Result")
                .getDeclaredMethod("createTokenResult", Class.forName("com.facebook.login.LoginClient\$Request"), AccessToken::class.java)
                .apply { isAccessible = true }
                .invoke(null, request, token) as Parcelable
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, Intent().putExtra(RESULT_KEY, result))
    }

    private fun dataDir() = File(System.getProperty("stubs.data.dir") ?: "stubs/server/data", "member")

    /**
     * Sends the SDK's Graph requests to the stand-in server: https://graph.facebook.com/<path> becomes
     * <gg.op.api.server>graph.facebook.com/<path>, as the app's own API addresses do. The SDK's chunked streaming mode
     * is left off: the JVM's HttpURLConnection would turn a GET with it into a write.
     */
    @Implements(className = "com.facebook.GraphRequest", isInAndroidSdk = false)
    class GraphHost {
        companion object {
            @JvmStatic
            @Implementation
            fun createConnection(url: URL): HttpURLConnection =
                    URL(System.getProperty("gg.op.api.server") + url.toString().substringAfter("://")).openConnection() as HttpURLConnection
        }
    }
}

/**
 * The Graph API: GET <version>/me answers the fields asked for (fields=...) of the user whose access_token the
 * request carries; an unknown token gets Graph's OAuth error (400).
 */
class FacebookGraphStandIn(dir: File) : StandInBackEnd {

    private val users = users(dir)

    private val routes = listOf(
            StandInRoute("GET", "{version}/me") { request, _ -> me(request.param("access_token"), request.param("fields")) }
    )

    override fun handle(request: StandInRequest) = routes.answer(request)

    private fun me(accessToken: String?, fields: String?): StandInResponse {
        val user = users.firstOrNull { it.get("access_token").asString == accessToken }
                ?: return StandInResponse(400, JsonObject().apply {
                    add("error", JsonObject().apply {
                        addProperty("message", "Invalid OAuth access token.")
                        addProperty("type", "OAuthException")
                        addProperty("code", 190)
                    })
                }.toString())
        val names = fields?.split(',')?.map { it.trim() } ?: listOf("id", "name")
        return ok(JsonObject().apply { names.filter { it != "access_token" && user.has(it) }.forEach { add(it, user.get(it)) } })
    }

    companion object {
        const val HOST = "graph.facebook.com"

        fun users(dir: File) = JsonParser.parseString(File(dir, "facebook-users.json").readText()).asJsonArray.map { it.asJsonObject }
    }
}
