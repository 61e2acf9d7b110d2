package gg.op.base.utils

import c.h.e.a
import gg.op.base.BaseApplication

/**
 * Every lookup resolves against BaseApplication.context, not an activity context.
 */
object ResourceUtils {

    fun getColor(id: Int): Int = a.d(BaseApplication.context, id)

    fun getString(id: Int): String = BaseApplication.context.getString(id)

    fun getStringArray(id: Int): Array<String> = BaseApplication.context.resources.getStringArray(id)
}
