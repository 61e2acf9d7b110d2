/*
 * Reads and writes GameStat values as JSON objects with snake_case keys through Moshi. fromJson
 * matches each key against a fixed option list, decodes it with a shared Int or Boolean adapter
 * and records which keys appeared in a bit mask. That mask picks between the plain constructor and
 * a cached reflective one that fills absent fields with the class defaults. toJson writes all nine
 * keys in a fixed order.
 */
package gg.op.lol.data.summoner.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class GameStatJsonAdapter(
  moshi: Moshi
) : JsonAdapter<GameStat>() {
  /**
   * Index order here must match the when branches in fromJson: selectName returns the position of
   * the matched key, so reordering one list without the other maps values to the wrong fields.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("assist", "baron_kill",
      "death", "dragon_kill", "gold_earned", "is_remake", "is_win", "kill", "tower_kill")

  private val intAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "assist")

  private val booleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType,
      emptySet(), "isRemake")

  /**
   * Holds the reflective constructor after its first lookup; the field is volatile so other
   * threads see the stored reference, and concurrent first calls may each look it up, with the
   * last write kept.
   */
  @Volatile
  private var constructorRef: Constructor<GameStat>? = null

  override fun toString(): String = buildString(30) {
      append("GeneratedJsonAdapter(").append("GameStat").append(')') }

  override fun fromJson(reader: JsonReader): GameStat? {
    reader.beginObject()
    var assist: Int? = null
    var baronKill: Int? = null
    var death: Int? = null
    var dragonKill: Int? = null
    var goldEarned: Int? = null
    var isRemake: Boolean? = null
    var isWin: Boolean? = null
    var kill: Int? = null
    var towerKill: Int? = null
    // Starts with all bits set; each key that is read clears its own bit, from bit 0 for assist to
    // bit 8 for tower_kill. A key present with an explicit JSON null still clears its bit, so that
    // field becomes null rather than its default.
    var mask0 = -1

    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          assist = intAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          baronKill = intAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          death = intAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          dragonKill = intAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        4 -> {
          goldEarned = intAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffef.toInt()
        }
        5 -> {
          isRemake = booleanAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffdf.toInt()
        }
        6 -> {
          isWin = booleanAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffbf.toInt()
        }
        7 -> {
          kill = intAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffff7f.toInt()
        }
        8 -> {
          towerKill = intAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffeff.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Only when all nine bits are cleared, leaving 0xfffffe00, was every key present, and the
    // plain constructor is used.
    return if (mask0 == 0xfffffe00.toInt()) {
      GameStat(
        assist = assist,
        baronKill = baronKill,
        death = death,
        dragonKill = dragonKill,
        goldEarned = goldEarned,
        isRemake = isRemake,
        isWin = isWin,
        kill = kill,
        towerKill = towerKill
      )
    } else {
      // Example: an object holding only kill gives mask0 = -1 and 0xffffff7f = 0xffffff7f, so this
      // branch runs; the Kotlin default-argument constructor takes the nine values, the mask and a
      // marker, and each still-set bit makes it use that parameter's default instead of the passed
      // null.
      val localConstructor = this.constructorRef ?:
          GameStat::class.java.getDeclaredConstructor(Int::class.javaObjectType,
          Int::class.javaObjectType, Int::class.javaObjectType, Int::class.javaObjectType,
          Int::class.javaObjectType, Boolean::class.javaObjectType, Boolean::class.javaObjectType,
          Int::class.javaObjectType, Int::class.javaObjectType, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        this.constructorRef = it }
      localConstructor.newInstance(assist, baronKill, death, dragonKill, goldEarned, isRemake,
          isWin, kill, towerKill, mask0, null)
    }
  }

  /**
   * Null is rejected rather than written; every field is passed to its adapter under its key, null
   * ones included.
   */
  override fun toJson(writer: JsonWriter, value_: GameStat?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("assist")
    intAdapter.toJson(writer, value_.assist)
    writer.name("baron_kill")
    intAdapter.toJson(writer, value_.baronKill)
    writer.name("death")
    intAdapter.toJson(writer, value_.death)
    writer.name("dragon_kill")
    intAdapter.toJson(writer, value_.dragonKill)
    writer.name("gold_earned")
    intAdapter.toJson(writer, value_.goldEarned)
    writer.name("is_remake")
    booleanAdapter.toJson(writer, value_.isRemake)
    writer.name("is_win")
    booleanAdapter.toJson(writer, value_.isWin)
    writer.name("kill")
    intAdapter.toJson(writer, value_.kill)
    writer.name("tower_kill")
    intAdapter.toJson(writer, value_.towerKill)
    writer.endObject()
  }
}
