/*
 * Event holding two required strings, given in the order value first, then title.
 */
package gg.op.base.callback.event

class ClickChampScoreItem(val value: String, val title: String)
