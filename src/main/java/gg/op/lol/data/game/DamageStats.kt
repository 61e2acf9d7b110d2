package gg.op.lol.data.game

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Maps the snake_case keys to camelCase properties. A missing key defaults to 0, but an explicit
 * JSON null stays null. Totals are stored as sent; nothing here checks that they equal the sum of
 * the magic, physical and true parts.
 */
@JsonClass(generateAdapter = true)
data class DamageStats(
    /** Amount of magic damage dealt. */
    @Json(name = "magic_damage_done")
    val magicDamageDone: Int? = 0,

    /** Amount of magic damage dealt to champions. */
    @Json(name = "magic_damage_done_to_champions")
    val magicDamageDoneToChampions: Int? = 0,

    /** Amount of magic damage taken. */
    @Json(name = "magic_damage_taken")
    val magicDamageTaken: Int? = 0,

    /** Amount of physical damage dealt. */
    @Json(name = "physical_damage_done")
    val physicalDamageDone: Int? = 0,

    /** Amount of physical damage dealt to champions. */
    @Json(name = "physical_damage_done_to_champions")
    val physicalDamageDoneToChampions: Int? = 0,

    /** Amount of physical damage taken. */
    @Json(name = "physical_damage_taken")
    val physicalDamageTaken: Int? = 0,

    /** Amount of total damage dealt. */
    @Json(name = "total_damage_done")
    val totalDamageDone: Int? = 0,

    /** Amount of total damage dealt to champions. */
    @Json(name = "total_damage_done_to_champions")
    val totalDamageDoneToChampions: Int? = 0,

    /** Amount of total damage taken. */
    @Json(name = "total_damage_taken")
    val totalDamageTaken: Int? = 0,

    /** Amount of true damage dealt. */
    @Json(name = "true_damage_done")
    val trueDamageDone: Int? = 0,

    /** Amount of true damage dealt to champions. */
    @Json(name = "true_damage_done_to_champions")
    val trueDamageDoneToChampions: Int? = 0,

    /** Amount of true damage taken. */
    @Json(name = "true_damage_taken")
    val trueDamageTaken: Int? = 0
)
