package gg.op.lol.data.summoner.model.ranking

import c.b_2

import gg.op.lol.data.model.common.Meta

import ho.l_2
import ho.o_2
import ho.r_2
import ho.z_2

import io.e_2

import java.lang.reflect.Constructor

import uc.j

class RankingResponseJsonAdapter(moshi: z_2) : l_2<RankingResponse>() {

    /**
     * Index order here must match the when branches: 0 is data and 1 is meta.
     */
    private val options: b_2 = b_2.m("data", "meta")

    private val dataAdapter: l_2<List<RankingFromServer>?> = moshi.c(j.n(RankingFromServer::class.java), setOf(), "data")
    private val metaAdapter: l_2<Meta?> = moshi.c(Meta::class.java, setOf(), "meta")

    @Volatile
    var constructorRef: Constructor<RankingResponse>? = null

    override fun a(reader: o_2): RankingResponse {
        reader.b()

        var data: List<RankingFromServer>? = null
        var meta: Meta? = null
        // Each bit cleared marks a property read from JSON; set bits take the constructor defaults
        var mask = -1

        while (reader.hasNext()) {
            when (reader.o(options)) {
                0 -> {
                    data = dataAdapter.a(reader)
                    mask = mask and 1.inv()
                }
                1 -> {
                    meta = metaAdapter.a(reader)
                    mask = mask and 2.inv()
                }
                -1 -> {
                    // Unrecognised keys are skipped, not treated as errors.
                    reader.u()
                    reader.skipValue()
                }
            }
        }
        reader.m()

        // -4 is -1 with bits 1 and 2 cleared, meaning both data and meta were present.
        if (mask == -4) {
            return RankingResponse(data, meta)
        }
        // If a key is missing, the mask tells the defaults constructor which parameters take their
        // defaults. For example, mask -2 means only data was read. The constructor is looked up
        // once and cached.
        val localConstructor: Constructor<RankingResponse> = this.constructorRef ?: RankingResponse::class.java.getDeclaredConstructor(
            List::class.java, Meta::class.java, Int::class.java, e_2.c
        ).also { this.constructorRef = it }
        return localConstructor.newInstance(
            data, meta, mask, null
        )
    }

    /**
     * A null value throws, so callers must handle nullable values themselves.
     */
    override fun f(writer: r_2, value_: RankingResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.b()
        writer.m("data")
        dataAdapter.f(writer, value_.data)
        writer.m("meta")
        metaAdapter.f(writer, value_.meta)
        writer.l()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(RankingResponse)"
    }
}
