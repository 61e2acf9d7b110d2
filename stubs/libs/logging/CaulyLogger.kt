// Stand-in for the Cauly ad SDK's logger (no registry serves the SDK): writes to the Android log at the given level.
package logging

import android.util.Log

object CaulyLogger {
    fun log(level: Int, message: String) {
        Log.println(level, "Cauly", message)
    }
}
