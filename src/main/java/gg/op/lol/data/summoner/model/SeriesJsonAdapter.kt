/*
 * Converts a Series to and from a JSON object with keys target, win and lose, all read and written
 * through one nullable Int adapter. fromJson clears one mask bit for each key it sees. When all
 * three keys appear it builds Series directly; otherwise it uses a cached reflective constructor
 * that applies the property defaults of zero. toJson writes all three keys every time.
 */
package gg.op.lol.data.summoner.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class SeriesJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Series>() {

    /**
     * Positions 0, 1 and 2 map to mask bits 0x1, 0x2 and 0x4 in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "target",
        "win",
        "lose"
    )

    private val intAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
        emptySet(), "target")

    /**
     * Looked up once on the first object that is missing a key, then reused for later ones.
     */
    @Volatile
    private var constructorRef: Constructor<Series>? = null

    override fun fromJson(reader: JsonReader): Series {
        var target: Int? = null
        var win: Int? = null
        var lose: Int? = null
        reader.beginObject()
        // Bits still set in mask mark properties absent from the JSON; those take their defaults.
        var mask = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A JSON null here counts as present: target becomes null, not the default
                    // zero.
                    target = intAdapter.fromJson(reader)
                    mask = mask and 0x00000001.inv()
                }
                1 -> {
                    win = intAdapter.fromJson(reader)
                    mask = mask and 0x00000002.inv()
                }
                2 -> {
                    lose = intAdapter.fromJson(reader)
                    mask = mask and 0x00000004.inv()
                }
            }
        }
        reader.endObject()
        // Example: {"win": 3} clears only bit 1, so mask is 0xfffffffd rather than 0xfffffff8, and
        // the result has target 0, win 3 and lose 0.
        return if (mask == 0xfffffff8.toInt()) {
            Series(
                target = target,
                win = win,
                lose = lose
            )
        } else {
            // The synthetic defaults constructor fills in the properties flagged in mask.
            val localConstructor: Constructor<Series> = this.constructorRef
                ?: Series::class.java.getDeclaredConstructor(
                    Int::class.javaObjectType, Int::class.javaObjectType, Int::class.javaObjectType,
                    Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                    .also { this.constructorRef = it }
            // The last argument is null because the marker parameter only serves to tell this
            // constructor apart.
            localConstructor.newInstance(
                target, win, lose,
                mask,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: Series?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("target")
        intAdapter.toJson(writer, value.target)
        writer.name("win")
        intAdapter.toJson(writer, value.win)
        writer.name("lose")
        intAdapter.toJson(writer, value.lose)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(Series)"
    }
}
