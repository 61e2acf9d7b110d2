/*
 * Converts ChampionStats to and from JSON objects for Moshi, mapping each of 25 snake_case keys to
 * one constructor property. fromJson starts every field at 0 and matches each incoming key by its
 * index in options. It overwrites only the fields that are present, skips unknown keys, and then
 * builds the object. toJson writes all 25 keys in a fixed order. A null property is written as
 * JSON null only when the writer's serializeNulls is on; otherwise its key is dropped. The options
 * list and the when branches in fromJson share one index order, so a key change must be made in
 * both.
 */
package gg.op.lol.data.game

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

public class ChampionStatsJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<ChampionStats>() {
  /**
   * The position of each name here is the value selectName returns, and it must match its when
   * branch in fromJson. For example, "armor" is index 2 and goes into armor. Reordering this list
   * without the branches would put values in the wrong fields.
   */
  private val options: JsonReader.Options = JsonReader.Options.of(
      "ability_haste",
      "ability_power",
      "armor",
      "armor_pen",
      "armor_pen_percent",
      "attack_damage",
      "attack_speed",
      "bonus_armor_pen_percent",
      "bonus_magic_pen_percent",
      "cc_reduction",
      "cooldown_reduction",
      "health",
      "health_max",
      "health_regen",
      "lifesteal",
      "magic_pen",
      "magic_pen_percent",
      "magic_resist",
      "movement_speed",
      "omnivamp",
      "physical_vamp",
      "power",
      "power_max",
      "power_regen",
      "spell_vamp",
  )

