package gg.op.lol.gen3.home

import android.content.Intent
import android.view.View
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import androidx.fragment.app.Fragment
import gg.op.base.http.Retrofit2Client
import gg.op.base.utils.JwtUtils
import gg.op.base.utils.PrefUtils
import gg.op.lol.android.MainActivity
import gg.op.lol.android.R
import gg.op.lol.gen3.composeNodes
import gg.op.lol.gen3.composeTexts
import gg.op.service.member.enums.IdType
import gg.op.service.member.http.DataParser
import gg.op.service.member.models.LoginRequest
import gg.op.stubs.StandInServerTest
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment

/** Opens gen-3 home screens in the host's full_container; reads and taps their Compose content as a user would. */
abstract class Gen3HomeScreenTest : StandInServerTest() {

    protected val app = RuntimeEnvironment.getApplication()

    /** The gen-3 host of region kr, past its start, with [fragment] opened over the home screen. */
    protected fun open(fragment: Fragment): MainActivity {
        PrefUtils.putPref(app, "domain", "kr")
        app.getSharedPreferences("gen3", 0).edit().putBoolean("onboarding_done", true).apply()
        val host = Robolectric.buildActivity(MainActivity::class.java, Intent(app, MainActivity::class.java)).setup().get()
        waitUntil { host.findViewById<View>(R.id.home_container).visibility == View.VISIBLE }
        host.supportFragmentManager.beginTransaction().add(R.id.full_container, fragment).addToBackStack(null).commit()
        return host
    }

    /** Signs in through the member API as the app's login does. */
    protected fun signIn(email: String, password: String) {
        val api = Retrofit2Client.getInstance().createApiForMember()
        val login = api.callMemberLogin(LoginRequest(email, IdType.OPGG, email, password)).execute().body().toString()
        JwtUtils.cacheJwtToken(app, DataParser.getResponse(login).result_data.token)
    }

    private fun SemanticsNode.text() = config.getOrNull(SemanticsProperties.Text)?.joinToString { it.text }

    /** The texts shown in [root]'s Compose content, top to bottom. */
    protected fun texts(root: View): List<String> = root.composeTexts()

    /** Taps the text [text] (the nearest tappable element around it); [index] picks one of several. */
    protected fun tap(root: View, text: String, index: Int = 0) {
        var node: SemanticsNode? = root.composeNodes().filter { it.text() == text }[index]
        while (node != null && node.config.getOrNull(SemanticsActions.OnClick) == null) node = node.parent
        node!!.config[SemanticsActions.OnClick].action!!.invoke()
    }

    /** Types [text] into the first text field of [root]. */
    protected fun type(root: View, text: String) {
        root.composeNodes().first { it.config.getOrNull(SemanticsActions.SetText) != null }
            .config[SemanticsActions.SetText].action!!.invoke(AnnotatedString(text))
    }
}
