/*
 * Converts SummonerSummaryResponse to and from JSON with Moshi, and delegates the "data" object to
 * the SummonerSummary adapter. fromJson records in a mask whether "data" was present. It then
 * calls either the plain constructor or the reflective default-argument one, so {} yields a
 * SummonerSummary built from its own defaults. toJson writes "data" each time.
 */
package gg.op.lol.data.summoner.model.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class SummonerSummaryResponseJsonAdapter(moshi: Moshi) :
    JsonAdapter<SummonerSummaryResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("data")

  private val dataAdapter: JsonAdapter<SummonerSummary?> = moshi.adapter(SummonerSummary::class.java,
      emptySet(), "data")

  @Volatile
  private var constructorRef: Constructor<SummonerSummaryResponse>? = null

  override fun fromJson(reader: JsonReader): SummonerSummaryResponse {
    var data: SummonerSummary? = null
    // -1 sets all bits, so every parameter is treated as defaulted until its key is read.
    var _mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(this.options)) {
        0 -> {
          data = dataAdapter.fromJson(reader)
          // An explicit null clears the bit too, so it produces null data and not the default
          // SummonerSummary().
          _mask0 = _mask0 and 1.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xfffffffe means only bit 0 was cleared, and the ordinary constructor gets the parsed value.
    @Suppress("UNCHECKED_CAST")
    return if (_mask0 == 0xfffffffe.toInt()) {
      SummonerSummaryResponse(
          data = data
      )
    } else {
      // The parameter types must match the constructor's order: the value, then the int mask, then
      // the marker. It is looked up once and then cached.
      val localConstructor = this.constructorRef ?: SummonerSummaryResponse::class.java.getDeclaredConstructor(SummonerSummary::class.java, Integer.TYPE,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      localConstructor.newInstance(
          data,
          _mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: SummonerSummaryResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("data")
    dataAdapter.toJson(writer, value_.data)
    writer.endObject()
  }

  /**
   * 45 = 21 + 23 + 1 characters.
   */
  override fun toString(): String = buildString(45) {
    append("GeneratedJsonAdapter(").append("SummonerSummaryResponse").append(')')
  }
}
