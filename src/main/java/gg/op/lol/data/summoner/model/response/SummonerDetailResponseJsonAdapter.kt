/*
 * Parses and writes SummonerDetailResponse as an object with one "data" key, whose value goes
 * through a SummonerDetail adapter obtained from Moshi. When "data" is absent, fromJson builds the
 * response through the reflected default-argument constructor, so data becomes SummonerDetail().
 * Otherwise it calls the primary constructor with whatever was read, null included.
 */
package gg.op.lol.data.summoner.model.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import gg.op.lol.data.summoner.model.SummonerDetail
import java.lang.reflect.Constructor
import kotlin.jvm.internal.DefaultConstructorMarker

/**
 * 특정 소환사 상세 정보(Summoner detail) response Json adapter
 */
class SummonerDetailResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<SummonerDetailResponse>() {

    private val options: JsonReader.Options = JsonReader.Options.of("data")

    private val nullableSummonerDetailAdapter: JsonAdapter<SummonerDetail> =
        moshi.adapter(SummonerDetail::class.java, emptySet(), "data")

    // Cached constructor that applies the default values for absent fields
    @Volatile
    private var constructorRef: Constructor<SummonerDetailResponse>? = null

    /**
     * mask0 starts at -1; reading "data" ANDs it with -2, so -2 means the key was present and -1
     * means it was absent.
     */
    override fun fromJson(reader: JsonReader): SummonerDetailResponse {
        var mask0: Int = -1
        var result: SummonerDetail? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    result = nullableSummonerDetailAdapter.fromJson(reader)
                    mask0 = mask0 and -2
                }
            }
        }
        reader.endObject()
        return when (mask0) {
            -2 -> SummonerDetailResponse(result)
            else -> {
                // Cached in constructorRef after the first lookup, so later objects without "data"
                // skip the reflection lookup.
                val originalConstructor = this.constructorRef ?: SummonerDetailResponse::class.java.getDeclaredConstructor(SummonerDetail::class.java, Int::class.javaPrimitiveType, DefaultConstructorMarker::class.java).also { this.constructorRef = it }
                originalConstructor.newInstance(result, mask0, null)
            }
        }
    }

    /**
     * A null value throws; the message points callers who need to write null to nullSafe().
     */
    override fun toJson(writer: JsonWriter, value: SummonerDetailResponse?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("data")
        nullableSummonerDetailAdapter.toJson(writer, value.data)
        writer.endObject()
    }

    /**
     * Capacity 44 equals the length of the built text: "GeneratedJsonAdapter(" plus
     * "SummonerDetailResponse)".
     */
    override fun toString(): String =
        buildString(capacity = 44) {
            append("GeneratedJsonAdapter")
            append('(')
            append("SummonerDetailResponse)")
        }
}
