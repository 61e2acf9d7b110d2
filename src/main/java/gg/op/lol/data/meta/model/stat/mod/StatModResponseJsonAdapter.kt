/*
 * Reads and writes StatModResponse as a JSON object whose only recognized key is data, handing the
 * array to a List<StatMod> adapter that Moshi builds from a parameterized type, so element parsing
 * goes through whatever adapter Moshi resolves for StatMod.
 */
package gg.op.lol.data.meta.model.stat.mod

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class StatModResponseJsonAdapter(moshi: Moshi) : JsonAdapter<StatModResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of("data")

    private val listOfStatModAdapter: JsonAdapter<List<StatMod>?> =
            moshi.adapter(Types.newParameterizedType(List::class.java, StatMod::class.java), emptySet(),
            "data")

    /**
     * Capacity 37 is the exact length: 21 characters of prefix, 15 of the class name and the
     * closing parenthesis.
     */
    override fun toString(): String = buildString(37) {
        append("GeneratedJsonAdapter(").append("StatModResponse").append(')')
    }

    override fun fromJson(reader: JsonReader): StatModResponse {
        var result0: List<StatMod>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // Any key other than data is skipped; an absent data key leaves the list null, and a
            // repeated one keeps the last array read.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> result0 = listOfStatModAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        return StatModResponse(
                result0
        )
    }

    override fun toJson(writer: JsonWriter, value_: StatModResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("data")
        listOfStatModAdapter.toJson(writer, value_.data)
        writer.endObject()
    }
}
