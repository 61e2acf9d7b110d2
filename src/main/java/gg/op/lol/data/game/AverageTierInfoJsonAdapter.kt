/*
 * Moshi adapter mapping AverageTierInfo to a JSON object with five snake-case keys. fromJson reads
 * the keys in any order, stores each value in a local and clears that key's bit in mask0. The
 * final mask picks between the primary constructor and a cached reflective default-argument
 * constructor. toJson always writes all five names in a fixed order. One string adapter serves
 * tier and both image URLs.
 */
package gg.op.lol.data.game

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class AverageTierInfoJsonAdapter(
  moshi: Moshi
) : JsonAdapter<AverageTierInfo>() {
  /**
   * Positions here are the indexes selectName returns, so they must match the when branches below.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("tier", "division", "lp",
      "tier_image_url", "border_image_url")

  private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "tier")

  private val integerAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "division")

  private val objectAdapter: JsonAdapter<Any?> = moshi.adapter(Any::class.java, emptySet(), "lp")

  @Volatile
  private var constructorRef: Constructor<AverageTierInfo>? = null

  override fun toString(): String = buildString(37) {
      append("GeneratedJsonAdapter(").append("AverageTierInfo").append(')') }

  override fun fromJson(reader: JsonReader): AverageTierInfo {
    var result0: String? = null
    var result1: Int? = null
    var result2: Any? = null
    var result3: String? = null
    var result4: String? = null
    // All bits set means every field uses its default, and bits 0 to 4 follow the option indexes.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          result0 = stringAdapter.fromJson(reader)
          mask0 = mask0 and (0xffffffff - (1 shl 0)).toInt()
        }
        1 -> {
          result1 = integerAdapter.fromJson(reader)
          mask0 = mask0 and (0xffffffff - (1 shl 1)).toInt()
        }
        2 -> {
          // An explicit "lp": null clears bit 2 and yields lp = null instead of the Any() default.
          result2 = objectAdapter.fromJson(reader)
          mask0 = mask0 and (0xffffffff - (1 shl 2)).toInt()
        }
        3 -> {
          result3 = stringAdapter.fromJson(reader)
          mask0 = mask0 and (0xffffffff - (1 shl 3)).toInt()
        }
        4 -> {
          result4 = stringAdapter.fromJson(reader)
          mask0 = mask0 and (0xffffffff - (1 shl 4)).toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // -32 is -1 with bits 0 through 4 cleared, meaning all five keys were present. For example, if
    // only lp is missing, bit 2 stays set and the mask is -28, so the reflective path fills lp
    // with Any().
    return if (mask0 == -32) {
      AverageTierInfo(
          tier = result0,
          division = result1,
          lp = result2,
          tierImageUrl = result3,
          borderImageUrl = result4
      )
    } else {
      // The trailing Int is the mask, and the marker argument is passed as null. The constructor
      // is fetched once and cached in constructorRef.
      val localConstructor = constructorRef ?:
          AverageTierInfo::class.java.getDeclaredConstructor(String::class.java,
          Integer::class.java, Any::class.java, String::class.java, String::class.java,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { constructorRef =
              it }
      localConstructor.newInstance(
          result0,
          result1,
          result2,
          result3,
          result4,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value: AverageTierInfo?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("tier")
    stringAdapter.toJson(writer, value.tier)
    writer.name("division")
    integerAdapter.toJson(writer, value.division)
    writer.name("lp")
    objectAdapter.toJson(writer, value.lp)
    writer.name("tier_image_url")
    stringAdapter.toJson(writer, value.tierImageUrl)
    writer.name("border_image_url")
    stringAdapter.toJson(writer, value.borderImageUrl)
    writer.endObject()
  }
}
