/*
 * Serializable base for codes with a key, a name, and mutable selected and enabled flags.
 */
package gg.op.pubg.android.models.common

import java.io.Serializable

open class CommonConstCode (
    val key: String? = "",
    val name: String? = "",
    var isSelected: Boolean? = false,
    var isEnabled: Boolean? = true
) : Serializable
