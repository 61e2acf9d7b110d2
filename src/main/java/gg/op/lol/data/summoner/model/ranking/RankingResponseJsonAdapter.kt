/*
 * Reads and writes RankingResponse as a JSON object with data and meta keys. The data value goes
 * through a List<RankingFromServer> adapter built from a parameterized type, so each element is
 * handled by the adapter Moshi holds for RankingFromServer. fromJson uses the same bitmask scheme,
 * with two bits, to choose between the direct constructor and the reflective defaults constructor.
 */
package gg.op.lol.data.summoner.model.ranking

import com.squareup.moshi.JsonReader.Options

import gg.op.lol.data.model.common.Meta

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

import com.squareup.moshi.Types

class RankingResponseJsonAdapter(moshi: Moshi) : JsonAdapter<RankingResponse>() {

    private val options: Options = Options.of("data", "meta")

    /**
     * Types.newParameterizedType keeps the element type, which a bare List class would lose.
     */
    private val dataAdapter: JsonAdapter<List<RankingFromServer>?> = moshi.adapter(Types.newParameterizedType(List::class.java, RankingFromServer::class.java), setOf(), "data")
    private val metaAdapter: JsonAdapter<Meta?> = moshi.adapter(Meta::class.java, setOf(), "meta")

    @Volatile
    var constructorRef: Constructor<RankingResponse>? = null

    override fun fromJson(reader: JsonReader): RankingResponse {
        reader.beginObject()

        var data: List<RankingFromServer>? = null
        var meta: Meta? = null
        // Each bit cleared marks a property read from JSON; set bits take the constructor defaults
        var mask = -1

        while (reader.hasNext()) {
            // Branch numbers follow the order of the names in options; -1 marks an unlisted key.
            when (reader.selectName(options)) {
                0 -> {
                    data = dataAdapter.fromJson(reader)
                    mask = mask and 1.inv()
                }
                1 -> {
                    meta = metaAdapter.fromJson(reader)
                    mask = mask and 2.inv()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // -4 means both bit 1 and bit 2 were cleared; {"meta":{}} alone gives -2, so data takes
        // its default through the constructor below.
        if (mask == -4) {
            return RankingResponse(data, meta)
        }
        // Cached after the first lookup; the arguments match the defaults constructor's data,
        // meta, mask and marker parameters.
        val localConstructor: Constructor<RankingResponse> = this.constructorRef ?: RankingResponse::class.java.getDeclaredConstructor(
            List::class.java, Meta::class.java, Int::class.java, Util.DEFAULT_CONSTRUCTOR_MARKER
        ).also { this.constructorRef = it }
        return localConstructor.newInstance(
            data, meta, mask, null
        )
    }

    override fun toJson(writer: JsonWriter, value_: RankingResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("data")
        dataAdapter.toJson(writer, value_.data)
        writer.name("meta")
        metaAdapter.toJson(writer, value_.meta)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(RankingResponse)"
    }
}