  /**
   * One adapter serves all 25 properties because each is Int?. Asking for the boxed Integer type
   * gives an adapter that accepts JSON null, and "abilityHaste" is passed only as the field label
   * for this lookup.
   */
  private val integerAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(),
      "abilityHaste")

  /**
   * Reads one JSON object, with the reader positioned at its start. If a key appears twice, the
   * last value wins. A non-integer value makes the Integer adapter throw, which leaves the reader
   * partway through the object.
   */
  public override fun fromJson(reader: JsonReader): ChampionStats {
    // Locals start at 0 so absent keys match the data class defaults. A key that is present with
    // null sets its local to null.
    var abilityHaste: Int? = 0
    var abilityPower: Int? = 0
    var armor: Int? = 0
    var armorPen: Int? = 0
    var armorPenPercent: Int? = 0
    var attackDamage: Int? = 0
    var attackSpeed: Int? = 0
    var bonusArmorPenPercent: Int? = 0
    var bonusMagicPenPercent: Int? = 0
    var ccReduction: Int? = 0
    var cooldownReduction: Int? = 0
    var health: Int? = 0
    var healthMax: Int? = 0
    var healthRegen: Int? = 0
    var lifesteal: Int? = 0
    var magicPen: Int? = 0
    var magicPenPercent: Int? = 0
    var magicResist: Int? = 0
    var movementSpeed: Int? = 0
    var omnivamp: Int? = 0
    var physicalVamp: Int? = 0
    var power: Int? = 0
    var powerMax: Int? = 0
    var powerRegen: Int? = 0
    var spellVamp: Int? = 0

    reader.beginObject()
    while (reader.hasNext()) {
      // selectName consumes a matching name and returns its options index. For a name not in
      // options it returns -1 and leaves the name unread; for example, "crit_chance" gives -1.
      when (reader.selectName(this.options)) {
        0 -> abilityHaste = this.integerAdapter.fromJson(reader)
        1 -> abilityPower = this.integerAdapter.fromJson(reader)
        2 -> armor = this.integerAdapter.fromJson(reader)
        3 -> armorPen = this.integerAdapter.fromJson(reader)
        4 -> armorPenPercent = this.integerAdapter.fromJson(reader)
        5 -> attackDamage = this.integerAdapter.fromJson(reader)
        6 -> attackSpeed = this.integerAdapter.fromJson(reader)
        7 -> bonusArmorPenPercent = this.integerAdapter.fromJson(reader)
        8 -> bonusMagicPenPercent = this.integerAdapter.fromJson(reader)
        9 -> ccReduction = this.integerAdapter.fromJson(reader)
        10 -> cooldownReduction = this.integerAdapter.fromJson(reader)
        11 -> health = this.integerAdapter.fromJson(reader)
        12 -> healthMax = this.integerAdapter.fromJson(reader)
        13 -> healthRegen = this.integerAdapter.fromJson(reader)
        14 -> lifesteal = this.integerAdapter.fromJson(reader)
        15 -> magicPen = this.integerAdapter.fromJson(reader)
        16 -> magicPenPercent = this.integerAdapter.fromJson(reader)
        17 -> magicResist = this.integerAdapter.fromJson(reader)
        18 -> movementSpeed = this.integerAdapter.fromJson(reader)
        19 -> omnivamp = this.integerAdapter.fromJson(reader)
        20 -> physicalVamp = this.integerAdapter.fromJson(reader)
        21 -> power = this.integerAdapter.fromJson(reader)
        22 -> powerMax = this.integerAdapter.fromJson(reader)
        23 -> powerRegen = this.integerAdapter.fromJson(reader)
        24 -> spellVamp = this.integerAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // skipName must come first because selectName left the unknown name unconsumed.
          // skipValue then discards its value, however deeply nested it is.
          reader.skipValue()
        }
      }
    }
    // endObject succeeds only once hasNext is false, so every member of the object has been
    // consumed by this point.
    reader.endObject()
    // Named arguments pass every local, so the constructor defaults never apply here. The 0
    // starting values above take their place.
    return ChampionStats(
        abilityHaste = abilityHaste,
        abilityPower = abilityPower,
        armor = armor,
        armorPen = armorPen,
        armorPenPercent = armorPenPercent,
        attackDamage = attackDamage,
        attackSpeed = attackSpeed,
        bonusArmorPenPercent = bonusArmorPenPercent,
        bonusMagicPenPercent = bonusMagicPenPercent,
        ccReduction = ccReduction,
        cooldownReduction = cooldownReduction,
        health = health,
        healthMax = healthMax,
        healthRegen = healthRegen,
        lifesteal = lifesteal,
        magicPen = magicPen,
        magicPenPercent = magicPenPercent,
        magicResist = magicResist,
        movementSpeed = movementSpeed,
        omnivamp = omnivamp,
        physicalVamp = physicalVamp,
        power = power,
        powerMax = powerMax,
        powerRegen = powerRegen,
        spellVamp = spellVamp,
    )
  }

  /**
   * Null reaches this method only when the adapter is not wrapped in nullSafe(), and it is refused
   * rather than written.
   */
  public override fun toJson(writer: JsonWriter, value: ChampionStats?): Unit {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Every key is written whether or not it was in the input, so reading {} and writing it back
    // yields all 25 keys with 0.
    writer.beginObject()
    writer.name("ability_haste")
    this.integerAdapter.toJson(writer, value.abilityHaste)
    writer.name("ability_power")
    this.integerAdapter.toJson(writer, value.abilityPower)
    writer.name("armor")
    this.integerAdapter.toJson(writer, value.armor)
    writer.name("armor_pen")
    this.integerAdapter.toJson(writer, value.armorPen)
    writer.name("armor_pen_percent")
    this.integerAdapter.toJson(writer, value.armorPenPercent)
    writer.name("attack_damage")
    this.integerAdapter.toJson(writer, value.attackDamage)
    writer.name("attack_speed")
    this.integerAdapter.toJson(writer, value.attackSpeed)
    writer.name("bonus_armor_pen_percent")
    this.integerAdapter.toJson(writer, value.bonusArmorPenPercent)
    writer.name("bonus_magic_pen_percent")
    this.integerAdapter.toJson(writer, value.bonusMagicPenPercent)
    writer.name("cc_reduction")
    this.integerAdapter.toJson(writer, value.ccReduction)
    writer.name("cooldown_reduction")
    this.integerAdapter.toJson(writer, value.cooldownReduction)
    writer.name("health")
    this.integerAdapter.toJson(writer, value.health)
    writer.name("health_max")
    this.integerAdapter.toJson(writer, value.healthMax)
    writer.name("health_regen")
    this.integerAdapter.toJson(writer, value.healthRegen)
    writer.name("lifesteal")
    this.integerAdapter.toJson(writer, value.lifesteal)
    writer.name("magic_pen")
    this.integerAdapter.toJson(writer, value.magicPen)
    writer.name("magic_pen_percent")
    this.integerAdapter.toJson(writer, value.magicPenPercent)
    writer.name("magic_resist")
    this.integerAdapter.toJson(writer, value.magicResist)
    writer.name("movement_speed")
    this.integerAdapter.toJson(writer, value.movementSpeed)
    writer.name("omnivamp")
    this.integerAdapter.toJson(writer, value.omnivamp)
    writer.name("physical_vamp")
    this.integerAdapter.toJson(writer, value.physicalVamp)
    writer.name("power")
    this.integerAdapter.toJson(writer, value.power)
    writer.name("power_max")
    this.integerAdapter.toJson(writer, value.powerMax)
    writer.name("power_regen")
    this.integerAdapter.toJson(writer, value.powerRegen)
    writer.name("spell_vamp")
    this.integerAdapter.toJson(writer, value.spellVamp)
    writer.endObject()
  }

  /**
   * Text returned when the adapter is printed.
   */
  public override fun toString(): String = "GeneratedJsonAdapter(ChampionStats)"
}
