/*
 * Reads and writes Meta objects as JSON through Moshi for the single key "total_count", held as a
 * nullable boxed Int. fromJson matches names against prebuilt options, tracks presence in a bit
 * mask and picks a direct or reflective constructor. toJson always writes the key. The reflective
 * Kotlin defaults constructor is looked up on first need and cached in a volatile field.
 */
package gg.op.lol.data.summoner.model.pro.team

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class MetaJsonAdapter(
  moshi: Moshi
) : JsonAdapter<Meta>() {
  private val options: JsonReader.Options = JsonReader.Options.of("total_count")

  private val totalCountAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "total_count")

  /**
   * Volatile so a constructor cached by one thread is visible to others; racing first lookups just
   * store the same constructor.
   */
  @Volatile
  private var constructorRef: Constructor<Meta>? = null

  override fun toString(): String = buildString(26) {
      append("GeneratedJsonAdapter(").append("Meta").append(')') }

  override fun fromJson(reader: JsonReader): Meta {
    var totalCount: Int? = null
    // Cleared bits mark the properties present in the JSON; the rest take their defaults.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(this.options)) {
        0 -> {
          totalCount = this.totalCountAdapter.fromJson(reader)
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
    // Only a present total_count (mask0 == -2) allows the plain call; otherwise the still-set bit
    // 0 tells the defaults constructor to apply its null default.
    if (mask0 == 0xfffffffe.toInt()) {
      return Meta(
          total_count = totalCount
      )
    } else {
      val localConstructor: Constructor<Meta> = this.constructorRef
          ?: Meta::class.java.getDeclaredConstructor(Int::class.javaObjectType,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it }
      return localConstructor.newInstance(
          totalCount,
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
    writer.name("total_count")
    this.totalCountAdapter.toJson(writer, value_.total_count)
    writer.endObject()
  }
}
