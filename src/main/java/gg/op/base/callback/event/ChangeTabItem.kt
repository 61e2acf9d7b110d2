/*
 * Event carrying a single integer position and no other data.
 */
package gg.op.base.callback.event

class ChangeTabItem(val position: Int)
