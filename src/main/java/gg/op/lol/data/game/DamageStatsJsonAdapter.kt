/*
 * Converts between the snake_case JSON form of damage statistics and DamageStats objects. fromJson
 * matches each of the twelve known keys to a local Int variable and clears that key's bit in a
 * mask. After the object closes, the mask decides the path: the primary constructor when all keys
 * were seen, or else the reflective defaults-aware constructor, which is cached in constructorRef.
 * toJson writes the same twelve keys back in a fixed order. A single Int adapter obtained from
 * Moshi handles every value in both directions.
 */
package gg.op.lol.data.game

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import kotlin.jvm.internal.DefaultConstructorMarker
import java.lang.reflect.Constructor

class DamageStatsJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<DamageStats>() {
    /**
     * The JSON names differ from the property names, for example magic_damage_done maps to
     * magicDamageDone. A key's index here is both its selectName result and its mask bit, so this
     * order has to follow DamageStats' constructor parameter order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("magic_damage_done",
        "magic_damage_done_to_champions", "magic_damage_taken", "physical_damage_done",
        "physical_damage_done_to_champions", "physical_damage_taken", "total_damage_done",
        "total_damage_done_to_champions", "total_damage_taken", "true_damage_done",
        "true_damage_done_to_champions", "true_damage_taken")

    /**
     * The only value adapter, shared by all twelve properties because each one is an Int?.
     */
    private val intAdapter: JsonAdapter<Int?> =
        moshi.adapter(Int::class.javaObjectType, emptySet(), "magicDamageDone")

    /**
     * Filled the first time a decode is missing a key and reused afterwards. Concurrent first
     * calls may each perform the lookup, and the last one stored is kept.
     */
    @Volatile
    private var constructorRef: Constructor<DamageStats>? = null

    override fun fromJson(reader: JsonReader): DamageStats {
        reader.beginObject()
        // All bits start set, and each key read clears its bit. Bits 12 and above are never
        // cleared.
        var mask = 0xFFFFFFFF.toInt()
        var magicDamageDone: Int? = null
        var magicDamageDoneToChampions: Int? = null
        var magicDamageTaken: Int? = null
        var physicalDamageDone: Int? = null
        var physicalDamageDoneToChampions: Int? = null
        var physicalDamageTaken: Int? = null
        var totalDamageDone: Int? = null
        var totalDamageDoneToChampions: Int? = null
        var totalDamageTaken: Int? = null
        var trueDamageDone: Int? = null
        var trueDamageDoneToChampions: Int? = null
        var trueDamageTaken: Int? = null
        // Keys are read in whatever order the JSON gives them; the mask, not the order, tracks
        // which keys have been seen.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    magicDamageDone = intAdapter.fromJson(reader)
                    // An explicit JSON null still clears bit 0, so the null is kept rather than
                    // the default of 0. A duplicate key overwrites the earlier value.
                    mask = mask and 0xFFFFFFFE.toInt()
                }

                1 -> {
                    magicDamageDoneToChampions = intAdapter.fromJson(reader)
                    mask = mask and 0xFFFFFFFD.toInt()
                }

                2 -> {
                    magicDamageTaken = intAdapter.fromJson(reader)
                    mask = mask and 0xFFFFFFFB.toInt()
                }

                3 -> {
                    physicalDamageDone = intAdapter.fromJson(reader)
                    mask = mask and 0xFFFFFFF7.toInt()
                }

                4 -> {
                    physicalDamageDoneToChampions = intAdapter.fromJson(reader)
                    mask = mask and 0xFFFFFFEF.toInt()
                }

                5 -> {
                    physicalDamageTaken = intAdapter.fromJson(reader)
                    mask = mask and 0xFFFFFFDF.toInt()
                }

                6 -> {
                    totalDamageDone = intAdapter.fromJson(reader)
                    mask = mask and 0xFFFFFFBF.toInt()
                }

                7 -> {
                    totalDamageDoneToChampions = intAdapter.fromJson(reader)
                    mask = mask and 0xFFFFFF7F.toInt()
                }

                8 -> {
                    totalDamageTaken = intAdapter.fromJson(reader)
                    mask = mask and 0xFFFFFEFF.toInt()
                }

                9 -> {
                    trueDamageDone = intAdapter.fromJson(reader)
                    mask = mask and 0xFFFFFDFF.toInt()
                }

