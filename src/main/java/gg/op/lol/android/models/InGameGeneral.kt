/*
 * Keeps kill, death and assist as Doubles beside a preformatted kdaString.
 */
package gg.op.lol.android.models

import java.io.Serializable

data class InGameGeneral(val kill: Double?, val death: Double?, val assist: Double?, val kdaString: String?) : Serializable
