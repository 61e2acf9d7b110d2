/*
 * Event holding a position and an optional string payload that defaults to null.
 */
package gg.op.base.callback.event

class DeleteItem(val position: Int, val data: String? = null)
