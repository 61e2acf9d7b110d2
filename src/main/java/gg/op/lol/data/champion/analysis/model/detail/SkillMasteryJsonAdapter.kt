/*
 * Reads and writes SkillMastery as a JSON object keyed builds, ids, pick_rate, play and win. Each
 * builds element goes through Moshi's Skill adapter, so a nested object with unknown or missing
 * keys is handled by that adapter's own skip and default rules. fromJson records present keys in a
 * bitmask and picks either the plain constructor or Kotlin's defaults constructor, looked up by
 * reflection and cached.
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

class SkillMasteryJsonAdapter(
    moshi: Moshi
) : JsonAdapter<SkillMastery>() {
    /**
     * Order of names fixes the indices 0 to 4 matched in fromJson and the mask bit each key
     * clears.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("builds", "ids",
            "pick_rate", "play", "win")

    private val listOfSkillAdapter: JsonAdapter<List<Skill>> =
            moshi.adapter(Types.newParameterizedType(List::class.java, Skill::class.java),
            emptySet(), "builds")

    private val nullableListOfStringAdapter: JsonAdapter<List<String>?> =
            moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java),
            emptySet(), "ids")

    private val nullableFloatAdapter: JsonAdapter<Float?> =
            moshi.adapter(Float::class.javaObjectType, emptySet(), "pick_rate")

    /**
     * Serves both play and win.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> =
            moshi.adapter(Int::class.javaObjectType, emptySet(), "play")

    /**
     * Filled on the first read that lacks a key; later partial reads reuse it, and concurrent
     * first reads merely repeat the lookup.
     */
    @Volatile
    private var constructorRef: Constructor<SkillMastery>? = null

    @Throws(IOException::class)
    override fun fromJson(reader: JsonReader): SkillMastery {
        return reader.run {
            var builds: List<Skill>? = null
            var ids: List<String>? = null
            var pickRate: Float? = null
            var play: Int? = null
            var win: Int? = null

            // Starts as -1; key n clears bit n, so after the loop any set bit among 0 to 4 marks
            // an absent key.
            var mask = -1

            beginObject()

            while (hasNext()) {
                when (selectName(options)) {
                    0 -> {
                        builds = listOfSkillAdapter.fromJson(this)
                        mask = mask and 1.inv()
                    }
                    1 -> {
                        ids = nullableListOfStringAdapter.fromJson(this)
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
                        win = nullableIntAdapter.fromJson(this)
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
                // -32 is -1 with bits 0 to 4 cleared; an object with only builds and ids leaves
                // bits 2 to 4 set (4+8+16), giving -4.
                return SkillMastery(builds, ids, pickRate, play, win)
            }

            val localConstructor = this@SkillMasteryJsonAdapter.constructorRef
            return with(localConstructor
                    ?: SkillMastery::class.java.getDeclaredConstructor(List::class.java, List::class.java, Float::class.javaObjectType, Int::class.javaObjectType, Int::class.javaObjectType,
                    Int::class.javaPrimitiveType, DefaultConstructorMarker::class.java).also {
                        this@SkillMasteryJsonAdapter.constructorRef = it }) {

                // For the -4 example, pick_rate, play and win take their declared defaults.
                val result = newInstance(builds, ids, pickRate, play, win, mask, null)
                result
            }
        }
    }

    @Throws(IOException::class)
    override fun toJson(writer: JsonWriter, value: SkillMastery?) {
        // A null SkillMastery cannot be written directly; wrapping with nullSafe() turns it into
        // JSON null.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.run {
            beginObject()

            // Keys go out in the same order as the options; null values are dropped unless the
            // writer has serializeNulls on.
            name("builds")
            listOfSkillAdapter.toJson(writer, value.builds)

            name("ids")
            nullableListOfStringAdapter.toJson(writer, value.ids)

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
        return "GeneratedJsonAdapter(SkillMastery)"
    }
}
