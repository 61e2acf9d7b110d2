/*
 * Reads and writes Summary as a JSON object keyed average_stats, id, is_rip, is_rotation and
 * positions. Nested average_stats objects and positions list elements are delegated to Moshi
 * adapters for AverageStats and Position, requested once when this adapter is built. fromJson
 * marks each present key in a bitmask; a complete object uses Summary's ordinary constructor,
 * anything less uses Kotlin's defaults constructor via a cached reflective lookup.
 */
package gg.op.lol.data.champion.analysis.model.detail

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import gg.op.lol.data.champion.analysis.model.base.AverageStats
import gg.op.lol.data.champion.analysis.model.base.Position
import java.io.IOException
import java.lang.reflect.Constructor
import kotlin.jvm.internal.DefaultConstructorMarker

class SummaryJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Summary>() {
    /**
     * Each name's position is both its when branch in fromJson and the mask bit it clears.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("average_stats", "id",
            "is_rip", "is_rotation", "positions")

    private val nullableAverageStatsAdapter: JsonAdapter<AverageStats?> =
            moshi.adapter(AverageStats::class.java, emptySet(), "average_stats")

    private val nullableIntAdapter: JsonAdapter<Int?> =
            moshi.adapter(Int::class.javaObjectType, emptySet(), "id")

    /**
     * One Boolean? adapter handles both is_rip and is_rotation.
     */
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
            moshi.adapter(Boolean::class.javaObjectType, emptySet(), "is_rip")

    private val nullableListOfPositionAdapter: JsonAdapter<List<Position>?> =
            moshi.adapter(Types.newParameterizedType(List::class.java, Position::class.java),
            emptySet(), "positions")

    /**
     * Set after the first incomplete object; Volatile makes the cached constructor visible across
     * threads, and a race only repeats the reflection.
     */
    @Volatile
    private var constructorRef: Constructor<Summary>? = null

    @Throws(IOException::class)
    override fun fromJson(reader: JsonReader): Summary {
        return reader.run {
            var averageStats: AverageStats? = null
            var id: Int? = null
            var isRip: Boolean? = null
            var isRotation: Boolean? = null
            var positions: List<Position>? = null

            // Every bit is set at the start; after the loop, bit 0 for average_stats through bit 4
            // for positions stays set only if that key never appeared.
            var mask = -1

            beginObject()

            while (hasNext()) {
                // Unknown keys are skipped, and a duplicated key keeps its last value.
                when (selectName(options)) {
                    0 -> {
                        averageStats = nullableAverageStatsAdapter.fromJson(this)
                        mask = mask and 1.inv()
                    }
                    1 -> {
                        id = nullableIntAdapter.fromJson(this)
                        mask = mask and 2.inv()
                    }
                    2 -> {
                        isRip = nullableBooleanAdapter.fromJson(this)
                        mask = mask and 4.inv()
                    }
                    3 -> {
                        isRotation = nullableBooleanAdapter.fromJson(this)
                        mask = mask and 8.inv()
                    }
                    4 -> {
                        positions = nullableListOfPositionAdapter.fromJson(this)
                        mask = mask and 16.inv()
                    }
                    -1 -> {
                        // Unknown name, skip it.
                        skipName()
                        skipValue()
                    }
                }
            }

            endObject()

            // All five properties were present, so no defaults are needed.
            if (mask == -32) {
                // -32 is -1 with bits 0 to 4 cleared; an object with just id and positions keeps
                // bits 0, 2 and 3 set (1+4+8), giving -19.
                return Summary(averageStats, id, isRip, isRotation, positions)
            }

            val localConstructor = this@SummaryJsonAdapter.constructorRef
            // Boolean::class.javaObjectType matches the nullable Boolean parameters; the primitive
            // int is the mask, and the marker class ends the signature Kotlin gives constructors
            // with defaults.
            return with(localConstructor
                    ?: Summary::class.java.getDeclaredConstructor(AverageStats::class.java, Int::class.javaObjectType, Boolean::class.javaObjectType, Boolean::class.javaObjectType, List::class.java,
                    Int::class.javaPrimitiveType, DefaultConstructorMarker::class.java).also {
                        this@SummaryJsonAdapter.constructorRef = it }) {

                // In the -19 example average_stats, is_rip and is_rotation receive their declared
                // defaults.
                val result = newInstance(averageStats, id, isRip, isRotation, positions, mask, null)
                result
            }
        }
    }

    @Throws(IOException::class)
    override fun toJson(writer: JsonWriter, value: Summary?) {
        // Writing a null Summary throws; nullSafe() is needed to emit JSON null.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.run {
            beginObject()

            // Null properties are handed to the writer, which omits them unless serializeNulls is
            // enabled.
            name("average_stats")
            nullableAverageStatsAdapter.toJson(writer, value.average_stats)

            name("id")
            nullableIntAdapter.toJson(writer, value.id)

            name("is_rip")
            nullableBooleanAdapter.toJson(writer, value.is_rip)

            name("is_rotation")
            nullableBooleanAdapter.toJson(writer, value.is_rotation)

            name("positions")
            nullableListOfPositionAdapter.toJson(writer, value.positions)

            endObject()
        }
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(Summary)"
    }
}
