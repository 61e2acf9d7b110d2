/*
 * Holds a flat set of champion stat values read from JSON, one nullable Int for each snake_case
 * key named in the @Json annotations. Every property defaults to 0, so a key missing from the
 * input becomes 0. An explicit JSON null stays null.
 */
package gg.op.lol.data.game

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * With generateAdapter = true, Moshi serializes this class through ChampionStatsJsonAdapter
 * instead of reflection. Any property added here must also be added to that adapter's options
 * list, its fromJson branches and its toJson writes.
 */
@JsonClass(generateAdapter = true)
data class ChampionStats(
    @Json(name = "ability_haste")
    val abilityHaste: Int? = 0,
    @Json(name = "ability_power")
    val abilityPower: Int? = 0,
    @Json(name = "armor")
    val armor: Int? = 0,
    @Json(name = "armor_pen")
    val armorPen: Int? = 0,
    @Json(name = "armor_pen_percent")
    val armorPenPercent: Int? = 0,
    @Json(name = "attack_damage")
    val attackDamage: Int? = 0,
    @Json(name = "attack_speed")
    val attackSpeed: Int? = 0,
    @Json(name = "bonus_armor_pen_percent")
    val bonusArmorPenPercent: Int? = 0,
    @Json(name = "bonus_magic_pen_percent")
    val bonusMagicPenPercent: Int? = 0,
    @Json(name = "cc_reduction")
    val ccReduction: Int? = 0,
    @Json(name = "cooldown_reduction")
    val cooldownReduction: Int? = 0,
    @Json(name = "health")
    val health: Int? = 0,
    @Json(name = "health_max")
    val healthMax: Int? = 0,
    @Json(name = "health_regen")
    val healthRegen: Int? = 0,
    @Json(name = "lifesteal")
    val lifesteal: Int? = 0,
    @Json(name = "magic_pen")
    val magicPen: Int? = 0,
    @Json(name = "magic_pen_percent")
    val magicPenPercent: Int? = 0,
    @Json(name = "magic_resist")
    val magicResist: Int? = 0,
    @Json(name = "movement_speed")
    val movementSpeed: Int? = 0,
    @Json(name = "omnivamp")
    val omnivamp: Int? = 0,
    @Json(name = "physical_vamp")
    val physicalVamp: Int? = 0,
    @Json(name = "power")
    val power: Int? = 0,
    @Json(name = "power_max")
    val powerMax: Int? = 0,
    @Json(name = "power_regen")
    val powerRegen: Int? = 0,
    @Json(name = "spell_vamp")
    val spellVamp: Int? = 0
)
