/*
 * Converts between JSON objects and Token for Moshi. The single "token" key is read or written
 * through the String adapter, and any other key is skipped. One mask bit records whether "token"
 * was seen, and that bit decides between the plain constructor and Kotlin's default-argument
 * constructor.
 */
package gg.op.lol.data.member

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class TokenJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<Token>() {
  private val options: JsonReader.Options = JsonReader.Options.of("token")

  private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "token")

  @Volatile
  private var constructorRef: Constructor<Token>? = null

  override fun toString(): String = buildString(27) {
      append("GeneratedJsonAdapter(").append("Token").append(')')
    }

  override fun fromJson(reader: JsonReader): Token {
    var localToken: String? = null
    // Bit 0 is cleared when "token" is read. An object without that key, such as {}, leaves the
    // mask at -1.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          localToken = stringAdapter.fromJson(reader)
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
    // If "token" was read, the mask is 0xfffffffe and the direct constructor is used.
    return if (mask0 == 0xfffffffe.toInt()) {
      Token(
        token = localToken
      )
    } else {
      // If the key was missing, the cached constructor receives mask -1, so token takes its
      // default of null.
      val localConstructor = this.constructorRef
          ?: Token::class.java.getDeclaredConstructor(String::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also {
              this.constructorRef = it}
      localConstructor.newInstance(
        localToken,
        mask0,
        null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: Token?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("token")
    stringAdapter.toJson(writer, value_.token)
    writer.endObject()
  }
}
