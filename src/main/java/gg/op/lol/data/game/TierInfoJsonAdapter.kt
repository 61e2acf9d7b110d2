/*
 * Converts TierInfo to and from JSON objects with the keys tier, division, lp, tier_image_url and
 * border_image_url. fromJson matches each key against options and reads its value with the string
 * or integer adapter. It also clears that key's bit in a mask and skips unknown keys. If every bit
 * was cleared, the primary constructor runs; otherwise the mask goes to Kotlin's defaults
 * constructor, found by reflection and cached, so missing keys get the class defaults. toJson
 * writes all five keys in a fixed order.
 */
package gg.op.lol.data.game

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class TierInfoJsonAdapter(moshi: Moshi) : JsonAdapter<TierInfo>() {
  /**
   * selectName returns an index into this list, so the when branches and the mask bits 0x1 to 0x10
   * must keep these same positions.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("tier", "division", "lp",
      "tier_image_url", "border_image_url")

  private val stringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java,
      emptySet(), "tier")

  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter<Int?>(Int::class.javaObjectType,
      emptySet(), "division")

  /**
   * Set on the first call that needs defaults and reused afterwards; volatile so other threads see
   * the stored reference, though concurrent first calls may each repeat the lookup.
   */
  @Volatile
  private var constructorRef: Constructor<TierInfo>? = null

  public override fun fromJson(reader: JsonReader): TierInfo {
    var tier: String? = null
    var division: Int? = null
    var lp: Int? = null
    var tierImageUrl: String? = null
    var borderImageUrl: String? = null
    // Starts with every bit set, and a set bit means the key was not seen. Example: only tier and
    // lp present gives -1 & ~1 & ~4 = -6, so division, tierImageUrl and borderImageUrl take their
    // defaults.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // A present key clears its bit whatever the adapter returns, so an explicit null is kept
          // instead of the empty-string default.
          tier = stringAdapter.fromJson(reader)
          mask0 = mask0 and 0x1.inv()
        }
        1 -> {
          division = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and 0x2.inv()
        }
        2 -> {
          lp = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and 0x4.inv()
        }
        3 -> {
          tierImageUrl = stringAdapter.fromJson(reader)
          mask0 = mask0 and 0x8.inv()
        }
        4 -> {
          borderImageUrl = stringAdapter.fromJson(reader)
          mask0 = mask0 and 0x10.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // All five properties were read, so no defaults are needed.
    if (mask0 == -32) {
      return TierInfo(
          tier = tier,
          division = division,
          lp = lp,
          tierImageUrl = tierImageUrl,
          borderImageUrl = borderImageUrl
          )
    } else {
      // The synthetic defaults constructor fills in every property whose bit is still set.
      val localConstructor: Constructor<TierInfo> = this.constructorRef
          ?: TierInfo::class.java.getDeclaredConstructor(String::class.java,
              Int::class.javaObjectType, Int::class.javaObjectType, String::class.java,
              String::class.java, Int::class.javaPrimitiveType,
              Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      return localConstructor.newInstance(
          tier,
          division,
          lp,
          tierImageUrl,
          borderImageUrl,
          mask0,
          /* DefaultConstructorMarker */ null
          )
    }
  }

  public override fun toJson(writer: JsonWriter, value_: TierInfo?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("tier")
    stringAdapter.toJson(writer, value_.tier)
    writer.name("division")
    nullableIntAdapter.toJson(writer, value_.division)
    writer.name("lp")
    nullableIntAdapter.toJson(writer, value_.lp)
    writer.name("tier_image_url")
    stringAdapter.toJson(writer, value_.tierImageUrl)
    writer.name("border_image_url")
    stringAdapter.toJson(writer, value_.borderImageUrl)
    writer.endObject()
  }

  public override fun toString(): String = "GeneratedJsonAdapter(TierInfo)"
}
