package gg.op.lol.data.game

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Every property is nullable with a default, so a missing key falls back to that default, while a
 * key sent as JSON null stays null.
 */
@JsonClass(generateAdapter = true)
data class DamageDealt(
    @Json(name = "basic")
    val basic: Boolean? = false,

    /** Amount of magic damage dealt. */
    @Json(name = "magicDamage")
    val magicDamage: Int? = 0,

    @Json(name = "name")
    val name: String? = "",

    @Json(name = "participantId")
    val participantId: Int? = 0,

    /** Amount of physical damage dealt. */
    @Json(name = "physicalDamage")
    val physicalDamage: Int? = 0,

    /** Name of the spell used. */
    @Json(name = "spellName")
    val spellName: String? = "",

    /** Slot of the spell used. */
    @Json(name = "spellSlot")
    val spellSlot: Int? = 0,

    /** Amount of true damage dealt. */
    @Json(name = "trueDamage")
    val trueDamage: Int? = 0,

    /** Damage type. */
    @Json(name = "type")
    val type: String? = ""
)
