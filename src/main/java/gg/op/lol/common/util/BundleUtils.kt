// Bundle helpers of the gen-3 screens.
package gg.op.lol.common.util

import android.os.Bundle
import androidx.core.os.bundleOf

object BundleUtils {

    /** A bundle of two string entries. */
    @JvmStatic
    fun bundleOfStrings(key1: String, value1: String?, key2: String, value2: String?): Bundle = bundleOf(key1 to value1, key2 to value2)

    /** The title of a team analysis tab. */
    @JvmStatic
    fun teamAnalysisTabTitle(tab: tabs.TeamAnalysisTab): Int = tab.title
}
