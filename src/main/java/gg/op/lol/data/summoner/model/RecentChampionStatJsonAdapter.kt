/*
 * Moshi adapter for RecentChampionStat in which all six integer keys share one nullable Int
 * adapter. fromJson skips unknown keys, clears one mask bit per known key, and builds the object
 * directly when all six appeared. Otherwise it passes the mask to Kotlin's synthetic default
 * constructor, which is looked up once and then cached, so missing keys take the default 0. toJson
 * writes all six keys in declared order.
 */
package gg.op.lol.data.summoner.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import kotlin.jvm.internal.DefaultConstructorMarker
import java.lang.reflect.Constructor

class RecentChampionStatJsonAdapter(moshi: Moshi) : JsonAdapter<RecentChampionStat>() {

    private val options = JsonReader.Options.of("id", "play", "win", "kill", "death", "assist")

    private val integerAdapter = moshi.adapter<Int?>(Int::class.javaObjectType, emptySet(), "id")

    @Volatile private var cachedConstructor: Constructor<RecentChampionStat>? = null

    override fun fromJson(reader: JsonReader): RecentChampionStat {
        var idValue: Int? = null
        var playValue: Int? = null
        var winValue: Int? = null
        var killValue: Int? = null
        var deathValue: Int? = null
        var assistValue: Int? = null
        var mask = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> { reader.skipName(); reader.skipValue() }
                // A key that is present with a JSON null still clears its bit, so the property
                // becomes null rather than 0.
                0 -> { idValue = integerAdapter.fromJson(reader); mask = mask and 1.inv() }
                1 -> { playValue = integerAdapter.fromJson(reader); mask = mask and 2.inv() }
                2 -> { winValue = integerAdapter.fromJson(reader); mask = mask and 4.inv() }
                3 -> { killValue = integerAdapter.fromJson(reader); mask = mask and 8.inv() }
                4 -> { deathValue = integerAdapter.fromJson(reader); mask = mask and 0x10.inv() }
                5 -> { assistValue = integerAdapter.fromJson(reader); mask = mask and 0x20.inv() }
            }
        }
        reader.endObject()

        // -64 is -1 with the low six bits cleared, meaning every key was present.
        if (mask == -64) {
            return RecentChampionStat(idValue, playValue, winValue, killValue, deathValue, assistValue)
        }

        // Some fields were absent: use the synthetic constructor that fills in defaults by mask.
        val ctor = cachedConstructor ?: RecentChampionStat::class.java.getDeclaredConstructor(
            Int::class.javaObjectType,
            Int::class.javaObjectType,
            Int::class.javaObjectType,
            Int::class.javaObjectType,
            Int::class.javaObjectType,
            Int::class.javaObjectType,
            Int::class.javaPrimitiveType,
            DefaultConstructorMarker::class.java,
        ).also { cachedConstructor = it }

        // For example, if only win and kill are given, the mask is -13, so bits 0, 1, 4 and 5 stay
        // set and id, play, death and assist default to 0.
        return ctor.newInstance(idValue, playValue, winValue, killValue, deathValue, assistValue, mask, null)
    }

    override fun toJson(writer: JsonWriter, value: RecentChampionStat?) {
        if (value == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("id"); integerAdapter.toJson(writer, value.id)
        writer.name("play"); integerAdapter.toJson(writer, value.play)
        writer.name("win"); integerAdapter.toJson(writer, value.win)
        writer.name("kill"); integerAdapter.toJson(writer, value.kill)
        writer.name("death"); integerAdapter.toJson(writer, value.death)
        writer.name("assist"); integerAdapter.toJson(writer, value.assist)
        writer.endObject()
    }

    override fun toString() = "GeneratedJsonAdapter(RecentChampionStat)"
}