                10 -> {
                    trueDamageDoneToChampions = intAdapter.fromJson(reader)
                    mask = mask and 0xFFFFFBFF.toInt()
                }

                11 -> {
                    trueDamageTaken = intAdapter.fromJson(reader)
                    mask = mask and 0xFFFFF7FF.toInt()
                }

                -1 -> {
                    // For unrecognised keys selectName does not consume the name, so the name and
                    // its value are both skipped.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        // The loop stops only when no entries remain, so the reader is at the closing brace when
        // endObject is called.
        reader.endObject()
        // 0xFFFFF000 has bits 0 through 11 all clear, which means all twelve keys were present.
        if (mask == 0xFFFFF000.toInt()) {
            return DamageStats(magicDamageDone, magicDamageDoneToChampions,
                magicDamageTaken, physicalDamageDone, physicalDamageDoneToChampions,
                physicalDamageTaken, totalDamageDone, totalDamageDoneToChampions,
                totalDamageTaken, trueDamageDone, trueDamageDoneToChampions, trueDamageTaken)
        } else {
            // Example: if only total_damage_done (bit 6) and total_damage_taken (bit 8) were
            // present, the mask is 0xFFFFFFFF & 0xFFFFFFBF & 0xFFFFFEFF = 0xFFFFFEBF. Every
            // parameter whose bit is still set then takes its default of 0. The lookup uses twelve
            // boxed Int types followed by the primitive int mask and the DefaultConstructorMarker.
            val localConstructor: Constructor<DamageStats> = constructorRef ?:
                DamageStats::class.java.getDeclaredConstructor(Int::class.javaObjectType,
                    Int::class.javaObjectType, Int::class.javaObjectType, Int::class.javaObjectType,
                    Int::class.javaObjectType, Int::class.javaObjectType, Int::class.javaObjectType,
                    Int::class.javaObjectType, Int::class.javaObjectType, Int::class.javaObjectType,
                    Int::class.javaObjectType, Int::class.javaObjectType,
                    Int::class.javaPrimitiveType, DefaultConstructorMarker::class.java).also {
                        constructorRef = it }
            // The mask is passed after the twelve values, and null is passed for the marker.
            return localConstructor.newInstance(magicDamageDone, magicDamageDoneToChampions,
                magicDamageTaken, physicalDamageDone, physicalDamageDoneToChampions,
                physicalDamageTaken, totalDamageDone, totalDamageDoneToChampions,
                totalDamageTaken, trueDamageDone, trueDamageDoneToChampions, trueDamageTaken,
                mask, null)
        }
    }

    /**
     * Null values are written through intAdapter like any other value, so every key appears in the
     * output.
     */
    override fun toJson(writer: JsonWriter, value_: DamageStats?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("magic_damage_done")
        intAdapter.toJson(writer, value_.magicDamageDone)
        writer.name("magic_damage_done_to_champions")
        intAdapter.toJson(writer, value_.magicDamageDoneToChampions)
        writer.name("magic_damage_taken")
        intAdapter.toJson(writer, value_.magicDamageTaken)
        writer.name("physical_damage_done")
        intAdapter.toJson(writer, value_.physicalDamageDone)
        writer.name("physical_damage_done_to_champions")
        intAdapter.toJson(writer, value_.physicalDamageDoneToChampions)
        writer.name("physical_damage_taken")
        intAdapter.toJson(writer, value_.physicalDamageTaken)
        writer.name("total_damage_done")
        intAdapter.toJson(writer, value_.totalDamageDone)
        writer.name("total_damage_done_to_champions")
        intAdapter.toJson(writer, value_.totalDamageDoneToChampions)
        writer.name("total_damage_taken")
        intAdapter.toJson(writer, value_.totalDamageTaken)
        writer.name("true_damage_done")
        intAdapter.toJson(writer, value_.trueDamageDone)
        writer.name("true_damage_done_to_champions")
        intAdapter.toJson(writer, value_.trueDamageDoneToChampions)
        writer.name("true_damage_taken")
        intAdapter.toJson(writer, value_.trueDamageTaken)
        writer.endObject()
    }

    /**
     * The argument 33 only sets the initial capacity of the builder.
     */
    override fun toString(): String = buildString(33) {
            append("GeneratedJsonAdapter(").append("DamageStats").append(')')
        }
}
