/*
 * Event holding a single read-only integer position and nothing else.
 */
package gg.op.base.callback.event

class ClickNavigationItem(val position: Int)
