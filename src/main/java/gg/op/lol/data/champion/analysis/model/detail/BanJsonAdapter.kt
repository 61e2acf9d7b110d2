/*
 * Converts Ban objects to and from JSON with Moshi, mapping five snake_case keys onto the Ban
 * constructor. fromJson reads the keys in any order and records in a bitmask which ones appeared.
 * It then calls the plain constructor, or, when any key was missing, the Kotlin defaults
 * constructor, which it looks up by reflection once and caches. toJson writes the five keys back
 * in a fixed order through the same delegate adapters.
 */
package gg.op.lol.data.champion.analysis.model.detail

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor

class BanJsonAdapter(moshi: Moshi) : JsonAdapter<Ban>() {
    /**
     * Key order here fixes the indexes selectName returns below: average is 0, created_at 1, rank
     * 2, rate 3, version 4. Any reordering must be matched in the when branches and the mask bits.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "average",
        "created_at",
        "rank",
        "rate",
        "version"
    )

    /**
     * Delegates handle nullable boxed types; this Float adapter also parses rate, and the String
     * adapter also parses version.
     */
    private val averageAdapter: JsonAdapter<Float?> = moshi.adapter(Float::class.javaObjectType, kotlin.collections.emptySet(), "average")

    private val createdAtAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, kotlin.collections.emptySet(), "created_at")

    private val rankAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, kotlin.collections.emptySet(), "rank")

    /**
     * Filled the first time an object lacks a key, then reused; Volatile makes the cached value
     * visible across threads.
     */
    @Volatile
    private var constructorRef: Constructor<Ban>? = null

    override fun toString(): String {
        // 25 is the exact length of GeneratedJsonAdapter(Ban): 21 + 3 + 1.
        return buildString(25) {
            append("GeneratedJsonAdapter(").append("Ban").append(')')
        }
    }

    override fun fromJson(reader: JsonReader): Ban {
        // Starts with every bit set; each key read clears its own bit, so a bit still set means
        // that key was absent.
        var mask = 0xffffffff.toInt()
        var average: Float? = null
        var createdAt: String? = null
        var rank: Int? = null
        var rate: Float? = null
        var version: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    average = averageAdapter.fromJson(reader)
                    mask = mask and 0x1.inv()
                }
                1 -> {
                    createdAt = createdAtAdapter.fromJson(reader)
                    mask = mask and 0x2.inv()
                }
                2 -> {
                    rank = rankAdapter.fromJson(reader)
                    mask = mask and 0x4.inv()
                }
                3 -> {
                    rate = averageAdapter.fromJson(reader)
                    mask = mask and 0x8.inv()
                }
                4 -> {
                    version = createdAtAdapter.fromJson(reader)
                    mask = mask and 0x10.inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xffffe0 in the low bits means all five low bits were cleared, so every key was seen.
        // For example, a body with only average and rank gives 0xfffffffa, so the else branch
        // runs.
        return if (mask == 0xffffffe0.toInt()) {
            Ban(
                average = average,
                created_at = createdAt,
                rank = rank,
                rate = rate,
                version = version
            )
        } else {
            // Kotlin's synthetic constructor takes the five values, the int mask and a marker;
            // parameters whose bit is still set get their declared defaults.
            val localConstructor: Constructor<Ban>? = constructorRef ?: Ban::class.java.getDeclaredConstructor(java.lang.Float::class.java, java.lang.String::class.java, java.lang.Integer::class.java, java.lang.Float::class.java, java.lang.String::class.java, Integer::class.javaPrimitiveType, com.squareup.moshi.internal.Util.DEFAULT_CONSTRUCTOR_MARKER).also { constructorRef = it }
            localConstructor!!.newInstance(
                average,
                createdAt,
                rank,
                rate,
                version,
                mask,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: Ban?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("average")
        averageAdapter.toJson(writer, value.average)
        writer.name("created_at")
        createdAtAdapter.toJson(writer, value.created_at)
        writer.name("rank")
        rankAdapter.toJson(writer, value.rank)
        writer.name("rate")
        averageAdapter.toJson(writer, value.rate)
        writer.name("version")
        createdAtAdapter.toJson(writer, value.version)
        writer.endObject()
    }
}
