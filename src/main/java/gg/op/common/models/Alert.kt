/*
 * Serializable alert payload with optional title, message and button list.
 */
package gg.op.common.models

import java.io.Serializable

data class Alert(
	val title: String?,
	val message: String?,
	val buttons: List<AlertButton>?

) : Serializable
