/*
 * Event pairing a title string with a description string, both required and non-null.
 */
package gg.op.base.callback.event

class ClickAchievementItem(val title: String, val description: String)
