/*
 * Converts ChampionRecommend to and from JSON objects with the keys championId, positions and
 * tier. fromJson reads the keys in any order through the options table and hands each value to a
 * nullable Int or List<String> adapter. It also records in a bit mask which keys it has seen. When
 * all three appear it calls the normal constructor. Otherwise it looks up the defaults-applying
 * constructor once, caches it in constructorRef and passes it the mask so that absent properties
 * take their defaults.
 */
package gg.op.lol.data.summoner.model.champion.recommend

import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import com.squareup.moshi.Types
import java.lang.reflect.Constructor

class ChampionRecommendJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ChampionRecommend>() {

    /**
     * selectName returns the index in this list, so this order must match the when branches and
     * the mask bits (index 0 is bit 1, 1 is bit 2, 2 is bit 4).
     */
    private val options: Options =
        Options.of("championId", "positions", "tier")

    /**
     * Serves both championId and tier; the boxed Integer type lets JSON null become a null Int,
     * and the trailing name only labels lookup errors.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> =
        moshi.adapter<Int?>(Int::class.javaObjectType, emptySet(), "championId")

    private val listOfStringAdapter = moshi.adapter<List<String>?>(
        Types.newParameterizedType(List::class.java, String::class.java), emptySet(), "positions"
    )

    @Volatile
    private var constructorRef: Constructor<ChampionRecommend>? = null

    override fun fromJson(reader: JsonReader): ChampionRecommend {
        var championId: Int? = null
        var positions: List<String>? = null
        var tier: Int? = null
        // Each bit stays set while its property is absent from the JSON.
        var mask0 = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    championId = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 1.inv()
                }

                1 -> {
                    positions = listOfStringAdapter.fromJson(reader)
                    mask0 = mask0 and 2.inv()
                }

                2 -> {
                    tier = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 4.inv()
                }

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -8 is -1 with bits 0 to 2 cleared. An explicit JSON null still clears its bit, so this
        // branch means every key was present. With only championId and tier present, the mask is
        // -1 & ~1 & ~4 = -6, so control falls through and positions gets its default.
        if (mask0 == -8) {
            return ChampionRecommend(
                championId = championId,
                positions = positions,
                tier = tier
            )
        } else {
            // Some properties are missing: use the synthetic constructor that applies the defaults.
            val localConstructor: Constructor<ChampionRecommend> = this.constructorRef
                ?: ChampionRecommend::class.java.getDeclaredConstructor(
                    Int::class.javaObjectType,
                    List::class.java,
                    Int::class.javaObjectType,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { this.constructorRef = it }
            // The mask tells the constructor which parameters to replace with their declared
            // defaults, and the trailing null fills the marker parameter.
            return localConstructor.newInstance(
                championId,
                positions,
                tier,
                mask0,
                /* DefaultConstructorMarker */ null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: ChampionRecommend?) {
        // Null is rejected here; wrapping the adapter with nullSafe() handles it instead.
        if (value_ == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values."
            )
        }
        writer.beginObject()
        writer.name("championId")
        nullableIntAdapter.toJson(writer, value_.championId)
        writer.name("positions")
        listOfStringAdapter.toJson(writer, value_.positions)
        writer.name("tier")
        nullableIntAdapter.toJson(writer, value_.tier)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(ChampionRecommend)"
}
