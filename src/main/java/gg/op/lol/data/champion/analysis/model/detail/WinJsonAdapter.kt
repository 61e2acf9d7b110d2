/*
 * Maps a Win entry to and from a JSON object keyed average, created_at, rank, rate and version.
 * Only three Moshi adapters are held, for both reading and writing. One Float? adapter serves
 * average and rate, and one String? adapter serves created_at and version. fromJson clears a mask
 * bit for each key it reads. If any key was absent, it builds Win through the reflected
 * default-argument constructor so Win's own defaults fill the gaps; otherwise it calls the
 * constructor directly.
 */
package gg.op.lol.data.champion.analysis.model.detail

import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import com.squareup.moshi.JsonReader.Options as NameOptions
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class WinJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<Win>() {
  /**
   * Indices 0 to 4 follow this order and map to bits 1, 2, 4, 8 and 16 of mask0.
   */
  private val options: NameOptions = NameOptions.of("average", "created_at", "rank",
      "rate", "version")

  private val averageAdapter: JsonAdapter<Float?> = moshi.adapter(Float::class.javaObjectType,
      emptySet(), "average")

  private val createdAtAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "created_at")

  private val rankAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "rank")

  /**
   * Stays null until a payload missing some key is parsed, then holds the looked-up constructor
   * for later calls.
   */
  @Volatile
  private var constructorRef: Constructor<Win>? = null

  override fun fromJson(reader: JsonReader): Win {
    var average: Float? = null
    var createdAt: String? = null
    var rank: Int? = null
    var rate: Float? = null
    var version: String? = null
    // A set bit means that key has not been read yet.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          average = averageAdapter.fromJson(reader)
          mask0 = mask0 and 1.inv()
        }
        1 -> {
          createdAt = createdAtAdapter.fromJson(reader)
          mask0 = mask0 and 2.inv()
        }
        2 -> {
          rank = rankAdapter.fromJson(reader)
          mask0 = mask0 and 4.inv()
        }
        3 -> {
          // rate is read with the Float? adapter built for average.
          rate = averageAdapter.fromJson(reader)
          mask0 = mask0 and 8.inv()
        }
        4 -> {
          // version reuses the String? adapter of created_at.
          version = createdAtAdapter.fromJson(reader)
          mask0 = mask0 and 16.inv()
        }
      }
    }
    reader.endObject()
    // Example: {"rank":3,"rate":0.5} gives -1 & ~4 & ~8 = -13, not -32. Bits 1, 2 and 16 stay set,
    // so average, created_at and version take Win's defaults.
    return if (mask0 == -32) {
      Win(
        average = average,
        created_at = createdAt,
        rank = rank,
        rate = rate,
        version = version,
      )
    } else {
      // The types follow Win's constructor order (Float?, String?, Int?, Float?, String?), then
      // the Int mask and the marker.
      val localConstructor: Constructor<Win> = this.constructorRef ?:
        Win::class.java.getDeclaredConstructor(Float::class.javaObjectType, String::class.java,
          Int::class.javaObjectType, Float::class.javaObjectType, String::class.java,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      localConstructor.newInstance(
        average,
        createdAt,
        rank,
        rate,
        version,
        mask0,
        null
      )
    }
  }

  /**
   * Fields are written in the order of the options list, each through the same adapter that reads
   * it.
   */
  override fun toJson(writer: JsonWriter, value: Win?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("average")
    averageAdapter.toJson(writer, value.average)
    writer.name("created_at")
    createdAtAdapter.toJson(writer, value.created_at)
    writer.name("rank")
    rankAdapter.toJson(writer, value.rank)
    writer.name("rate")
    averageAdapter.toJson(writer, value.rate)
    writer.name("version")
    createdAtAdapter.toJson(writer, value.version)
    writer.endObject()
  }

  override fun toString(): String = buildString(25) {
      append("GeneratedJsonAdapter(").append("Win").append(')') }
}
