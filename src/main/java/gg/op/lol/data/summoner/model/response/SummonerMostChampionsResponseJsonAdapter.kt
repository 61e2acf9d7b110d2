/*
 * Converts SummonerMostChampionsResponse to and from JSON with Moshi, and hands the "data" value
 * to the adapter Moshi supplies for RecentGamesChampionStats. fromJson marks each key it reads in
 * a bit mask. When every key was read it calls the ordinary constructor; otherwise it calls the
 * Kotlin default-argument constructor through reflection, passing that mask. toJson always writes
 * the one "data" key.
 */
package gg.op.lol.data.summoner.model.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import gg.op.lol.data.summoner.model.RecentGamesChampionStats
import java.lang.reflect.Constructor

class SummonerMostChampionsResponseJsonAdapter(moshi: Moshi) :
    JsonAdapter<SummonerMostChampionsResponse>() {
  /**
   * The order of names here sets the index that selectName returns: "data" is 0 and any other name
   * gives -1.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("data")

  private val statsAdapter: JsonAdapter<RecentGamesChampionStats?> =
      moshi.adapter(RecentGamesChampionStats::class.java, emptySet(), "data")

  @Volatile
  private var constructorRef: Constructor<SummonerMostChampionsResponse>? = null

  override fun fromJson(reader: JsonReader): SummonerMostChampionsResponse {
    var data: RecentGamesChampionStats? = null
    // Each set bit means "use the constructor default" for the parameter at that position, so all
    // bits start set.
    var _mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(this.options)) {
        0 -> {
          data = statsAdapter.fromJson(reader)
          // The bit is cleared even when the JSON value is null, so an explicit null is kept and
          // the default does not replace it. A repeated key overwrites the earlier value.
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
    // 0xfffffffe means bit 0 was cleared because "data" was read. If "data" never appeared, the
    // mask stays -1 and the reflective branch runs.
    @Suppress("UNCHECKED_CAST")
    return if (_mask0 == 0xfffffffe.toInt()) {
      SummonerMostChampionsResponse(
          data = data
      )
    } else {
      // The first lookup is stored in constructorRef and reused on later calls.
      val localConstructor = this.constructorRef ?: SummonerMostChampionsResponse::class.java.getDeclaredConstructor(RecentGamesChampionStats::class.java,
          Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      localConstructor.newInstance(
          data,
          _mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: SummonerMostChampionsResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("data")
    statsAdapter.toJson(writer, value_.data)
    writer.endObject()
  }

  /**
   * 51 is the exact length: 21 characters of prefix, 29 of class name and 1 closing parenthesis.
   */
  override fun toString(): String = buildString(51) {
    append("GeneratedJsonAdapter(").append("SummonerMostChampionsResponse").append(')')
  }
}
