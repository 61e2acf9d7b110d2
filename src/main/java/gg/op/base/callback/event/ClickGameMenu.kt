/*
 * Event holding one integer position, fixed when the object is built.
 */
package gg.op.base.callback.event

class ClickGameMenu(val position: Int)
