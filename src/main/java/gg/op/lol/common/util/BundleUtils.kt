// Bundle helpers under the name the gen-3 screens call them by.
package kotlinx.coroutines.internal

import android.os.Bundle
import androidx.core.os.bundleOf

object r_2 {

    /** A bundle of two string entries. */
    @JvmStatic
    fun f(key1: String, value1: String?, key2: String, value2: String?): Bundle = bundleOf(key1 to value1, key2 to value2)

    /** The title of a team analysis tab. */
    @JvmStatic
    fun c(tab: tabs.TeamAnalysisTab): Int = tab.title
}
