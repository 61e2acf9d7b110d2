/*
 * Moshi adapter reading and writing ChampionExpert as a JSON object whose data key feeds
 * simpleStat. Unknown keys are skipped. A bit mask records whether data appeared, which chooses
 * between the plain constructor and a cached reflective default-argument constructor.
 */
package gg.op.lol.data.game

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ChampionExpertJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ChampionExpert>() {
  private val options: JsonReader.Options = JsonReader.Options.of("data")

  /**
   * The last argument names the Kotlin property, while the JSON key remains data.
   */
  private val simpleStatAdapter: JsonAdapter<SimpleStat?> = moshi.adapter(SimpleStat::class.java,
      emptySet(), "simpleStat")

  @Volatile
  private var constructorRef: Constructor<ChampionExpert>? = null

  override fun toString(): String = buildString(36) {
      append("GeneratedJsonAdapter(").append("ChampionExpert").append(')') }

  override fun fromJson(reader: JsonReader): ChampionExpert {
    var result0: SimpleStat? = null
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          result0 = simpleStatAdapter.fromJson(reader)
          mask0 = mask0 and (0xffffffff - (1 shl 0)).toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // -2 means bit 0 was cleared, so data was present (even as null), and the plain constructor
    // gets result0 directly.
    return if (mask0 == -2) {
      ChampionExpert(
          simpleStat = result0
      )
    } else {
      // Without data, the mask stays -1 and the synthetic constructor substitutes SimpleStat() for
      // simpleStat.
      val localConstructor = constructorRef ?:
          ChampionExpert::class.java.getDeclaredConstructor(SimpleStat::class.java,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { constructorRef =
              it }
      localConstructor.newInstance(
          result0,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value: ChampionExpert?) {
    // Nulls are rejected here, so callers that need them wrap the adapter with nullSafe().
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("data")
    simpleStatAdapter.toJson(writer, value.simpleStat)
    writer.endObject()
  }
}
