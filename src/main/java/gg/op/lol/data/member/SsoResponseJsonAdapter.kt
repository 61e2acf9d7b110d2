/*
 * Converts between JSON objects and SsoResponse for Moshi. fromJson passes the "data" value to a
 * Token adapter and the "code" value to a String adapter, and clears one mask bit for each key it
 * reads. If both keys were read, it calls the plain constructor. Otherwise it calls Kotlin's
 * default-argument constructor and passes it that mask.
 */
package gg.op.lol.data.member

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class SsoResponseJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<SsoResponse>() {
  /**
   * selectName returns the index from this list, 0 for data and 1 for code, and the when branches
   * in fromJson depend on that order.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("data", "code")

  private val tokenAdapter: JsonAdapter<Token?> = moshi.adapter(Token::class.java, emptySet(),
      "data")

  private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "code")

  @Volatile
  private var constructorRef: Constructor<SsoResponse>? = null

  override fun toString(): String = buildString(33) {
      append("GeneratedJsonAdapter(").append("SsoResponse").append(')')
    }

  override fun fromJson(reader: JsonReader): SsoResponse {
    var localData: Token? = null
    var localCode: String? = null
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          localData = tokenAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          localCode = stringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // If both keys were read, the mask is 0xfffffffc. If only data was read, it is 0xfffffffe and
    // the else branch runs.
    return if (mask0 == 0xfffffffc.toInt()) {
      SsoResponse(
        data = localData,
        code = localCode
      )
    } else {
      // This constructor takes the mask just before the marker. A set bit means that parameter
      // uses its default, so a missing code becomes null.
      val localConstructor = this.constructorRef
          ?: SsoResponse::class.java.getDeclaredConstructor(Token::class.java, String::class.java,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
              this.constructorRef = it}
      localConstructor.newInstance(
        localData,
        localCode,
        mask0,
        null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: SsoResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("data")
    tokenAdapter.toJson(writer, value_.data)
    writer.name("code")
    stringAdapter.toJson(writer, value_.code)
    writer.endObject()
  }
}
