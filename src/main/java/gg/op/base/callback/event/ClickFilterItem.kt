/*
 * Event holding a position, a child position inside it and a string key.
 */
package gg.op.base.callback.event

class ClickFilterItem(val position: Int, val childPosition: Int, val key: String)
