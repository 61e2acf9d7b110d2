/*
 * Converts MemberInfoResponse to and from a JSON object with the keys code, data, token and
 * refresh_token. fromJson reads each known key, clears its bit in a mask and skips the rest. The
 * nested data object goes through ResultData's adapter. With all four keys present the primary
 * constructor runs; otherwise the mask is passed to a cached defaults constructor found by
 * reflection. toJson writes the four keys in the same order.
 */
package gg.op.lol.data.member.model.info

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class MemberInfoResponseJsonAdapter(moshi: Moshi) : JsonAdapter<MemberInfoResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("code", "data", "token",
      "refresh_token")

  /**
   * One string adapter serves code, token and refresh_token alike.
   */
  private val stringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java,
      emptySet(), "code")

  private val resultDataAdapter: JsonAdapter<ResultData?> =
      moshi.adapter<ResultData?>(ResultData::class.java, emptySet(), "data")

  @Volatile
  private var constructorRef: Constructor<MemberInfoResponse>? = null

  public override fun fromJson(reader: JsonReader): MemberInfoResponse {
    var code: String? = null
    var data: ResultData? = null
    var token: String? = null
    var refreshToken: String? = null
    // Bits 0x1 to 0x8 follow the options order. Example: a body with only code and data leaves -1
    // & ~1 & ~2 = -4, so token and refresh_token take their null defaults.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          code = stringAdapter.fromJson(reader)
          mask0 = mask0 and 0x1.inv()
        }
        1 -> {
          data = resultDataAdapter.fromJson(reader)
          mask0 = mask0 and 0x2.inv()
        }
        2 -> {
          token = stringAdapter.fromJson(reader)
          mask0 = mask0 and 0x4.inv()
        }
        3 -> {
          refreshToken = stringAdapter.fromJson(reader)
          mask0 = mask0 and 0x8.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // All four properties were read, so no defaults are needed.
    if (mask0 == -16) {
      // -16 is -1 with its low four bits cleared. Because every default is null, both branches
      // give the same values for absent keys.
      return MemberInfoResponse(
          code = code,
          data = data,
          token = token,
          refresh_token = refreshToken
      )
    } else {
      // The synthetic defaults constructor fills in every property whose bit is still set.
      val localConstructor: Constructor<MemberInfoResponse> = this.constructorRef
          ?: MemberInfoResponse::class.java.getDeclaredConstructor(String::class.java,
              ResultData::class.java, String::class.java, String::class.java,
              Int::class.javaPrimitiveType,
              Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      return localConstructor.newInstance(
          code,
          data,
          token,
          refreshToken,
          mask0,
          /* DefaultConstructorMarker */ null
      )
    }
  }

  public override fun toJson(writer: JsonWriter, value_: MemberInfoResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("code")
    stringAdapter.toJson(writer, value_.code)
    writer.name("data")
    resultDataAdapter.toJson(writer, value_.data)
    writer.name("token")
    stringAdapter.toJson(writer, value_.token)
    writer.name("refresh_token")
    stringAdapter.toJson(writer, value_.refresh_token)
    writer.endObject()
  }

  public override fun toString(): String = "GeneratedJsonAdapter(MemberInfoResponse)"
}
