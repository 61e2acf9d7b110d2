/*
 * Converts ranking Meta objects to and from JSON through Moshi, covering six nullable Int keys
 * that all share one boxed Int adapter. fromJson walks the object, maps each known name to its
 * index in options, stores the value and clears that index's bit in a mask, skipping unknown
 * names. Once the object ends, a mask with all six bits cleared means a direct constructor call;
 * any missing key sends construction through the cached Kotlin defaults constructor. toJson writes
 * all six keys in a fixed order.
 */
package gg.op.lol.data.summoner.model.ranking

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class MetaJsonAdapter(
  moshi: Moshi
) : JsonAdapter<Meta>() {
  /**
   * Indexes here (current_page 0 through total 5) must match the when branches and the mask bits
   * they clear.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("current_page", "from",
      "last_page", "per_page", "to", "total")

  private val integerAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "current_page")

  @Volatile
  private var constructorRef: Constructor<Meta>? = null

  override fun toString(): String = buildString(26) {
      append("GeneratedJsonAdapter(").append("Meta").append(')') }

  override fun fromJson(reader: JsonReader): Meta {
    var currentPage: Int? = null
    var from: Int? = null
    var lastPage: Int? = null
    var perPage: Int? = null
    var to: Int? = null
    var total: Int? = null
    // Cleared bits mark the properties present in the JSON; the rest take their defaults.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(this.options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          currentPage = this.integerAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          from = this.integerAdapter.fromJson(reader)
          // Index i clears bit i: 0xfffffffd clears bit 1 for from, and so on up to 0xffffffdf for
          // bit 5.
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          lastPage = this.integerAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          perPage = this.integerAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        4 -> {
          to = this.integerAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffef.toInt()
        }
        5 -> {
          total = this.integerAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffdf.toInt()
        }
      }
    }
    reader.endObject()
    // 0xffffffc0 has the low six bits cleared, meaning every key appeared; for example, only
    // current_page and total give 0xffffffde, so the other four keep their bits set and take
    // defaults.
    if (mask0 == 0xffffffc0.toInt()) {
      return Meta(
          current_page = currentPage,
          from = from,
          last_page = lastPage,
          per_page = perPage,
          to = to,
          total = total
      )
    } else {
      // The signature is six boxed Integers, the int mask and the marker, matching the synthetic
      // defaults constructor; a mismatch would fail at lookup.
      val localConstructor: Constructor<Meta> = this.constructorRef
          ?: Meta::class.java.getDeclaredConstructor(Int::class.javaObjectType,
          Int::class.javaObjectType, Int::class.javaObjectType, Int::class.javaObjectType,
          Int::class.javaObjectType, Int::class.javaObjectType, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      return localConstructor.newInstance(
          currentPage,
          from,
          lastPage,
          perPage,
          to,
          total,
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
    writer.name("current_page")
    this.integerAdapter.toJson(writer, value_.current_page)
    writer.name("from")
    this.integerAdapter.toJson(writer, value_.from)
    writer.name("last_page")
    this.integerAdapter.toJson(writer, value_.last_page)
    writer.name("per_page")
    this.integerAdapter.toJson(writer, value_.per_page)
    writer.name("to")
    this.integerAdapter.toJson(writer, value_.to)
    writer.name("total")
    this.integerAdapter.toJson(writer, value_.total)
    writer.endObject()
  }
}
