package gg.op.base.callback

import android.os.Bundle

/**
 * Implementers receive the item position and a Bundle payload for it.
 */
interface IBundleCallback {
    fun callback(position: Int, bundle: Bundle)
}
