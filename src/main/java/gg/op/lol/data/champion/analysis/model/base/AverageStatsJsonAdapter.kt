/*
 * Converts AverageStats to and from JSON. One nullable Float adapter serves ban_rate, kda,
 * pick_rate and win_rate, and one nullable Int adapter serves rank and tier. fromJson reads
 * members in any order and skips unknown names. It records each member seen by clearing its bit in
 * a mask. The mask then decides between the direct constructor and the reflective defaults
 * constructor.
 */
package gg.op.lol.data.champion.analysis.model.base

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

class AverageStatsJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<AverageStats>() {
  /**
   * Option index i matches mask bit i, so reordering these names means changing the case numbers
   * and mask constants together.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("ban_rate", "kda", "pick_rate",
      "rank", "tier", "win_rate")

  private val nullableFloatAdapter: JsonAdapter<Float?> = moshi.adapter<Float?>(Float::class.javaObjectType,
      emptySet(), "ban_rate")

  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter<Int?>(Int::class.javaObjectType,
      emptySet(), "rank")

  @Volatile
  private var constructorRef: Constructor<AverageStats>? = null

  override fun toString(): String = buildString(34) {
      append("GeneratedJsonAdapter(").append("AverageStats").append(')') }

  override fun fromJson(reader: JsonReader): AverageStats {
    var banRate: Float? = null
    var kda: Float? = null
    var pickRate: Float? = null
    var rank: Int? = null
    var tier: Int? = null
    var winRate: Float? = null
    // -1 has every bit set, and each member found clears the bit that matches its option index.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          banRate = nullableFloatAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          kda = nullableFloatAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          pickRate = nullableFloatAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          rank = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        4 -> {
          tier = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffef.toInt()
        }
        5 -> {
          winRate = nullableFloatAdapter.fromJson(reader)
          // 0xffffffdf clears bit 5, the highest of the six bits in use.
          mask0 = mask0 and 0xffffffdf.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xffffffc0 is -1 with the low six bits cleared, meaning all six members appeared. For
    // example, a body with only "kda" and "rank" clears bits 1 and 3, leaving 0xfffffff5, so the
    // reflective branch runs.
    if (mask0 == 0xffffffc0.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return AverageStats(
          ban_rate = banRate,
          kda = kda,
          pick_rate = pickRate,
          rank = rank,
          tier = tier,
          win_rate = winRate
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<AverageStats> = this.constructorRef ?:
          AverageStats::class.java.getDeclaredConstructor(Float::class.javaObjectType,
          Float::class.javaObjectType, Float::class.javaObjectType, Int::class.javaObjectType,
          Int::class.javaObjectType, Float::class.javaObjectType, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it
        }
      return localConstructor.newInstance(banRate,
          kda,
          pickRate,
          rank,
          tier,
          winRate,
          mask0,
          null)
    }
  }

  override fun toJson(writer: JsonWriter, value: AverageStats?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    // Each member is passed to its adapter even when null. Whether a null member is emitted
    // depends on the writer's serializeNulls setting.
    writer.name("ban_rate")
    nullableFloatAdapter.toJson(writer, value.ban_rate)
    writer.name("kda")
    nullableFloatAdapter.toJson(writer, value.kda)
    writer.name("pick_rate")
    nullableFloatAdapter.toJson(writer, value.pick_rate)
    writer.name("rank")
    nullableIntAdapter.toJson(writer, value.rank)
    writer.name("tier")
    nullableIntAdapter.toJson(writer, value.tier)
    writer.name("win_rate")
    nullableFloatAdapter.toJson(writer, value.win_rate)
    writer.endObject()
  }
}
