/*
 * Converts LadderRankInfo to and from a JSON object with rank and total keys, both decoded by one
 * nullable Int adapter. fromJson records present keys in a mask and chooses the plain constructor
 * or a cached default-argument one from it.
 */
package gg.op.lol.data.summoner.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class LadderRankInfoJsonAdapter(
  moshi: Moshi
) : JsonAdapter<LadderRankInfo>() {
  private val options: JsonReader.Options = JsonReader.Options.of("rank", "total")

  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "rank")

  @Volatile
  private var constructorRef: Constructor<LadderRankInfo>? = null

  override fun toString(): String = buildString(36) {
      append("GeneratedJsonAdapter(").append("LadderRankInfo").append(')') }

  override fun fromJson(reader: JsonReader): LadderRankInfo? {
    var rank: Int? = null
    var total: Int? = null
    // Bit 0 tracks rank and bit 1 total; each is cleared when its key is read, even if the value
    // is null.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          rank = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          total = nullableIntAdapter.fromJson(reader)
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
    // Both keys seen leaves 0xfffffffc. Example: only rank present gives 0xfffffffd, so the else
    // branch passes mask 0xfffffffd and total falls back to 0.
    return if (mask0 == 0xfffffffc.toInt()) {
      LadderRankInfo(
        rank = rank,
        total = total
      )
    } else {
      // The lookup runs once and the result is kept in the volatile constructorRef.
      val localConstructor = this.constructorRef ?:
          LadderRankInfo::class.java.getDeclaredConstructor(Int::class.javaObjectType,
          Int::class.javaObjectType, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).
          also { this.constructorRef = it }
      localConstructor.newInstance(rank, total, mask0, null)
    }
  }

  /**
   * Null input throws; both keys are always written.
   */
  override fun toJson(writer: JsonWriter, value_: LadderRankInfo?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("rank")
    nullableIntAdapter.toJson(writer, value_.rank)
    writer.name("total")
    nullableIntAdapter.toJson(writer, value_.total)
    writer.endObject()
  }
}
