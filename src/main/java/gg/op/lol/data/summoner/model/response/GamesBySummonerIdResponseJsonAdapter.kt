/*
 * Turns a JSON object with "data" and "meta" keys into GamesBySummonerIdResponse and back, handing
 * each value to an adapter obtained from the Moshi instance. fromJson records in a bit mask which
 * keys appeared. If both appeared, it calls the plain constructor. If either was missing, it calls
 * the synthetic default-argument constructor so the data class defaults apply.
 */
package gg.op.lol.data.summoner.model.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import gg.op.lol.data.summoner.model.GameInfo
import gg.op.lol.data.summoner.model.GameMeta
import java.lang.reflect.Constructor
import kotlin.jvm.internal.DefaultConstructorMarker

class GamesBySummonerIdResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<GamesBySummonerIdResponse>() {

    /**
     * The key order fixes the indexes that selectName returns: 0 for "data" and 1 for "meta".
     */
    private val options: JsonReader.Options = JsonReader.Options.of("data", "meta")

    private val nullableGameInfoListAdapter: JsonAdapter<List<GameInfo>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, GameInfo::class.java), emptySet(), "data")

    private val nullableGameMetaAdapter: JsonAdapter<GameMeta> =
        moshi.adapter(GameMeta::class.java, emptySet(), "meta")

    // Cached constructor that applies the default values for absent fields
    @Volatile
    private var constructorRef: Constructor<GamesBySummonerIdResponse>? = null

    override fun fromJson(reader: JsonReader): GamesBySummonerIdResponse {
        // Every bit starts set, meaning "use the default"; reading a key clears its bit, so with
        // both keys read the mask is -1 and -2 and -3, which is -4.
        var mask0: Int = -1
        var result0: List<GameInfo>? = null
        var result1: GameMeta? = null
        reader.beginObject();
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> { reader.skipName(); reader.skipValue() }
                0 -> { result0 = nullableGameInfoListAdapter.fromJson(reader); mask0 = mask0 and -2 }
                1 -> { result1 = nullableGameMetaAdapter.fromJson(reader); mask0 = mask0 and -3 }
            }
        }; reader.endObject();
        // If only "data" arrives the mask stays -2, so the still-set bit 1 tells the synthetic
        // constructor to substitute GameMeta() for meta; an explicit JSON null still clears the
        // bit and keeps null.
        return when (mask0) {
            -4 -> GamesBySummonerIdResponse(
                result0, result1
            )
            else -> {
                val originalConstructor = this.constructorRef ?: GamesBySummonerIdResponse::class.java.getDeclaredConstructor(List::class.java, GameMeta::class.java, Int::class.javaPrimitiveType, DefaultConstructorMarker::class.java).also { this.constructorRef = it }
                originalConstructor.newInstance(
                    result0, result1, mask0, null
                )
            }
        }
    }

    override fun toJson(writer: JsonWriter, value: GamesBySummonerIdResponse?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        };
        writer.beginObject();
        writer.name("data");
        nullableGameInfoListAdapter.toJson(writer, value.data)
        writer.name("meta")
        nullableGameMetaAdapter.toJson(writer, value.meta)
        writer.endObject()
    }

    override fun toString(): String =
        buildString(capacity = 47) {
            append("GeneratedJsonAdapter")
            append('(')
            append("GamesBySummonerIdResponse)")
        }
}
