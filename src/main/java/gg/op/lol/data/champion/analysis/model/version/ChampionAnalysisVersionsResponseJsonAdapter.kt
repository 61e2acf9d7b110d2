/*
 * Moshi adapter converting ChampionAnalysisVersionsResponse to and from a JSON object with one
 * data key. fromJson records in a bit mask which keys appeared. When every key appeared, it calls
 * the plain constructor. Otherwise it uses reflection to find the Kotlin default-argument
 * constructor, caches it in constructorRef and passes it the mask.
 */
package gg.op.lol.data.champion.analysis.model.version

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ChampionAnalysisVersionsResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ChampionAnalysisVersionsResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("data")

  private val listAdapter: JsonAdapter<List<String>?> = moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java),
      emptySet(), "data")

  @Volatile
  private var constructorRef: Constructor<ChampionAnalysisVersionsResponse>? = null

  override fun toJson(writer: JsonWriter, value: ChampionAnalysisVersionsResponse?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("data")
    listAdapter.toJson(writer, value.data)
    writer.endObject()
  }

  override fun fromJson(reader: JsonReader): ChampionAnalysisVersionsResponse {
    var result0: List<String>? = null
    // Starts with all bits set, and bit 0 is cleared when data is read, so -2 means every field
    // came from JSON.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // An explicit JSON null still clears the bit and gives data = null, and a repeated key
          // overwrites the earlier value.
          result0 = listAdapter.fromJson(reader)
          mask0 = mask0 and (0xffffffff - (1 shl 0)).toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return if (mask0 == -2) {
      ChampionAnalysisVersionsResponse(
          data = result0
      )
    } else {
      // Set mask bits tell the synthetic constructor to use the default. Concurrent first calls
      // may each look the constructor up, and whichever one is stored last is kept.
      val localConstructor = constructorRef ?:
          ChampionAnalysisVersionsResponse::class.java.getDeclaredConstructor(List::class.java,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { constructorRef =
              it }
      localConstructor.newInstance(
          result0,
          mask0,
          null
      )
    }
  }

  override fun toString(): String = buildString(54) {
      append("GeneratedJsonAdapter(").append("ChampionAnalysisVersionsResponse").append(')') }
}
