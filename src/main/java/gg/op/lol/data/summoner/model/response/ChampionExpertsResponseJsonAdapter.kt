package gg.op.lol.data.summoner.model.response

import c.b_2

import gg.op.lol.data.summoner.model.ChampionExperts

import ho.l_2
import ho.o_2
import ho.r_2
import ho.z_2

import io.e_2

import uc.j

class ChampionExpertsResponseJsonAdapter(moshi: z_2) :
    l_2<ChampionExpertsResponse>() {

    private val options: b_2 =
        b_2.m("data")

    private val dataAdapter: l_2<List<ChampionExperts>?> =
        moshi.c(j.n(ChampionExperts::class.java), setOf(), "data")

    /**
     * This adapter has no mask or defaults constructor, because the only property has no default.
     */
    override fun a(reader: o_2): ChampionExpertsResponse {
        reader.b()

        var data: List<ChampionExperts>? = null

        while (reader.hasNext()) {
            when (reader.o(options)) {
                // An explicit null for data fails here, as soon as the key is read.
                0 ->
                    data = dataAdapter.a(reader) ?: throw e_2.j("data_", "data", reader)


                -1 -> {
                    reader.u()
                    reader.skipValue()
                }
            }
        }
        reader.m()
        // A missing data key fails only after the whole object has been consumed.
        return ChampionExpertsResponse(
            data ?: throw e_2.e("data_", "data", reader)
        )
    }

    override fun f(writer: r_2, value_: ChampionExpertsResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.b()
        writer.m("data")
        dataAdapter.f(writer, value_.data)
        writer.l()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(ChampionExpertsResponse)"
    }
}
