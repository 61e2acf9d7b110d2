/*
 * Reads and writes ChampionKeyResponse as a JSON object whose only known member, "data", holds a
 * list of ChampionKey objects. Unknown members are skipped. If "data" is missing, construction
 * goes through the cached defaults constructor instead of the plain one. toJson rejects a null
 * value and always emits the "data" name.
 */
package gg.op.lol.data.meta.model.champion.key

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ChampionKeyResponseJsonAdapter(moshi: Moshi) : JsonAdapter<ChampionKeyResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("data")

  /**
   * The parameterized type keeps the element type, so each list element is decoded as a
   * ChampionKey rather than as an untyped map.
   */
  private val dataAdapter: JsonAdapter<List<ChampionKey>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, ChampionKey::class.java), emptySet(),
      "data")

  @Volatile
  private var constructorRef: Constructor<ChampionKeyResponse>? = null

  override fun toString(): String = buildString(41) {
      append("GeneratedJsonAdapter(").append("ChampionKeyResponse").append(')')
    }

  override fun fromJson(reader: JsonReader): ChampionKeyResponse {
    var data: List<ChampionKey>? = null
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          data = dataAdapter.fromJson(reader)
          mask0 = mask0 and (1).inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // With one property, reading "data" clears bit 1 and leaves -2, even when its value is JSON
    // null; an empty object keeps -1 and takes the fallback.
    if (mask0 == (-2)) {
      return ChampionKeyResponse(
        data = data
      )
    } else {
      // Some properties were absent: use the synthetic constructor that applies defaults by mask.
      @Suppress("UNCHECKED_CAST")
      var localConstructor = constructorRef
      // The signature is (List, int mask, marker), matching the defaults constructor for one
      // parameter. The lookup is stored in a volatile field, and a race between threads only
      // repeats it.
      if (localConstructor == null) {
        localConstructor = ChampionKeyResponse::class.java.getDeclaredConstructor(List::class.java,
            Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
        constructorRef = localConstructor
      }
      return localConstructor!!.newInstance(
        data,
        mask0,
        null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: ChampionKeyResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("data")
    dataAdapter.toJson(writer, value_.data)
    writer.endObject()
  }
}
