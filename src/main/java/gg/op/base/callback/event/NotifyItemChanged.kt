/*
 * Event with a position, an optional parent position and a mutable optional string payload.
 */
package gg.op.base.callback.event

class NotifyItemChanged(val position: Int, val parentPosition: Int? = null, var data: String? = null)
