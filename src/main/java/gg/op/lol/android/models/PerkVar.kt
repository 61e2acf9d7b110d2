/*
 * Serializable pair of an optional description text and an optional Long value.
 */
package gg.op.lol.android.models

import java.io.Serializable

data class PerkVar(
        val desc: String?,
        val value: Long?
): Serializable
