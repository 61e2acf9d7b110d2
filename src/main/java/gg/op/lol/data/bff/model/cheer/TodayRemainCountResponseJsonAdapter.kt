/*
 * Reads and writes TodayRemainCountResponse as a JSON object with an optional "remain_cheer_count"
 * integer. fromJson records in mask0 whether that key appeared, then uses either the plain
 * constructor or the Kotlin default-argument constructor. It finds the default-argument
 * constructor by reflection and caches it in constructorRef so the lookup happens once per
 * adapter.
 */
package gg.op.lol.data.bff.model.cheer

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util
import java.lang.reflect.Constructor

@Suppress("DEPRECATION", "UNCHECKED_CAST", "PLATFORM_CLASS_MAPPED_TO_KOTLIN")
public class TodayRemainCountResponseJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<TodayRemainCountResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("remain_cheer_count")

  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "remain_cheer_count")

  /**
   * Volatile makes a constructor cached by one thread visible to others; two first calls that
   * overlap may each look it up, and the later write stays.
   */
  @Volatile
  private var constructorRef: Constructor<TodayRemainCountResponse>? = null

  public override fun fromJson(reader: JsonReader): TodayRemainCountResponse {
    var remainCheerCount: Int? = null
    // Every bit set means every parameter still takes its default; bit 0 stands for
    // remain_cheer_count.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          remainCheerCount = nullableIntAdapter.fromJson(reader)
          // Clearing bit 0 turns -1 into -2, marking the value as supplied even when the JSON
          // value was null.
          mask0 = mask0 and 1.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // If the key was present, mask0 is -2, which equals 1.inv(), so the value goes straight in. If
    // the key was absent, mask0 stays -1, and the (Int?, int mask, marker) constructor receives
    // bit 0 set and applies the default null.
    return if (mask0 == 1.inv()) {
      TodayRemainCountResponse(
          remain_cheer_count = remainCheerCount
      )
    } else {
      val localConstructorRef = constructorRef
      val constructor = localConstructorRef ?: TodayRemainCountResponse::class.java.getDeclaredConstructor(Int::class.javaObjectType, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { constructorRef = it }
      constructor.newInstance(remainCheerCount, mask0, null)
    }
  }

  public override fun toJson(writer: JsonWriter, value_: TodayRemainCountResponse?) {
    // A null response object throws here instead of writing a JSON null.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("remain_cheer_count")
    nullableIntAdapter.toJson(writer, value_.remain_cheer_count)
    writer.endObject()
  }

  public override fun toString(): String = buildString(46) {
      append("GeneratedJsonAdapter(").append("TodayRemainCountResponse").append(')')
    }
}
