package profileedit

import android.os.Bundle
import androidx.fragment.app.FragmentResultListener

/** The profile edit's result: [onSaved] when it saved ("RESULT_SAVED"), [onClosed] otherwise. */
class ProfileEditResultListener(private val onSaved: () -> Unit, private val onClosed: () -> Unit) : FragmentResultListener {
    override fun onFragmentResult(requestKey: String, result: Bundle) {
        if (result.getBoolean("RESULT_SAVED")) onSaved() else onClosed()
    }
}
