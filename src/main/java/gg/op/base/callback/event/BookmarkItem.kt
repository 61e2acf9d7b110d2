/*
 * Event holding a list position plus an optional string payload that defaults to null.
 */
package gg.op.base.callback.event

class BookmarkItem(val position: Int, val data: String? = null)
