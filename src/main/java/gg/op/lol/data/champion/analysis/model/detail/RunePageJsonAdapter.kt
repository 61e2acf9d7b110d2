/*
 * Converts RunePage to and from a JSON object with seven snake_case keys, handing each value to a
 * Moshi adapter obtained once at construction. fromJson notes in a bitmask which keys appeared:
 * with all seven it calls the plain constructor, otherwise it calls Kotlin's defaults constructor,
 * found by reflection and cached, so absent keys take RunePage's declared defaults. toJson writes
 * the keys in the same order as the read options.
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

class RunePageJsonAdapter(
    moshi: Moshi
) : JsonAdapter<RunePage>() {
    /**
     * Each key's index here is the branch number selectName returns in fromJson, so this list and
     * those branches must change together.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("builds", "id",
            "pick_rate", "play", "primary_page_id", "secondary_page_id", "win")

    private val listOfRuneAdapter: JsonAdapter<List<Rune>> =
            moshi.adapter(Types.newParameterizedType(List::class.java, Rune::class.java),
            emptySet(), "builds")

    /**
     * The same Int? adapter reads and writes id, play, both page ids and win.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> =
            moshi.adapter(Int::class.javaObjectType, emptySet(), "id")

    private val nullableFloatAdapter: JsonAdapter<Float?> =
            moshi.adapter(Float::class.javaObjectType, emptySet(), "pick_rate")

    /**
     * Cached defaults constructor; Volatile makes a stored value visible to other threads, and two
     * threads racing on the first lookup just both perform it.
     */
    @Volatile
    private var constructorRef: Constructor<RunePage>? = null

    @Throws(IOException::class)
    override fun fromJson(reader: JsonReader): RunePage {
        return reader.run {
            var builds: List<Rune>? = null
            var id: Int? = null
            var pickRate: Float? = null
            var play: Int? = null
            var primaryPageId: Int? = null
            var secondaryPageId: Int? = null
            var win: Int? = null

            // All bits start set and each key found clears its own bit, so a set bit marks an
            // absent key; a key holding JSON null still clears its bit and gives null, not the
            // default.
            var mask = -1

            beginObject()

            // A repeated key overwrites the earlier value.
            while (hasNext()) {
                when (selectName(options)) {
                    0 -> {
                        builds = listOfRuneAdapter.fromJson(this)
                        mask = mask and 1.inv()
                    }
                    1 -> {
                        id = nullableIntAdapter.fromJson(this)
                        mask = mask and 2.inv()
                    }
                    2 -> {
                        pickRate = nullableFloatAdapter.fromJson(this)
                        mask = mask and 4.inv()
                    }
                    3 -> {
                        play = nullableIntAdapter.fromJson(this)
                        mask = mask and 8.inv()
                    }
                    4 -> {
                        primaryPageId = nullableIntAdapter.fromJson(this)
                        mask = mask and 16.inv()
                    }
                    5 -> {
                        secondaryPageId = nullableIntAdapter.fromJson(this)
                        mask = mask and 32.inv()
                    }
                    6 -> {
                        win = nullableIntAdapter.fromJson(this)
                        mask = mask and 64.inv()
                    }
                    -1 -> {
                        // Unknown name, skip it.
                        skipName()
                        skipValue()
                    }
                }
            }

            endObject()

            // All seven properties were present, so no defaults are needed.
            if (mask == -128) {
                // -128 is -1 with bits 0 through 6 (127) cleared; a payload missing only pick_rate
                // leaves bit 2 set, mask -124, and goes to the reflective path below.
                return RunePage(builds, id, pickRate, play, primaryPageId, secondaryPageId, win)
            }

            val localConstructor = this@RunePageJsonAdapter.constructorRef
            // The parameter types are the seven property types, then a primitive int mask and
            // DefaultConstructorMarker, the shape Kotlin uses for a constructor with default
            // arguments.
            return with(localConstructor
                    ?: RunePage::class.java.getDeclaredConstructor(List::class.java, Int::class.javaObjectType, Float::class.javaObjectType, Int::class.javaObjectType, Int::class.javaObjectType,
                    Int::class.javaObjectType, Int::class.javaObjectType, Int::class.javaPrimitiveType, DefaultConstructorMarker::class.java).also {
                        this@RunePageJsonAdapter.constructorRef = it }) {

                // Each parameter whose mask bit is set takes its declared default; the trailing
                // null fills the marker slot.
                val result = newInstance(builds, id, pickRate, play, primaryPageId, secondaryPageId, win, mask, null)
                result
            }
        }
    }

    @Throws(IOException::class)
    override fun toJson(writer: JsonWriter, value: RunePage?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.run {
            beginObject()

            // Null values are still passed to the writer; with serializeNulls off, Moshi omits
            // those name-value pairs.
            name("builds")
            listOfRuneAdapter.toJson(writer, value.builds)

            name("id")
            nullableIntAdapter.toJson(writer, value.id)

            name("pick_rate")
            nullableFloatAdapter.toJson(writer, value.pick_rate)

            name("play")
            nullableIntAdapter.toJson(writer, value.play)

            name("primary_page_id")
            nullableIntAdapter.toJson(writer, value.primary_page_id)

            name("secondary_page_id")
            nullableIntAdapter.toJson(writer, value.secondary_page_id)

            name("win")
            nullableIntAdapter.toJson(writer, value.win)

            endObject()
        }
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(RunePage)"
    }
}
