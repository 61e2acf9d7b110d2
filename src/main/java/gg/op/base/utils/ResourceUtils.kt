/*
 * Resolves colors, strings and string arrays by resource id through BaseApplication.context, so
 * callers need no context of their own.
 */
package gg.op.base.utils

import androidx.core.content.ContextCompat
import gg.op.base.BaseApplication

object ResourceUtils {

    fun getColor(id: Int): Int = ContextCompat.getColor(BaseApplication.context, id)

    fun getString(id: Int): String = BaseApplication.context.getString(id)

    fun getStringArray(id: Int): Array<String> = BaseApplication.context.resources.getStringArray(id)
}
