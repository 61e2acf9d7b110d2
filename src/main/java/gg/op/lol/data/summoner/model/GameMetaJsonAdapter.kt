/*
 * Reads and writes GameMeta as JSON, using one Long adapter shared by both timestamps. fromJson
 * tracks in a bitmask which of the two keys appeared. When both keys appeared it builds GameMeta
 * directly, and otherwise it uses Kotlin's defaults constructor, found by reflection and cached,
 * so a missing timestamp becomes zero. toJson always writes both keys.
 */
package gg.op.lol.data.summoner.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class GameMetaJsonAdapter(
  moshi: Moshi
) : JsonAdapter<GameMeta>() {
  private val options: JsonReader.Options = JsonReader.Options.of("end_timestamp", "start_timestamp")

  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaObjectType, emptySet(),
      "endTimestamp")

  @Volatile
  private var constructorRef: Constructor<GameMeta>? = null

  override fun fromJson(reader: JsonReader): GameMeta {
    var endTimestamp: Long? = null
    var startTimestamp: Long? = null
    // Bit 0 stands for end_timestamp and bit 1 for start_timestamp, and a bit that is still set
    // means that key was not seen.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          endTimestamp = longAdapter.fromJson(reader)
          mask0 = mask0 and 0b11111111111111111111111111111110.toInt()
        }
        1 -> {
          startTimestamp = longAdapter.fromJson(reader)
          mask0 = mask0 and 0b11111111111111111111111111111101.toInt()
        }
      }
    }
    reader.endObject()
    // If both keys were seen, the mask is -4. If only start_timestamp was seen, only bit 1 is
    // cleared, giving -3, so the reflective path runs and endTimestamp defaults to zero.
    return if (mask0 == 0b11111111111111111111111111111100.toInt()) {
      GameMeta(
          endTimestamp = endTimestamp,
          startTimestamp = startTimestamp
      )
    } else {
      // This lookup finds the constructor that takes two boxed Longs, the Int mask and the marker,
      // and it runs only until constructorRef holds a value.
      val localConstructor: Constructor<GameMeta> = this.constructorRef ?:
          GameMeta::class.java.getDeclaredConstructor(Long::class.javaObjectType,
          Long::class.javaObjectType, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).
          also { this.constructorRef = it }
      // The mask tells the constructor which timestamps to default, and the null fills the marker
      // slot.
      localConstructor.newInstance(endTimestamp, startTimestamp, mask0, null)
    }
  }

  override fun toJson(writer: JsonWriter, value: GameMeta?) {
    // A null GameMeta throws, so callers that need to write null must wrap the adapter with
    // nullSafe().
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("end_timestamp")
    longAdapter.toJson(writer, value.endTimestamp)
    writer.name("start_timestamp")
    longAdapter.toJson(writer, value.startTimestamp)
    writer.endObject()
  }

  override fun toString(): String = buildString(30) {
    append("GeneratedJsonAdapter(").append("GameMeta").append(')')
  }
}
