/*
 * Reads and writes SummonerSpell as a JSON object with the keys ids, pick_rate, play and win.
 * fromJson walks the object's keys and decodes each known one through a Moshi adapter. It records
 * in a bitmask which keys appeared. When all four were seen it calls the constructor directly;
 * otherwise it uses Kotlin's default-argument constructor, found by reflection and cached. toJson
 * writes all four fields in the same fixed order.
 */
package gg.op.lol.data.champion.analysis.model.detail

import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import com.squareup.moshi.JsonReader.Options as NameOptions
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class SummonerSpellJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<SummonerSpell>() {
  /**
   * The order of these keys fixes the index selectName returns: 0 ids, 1 pick_rate, 2 play, 3 win.
   */
  private val options: NameOptions = NameOptions.of("ids", "pick_rate", "play", "win")

  private val idsAdapter: JsonAdapter<List<Int?>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, Int::class.javaObjectType), emptySet(), "ids")

  private val pickRateAdapter: JsonAdapter<Float?> = moshi.adapter(Float::class.javaObjectType,
      emptySet(), "pick_rate")

  private val playAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(),
      "play")

  /**
   * Looked up the first time a partial object is parsed and reused afterwards; volatile so a
   * constructor stored by one thread is visible to others.
   */
  @Volatile
  private var constructorRef: Constructor<SummonerSpell>? = null

  override fun fromJson(reader: JsonReader): SummonerSpell {
    var ids: List<Int?>? = null
    var pickRate: Float? = null
    var play: Int? = null
    var win: Int? = null
    // All bits start set, and each key read clears its own bit (1 ids, 2 pick_rate, 4 play, 8
    // win). A bit still set means that parameter takes its declared default.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // An unknown key is skipped together with its whole value, so extra fields in the
          // payload do not fail the parse.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          ids = idsAdapter.fromJson(reader)
          mask0 = mask0 and 1.inv()
        }
        1 -> {
          pickRate = pickRateAdapter.fromJson(reader)
          mask0 = mask0 and 2.inv()
        }
        2 -> {
          play = playAdapter.fromJson(reader)
          mask0 = mask0 and 4.inv()
        }
        3 -> {
          // win is an Int? like play, so the same adapter decodes both.
          win = playAdapter.fromJson(reader)
          mask0 = mask0 and 8.inv()
        }
      }
    }
    reader.endObject()
    // Clearing all four low bits of -1 gives -16. Example: a payload with only ids and play gives
    // -1 & ~1 & ~4 = -6, which leaves bits 2 and 8 set and takes the else branch.
    return if (mask0 == -16) {
      SummonerSpell(
        ids = ids,
        pick_rate = pickRate,
        play = play,
        win = win,
      )
    } else {
      // This is Kotlin's synthetic constructor: the four values, then the Int mask, then a marker.
      // The types must match SummonerSpell's primary constructor in order, or
      // getDeclaredConstructor throws NoSuchMethodException.
      val localConstructor: Constructor<SummonerSpell> =
          this.constructorRef ?: SummonerSpell::class.java.getDeclaredConstructor(List::class.java,
              Float::class.javaObjectType, Int::class.javaObjectType, Int::class.javaObjectType,
              Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
              .also { this.constructorRef = it }
      // Set bits in mask0 make the constructor ignore the passed value and apply the declared
      // default instead.
      localConstructor.newInstance(
        ids,
        pickRate,
        play,
        win,
        mask0,
        null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value: SummonerSpell?) {
    if (value == null) {
      // A null value is refused rather than written as JSON null.
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("ids")
    idsAdapter.toJson(writer, value.ids)
    writer.name("pick_rate")
    pickRateAdapter.toJson(writer, value.pick_rate)
    writer.name("play")
    playAdapter.toJson(writer, value.play)
    writer.name("win")
    playAdapter.toJson(writer, value.win)
    writer.endObject()
  }

  override fun toString(): String = buildString(35) {
      append("GeneratedJsonAdapter(").append("SummonerSpell").append(')') }
}
