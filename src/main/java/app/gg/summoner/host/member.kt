// The member state the gen-3 screens read from their host, in the package they import it from.
package member

import android.content.Context
import gg.op.base.utils.JwtUtils

/** A host that holds the member state. */
interface MemberProvider {
    fun memberHolder(): MemberHolder
}

class MemberHolder(context: Context) {
    val memberViewModel = MemberViewModel(context)
}

/** The login state of the app's member account (the token the member screens store). */
class MemberViewModel(private val context: Context) {
    private var loggedIn = JwtUtils.isLogin(context)

    fun isLoggedIn(): Boolean = loggedIn

    /** Reads the stored token again, after a login or logout elsewhere. */
    fun refresh() {
        loggedIn = JwtUtils.isLogin(context)
    }
}
