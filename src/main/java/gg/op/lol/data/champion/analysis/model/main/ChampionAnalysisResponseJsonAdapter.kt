/*
 * Reads and writes ChampionAnalysisResponse JSON with Moshi, parsing the data object through a
 * ChampionAnalysis adapter from the Moshi instance and meta through a Meta adapter. A bitmask
 * records which keys were seen. It decides whether the plain constructor or the cached reflective
 * defaults constructor builds the result.
 */
package gg.op.lol.data.champion.analysis.model.main

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import gg.op.lol.data.model.common.Meta
import java.lang.reflect.Constructor

class ChampionAnalysisResponseJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ChampionAnalysisResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of(
        "data", "meta",
    )

    /**
     * ChampionAnalysis is annotated for a generated adapter, so this lookup is expected to yield
     * ChampionAnalysisJsonAdapter.
     */
    private val championAnalysisAdapter: JsonAdapter<ChampionAnalysis?> =
        moshi.adapter<ChampionAnalysis?>(
            ChampionAnalysis::class.java,
            emptySet(),
            "data",
        )

    private val metaAdapter: JsonAdapter<Meta?> = moshi.adapter<Meta?>(
        Meta::class.java,
        emptySet(),
        "meta",
    )

    @Volatile
    private var constructorRef: Constructor<ChampionAnalysisResponse>? = null

    override fun fromJson(
        reader: JsonReader,
    ): ChampionAnalysisResponse {
        // Every bit starts set; reading data clears bit 0 and reading meta clears bit 1.
        var mask0 = -1
        reader.beginObject()
        var data: ChampionAnalysis? = null
        var meta: Meta? = null
        while (reader.hasNext()) {
            when (reader.selectName(
                options,
            )) {
                0 -> {
                    data = championAnalysisAdapter.fromJson(
                        reader,
                    )
                    mask0 = mask0 and 0xfffffffe.toInt()
                }

                1 -> {
                    meta = metaAdapter.fromJson(
                        reader,
                    )
                    mask0 = mask0 and 0xfffffffd.toInt()
                }

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xfffffffc means both low bits were cleared, so both keys appeared.
        if (mask0 == 0xfffffffc.toInt()) {
            return ChampionAnalysisResponse(
                data = data,
                meta = meta,
            )
        }
        @Suppress("UNCHECKED_CAST")
        var localConstructor: Constructor<ChampionAnalysisResponse>? = constructorRef
        if (localConstructor == null) {
            // The defaults constructor's trailing int mask and marker parameters follow the two
            // property types. The lookup runs only while constructorRef is still null.
            localConstructor = ChampionAnalysisResponse::class.java.getDeclaredConstructor(
                ChampionAnalysis::class.java,
                Meta::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER,
            ).also { this.constructorRef = it }
        }
        // For example, an empty object keeps the mask at -1, so both data and meta take their null
        // defaults; the marker slot gets null.
        return localConstructor!!.newInstance(
            data,
            meta,
            mask0,
            null,
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value_: ChampionAnalysisResponse?,
    ) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // data is written before meta, through the same adapters used for reading.
        writer.beginObject()
        writer.name("data")
        championAnalysisAdapter.toJson(
            writer,
            value_.data,
        )
        writer.name("meta")
        metaAdapter.toJson(
            writer,
            value_.meta,
        )
        writer.endObject()
    }

    /**
     * 46 matches the built string: a 21-character prefix, a 24-character class name and the
     * closing parenthesis.
     */
    override fun toString(): String = buildString(capacity = 46) {
        append("GeneratedJsonAdapter(").append("ChampionAnalysisResponse").append(')')
    }
}
