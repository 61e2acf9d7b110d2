/*
 * Holds a spell's nullable name and image URL as a serializable value.
 */
package gg.op.lol.android.models

import java.io.Serializable

data class Spell(val name: String?, val imageUrl: String?) : Serializable
