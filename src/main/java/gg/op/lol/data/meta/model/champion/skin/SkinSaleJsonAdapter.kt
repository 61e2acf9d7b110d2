/*
 * Converts SkinSale to and from JSON whose member names are the property names themselves,
 * snake_case included. Three delegate adapters cover five properties. One string adapter is shared
 * by currency, started_at and ended_at, so the two timestamps stay as unparsed text. fromJson
 * records which of the five members appeared in a bit mask, then picks either the plain
 * constructor or a lazily cached defaults constructor. toJson writes all five names in order.
 */
package gg.op.lol.data.meta.model.champion.skin

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class SkinSaleJsonAdapter(moshi: Moshi) : JsonAdapter<SkinSale>() {
  /**
   * Positions 0 to 4 are both the when branch keys and the bit indexes 1, 2, 4, 8 and 16. Adding
   * or reordering a name means updating the branches, the masks and the constructor arguments
   * together.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("currency", "cost",
      "discount_rate", "started_at", "ended_at")

  private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "currency")

  private val integerAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(),
      "cost")

  private val floatAdapter: JsonAdapter<Float?> = moshi.adapter(Float::class.javaObjectType,
      emptySet(), "discount_rate")

  @Volatile
  private var constructorRef: Constructor<SkinSale>? = null

  override fun toString(): String = buildString(30) {
      append("GeneratedJsonAdapter(").append("SkinSale").append(')')
    }

  override fun fromJson(reader: JsonReader): SkinSale {
    var currency: String? = null
    var cost: Int? = null
    var discountRate: Float? = null
    var startedAt: String? = null
    var endedAt: String? = null
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          currency = stringAdapter.fromJson(reader)
          mask0 = mask0 and (1).inv()
        }
        1 -> {
          cost = integerAdapter.fromJson(reader)
          mask0 = mask0 and (2).inv()
        }
        2 -> {
          discountRate = floatAdapter.fromJson(reader)
          mask0 = mask0 and (4).inv()
        }
        3 -> {
          startedAt = stringAdapter.fromJson(reader)
          mask0 = mask0 and (8).inv()
        }
        4 -> {
          endedAt = stringAdapter.fromJson(reader)
          mask0 = mask0 and (16).inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // -32 is -1 with its low five bits cleared, which happens only after every member has been
    // read. For example, a missing ended_at leaves bit 16 set, giving a mask of -16.
    if (mask0 == (-32)) {
      return SkinSale(
        currency = currency,
        cost = cost,
        discount_rate = discountRate,
        started_at = startedAt,
        ended_at = endedAt
      )
    } else {
      // Some properties were absent: use the synthetic constructor that applies defaults by mask.
      @Suppress("UNCHECKED_CAST")
      var localConstructor = constructorRef
      if (localConstructor == null) {
        // Parameter types must follow declaration order exactly, with boxed types for the nullable
        // numbers, then the int mask and the marker. Any mismatch makes getDeclaredConstructor
        // throw NoSuchMethodException.
        localConstructor = SkinSale::class.java.getDeclaredConstructor(String::class.java,
            Int::class.javaObjectType, Float::class.javaObjectType, String::class.java, String::class.java,
            Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
        constructorRef = localConstructor
      }
      return localConstructor!!.newInstance(
        currency,
        cost,
        discountRate,
        startedAt,
        endedAt,
        mask0,
        null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: SkinSale?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("currency")
    stringAdapter.toJson(writer, value_.currency)
    writer.name("cost")
    integerAdapter.toJson(writer, value_.cost)
    writer.name("discount_rate")
    floatAdapter.toJson(writer, value_.discount_rate)
    writer.name("started_at")
    stringAdapter.toJson(writer, value_.started_at)
    writer.name("ended_at")
    stringAdapter.toJson(writer, value_.ended_at)
    writer.endObject()
  }
}
