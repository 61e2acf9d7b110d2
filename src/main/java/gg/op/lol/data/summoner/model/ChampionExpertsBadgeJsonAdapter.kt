/*
 * Converts ChampionExpertsBadge to and from a JSON object with group, type and count keys. One
 * nullable String adapter handles the first two keys and a nullable Int adapter handles count.
 * fromJson tracks the keys it saw in mask0 and builds the object directly only when all three
 * appeared; otherwise it goes through a cached default-arguments constructor. toJson writes the
 * three names in a fixed order.
 */
package gg.op.lol.data.summoner.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class ChampionExpertsBadgeJsonAdapter(moshi: Moshi) :
    JsonAdapter<ChampionExpertsBadge>() {
  private val options: Options = Options.of("group", "type", "count")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "group")

  /**
   * Int::class.javaObjectType asks for the boxed Integer adapter, so count can hold null.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> =
      moshi.adapter(Int::class.javaObjectType, emptySet(), "count")

  @Volatile
  private var constructorRef: Constructor<ChampionExpertsBadge>? = null

  override fun fromJson(reader: JsonReader): ChampionExpertsBadge {
    var group: String? = null
    var type: String? = null
    var count: Int? = null
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          group = nullableStringAdapter.fromJson(reader)
          // Inverting the Long literal and narrowing it gives -2, the same as 1.inv(), which
          // clears bit 0 for group.
          mask0 = mask0 and 0x0000000000000001L.inv().toInt()
        }
        1 -> {
          type = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x0000000000000002L.inv().toInt()
        }
        2 -> {
          count = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and 0x0000000000000004L.inv().toInt()
        }
      }
    }
    reader.endObject()
    // Every property was present, so the primary constructor can be used directly
    if (mask0 == 0xfffffff8.toInt()) {
      return ChampionExpertsBadge(group = group, type = type, count = count)
    }
    // A missing key leaves its bit set, and every default is null, so the result equals the
    // explicit nulls; for example, if only count is read, mask0 is 0xfffffffb and group and type
    // are null.
    @Suppress("UNCHECKED_CAST", "LocalVariableName") val localConstructor:
        Constructor<ChampionExpertsBadge> =
        this.constructorRef
            ?: ChampionExpertsBadge::class.java.getDeclaredConstructor(
                    String::class.java,
                    String::class.java,
                    Int::class.javaObjectType,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER)
                .also { this.constructorRef = it }
    return localConstructor.newInstance(group, type, count, mask0, null)
  }

  override fun toJson(writer: JsonWriter, value_: ChampionExpertsBadge?) {
    if (value_ == null) {
      throw NullPointerException(
          "value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("group")
    nullableStringAdapter.toJson(writer, value_.group)
    writer.name("type")
    nullableStringAdapter.toJson(writer, value_.type)
    writer.name("count")
    nullableIntAdapter.toJson(writer, value_.count)
    writer.endObject()
  }

  /**
   * 42 is the length of GeneratedJsonAdapter(ChampionExpertsBadge): 21 + 20 + 1.
   */
  override fun toString(): String = buildString(42) {
        append("GeneratedJsonAdapter(").append("ChampionExpertsBadge").append(')')
      }
}
