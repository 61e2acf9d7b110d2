/*
 * Maps SkinPrice to and from JSON objects with "currency" and "cost" members. Each known member is
 * decoded by its own delegate adapter and recorded in a bit mask; unknown members are skipped
 * together with their values. A complete object goes through the plain constructor. Otherwise the
 * adapter uses the defaults constructor, found by reflection the first time it is needed and
 * reused after that. Writing emits both names in declaration order.
 */
package gg.op.lol.data.meta.model.champion.skin

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class SkinPriceJsonAdapter(moshi: Moshi) : JsonAdapter<SkinPrice>() {
  private val options: JsonReader.Options = JsonReader.Options.of("currency", "cost")

  private val currencyAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "currency")

  /**
   * Asking for the boxed Integer type keeps cost nullable, so a JSON null yields null instead of a
   * parse error.
   */
  private val costAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(),
      "cost")

  @Volatile
  private var constructorRef: Constructor<SkinPrice>? = null

  override fun toString(): String = buildString(31) {
      append("GeneratedJsonAdapter(").append("SkinPrice").append(')')
    }

  override fun fromJson(reader: JsonReader): SkinPrice {
    var currency: String? = null
    var cost: Int? = null
    // Bit 1 marks currency and bit 2 marks cost; {"cost":1350} clears only bit 2 and ends at -3,
    // not -4, so the fallback path runs.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          currency = currencyAdapter.fromJson(reader)
          mask0 = mask0 and (1).inv()
        }
        1 -> {
          cost = costAdapter.fromJson(reader)
          mask0 = mask0 and (2).inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    if (mask0 == (-4)) {
      return SkinPrice(
        currency = currency,
        cost = cost
      )
    } else {
      // Some properties were absent: use the synthetic constructor that applies defaults by mask.
      @Suppress("UNCHECKED_CAST")
      var localConstructor = constructorRef
      if (localConstructor == null) {
        localConstructor = SkinPrice::class.java.getDeclaredConstructor(String::class.java,
            Int::class.javaObjectType, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
        constructorRef = localConstructor
      }
      return localConstructor!!.newInstance(
        currency,
        cost,
        mask0,
        null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: SkinPrice?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Whether null properties appear as JSON null or are left out depends on the writer's
    // serializeNulls setting.
    writer.beginObject()
    writer.name("currency")
    currencyAdapter.toJson(writer, value_.currency)
    writer.name("cost")
    costAdapter.toJson(writer, value_.cost)
    writer.endObject()
  }
}
