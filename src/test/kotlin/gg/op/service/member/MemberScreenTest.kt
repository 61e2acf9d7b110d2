package gg.op.service.member

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import gg.op.base.http.Retrofit2Client
import gg.op.base.utils.JwtUtils
import gg.op.service.member.enums.IdType
import gg.op.service.member.http.DataParser
import gg.op.service.member.models.LoginRequest
import gg.op.service.member.models.ResultData
import gg.op.stubs.StandInServerTest
import org.junit.After
import org.junit.Assert.assertEquals
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.net.URL

/**
 * Starts member screens as Android does, against the member back end of the stand-in server (seeded members:
 * riftwalker@example.com, e-mail only; duoqueen@example.com with Facebook user 100000000000002).
 */
abstract class MemberScreenTest : StandInServerTest() {

    private val controllers = mutableListOf<ActivityController<*>>()

    protected val app: Application get() = RuntimeEnvironment.getApplication()

    @After
    fun closeScreens() {
        controllers.asReversed().forEach { runCatching { it.close() } }
    }

    /** Starts the screen, resumed and focused as on a device. */
    protected fun <T : Activity> start(cls: Class<T>, intent: Intent = Intent(app, cls)): T {
        val controller = Robolectric.buildActivity(cls, intent).setup().windowFocusChanged(true)
        controllers += controller
        return controller.get()
    }

    /** Starts the screen that [from] has just asked for. */
    protected fun <T : Activity> startNext(from: Activity, cls: Class<T>): T {
        val intent = shadowOf(from).nextStartedActivity
        assertEquals(cls.name, intent?.component?.className)
        return start(cls, intent)
    }

    /** Signs in through the member API as the app's login does and returns the member the account hub shows. */
    protected fun signIn(email: String, password: String): ResultData {
        val api = Retrofit2Client.getInstance().createApiForMember()
        val login = DataParser.getResponse(api.callMemberLogin(LoginRequest(email, IdType.OPGG, email, password)).execute().body().toString())
        JwtUtils.cacheJwtToken(app, login.result_data.token)
        return DataParser.getResponse(api.callMemberInfo(JwtUtils.getJwtToken(app)).execute().body().toString()).result_data
    }

    /** Opens a link of the member host as the user's browser would (a verification mail's link). */
    protected fun openMemberLink(path: String) {
        URL(System.getProperty("gg.op.api.server") + "member.game-stats.example/" + path).readText()
    }

    protected fun Activity.text(id: Int): String = findViewById<TextView>(id).text.toString()

    /** Focuses the field as a tap does (focus waits for the next layout) and types [text] into it. */
    protected fun Activity.type(id: Int, text: String) {
        val field = findViewById<EditText>(id)
        field.requestFocus()
        waitUntil { field.hasFocus() }
        field.setText(text)
    }

    protected fun Activity.click(id: Int) {
        findViewById<android.view.View>(id).performClick()
    }

    protected fun alertText(): String? =
        (ShadowDialog.getLatestDialog() as? AlertDialog)?.takeIf { it.isShowing }?.findViewById<TextView>(android.R.id.message)?.text?.toString()

    protected fun toastText(): String? = ShadowToast.getTextOfLatestToast()
}
