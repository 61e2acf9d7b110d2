/*
 * Serializable app status carrying flags and an optional alert.
 */
package gg.op.common.models

import java.io.Serializable

data class Status(
	val app: App?,
	val isBlockUI: Boolean?,
	val isEvent: Boolean?,
	val alert: Alert?
) : Serializable
