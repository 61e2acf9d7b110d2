/*
 * Holds a player's profile fields, each nullable and defaulting to null, so callers can set any
 * subset by name.
 */
package gg.op.overwatch.android.models.profile

import java.io.Serializable

/**
 * Open so other classes can extend it, and Serializable so instances can go through Java object
 * serialization.
 */
open class ProfileBase(
        val name: String? = null,
        val tier: String? = null,
        val encodedId: String? = null,
        val level: Int? = null,
        val rankIcon: String? = null,
        val competitiveRank: Int? = null,
        val competitive: Boolean? = null,
        val portraitUrl: String? = null,
        val timePlayed: String? = null
) : Serializable
