/*
 * Holds the nullable outcome of a renew; every field is a mutable var.
 */
package gg.op.overwatch.android.models

import java.io.Serializable

data class RenewResult(
        var error: Int?,
        var result: Int?,
        var delay: Long?,
        var queue: Int?,
        var message: String?
) : Serializable
