/*
 * Maps ChampionExpertsResponse to and from JSON and requires data to be present and non-null.
 * Because there is no default value to apply, fromJson needs no mask or reflective constructor and
 * calls the primary constructor directly.
 */
package gg.op.lol.data.summoner.model.response

import com.squareup.moshi.JsonReader.Options

import gg.op.lol.data.summoner.model.ChampionExperts

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import com.squareup.moshi.internal.Util

import com.squareup.moshi.Types

class ChampionExpertsResponseJsonAdapter(moshi: Moshi) :
    JsonAdapter<ChampionExpertsResponse>() {

    private val options: Options =
        Options.of("data")

    private val dataAdapter: JsonAdapter<List<ChampionExperts>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, ChampionExperts::class.java), setOf(), "data")

    override fun fromJson(reader: JsonReader): ChampionExpertsResponse {
        reader.beginObject()

        var data: List<ChampionExperts>? = null

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null for data is rejected here with a JsonDataException from
                // unexpectedNull.
                0 ->
                    data = dataAdapter.fromJson(reader) ?: throw Util.unexpectedNull("data_", "data", reader)


                -1 -> {
                    // Unknown keys are skipped, so extra fields in the response do not fail
                    // parsing.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // If data is absent, it is still null after the loop and is reported by missingProperty;
        // with a duplicate key, the last list wins.
        return ChampionExpertsResponse(
            data ?: throw Util.missingProperty("data_", "data", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: ChampionExpertsResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("data")
        dataAdapter.toJson(writer, value_.data)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(ChampionExpertsResponse)"
    }
}
