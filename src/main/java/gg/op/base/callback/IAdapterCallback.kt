package gg.op.base.callback

/**
 * Implementers receive the item position and a string payload for it.
 */
interface IAdapterCallback {
    fun callback(position: Int, data: String)
}
