/*
 * Serializable ward record; every one of its four fields may be null.
 */
package gg.op.lol.android.models

import java.io.Serializable

/**
 * Open, so subclasses may extend it.
 */
open class Ward(
        val name: String?,
        val iconUrl: String?,
        val visionWardsBought: Int?,
        val sightWardsBought: Int?
) : Serializable
