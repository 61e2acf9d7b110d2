/*
 * Reads and writes ChampionAnalysisListResponse JSON with Moshi, sending the data array to a
 * List<ChampionAnalysis> adapter from the Moshi instance and meta to a Meta adapter. fromJson
 * records in a bitmask which of the two keys appeared. It builds the result directly when both
 * did, and otherwise through the cached reflective defaults constructor.
 */
package gg.op.lol.data.champion.analysis.model.main

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import gg.op.lol.data.model.common.Meta
import java.lang.reflect.Constructor

class ChampionAnalysisListResponseJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ChampionAnalysisListResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of(
        "data", "meta",
    )

    /**
     * Each list element is read through whatever ChampionAnalysis adapter the Moshi instance
     * provides.
     */
    private val listOfChampionAnalysisAdapter: JsonAdapter<List<ChampionAnalysis>?> =
        moshi.adapter<List<ChampionAnalysis>?>(
            Types.newParameterizedType(
                List::class.java,
                ChampionAnalysis::class.java),
            emptySet(),
            "data",
        )

    private val metaAdapter: JsonAdapter<Meta?> = moshi.adapter<Meta?>(
        Meta::class.java,
        emptySet(),
        "meta",
    )

    @Volatile
    private var constructorRef: Constructor<ChampionAnalysisListResponse>? = null

    override fun fromJson(
        reader: JsonReader,
    ): ChampionAnalysisListResponse {
        // Bit 0 tracks data and bit 1 tracks meta; a set bit means that key was not seen.
        var mask0 = -1
        reader.beginObject()
        var data: List<ChampionAnalysis>? = null
        var meta: Meta? = null
        while (reader.hasNext()) {
            when (reader.selectName(
                options,
            )) {
                0 -> {
                    data = listOfChampionAnalysisAdapter.fromJson(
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
        // When both keys are present, the two low bits are clear, leaving 0xfffffffc.
        if (mask0 == 0xfffffffc.toInt()) {
            return ChampionAnalysisListResponse(
                data = data,
                meta = meta,
            )
        }
        @Suppress("UNCHECKED_CAST")
        var localConstructor: Constructor<ChampionAnalysisListResponse>? = constructorRef
        if (localConstructor == null) {
            // The parameters are data, meta, the int default mask and Kotlin's
            // DefaultConstructorMarker; the result is cached in constructorRef for later reads.
            localConstructor = ChampionAnalysisListResponse::class.java.getDeclaredConstructor(
                List::class.java,
                Meta::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER,
            ).also { this.constructorRef = it }
        }
        // For example, a body with only data leaves the mask at 0xfffffffe. Bit 1 is still set, so
        // meta falls back to its null default.
        return localConstructor!!.newInstance(
            data,
            meta,
            mask0,
            null,
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value_: ChampionAnalysisListResponse?,
    ) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("data")
        listOfChampionAnalysisAdapter.toJson(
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
     * 50 is exactly the string's length: 21 prefix characters, 28 for the class name and 1 for the
     * parenthesis.
     */
    override fun toString(): String = buildString(capacity = 50) {
        append("GeneratedJsonAdapter(").append("ChampionAnalysisListResponse").append(')')
    }
}
