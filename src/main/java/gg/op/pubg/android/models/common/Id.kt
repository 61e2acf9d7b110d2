/*
 * Serializable wrapper around a single nullable _id string.
 */
package gg.op.pubg.android.models.common

import java.io.Serializable

data class Id (
    val _id: String?
) : Serializable
