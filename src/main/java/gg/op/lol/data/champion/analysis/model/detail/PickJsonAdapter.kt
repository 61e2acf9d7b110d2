/*
 * Converts a Pick to and from a JSON object with the keys average, created_at, rank, rate and
 * version. Child adapters are shared by type: one Float adapter serves average and rate, and one
 * String adapter serves created_at and version. fromJson tracks the keys it has seen in a bit mask
 * and chooses between the plain constructor and the reflective defaults constructor. toJson writes
 * the same five keys in option order.
 */
package gg.op.lol.data.champion.analysis.model.detail

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor
import kotlin.jvm.internal.DefaultConstructorMarker

class PickJsonAdapter(moshi: Moshi) : JsonAdapter<Pick>() {

    /**
     * Option indexes 0 to 4 map to mask bits 1, 2, 4, 8 and 16 in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("average", "created_at", "rank", "rate", "version")

    /**
     * Also used for rate, since both are nullable Floats.
     */
    private val averageAdapter: JsonAdapter<Float?> = moshi.adapter(Float::class.javaObjectType, emptySet(), "average")

    /**
     * Also used for version, so created_at is read and written as plain text and is never parsed
     * as a date.
     */
    private val createdAtAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "created_at")

    private val rankAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(), "rank")

    /**
     * Filled on the first incomplete object and reused afterwards; a race between threads only
     * repeats the reflective lookup.
     */
    @Volatile
    private var cachedConstructor: Constructor<Pick>? = null

    override fun fromJson(reader: JsonReader): Pick {
        reader.beginObject()
        // Each key that is read clears its bit, including keys whose value is JSON null, so the
        // bits left set are exactly the absent keys.
        var mask = -1

        var average: Float? = null
        var createdAt: String? = null
        var rank: Int? = null
        var rate: Float? = null
        var version: String? = null

        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    average = this.averageAdapter.fromJson(reader)
                    mask = mask and 1.inv()
                }
                1 -> {
                    createdAt = this.createdAtAdapter.fromJson(reader)
                    mask = mask and 2.inv()
                }
                2 -> {
                    rank = this.rankAdapter.fromJson(reader)
                    mask = mask and 4.inv()
                }
                3 -> {
                    rate = this.averageAdapter.fromJson(reader)
                    mask = mask and 8.inv()
                }
                4 -> {
                    version = this.createdAtAdapter.fromJson(reader)
                    mask = mask and 16.inv()
                }
            }
        }

        reader.endObject()

        // -32 means all five keys were present. Every Pick default is null, and unread locals are
        // also null, so both branches build equal objects; the else branch simply goes through
        // reflection.
        return if (mask == -32) {
            Pick(
                average = average,
                created_at = createdAt,
                rank = rank,
                rate = rate,
                version = version,
            )
        } else {
            // The synthetic signature is the five property types followed by a primitive int mask
            // and a DefaultConstructorMarker.
            val localConstructor: Constructor<Pick> = this.cachedConstructor ?: Pick::class.java.getDeclaredConstructor(
                Float::class.javaObjectType,
                String::class.java,
                Int::class.javaObjectType,
                Float::class.javaObjectType,
                String::class.java,
                Int::class.javaPrimitiveType,
                DefaultConstructorMarker::class.java,
            ).also { this.cachedConstructor = it }
            // For example, JSON holding only rank leaves mask -1 & ~4 = -5, so every property
            // except rank takes its default; null fills the marker argument.
            localConstructor.newInstance(
                average,
                createdAt,
                rank,
                rate,
                version,
                mask,
                null,
            )
        }
    }

    /**
     * Throws on a null Pick rather than writing JSON null.
     */
    override fun toJson(writer: JsonWriter, value: Pick?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        // Writes all five keys in the same order as options, reusing the shared Float and String
        // adapters.
        writer.beginObject()
        writer.name("average")
        this.averageAdapter.toJson(writer, value.average)
        writer.name("created_at")
        this.createdAtAdapter.toJson(writer, value.created_at)
        writer.name("rank")
        this.rankAdapter.toJson(writer, value.rank)
        writer.name("rate")
        this.averageAdapter.toJson(writer, value.rate)
        writer.name("version")
        this.createdAtAdapter.toJson(writer, value.version)
        writer.endObject()
    }

    /**
     * A capacity of 26 is exactly 21 prefix characters plus 4 for Pick plus 1 for the parenthesis.
     */
    override fun toString(): String = buildString(26) {
        append("GeneratedJsonAdapter(").append("Pick").append(')')
    }
}
