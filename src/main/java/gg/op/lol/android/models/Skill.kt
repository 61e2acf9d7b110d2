/*
 * Holds a skill name and image URL; index is a var, so it can change after construction.
 */
package gg.op.lol.android.models

import java.io.Serializable

data class Skill(val name: String?, val imageUrl: String?, var index: Int?) : Serializable
