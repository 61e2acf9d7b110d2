/*
 * Event carrying only an integer position; the class adds no behaviour of its own.
 */
package gg.op.base.callback.event

class ClickItem(val position: Int)
