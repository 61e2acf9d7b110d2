/*
 * Converts ChampionAnalysis to and from JSON with Moshi. fromJson walks the object's keys and
 * sends each known key to its child adapter, recording in a bitmask which keys appeared. That mask
 * chooses between the plain constructor and Kotlin's synthetic defaults constructor, which is
 * found by reflection and cached in constructorRef. toJson writes the five keys in a fixed order
 * through the same child adapters.
 */
package gg.op.lol.data.champion.analysis.model.main

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import gg.op.lol.data.champion.analysis.model.base.AverageStats
import gg.op.lol.data.champion.analysis.model.base.Position
import java.lang.reflect.Constructor

class ChampionAnalysisJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ChampionAnalysis>() {
    /**
     * The index of each name here is the branch number in fromJson's when, so reordering these
     * names means renumbering those branches and their mask bits.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "average_stats", "id", "is_rip", "is_rotation", "positions",
    )

    private val averageStatsAdapter: JsonAdapter<AverageStats?> = moshi.adapter<AverageStats?>(
        AverageStats::class.java,
        emptySet(),
        "average_stats",
    )

    private val intAdapter: JsonAdapter<Int?> = moshi.adapter<Int?>(
        Int::class.javaObjectType,
        emptySet(),
        "id",
    )

    private val booleanAdapter: JsonAdapter<Boolean?> = moshi.adapter<Boolean?>(
        Boolean::class.javaObjectType,
        emptySet(),
        "is_rip",
    )

    private val listOfPositionAdapter: JsonAdapter<List<Position>?> = moshi.adapter<List<Position>?>(
        Types.newParameterizedType(List::class.java, Position::class.java),
        emptySet(),
        "positions",
    )

    /**
     * Filled with the synthetic defaults constructor on the first read that lacks some key;
     * volatile so other threads see the stored reference.
     */
    @Volatile
    private var constructorRef: Constructor<ChampionAnalysis>? = null

    override fun fromJson(
        reader: JsonReader,
    ): ChampionAnalysis {
        // All bits start set and each known key clears its own bit, from average_stats at bit 0
        // through positions at bit 4. Bits still set mark parameters left to their defaults.
        var mask0 = -1
        reader.beginObject()
        var averageStats: AverageStats? = null
        var id: Int? = null
        var isRip: Boolean? = null
        var isRotation: Boolean? = null
        var positions: List<Position>? = null
        while (reader.hasNext()) {
            // selectName returns the key's index in options, or -1 for a key not listed there.
            when (reader.selectName(
                options,
            )) {
                0 -> {
                    averageStats = averageStatsAdapter.fromJson(
                        reader,
                    )
                    // A repeated key is read again and its later value wins; clearing a bit that
                    // is already clear changes nothing.
                    mask0 = mask0 and 0xfffffffe.toInt()
                }

                1 -> {
                    id = intAdapter.fromJson(
                        reader,
                    )
                    mask0 = mask0 and 0xfffffffd.toInt()
                }

                2 -> {
                    isRip = booleanAdapter.fromJson(
                        reader,
                    )
                    mask0 = mask0 and 0xfffffffb.toInt()
                }

                3 -> {
                    isRotation = booleanAdapter.fromJson(
                        reader,
                    )
                    mask0 = mask0 and 0xfffffff7.toInt()
                }

                4 -> {
                    positions = listOfPositionAdapter.fromJson(
                        reader,
                    )
                    mask0 = mask0 and 0xffffffef.toInt()
                }

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The low five bits are clear only when all five keys were seen, leaving 0xffffffe0, so
        // the plain constructor receives every value directly.
        if (mask0 == 0xffffffe0.toInt()) {
            return ChampionAnalysis(
                average_stats = averageStats,
                id = id,
                is_rip = isRip,
                is_rotation = isRotation,
                positions = positions,
            )
        }
        @Suppress("UNCHECKED_CAST")
        var localConstructor: Constructor<ChampionAnalysis>? = constructorRef
        if (localConstructor == null) {
            // Matches Kotlin's synthetic constructor: the five property types, then an int mask
            // and a DefaultConstructorMarker. Concurrent first calls may each do this lookup and
            // store their own result.
            localConstructor = ChampionAnalysis::class.java.getDeclaredConstructor(
                AverageStats::class.java,
                Int::class.javaObjectType,
                Boolean::class.javaObjectType,
                Boolean::class.javaObjectType,
                List::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER,
            ).also { this.constructorRef = it }
        }
        // For example, JSON with only id and positions clears bits 1 and 4, giving a mask of
        // 0xffffffed. Bits 0, 2 and 3 stay set, so average_stats, is_rip and is_rotation take
        // their null defaults. The marker slot gets null.
        return localConstructor!!.newInstance(
            averageStats,
            id,
            isRip,
            isRotation,
            positions,
            mask0,
            null,
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value_: ChampionAnalysis?,
    ) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Keys are written in the same order as options, each through the adapter that reads it.
        writer.beginObject()
        writer.name("average_stats")
        averageStatsAdapter.toJson(
            writer,
            value_.average_stats,
        )
        writer.name("id")
        intAdapter.toJson(
            writer,
            value_.id,
        )
        writer.name("is_rip")
        booleanAdapter.toJson(
            writer,
            value_.is_rip,
        )
        writer.name("is_rotation")
        booleanAdapter.toJson(
            writer,
            value_.is_rotation,
        )
        writer.name("positions")
        listOfPositionAdapter.toJson(
            writer,
            value_.positions,
        )
        writer.endObject()
    }

    /**
     * A capacity of 38 is the exact length: 21 characters for the prefix, 16 for the class name
     * and 1 for the closing parenthesis.
     */
    override fun toString(): String = buildString(capacity = 38) {
        append("GeneratedJsonAdapter(").append("ChampionAnalysis").append(')')
    }
}
