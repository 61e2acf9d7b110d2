/*
 * Reads and writes Skill as a JSON object keyed order, pick_rate, play and win. fromJson tracks
 * present keys in a bitmask; if all four appeared it calls Skill's constructor directly, otherwise
 * it invokes Kotlin's defaults constructor through a reflectively found, cached Constructor so
 * missing keys fall back to null defaults. Moshi resolves this class for Skill through its
 * JsonClass annotation, so SkillMasteryJsonAdapter's builds list is parsed element by element
 * here.
 */
package gg.op.lol.data.champion.analysis.model.detail

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.io.IOException
import java.lang.reflect.Constructor
import kotlin.jvm.internal.DefaultConstructorMarker

class SkillJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Skill>() {
    /**
     * Indices 0 to 3 here are the when branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("order", "pick_rate",
            "play", "win")

    private val listOfStringAdapter: JsonAdapter<List<String>> =
            moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java),
            emptySet(), "order")

    private val nullableFloatAdapter: JsonAdapter<Float?> =
            moshi.adapter(Float::class.javaObjectType, emptySet(), "pick_rate")

    /**
     * Shared by play and win.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> =
            moshi.adapter(Int::class.javaObjectType, emptySet(), "play")

    /**
     * Holds the defaults constructor after the first object with a missing key; a race between
     * threads only repeats the lookup.
     */
    @Volatile
    private var constructorRef: Constructor<Skill>? = null

    @Throws(IOException::class)
    override fun fromJson(reader: JsonReader): Skill {
        return reader.run {
            var order: List<String>? = null
            var pickRate: Float? = null
            var play: Int? = null
            var win: Int? = null

            // Bit 0 is order, bit 1 pick_rate, bit 2 play, bit 3 win; a set bit means the key
            // never appeared, while an explicit JSON null clears it.
            var mask = -1

            beginObject()

            while (hasNext()) {
                when (selectName(options)) {
                    0 -> {
                        order = listOfStringAdapter.fromJson(this)
                        mask = mask and 1.inv()
                    }
                    1 -> {
                        pickRate = nullableFloatAdapter.fromJson(this)
                        mask = mask and 2.inv()
                    }
                    2 -> {
                        play = nullableIntAdapter.fromJson(this)
                        mask = mask and 4.inv()
                    }
                    3 -> {
                        win = nullableIntAdapter.fromJson(this)
                        mask = mask and 8.inv()
                    }
                    -1 -> {
                        // Unknown name, skip it.
                        skipName()
                        skipValue()
                    }
                }
            }

            endObject()

            // All four properties were present, so no defaults are needed.
            if (mask == -16) {
                // -16 is -1 with bits 0 to 3 cleared; JSON with only order and win leaves bits 1
                // and 2 set, giving mask -10 and the path below.
                return Skill(order, pickRate, play, win)
            }

            val localConstructor = this@SkillJsonAdapter.constructorRef
            return with(localConstructor
                    ?: Skill::class.java.getDeclaredConstructor(List::class.java, Float::class.javaObjectType, Int::class.javaObjectType, Int::class.javaObjectType, Int::class.javaPrimitiveType,
                    DefaultConstructorMarker::class.java).also {
                        this@SkillJsonAdapter.constructorRef = it }) {

                // The mask keeps its set high bits, but the defaults constructor tests only the
                // bits for its own parameters, so pick_rate and play become null in the -10
                // example.
                val result = newInstance(order, pickRate, play, win, mask, null)
                result
            }
        }
    }

    @Throws(IOException::class)
    override fun toJson(writer: JsonWriter, value: Skill?) {
        // Null Skill values are rejected here; use nullSafe() where JSON null must be written.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.run {
            beginObject()

            name("order")
            listOfStringAdapter.toJson(writer, value.order)

            name("pick_rate")
            nullableFloatAdapter.toJson(writer, value.pick_rate)

            name("play")
            nullableIntAdapter.toJson(writer, value.play)

            name("win")
            nullableIntAdapter.toJson(writer, value.win)

            endObject()
        }
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(Skill)"
    }
}
