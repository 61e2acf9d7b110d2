/*
 * Converts between ChampionDetailResponse and JSON objects with "data" and "meta" keys, passing
 * each value to an adapter taken from the Moshi instance at construction. fromJson accepts the
 * keys in any order and records in a bit mask which ones appeared. When both appeared it calls the
 * plain constructor. Otherwise it calls the synthetic defaults constructor, which it finds once by
 * reflection and caches. toJson always writes both keys and rejects a null response.
 */
package gg.op.lol.data.champion.analysis.model.detail

import gg.op.lol.data.model.common.Meta
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor
import kotlin.jvm.internal.DefaultConstructorMarker
import com.squareup.moshi.JsonReader.Options

/**
 * Generated Moshi adapter from [ChampionDetailResponse].
 */
internal class ChampionDetailResponseJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ChampionDetailResponse>() {
    /**
     * Volatile so that a constructor found on one thread is visible to other threads; two threads
     * racing here can each look it up, which only repeats work.
     */
    @Volatile
    private var cachedConstructor: Constructor<ChampionDetailResponse>? = null

    /**
     * The index order here must match the branches in fromJson, because selectName returns 0 for
     * "data" and 1 for "meta".
     */
    private val options: Options =
        Options.of("data", "meta")

    private val detailAdapter: JsonAdapter<ChampionDetail> =
        moshi.adapter(ChampionDetail::class.java, emptySet(), "data")

    private val metaAdapter: JsonAdapter<Meta> =
        moshi.adapter(Meta::class.java, emptySet(), "meta")

    override fun toString(): String =
        buildString(44) { append("GeneratedJsonAdapter(").append("ChampionDetailResponse").append(')') }

    override fun fromJson(reader: JsonReader): ChampionDetailResponse {
        reader.beginObject()

        var detail: ChampionDetail? = null
        var meta: Meta? = null

        // All bits start set and each key read clears its own bit; any bit still set at the end
        // tells the defaults constructor to use that parameter's default.
        var mask0 = -1

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // data
                    detail = detailAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    // meta
                    meta = metaAdapter.fromJson(reader)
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
        // With both bits 0 and 1 cleared the mask is 0xfffffffc; for example, JSON with only
        // "meta" leaves 0xfffffffe, so the reflective path runs with bit 0 still set.
        return if (mask0 == 0xfffffffc.toInt()) {
            // All parameters with defaults are present.
			@Suppress("UNCHECKED_CAST")
            ChampionDetailResponse(
                data = detail,
                meta = meta
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor.
            @Suppress("UNCHECKED_CAST")
            val localConstructor = cachedConstructor ?: ChampionDetailResponse::class.java.getDeclaredConstructor(
                    ChampionDetail::class.java,
				Meta::class.java,
				Int::class.javaPrimitiveType,
				DefaultConstructorMarker::class.java
					).also { cachedConstructor = it }
            localConstructor.newInstance(
                detail,
				meta,
				mask0,
				null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: ChampionDetailResponse?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("data")
        detailAdapter.toJson(writer, value.data)
        writer.name("meta")
        metaAdapter.toJson(writer, value.meta)
        writer.endObject()
    }
}
