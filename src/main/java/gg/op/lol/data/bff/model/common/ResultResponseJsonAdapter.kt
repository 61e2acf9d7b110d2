/*
 * Reads and writes ResultResponse as a JSON object with an optional boolean "result". fromJson
 * reads "result" through Moshi's boxed Boolean adapter, so an explicit null is accepted. It clears
 * bit 0 of mask0 once the key is seen, and it uses the cached default-argument constructor only
 * when the key was missing.
 */
package gg.op.lol.data.bff.model.common

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util
import java.lang.reflect.Constructor

@Suppress("DEPRECATION", "UNCHECKED_CAST", "PLATFORM_CLASS_MAPPED_TO_KOTLIN")
public class ResultResponseJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<ResultResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("result")

  private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
      moshi.adapter(Boolean::class.javaObjectType, emptySet(), "result")

  @Volatile
  private var constructorRef: Constructor<ResultResponse>? = null

  public override fun fromJson(reader: JsonReader): ResultResponse {
    var result: Boolean? = null
    // mask0 stays -1 unless "result" is read, in which case it becomes -2.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // A repeated "result" key overwrites the earlier value, and the mask bit is simply
          // cleared again.
          result = nullableBooleanAdapter.fromJson(reader)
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
    return if (mask0 == 1.inv()) {
      ResultResponse(
          result = result
      )
    } else {
      val localConstructorRef = constructorRef
      // The final null fills the marker parameter, which exists only to tell this constructor
      // apart from the primary one.
      val constructor = localConstructorRef ?: ResultResponse::class.java.getDeclaredConstructor(Boolean::class.javaObjectType, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { constructorRef = it }
      constructor.newInstance(result, mask0, null)
    }
  }

  public override fun toJson(writer: JsonWriter, value_: ResultResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("result")
    nullableBooleanAdapter.toJson(writer, value_.result)
    writer.endObject()
  }

  /**
   * The capacity 36 is 21 characters for the prefix, plus 14 for ResultResponse, plus 1 for the
   * parenthesis.
   */
  public override fun toString(): String = buildString(36) {
      append("GeneratedJsonAdapter(").append("ResultResponse").append(')')
    }
}
