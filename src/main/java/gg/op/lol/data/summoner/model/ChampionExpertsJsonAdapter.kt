/*
 * Converts ChampionExperts to and from JSON with the keys play and id, reading and writing both
 * through one nullable Int adapter. fromJson records the keys it saw in mask0 and uses the primary
 * constructor only when both appeared. Otherwise a cached synthetic constructor fills the zero
 * defaults.
 */
package gg.op.lol.data.summoner.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class ChampionExpertsJsonAdapter(moshi: Moshi) : JsonAdapter<ChampionExperts>() {
  /**
   * Index 1 is the JSON key id, which fills the champion_id property through the local championId.
   */
  private val options: Options = Options.of("play", "id")

  private val nullableIntAdapter: JsonAdapter<Int?> =
      moshi.adapter(Int::class.javaObjectType, emptySet(), "play")

  /**
   * Volatile so that a constructor stored by one thread is visible to the others.
   */
  @Volatile
  private var constructorRef: Constructor<ChampionExperts>? = null

  override fun fromJson(reader: JsonReader): ChampionExperts {
    var play: Int? = null
    var championId: Int? = null
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          play = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and 0x0000000000000001L.inv().toInt()
        }
        1 -> {
          championId = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and 0x0000000000000002L.inv().toInt()
        }
      }
    }
    reader.endObject()
    // Every property was present, so the primary constructor can be used directly
    if (mask0 == 0xfffffffc.toInt()) {
      return ChampionExperts(play = play, champion_id = championId)
    }
    // For example, if only play is present, mask0 becomes 0xfffffffe and bit 1 stays set, so
    // champion_id gets its default 0 even though championId is null here.
    @Suppress("UNCHECKED_CAST", "LocalVariableName") val localConstructor:
        Constructor<ChampionExperts> =
        this.constructorRef
            ?: ChampionExperts::class.java.getDeclaredConstructor(
                    Int::class.javaObjectType,
                    Int::class.javaObjectType,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER)
                .also { this.constructorRef = it }
    return localConstructor.newInstance(play, championId, mask0, null)
  }

  override fun toJson(writer: JsonWriter, value_: ChampionExperts?) {
    if (value_ == null) {
      throw NullPointerException(
          "value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("play")
    nullableIntAdapter.toJson(writer, value_.play)
    writer.name("id")
    nullableIntAdapter.toJson(writer, value_.champion_id)
    writer.endObject()
  }

  /**
   * 37 is the length of GeneratedJsonAdapter(ChampionExperts): 21 + 15 + 1.
   */
  override fun toString(): String = buildString(37) {
        append("GeneratedJsonAdapter(").append("ChampionExperts").append(')')
      }
}
