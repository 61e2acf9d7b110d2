/*
 * One alert button's type, label and link target, all optional.
 */
package gg.op.common.models

data class AlertButton(
	val type: String?,
	val title: String?,
	val linkType: String?,
	val linkUrl: String?
)
