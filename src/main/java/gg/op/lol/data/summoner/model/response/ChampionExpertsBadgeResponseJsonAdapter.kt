package gg.op.lol.data.summoner.model.response

import c.b_2

import gg.op.lol.data.summoner.model.ChampionExpertsBadge

import ho.l_2
import ho.o_2
import ho.r_2
import ho.z_2

import io.e_2

import java.lang.reflect.Constructor

import uc.j

class ChampionExpertsBadgeResponseJsonAdapter(moshi: z_2) : l_2<ChampionExpertsBadgeResponse>() {

    private val options: b_2 = b_2.m("data")
    private val dataAdapter: l_2<List<ChampionExpertsBadge>?> = moshi.c(j.n(ChampionExpertsBadge::class.java), setOf(), "data")

    @Volatile
    var constructorRef: Constructor<ChampionExpertsBadgeResponse>? = null

    override fun a(reader: o_2): ChampionExpertsBadgeResponse {
        reader.b()

        var data: List<ChampionExpertsBadge>? = null
        // A cleared bit marks the property as read from JSON; a set bit takes the constructor default
        var mask = -1

        while (reader.hasNext()) {
            when (reader.o(options)) {
                0 -> {
                    data = dataAdapter.a(reader)
                    mask = mask and 1.inv()
                }
                -1 -> {
                    // Keys other than data are skipped.
                    reader.u()
                    reader.skipValue()
                }
            }
        }
        reader.m()

        // -2 is -1 with only bit 1 cleared: the data key was present, so no default is needed.
        if (mask == -2) {
            return ChampionExpertsBadgeResponse(data)
        }
        // When data is missing, the mask stays -1 and the defaults constructor supplies the
        // default. The constructor is cached after the first lookup.
        val localConstructor: Constructor<ChampionExpertsBadgeResponse> = this.constructorRef ?:
        ChampionExpertsBadgeResponse::class.java.getDeclaredConstructor(
            List::class.java, Int::class.java, e_2.c
        ).also { this.constructorRef = it }
        return localConstructor.newInstance(
            data,
            mask,
            null
        )
    }

    override fun f(writer: r_2, value_: ChampionExpertsBadgeResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.b()
        writer.m("data")
        dataAdapter.f(writer, value_.data)
        writer.l()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(ChampionExpertsBadgeResponse)"
    }
}
