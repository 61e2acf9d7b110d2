/*
 * Converts SummonersSearchResponse to and from JSON with Moshi. The "data" array goes to a
 * List<SummonerInfo> adapter and "meta" goes to the Meta adapter. fromJson clears one mask bit per
 * key it reads, and only when both bits are cleared does it call the plain constructor. Any other
 * combination goes through the default-argument constructor with that mask, so each absent key
 * gets its own default. toJson writes both keys every time.
 */
package gg.op.lol.data.summoner.model.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import gg.op.lol.data.model.common.Meta
import gg.op.lol.data.summoner.model.SummonerInfo
import java.lang.reflect.Constructor

class SummonersSearchResponseJsonAdapter(moshi: Moshi) :
    JsonAdapter<SummonersSearchResponse>() {
  /**
   * "data" maps to index 0 and "meta" to index 1. Each name's bit is 1 shifted left by that index.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("data", "meta")

  /**
   * Builds the parameterized List<SummonerInfo> type so that the list elements are decoded as
   * SummonerInfo.
   */
  private val dataAdapter: JsonAdapter<List<SummonerInfo>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, SummonerInfo::class.java), emptySet(), "data")

  private val metaAdapter: JsonAdapter<Meta?> = moshi.adapter(Meta::class.java, emptySet(), "meta")

  @Volatile
  private var constructorRef: Constructor<SummonersSearchResponse>? = null

  override fun fromJson(reader: JsonReader): SummonersSearchResponse {
    var data: List<SummonerInfo>? = null
    var meta: Meta? = null
    // Bit 0 stands for data and bit 1 for meta. A set bit means that parameter takes its declared
    // default.
    var _mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(this.options)) {
        0 -> {
          data = dataAdapter.fromJson(reader)
          _mask0 = _mask0 and 1.inv()
        }
        1 -> {
          meta = metaAdapter.fromJson(reader)
          // 2.inv() clears bit 1. For example, if only "meta" appears, the mask ends as
          // 0xfffffffd, so data falls back to listOf().
          _mask0 = _mask0 and 2.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xfffffffc means both bits 0 and 1 were cleared, so both values came from the JSON.
    @Suppress("UNCHECKED_CAST")
    return if (_mask0 == 0xfffffffc.toInt()) {
      SummonersSearchResponse(
          data = data,
          meta = meta
      )
    } else {
      // The reflected signature is (List, Meta, int mask, marker), matching the declared parameter
      // order. It is resolved once and then cached.
      val localConstructor = this.constructorRef ?: SummonersSearchResponse::class.java.getDeclaredConstructor(List::class.java, Meta::class.java,
          Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      localConstructor.newInstance(
          data,
          meta,
          _mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: SummonersSearchResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("data")
    dataAdapter.toJson(writer, value_.data)
    writer.name("meta")
    metaAdapter.toJson(writer, value_.meta)
    writer.endObject()
  }

  /**
   * 45 = 21 + 23 + 1, the exact length of the built text.
   */
  override fun toString(): String = buildString(45) {
    append("GeneratedJsonAdapter(").append("SummonersSearchResponse").append(')')
  }
}
