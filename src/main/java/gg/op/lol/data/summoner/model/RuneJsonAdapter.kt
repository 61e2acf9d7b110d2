/*
 * Moshi adapter that maps Rune to the JSON keys primary_page_id, primary_rune_id and
 * secondary_page_id using one nullable Int adapter. fromJson skips unknown keys, clears a mask bit
 * for each known key, and calls the constructor directly when all three were present. Otherwise it
 * reflectively invokes the default-argument constructor with the mask, so missing ids become 0.
 * toJson writes the three ids back in the same order.
 */
package gg.op.lol.data.summoner.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import kotlin.jvm.internal.DefaultConstructorMarker
import java.lang.reflect.Constructor

class RuneJsonAdapter(moshi: Moshi) : JsonAdapter<Rune>() {

    private val options = JsonReader.Options.of("primary_page_id", "primary_rune_id", "secondary_page_id")

    private val integerAdapter = moshi.adapter<Int?>(Int::class.javaObjectType, emptySet(), "primaryPageId")

    /**
     * Volatile, so a constructor found by one thread is seen by the others. If several threads
     * miss at once, each may look it up, and every lookup yields an equivalent constructor.
     */
    @Volatile private var cachedConstructor: Constructor<Rune>? = null

    override fun fromJson(reader: JsonReader): Rune {
        var primaryPageIdValue: Int? = null
        var primaryRuneIdValue: Int? = null
        var secondaryPageIdValue: Int? = null
        var mask = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> { primaryPageIdValue = integerAdapter.fromJson(reader); mask = mask and 1.inv() }
                1 -> { primaryRuneIdValue = integerAdapter.fromJson(reader); mask = mask and 2.inv() }
                2 -> { secondaryPageIdValue = integerAdapter.fromJson(reader); mask = mask and 4.inv() }
                -1 -> { reader.skipName(); reader.skipValue() }
            }
        }
        reader.endObject()

        // -8 means bits 0 to 2 were all cleared, so no default is needed.
        if (mask == -8) {
            return Rune(primaryPageIdValue, primaryRuneIdValue, secondaryPageIdValue)
        }

        // Some fields were absent: use the synthetic constructor that fills in defaults by mask.
        val ctor = cachedConstructor ?: Rune::class.java.getDeclaredConstructor(
            Int::class.javaObjectType,
            Int::class.javaObjectType,
            Int::class.javaObjectType,
            Int::class.javaPrimitiveType,
            DefaultConstructorMarker::class.java,
        ).also { cachedConstructor = it }

        // For example, if only primary_rune_id is present the mask is -3, so both page ids default
        // to 0. The trailing null fills the marker parameter.
        return ctor.newInstance(primaryPageIdValue, primaryRuneIdValue, secondaryPageIdValue, mask, null)
    }

    override fun toJson(writer: JsonWriter, value: Rune?) {
        if (value == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("primary_page_id"); integerAdapter.toJson(writer, value.primaryPageId)
        writer.name("primary_rune_id"); integerAdapter.toJson(writer, value.primaryRuneId)
        writer.name("secondary_page_id"); integerAdapter.toJson(writer, value.secondaryPageId)
        writer.endObject()
    }

    override fun toString() = "GeneratedJsonAdapter(Rune)"
}
