/*
 * Reads and writes Meta objects as JSON through Moshi, using a single optional "version" key.
 * fromJson matches names against the prebuilt options, hands values to the string adapter, and
 * tracks in a bit mask whether the key appeared. toJson writes the key back unconditionally. When
 * the key is missing, construction goes through Kotlin's defaults constructor, which is found by
 * reflection once and then cached.
 */
package gg.op.lol.data.champion.analysis.model.base

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class MetaJsonAdapter(
  moshi: Moshi
) : JsonAdapter<Meta>() {
  private val options: JsonReader.Options = JsonReader.Options.of("version")

  private val versionAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "version")

  @Volatile
  private var constructorRef: Constructor<Meta>? = null

  override fun toString(): String = buildString(26) {
      append("GeneratedJsonAdapter(").append("Meta").append(')') }

  override fun fromJson(reader: JsonReader): Meta {
    var version: String? = null
    // Cleared bits mark the properties present in the JSON; the rest take their defaults.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(this.options)) {
        0 -> {
          version = this.versionAdapter.fromJson(reader)
          // Clearing bit 0 records that version appeared, even as a JSON null; for example,
          // {"version":"x"} leaves mask0 at -2.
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
    // Equal only when version was present, so the plain constructor suffices; {} keeps mask0 at -1
    // and takes the reflective path with the default.
    if (mask0 == 0xfffffffe.toInt()) {
      return Meta(
          version = version
      )
    } else {
      val localConstructor: Constructor<Meta> = this.constructorRef
          ?: Meta::class.java.getDeclaredConstructor(String::class.java,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it }
      return localConstructor.newInstance(
          version,
          mask0,
          /* DefaultConstructorMarker */ null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: Meta?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("version")
    this.versionAdapter.toJson(writer, value_.version)
    writer.endObject()
  }
}
