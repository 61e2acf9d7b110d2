/*
 * Perk with three description fields, an icon, its variables and a nullable active flag.
 */
package gg.op.lol.android.models

import java.io.Serializable

data class Perk (
    val name: String?,
    val description: String?,
    val shortDescription: String?,
    val shortDesc: String?,
    val iconUrl: String?,
    val perkVars: List<PerkVar>?,
    val isActive: Boolean?
) : Serializable
