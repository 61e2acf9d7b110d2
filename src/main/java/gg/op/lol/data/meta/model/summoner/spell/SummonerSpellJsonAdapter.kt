/*
 * Converts SummonerSpell to and from a JSON object with keys description, id, image_url, key and
 * name. One String adapter serves the four text fields and a boxed Int adapter serves id, both
 * obtained from Moshi once at construction. fromJson fills local slots as matching names stream
 * past and builds the object once the closing brace is consumed, while toJson emits all five keys
 * in declaration order.
 */
package gg.op.lol.data.meta.model.summoner.spell

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class SummonerSpellJsonAdapter(moshi: Moshi) : JsonAdapter<SummonerSpell>() {
    /**
     * Position in this list is the index selectName returns, so reordering names means reordering
     * the when branches to match.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("description", "id", "image_url",
            "key", "name")

    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
            "description")

    /**
     * The boxed Integer type is requested so that id can hold null.
     */
    private val intAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(),
            "id")

    /**
     * Capacity 35 equals the 21-character prefix plus 13 for the name plus one closing
     * parenthesis.
     */
    override fun toString(): String = buildString(35) {
        append("GeneratedJsonAdapter(").append("SummonerSpell").append(')')
    }

    override fun fromJson(reader: JsonReader): SummonerSpell {
        var result0: String? = null
        var result1: Int? = null
        var result2: String? = null
        var result3: String? = null
        var result4: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> result0 = stringAdapter.fromJson(reader)
                1 -> result1 = intAdapter.fromJson(reader)
                2 -> result2 = stringAdapter.fromJson(reader)
                3 -> result3 = stringAdapter.fromJson(reader)
                4 -> result4 = stringAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        return SummonerSpell(
                result0,
                result1,
                result2,
                result3,
                result4
        )
    }

    override fun toJson(writer: JsonWriter, value_: SummonerSpell?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("description")
        stringAdapter.toJson(writer, value_.description)
        writer.name("id")
        intAdapter.toJson(writer, value_.id)
        writer.name("image_url")
        stringAdapter.toJson(writer, value_.image_url)
        writer.name("key")
        stringAdapter.toJson(writer, value_.key)
        writer.name("name")
        stringAdapter.toJson(writer, value_.name)
        writer.endObject()
    }
}
