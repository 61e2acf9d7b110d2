/*
 * Converts SummonerSummary to and from JSON with Moshi, and passes the "summoner" value to the
 * SummonerDetail adapter. fromJson keeps a bit mask of the keys it read and uses it to pick a
 * constructor, so a missing key still gets the declared default. toJson always writes the
 * "summoner" key.
 */
package gg.op.lol.data.summoner.model.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import gg.op.lol.data.summoner.model.SummonerDetail
import java.lang.reflect.Constructor

class SummonerSummaryJsonAdapter(moshi: Moshi) : JsonAdapter<SummonerSummary>() {
  private val options: JsonReader.Options = JsonReader.Options.of("summoner")

  private val summonerAdapter: JsonAdapter<SummonerDetail?> =
      moshi.adapter(SummonerDetail::class.java, emptySet(), "summoner")

  @Volatile
  private var constructorRef: Constructor<SummonerSummary>? = null

  override fun fromJson(reader: JsonReader): SummonerSummary {
    var summoner: SummonerDetail? = null
    // Bit 0 stands for the summoner parameter. It stays set only if the key is absent.
    var _mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(this.options)) {
        0 -> {
          summoner = summonerAdapter.fromJson(reader)
          // Suppose the reply is {"summoner": null}. The bit is cleared and the result holds null.
          // For {} the bit stays set and the result holds SummonerDetail().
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
    // A mask of 0xfffffffe means the key was read, so the plain constructor is called. Any other
    // value means the parameter must take its default.
    @Suppress("UNCHECKED_CAST")
    return if (_mask0 == 0xfffffffe.toInt()) {
      SummonerSummary(
          summoner = summoner
      )
    } else {
      // The default-argument constructor takes the value, the mask and a marker argument, in that
      // order. It is cached after the first lookup.
      val localConstructor = this.constructorRef ?: SummonerSummary::class.java.getDeclaredConstructor(SummonerDetail::class.java, Integer.TYPE,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      localConstructor.newInstance(
          summoner,
          _mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: SummonerSummary?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("summoner")
    summonerAdapter.toJson(writer, value_.summoner)
    writer.endObject()
  }

  /**
   * 37 = 21 + 15 + 1, the exact length of the text that is built.
   */
  override fun toString(): String = buildString(37) {
    append("GeneratedJsonAdapter(").append("SummonerSummary").append(')')
  }
}
