/*
 * Converts Trends to and from a JSON object keyed ban, pick, total_position_rank, total_rank and
 * win. fromJson accepts the keys in any order. Each list key goes to a Moshi list adapter for its
 * element type, and both rank keys share one Int? adapter. A bitmask tracks which keys were
 * present. The finished mask chooses between the plain constructor, when every key appeared, and
 * Kotlin's default-argument constructor, looked up once by reflection and cached. toJson emits the
 * five fields in a fixed order.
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

class TrendsJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<Trends>() {
  /**
   * A key's position here is the index selectName returns and decides the bit its branch clears:
   * ban 1, pick 2, total_position_rank 4, total_rank 8, win 16.
   */
  private val options: NameOptions = NameOptions.of("ban", "pick",
      "total_position_rank", "total_rank", "win")

  /**
   * The element adapters for Ban, Pick and Win are resolved from the given Moshi instance when
   * this adapter is constructed.
   */
  private val banAdapter: JsonAdapter<List<Ban?>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, Ban::class.java), emptySet(), "ban")

  private val pickAdapter: JsonAdapter<List<Pick?>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, Pick::class.java), emptySet(), "pick")

  private val totalPositionRankAdapter: JsonAdapter<Int?> =
      moshi.adapter(Int::class.javaObjectType, emptySet(), "total_position_rank")

  private val winAdapter: JsonAdapter<List<Win?>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, Win::class.java), emptySet(), "win")

  @Volatile
  private var constructorRef: Constructor<Trends>? = null

  override fun fromJson(reader: JsonReader): Trends {
    var ban: List<Ban?>? = null
    var pick: List<Pick?>? = null
    var totalPositionRank: Int? = null
    var totalRank: Int? = null
    var win: List<Win?>? = null
    // Starts with every bit set. Clearing a bit records that the key was read, even when its value
    // was JSON null.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown keys and their values are skipped entirely, so extra payload fields are
          // tolerated.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          ban = banAdapter.fromJson(reader)
          mask0 = mask0 and 1.inv()
        }
        1 -> {
          pick = pickAdapter.fromJson(reader)
          mask0 = mask0 and 2.inv()
        }
        2 -> {
          totalPositionRank = totalPositionRankAdapter.fromJson(reader)
          mask0 = mask0 and 4.inv()
        }
        3 -> {
          // total_rank is also an Int?, so it shares the adapter built for total_position_rank.
          totalRank = totalPositionRankAdapter.fromJson(reader)
          mask0 = mask0 and 8.inv()
        }
        4 -> {
          win = winAdapter.fromJson(reader)
          mask0 = mask0 and 16.inv()
        }
      }
    }
    reader.endObject()
    // -32 is -1 with the five low bits cleared. Example: only ban and win present gives -1 & ~1 &
    // ~16 = -18, so pick and both ranks fall back to their defaults through the else branch.
    return if (mask0 == -32) {
      Trends(
        ban = ban,
        pick = pick,
        total_position_rank = totalPositionRank,
        total_rank = totalRank,
        win = win,
      )
    } else {
      // The parameter types mirror Trends' constructor order, followed by the Int mask and the
      // marker. Any mismatch makes getDeclaredConstructor throw NoSuchMethodException.
      val localConstructor: Constructor<Trends> = this.constructorRef ?:
        Trends::class.java.getDeclaredConstructor(List::class.java, List::class.java,
          Int::class.javaObjectType, Int::class.javaObjectType, List::class.java,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // mask0 is passed whole; its set bits select which of the passed values are replaced by
      // defaults.
      localConstructor.newInstance(
        ban,
        pick,
        totalPositionRank,
        totalRank,
        win,
        mask0,
        null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value: Trends?) {
    if (value == null) {
      // Null is rejected here; nullable output needs the adapter wrapped with nullSafe().
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("ban")
    banAdapter.toJson(writer, value.ban)
    writer.name("pick")
    pickAdapter.toJson(writer, value.pick)
    writer.name("total_position_rank")
    totalPositionRankAdapter.toJson(writer, value.total_position_rank)
    writer.name("total_rank")
    totalPositionRankAdapter.toJson(writer, value.total_rank)
    writer.name("win")
    winAdapter.toJson(writer, value.win)
    writer.endObject()
  }

  override fun toString(): String = buildString(28) {
      append("GeneratedJsonAdapter(").append("Trends").append(')') }
}
