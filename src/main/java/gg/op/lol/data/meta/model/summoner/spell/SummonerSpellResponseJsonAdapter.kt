/*
 * Reads and writes SummonerSpellResponse as a JSON object with a single data key, handing the
 * array to a List<SummonerSpell> adapter that Moshi resolves from a parameterized type at
 * construction.
 */
package gg.op.lol.data.meta.model.summoner.spell

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class SummonerSpellResponseJsonAdapter(moshi: Moshi) : JsonAdapter<SummonerSpellResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of("data")

    private val listOfSummonerSpellAdapter: JsonAdapter<List<SummonerSpell>?> =
            moshi.adapter(Types.newParameterizedType(List::class.java, SummonerSpell::class.java), emptySet(), "data")

    override fun toString(): String = buildString(43) {
        append("GeneratedJsonAdapter(").append("SummonerSpellResponse").append(')')
    }

    override fun fromJson(reader: JsonReader): SummonerSpellResponse {
        var result0: List<SummonerSpell>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // Keys other than data are skipped with their values, a missing data key leaves the
            // list null and a repeated one keeps the last array read.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> result0 = listOfSummonerSpellAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        return SummonerSpellResponse(
                result0
        )
    }

    override fun toJson(writer: JsonWriter, value_: SummonerSpellResponse?) {
        // Null is rejected here rather than written as JSON null, so nullable call sites need the
        // wrapped adapter.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("data")
        listOfSummonerSpellAdapter.toJson(writer, value_.data)
        writer.endObject()
    }
}
