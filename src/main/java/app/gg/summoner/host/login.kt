// The login navigation of the gen-3 host, in the package the screens import it from.
package iv

import android.app.Activity
import gg.op.service.member.activities.LoginActivity

/** A host that can open the login screen. */
interface LoginNavigator

/** Opens the member login screen. */
class LoginLauncher(private val activity: Activity) {
    fun open(@Suppress("UNUSED_PARAMETER") fromSummonerDetail: Boolean) {
        LoginActivity.openActivity(activity)
    }
}
