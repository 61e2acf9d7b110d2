/*
 * Declares a single no-argument, no-result callback() method for implementers to supply.
 */
package gg.op.base.callback

interface ICallback {
    fun callback()
}
