/*
 * Reads and writes the single data key of InGameResponse, delegating the nested object to the
 * InGame adapter from Moshi.
 */
package gg.op.lol.data.summoner.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class InGameResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<InGameResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("data")

  private val iNGameAdapter: JsonAdapter<InGame?> = moshi.adapter(InGame::class.java, emptySet(),
      "data")

  @Volatile
  private var constructorRef: Constructor<InGameResponse>? = null

  override fun toString(): String = buildString(36) {
      append("GeneratedJsonAdapter(").append("InGameResponse").append(')') }

  /**
   * Unknown keys are skipped; if data never appears, mask0 stays -1 and the default-argument
   * constructor supplies InGame() instead of null.
   */
  override fun fromJson(reader: JsonReader): InGameResponse? {
    var data: InGame? = null
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          data = iNGameAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xfffffffe means bit 0 was cleared, so data was present, possibly as an explicit null that
    // is kept.
    return if (mask0 == 0xfffffffe.toInt()) {
      InGameResponse(
        data = data
      )
    } else {
      // The constructor found here takes the InGame, the mask and a marker; it is cached for later
      // calls.
      val localConstructor = this.constructorRef ?:
          InGameResponse::class.java.getDeclaredConstructor(InGame::class.java,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it }
      localConstructor.newInstance(data, mask0, null)
    }
  }

  /**
   * Throws on null input; otherwise writes an object with just the data key.
   */
  override fun toJson(writer: JsonWriter, value_: InGameResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("data")
    iNGameAdapter.toJson(writer, value_.data)
    writer.endObject()
  }
}
