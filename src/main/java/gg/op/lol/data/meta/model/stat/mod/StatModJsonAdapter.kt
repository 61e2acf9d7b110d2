/*
 * Converts StatMod to and from a JSON object keyed id, image_url, name and short_desc, using an
 * Int adapter and a String adapter fetched from Moshi once at construction. fromJson keeps each
 * matched value in a local slot until the object closes, then builds the model, while toJson
 * writes all four keys in a fixed order.
 */
package gg.op.lol.data.meta.model.stat.mod

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class StatModJsonAdapter(moshi: Moshi) : JsonAdapter<StatMod>() {
    /**
     * Option indices 0 to 3 follow this name order and must stay in step with the branches in
     * fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id",
            "image_url", "name", "short_desc")

    private val intAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(), "id")

    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
            "image_url")

    override fun toString(): String = buildString(29) {
        append("GeneratedJsonAdapter(").append("StatMod").append(')')
    }

    override fun fromJson(reader: JsonReader): StatMod {
        var result0: Int? = null
        var result1: String? = null
        var result2: String? = null
        var result3: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // Unknown keys give -1 and are skipped with their values; missing keys leave their
            // slot null, and a repeated key keeps the last value read.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> result0 = intAdapter.fromJson(reader)
                1 -> result1 = stringAdapter.fromJson(reader)
                2 -> result2 = stringAdapter.fromJson(reader)
                3 -> result3 = stringAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        return StatMod(
                result0,
                result1,
                result2,
                result3
        )
    }

    override fun toJson(writer: JsonWriter, value_: StatMod?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        intAdapter.toJson(writer, value_.id)
        writer.name("image_url")
        stringAdapter.toJson(writer, value_.image_url)
        writer.name("name")
        stringAdapter.toJson(writer, value_.name)
        writer.name("short_desc")
        stringAdapter.toJson(writer, value_.short_desc)
        writer.endObject()
    }
}
