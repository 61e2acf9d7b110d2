/*
 * Converts JSON objects with average, game_length, rank and rate keys to and from GameWinLength.
 * The two Float fields go through one boxed Float adapter and the two Int fields through one boxed
 * Int adapter. fromJson tracks in a four-bit mask which keys appeared and skips any others. It
 * then chooses between the direct constructor and a defaults constructor that it finds by
 * reflection and caches. toJson emits all four keys in declaration order.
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
 * Generated Moshi adapter from [GameWinLength].
 */
internal class GameWinLengthJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<GameWinLength>() {
    @Volatile
    private var cachedConstructor: Constructor<GameWinLength>? = null

    /**
     * Positions 0 to 3 here are the selectName results handled in fromJson, so reordering the
     * names also means reordering the branches and the mask bits.
     */
    private val options: Options =
        Options.of("average", "game_length", "rank", "rate")

    private val floatAdapter: JsonAdapter<Float?> =
        moshi.adapter(Float::class.javaObjectType, emptySet(), "average")

    private val integerAdapter: JsonAdapter<Int?> =
        moshi.adapter(Int::class.javaObjectType, emptySet(), "game_length")

    override fun toString(): String =
        buildString(35) { append("GeneratedJsonAdapter(").append("GameWinLength").append(')') }

    override fun fromJson(reader: JsonReader): GameWinLength {
        reader.beginObject()

        var average: Float? = null
        var gameLength: Int? = null
        var rank: Int? = null
        var rate: Float? = null

        // Bit n stands for the n-th option; reading a key clears its bit even when the JSON value
        // is null, so an explicit null counts as present and is passed through as null.
        var mask0 = -1

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // average
                    average = floatAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    // game_length
                    gameLength = integerAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    // rank
                    rank = integerAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                3 -> {
                    // rate
                    rate = floatAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }

        reader.endObject()
        // The expected value 0xfffffff0 means bits 0 to 3 are all clear; with
        // {"rank":1,"rate":0.5} the mask is 0xfffffff3, so average and game_length fall back to
        // their null defaults.
        return if (mask0 == 0xfffffff0.toInt()) {
            // All parameters with defaults are present.
			@Suppress("UNCHECKED_CAST")
            GameWinLength(
                average = average,
				game_length = gameLength,
				rank = rank,
				rate = rate
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor.
            @Suppress("UNCHECKED_CAST")
            val localConstructor = cachedConstructor ?: GameWinLength::class.java.getDeclaredConstructor(
                    Float::class.javaObjectType,
				Int::class.javaObjectType,
				Int::class.javaObjectType,
				Float::class.javaObjectType,
				Int::class.javaPrimitiveType,
				DefaultConstructorMarker::class.java
					).also { cachedConstructor = it }
            // The trailing null fills the DefaultConstructorMarker slot; only the set bits in the
            // mask make the defaults constructor ignore the matching arguments and substitute
            // defaults.
            localConstructor.newInstance(
                average,
				gameLength,
				rank,
				rate,
				mask0,
				null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: GameWinLength?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("average")
        floatAdapter.toJson(writer, value.average)
        writer.name("game_length")
        integerAdapter.toJson(writer, value.game_length)
        writer.name("rank")
        integerAdapter.toJson(writer, value.rank)
        writer.name("rate")
        floatAdapter.toJson(writer, value.rate)
        writer.endObject()
    }
}
