package gg.op.base.callback

import com.squareup.otto.Bus

/**
 * One Otto Bus, created on first access and shared by every caller.
 */
class BusProvider private constructor() {
    companion object {

        val instance: Bus by lazy { Bus() }
    }
}
