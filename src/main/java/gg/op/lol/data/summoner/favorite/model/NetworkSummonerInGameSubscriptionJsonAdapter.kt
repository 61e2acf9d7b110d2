/*
 * Converts NetworkSummonerInGameSubscription to and from a JSON object with Moshi. fromJson reads
 * the four known keys through the Int and String adapters, clearing one mask bit per key seen and
 * skipping any other key. When all four keys were present it calls the constructor directly;
 * otherwise it uses the default-argument constructor, looked up once and cached in a volatile
 * field. toJson writes all four keys in options order and throws on a null value.
 */
package gg.op.lol.data.summoner.favorite.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

class NetworkSummonerInGameSubscriptionJsonAdapter(moshi: Moshi) : JsonAdapter<NetworkSummonerInGameSubscription>() {

    /**
     * Order fixes the selectName indices: id 0, mid 1, region 2, summoner_id 3, matching mask bits
     * 0x1 to 0x8.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "mid", "region", "summoner_id")

    /**
     * This Int adapter serves both id and mid, despite being requested under the id name.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(
        Int::class.javaObjectType, emptySet(),
        "id"
    )

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "region")

    @Volatile
    private var constructorRef: Constructor<NetworkSummonerInGameSubscription>? = null

    override fun fromJson(reader: JsonReader): NetworkSummonerInGameSubscription {

        var id: Int? = null
        // Holds the mid key's value and is passed as the mid constructor argument.
        var mId: Int? = null
        var region: String? = null
        var summonerId: String? = null
        // All bits start set; each known key clears its own bit even when its value is JSON null.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    id = nullableIntAdapter.fromJson(reader)
                    mask = mask and 0x00000001.inv()
                }

                1 -> {
                    mId = nullableIntAdapter.fromJson(reader)
                    mask = mask and 0x00000002.inv()
                }

                2 -> {
                    region = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0x00000004.inv()
                }

                3 -> {
                    summonerId = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0x00000008.inv()
                }

                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -16 is -1 with the low four bits cleared. Example: only id and region present leaves -1
        // and ~0x1 and ~0x4 = -6, so mid and summonerId fall back to null through the else branch.
        return if (mask == -16) {
            NetworkSummonerInGameSubscription(id = id, mid = mId, region = region, summonerId = summonerId)
        } else {
            // Concurrent first calls may both perform this lookup; each stores the same
            // constructor, and later calls reuse the cached one.
            val localConstructor: Constructor<NetworkSummonerInGameSubscription> = this.constructorRef
                ?: NetworkSummonerInGameSubscription::class.java.getDeclaredConstructor(
                    Int::class.javaObjectType, Int::class.javaObjectType,
                    String::class.java, String::class.java, Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { this.constructorRef = it }
            localConstructor.newInstance(
                id,
                mId,
                region,
                summonerId,
                mask,
                null
            )
        }
    }

    /**
     * Every key is written, in the same order as the options table.
     */
    override fun toJson(writer: JsonWriter, value_: NetworkSummonerInGameSubscription?) {
        if (value_ == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values."
            )
        }
        writer.beginObject()
        writer.name("id")
        nullableIntAdapter.toJson(writer, value_.id)
        writer.name("mid")
        nullableIntAdapter.toJson(writer, value_.mid)
        writer.name("region")
        nullableStringAdapter.toJson(writer, value_.region)
        writer.name("summoner_id")
        nullableStringAdapter.toJson(writer, value_.summonerId)
        writer.endObject()
    }

    /**
     * The capacity of 55 equals the exact length of the result.
     */
    override fun toString(): String = buildString(55) {
        append("GeneratedJsonAdapter(").append("NetworkSummonerInGameSubscription").append(')')
    }
}
