/*
 * Maps JSON objects with champion_id, play and win keys to Counter and back, using one nullable
 * Int adapter for all three values. fromJson clears one mask bit for each key it meets and skips
 * unknown keys. It uses the direct constructor only when all three keys appeared. Otherwise it
 * passes the mask to Counter's synthetic defaults constructor, so absent properties take their
 * declared defaults, which are all null.
 */
package gg.op.lol.data.champion.analysis.model.detail

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor
import kotlin.jvm.internal.DefaultConstructorMarker
import com.squareup.moshi.JsonReader.Options

/**
 * Generated Moshi adapter from [Counter].
 */
internal class CounterJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<Counter>() {
    @Volatile
    private var cachedConstructor: Constructor<Counter>? = null

    private val options: Options =
        Options.of("champion_id", "play", "win")

    /**
     * The boxed Int type lets a JSON null be read and written as a Kotlin null instead of failing
     * as a primitive.
     */
    private val integerAdapter: JsonAdapter<Int?> =
        moshi.adapter(Int::class.javaObjectType, emptySet(), "champion_id")

    override fun toString(): String =
        buildString(29) { append("GeneratedJsonAdapter(").append("Counter").append(')') }

    override fun fromJson(reader: JsonReader): Counter {
        reader.beginObject()

        var championId: Int? = null
        var play: Int? = null
        var win: Int? = null

        var mask0 = -1

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // champion_id
                    championId = integerAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    // play
                    play = integerAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    // win
                    win = integerAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }

        reader.endObject()
        // The expected mask 0xfffffff8 has bits 0 to 2 cleared; for example, {"play":3} leaves
        // 0xfffffffd, so bits 0 and 2 make the defaults constructor use null for champion_id and
        // win.
        return if (mask0 == 0xfffffff8.toInt()) {
            // All parameters with defaults are present.
			@Suppress("UNCHECKED_CAST")
            Counter(
                champion_id = championId,
				play = play,
				win = win
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor.
            @Suppress("UNCHECKED_CAST")
            val localConstructor = cachedConstructor ?: Counter::class.java.getDeclaredConstructor(
                    Int::class.javaObjectType,
				Int::class.javaObjectType,
				Int::class.javaObjectType,
				Int::class.javaPrimitiveType,
				DefaultConstructorMarker::class.java
					).also { cachedConstructor = it }
            // Arguments follow the declared property order, then the mask, then a null marker; the
            // parameter types passed to getDeclaredConstructor above must mirror this list
            // exactly.
            localConstructor.newInstance(
                championId,
				play,
				win,
				mask0,
				null
            )
        }
    }

    /**
     * Writes all three names in fixed order even when their values are null; a null Counter itself
     * throws unless the adapter is wrapped with nullSafe().
     */
    override fun toJson(writer: JsonWriter, value: Counter?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("champion_id")
        integerAdapter.toJson(writer, value.champion_id)
        writer.name("play")
        integerAdapter.toJson(writer, value.play)
        writer.name("win")
        integerAdapter.toJson(writer, value.win)
        writer.endObject()
    }
}
