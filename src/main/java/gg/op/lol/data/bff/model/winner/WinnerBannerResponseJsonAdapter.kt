/*
 * Converts WinnerBannerResponse to and from JSON and keeps the snake_case member names. fromJson
 * records which members were present in a bitmask. The mask starts at -1, with all bits set, and
 * each member seen clears one bit. If both members were seen, the normal constructor is called.
 * Otherwise the mask goes to the defaults constructor, so absent members take their declared
 * defaults.
 */
package gg.op.lol.data.bff.model.winner

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

class WinnerBannerResponseJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<WinnerBannerResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("visibility", "banner_url")

  private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter<Boolean?>(Boolean::class.javaObjectType,
      emptySet(), "visibility")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java,
      emptySet(), "banner_url")

  @Volatile
  private var constructorRef: Constructor<WinnerBannerResponse>? = null

  override fun toString(): String = buildString(42) {
      append("GeneratedJsonAdapter(").append("WinnerBannerResponse").append(')') }

  override fun fromJson(reader: JsonReader): WinnerBannerResponse {
    var visibility: Boolean? = null
    var bannerUrl: String? = null
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          visibility = nullableBooleanAdapter.fromJson(reader)
          // Clears bit 0, so -1 becomes 0xfffffffe. A JSON null still clears the bit, so an
          // explicit null counts as present.
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          bannerUrl = nullableStringAdapter.fromJson(reader)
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
    // 0xfffffffc has bits 0 and 1 cleared, meaning both members appeared. With only "visibility"
    // present the mask stays 0xfffffffe and the reflective branch runs.
    if (mask0 == 0xfffffffc.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return WinnerBannerResponse(
          visibility = visibility,
          banner_url = bannerUrl
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<WinnerBannerResponse> = this.constructorRef ?:
          WinnerBannerResponse::class.java.getDeclaredConstructor(Boolean::class.javaObjectType,
          String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it
        }
      // The mask tells the defaults constructor which arguments to replace with defaults, and the
      // trailing null fills the marker parameter.
      return localConstructor.newInstance(visibility,
          bannerUrl,
          mask0,
          null)
    }
  }

  override fun toJson(writer: JsonWriter, value: WinnerBannerResponse?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("visibility")
    nullableBooleanAdapter.toJson(writer, value.visibility)
    writer.name("banner_url")
    nullableStringAdapter.toJson(writer, value.banner_url)
    writer.endObject()
  }
}
