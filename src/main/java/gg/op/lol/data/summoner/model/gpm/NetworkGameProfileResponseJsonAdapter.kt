/*
 * Reads and writes NetworkGameProfileResponse as a JSON object holding a "data" list of
 * NetworkGameProfile and a "meta" NetworkRepresentativeMeta, passing each to an adapter taken from
 * Moshi. Parsing clears one mask bit per key seen. It picks the primary constructor when both keys
 * appeared and the cached mask-taking constructor when either is missing. toJson writes data, then
 * meta.
 */
package gg.op.lol.data.summoner.model.gpm

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.lang.reflect.Constructor
import kotlin.jvm.internal.DefaultConstructorMarker

/**
 * Moshi [JsonAdapter]
 */
class NetworkGameProfileResponseJsonAdapter(moshi: Moshi) :
    JsonAdapter<NetworkGameProfileResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of(
        "data",
        "meta"
    )

    /**
     * The parameterized List<NetworkGameProfile> type makes Moshi supply a list adapter that
     * parses each element with the adapter Moshi resolves for NetworkGameProfile.
     */
    private val listAdapter: JsonAdapter<List<NetworkGameProfile>?> = moshi.adapter(
        Types.newParameterizedType(List::class.java, NetworkGameProfile::class.java),
        emptySet(),
        "data"
    )
    private val metaAdapter: JsonAdapter<NetworkRepresentativeMeta?> =
        moshi.adapter(NetworkRepresentativeMeta::class.java, emptySet(), "meta")

    @Volatile
    private var constructorRef: Constructor<NetworkGameProfileResponse>? = null

    override fun fromJson(reader: JsonReader): NetworkGameProfileResponse {
        var data: List<NetworkGameProfile>? = null

        reader.beginObject()
        var meta: NetworkRepresentativeMeta? = null
        // Bit 0 stands for data and bit 1 for meta; both start set and are cleared as their keys
        // are read.
        var mask0 = -1
        while (reader.hasNext()) {
            mask0 = when (reader.selectName(options)) {
                0 -> {
                    data = listAdapter.fromJson(reader)
                    mask0 and 0x00000001.inv()
                }
                1 -> {
                    meta = metaAdapter.fromJson(reader)
                    mask0 and 0x00000002.inv()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                    mask0
                }
                else -> mask0
            }
        }
        reader.endObject()
        // 0xfffffffc is -1 with bits 0 and 1 cleared. Example: a body with only data yields
        // 0xfffffffe, so the else branch runs and meta takes its default.
        return if (mask0 == 0xfffffffc.toInt()) {
            NetworkGameProfileResponse(
                data,
                meta
            )
        } else {
            // Found once by reflection with the list, meta, Int mask and DefaultConstructorMarker
            // parameter types, then reused from constructorRef.
            val localConstructor =
                constructorRef
                    ?: NetworkGameProfileResponse::class.java.getDeclaredConstructor(
                        List::class.java,
                        NetworkRepresentativeMeta::class.java,
                        Int::class.javaPrimitiveType,
                        DefaultConstructorMarker::class.java
                    )
                        .apply {
                            constructorRef = this
                        }
            localConstructor.newInstance(
                data,
                meta,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: NetworkGameProfileResponse?) {
        // Null input throws; wrap the adapter with nullSafe() to write JSON null.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("data")
        listAdapter.toJson(writer, value.data)
        writer.name("meta")
        metaAdapter.toJson(writer, value.meta)
        writer.endObject()
    }

    override fun toString(): String = buildString(48) {
        append("GeneratedJsonAdapter(").append(
            "NetworkGameProfileResponse"
        ).append(')')
    }
}
