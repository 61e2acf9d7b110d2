// Opening web pages from the gen-3 screens, in the package the screens import it from.
package browser

import android.app.Activity
import android.content.Intent
import android.net.Uri

/** Opens [url] in the user's browser. */
fun Activity.openUrl(url: String) {
    startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
}
