/*
 * Holds one lazily built Otto Bus; the getter rename avoids clashing with getInstance() on the
 * JVM.
 */
package gg.op.base.callback

import com.squareup.otto.Bus

class BusProvider private constructor() {
    companion object {

        @get:JvmName("instanceValue")
        val instance: Bus by lazy { Bus() }

        @JvmStatic
        fun getInstance(): Bus = instance
    }
}
