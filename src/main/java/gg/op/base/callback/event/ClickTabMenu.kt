/*
 * Event pairing an integer position with a required, non-null title string.
 */
package gg.op.base.callback.event

class ClickTabMenu(val position: Int, val title: String)
