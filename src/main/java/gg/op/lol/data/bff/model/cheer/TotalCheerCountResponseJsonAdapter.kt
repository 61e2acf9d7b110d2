/*
 * Reads and writes TotalCheerCountResponse as a JSON object whose only field is an optional
 * "total_cheered_count" integer. Unknown keys are skipped on read. A bit mask decides whether the
 * plain constructor can take the parsed value or whether the default-argument constructor, found
 * by reflection and cached in constructorRef, must supply the default.
 */
package gg.op.lol.data.bff.model.cheer

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util
import java.lang.reflect.Constructor

@Suppress("DEPRECATION", "UNCHECKED_CAST", "PLATFORM_CLASS_MAPPED_TO_KOTLIN")
public class TotalCheerCountResponseJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<TotalCheerCountResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("total_cheered_count")

  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "total_cheered_count")

  @Volatile
  private var constructorRef: Constructor<TotalCheerCountResponse>? = null

  /**
   * Builds TotalCheerCountResponse from JSON the same way, with mask0 tracking whether
   * "total_cheered_count" appeared.
   */
  public override fun fromJson(reader: JsonReader): TotalCheerCountResponse {
    var totalCheeredCount: Int? = null
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          totalCheeredCount = nullableIntAdapter.fromJson(reader)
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
    // Example: with {"total_cheered_count":7}, mask0 becomes -2 and the count is 7; with {} it
    // stays -1, and the reflective constructor leaves the count at its default null.
    return if (mask0 == 1.inv()) {
      TotalCheerCountResponse(
          total_cheered_count = totalCheeredCount
      )
    } else {
      val localConstructorRef = constructorRef
      // Int::class.javaPrimitiveType selects the int mask parameter, which has to match the Kotlin
      // default-argument constructor's signature exactly or getDeclaredConstructor throws.
      val constructor = localConstructorRef ?: TotalCheerCountResponse::class.java.getDeclaredConstructor(Int::class.javaObjectType, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { constructorRef = it }
      constructor.newInstance(totalCheeredCount, mask0, null)
    }
  }

  public override fun toJson(writer: JsonWriter, value_: TotalCheerCountResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("total_cheered_count")
    // A null count is still handed to the nullable adapter rather than skipped here; whether the
    // name is kept in the output depends on the writer's null setting.
    nullableIntAdapter.toJson(writer, value_.total_cheered_count)
    writer.endObject()
  }

  /**
   * The capacity 45 is the exact length: 21 characters for the prefix, 23 for the class name and 1
   * for the closing parenthesis.
   */
  public override fun toString(): String = buildString(45) {
      append("GeneratedJsonAdapter(").append("TotalCheerCountResponse").append(')')
    }
}
