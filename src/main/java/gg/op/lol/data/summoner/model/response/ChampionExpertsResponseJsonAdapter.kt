package gg.op.lol.data.summoner.model.response

import com.squareup.moshi.JsonReader.Options as b_2

import gg.op.lol.data.summoner.model.ChampionExperts

import com.squareup.moshi.JsonAdapter as l_2
import com.squareup.moshi.JsonReader as o_2
import com.squareup.moshi.JsonWriter as r_2
import com.squareup.moshi.Moshi as z_2

import com.squareup.moshi.internal.Util as e_2

import com.squareup.moshi.Types

class ChampionExpertsResponseJsonAdapter(moshi: z_2) :
    l_2<ChampionExpertsResponse>() {

    private val options: b_2 =
        b_2.of("data")

    private val dataAdapter: l_2<List<ChampionExperts>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, ChampionExperts::class.java), setOf(), "data")

    /**
     * This adapter has no mask or defaults constructor, because the only property has no default.
     */
    override fun fromJson(reader: o_2): ChampionExpertsResponse {
        reader.beginObject()

        var data: List<ChampionExperts>? = null

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit null for data fails here, as soon as the key is read.
                0 ->
                    data = dataAdapter.fromJson(reader) ?: throw e_2.unexpectedNull("data_", "data", reader)


                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A missing data key fails only after the whole object has been consumed.
        return ChampionExpertsResponse(
            data ?: throw e_2.missingProperty("data_", "data", reader)
        )
    }

    override fun toJson(writer: r_2, value_: ChampionExpertsResponse?) {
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
