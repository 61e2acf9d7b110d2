/*
 * Pairs an icon resource id with a menu-name resource id.
 */
package gg.op.common.models

data class TabMenu(val resIcon: Int, val resMenuName: Int)
