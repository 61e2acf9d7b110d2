/*
 * Maps ChampionExpertsBadgeResponse to and from a JSON object whose only known key is data,
 * holding a list of ChampionExpertsBadge. fromJson skips any other key and uses a one-bit mask to
 * track whether data appeared. toJson throws on a null value and otherwise writes data even when
 * it is null.
 */
package gg.op.lol.data.summoner.model.response

import com.squareup.moshi.JsonReader.Options

import gg.op.lol.data.summoner.model.ChampionExpertsBadge

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

import com.squareup.moshi.Types

class ChampionExpertsBadgeResponseJsonAdapter(moshi: Moshi) : JsonAdapter<ChampionExpertsBadgeResponse>() {

    private val options: Options = Options.of("data")
    /**
     * A parameterized List type, so each element is read by Moshi's adapter for
     * ChampionExpertsBadge.
     */
    private val dataAdapter: JsonAdapter<List<ChampionExpertsBadge>?> = moshi.adapter(Types.newParameterizedType(List::class.java, ChampionExpertsBadge::class.java), setOf(), "data")

    @Volatile
    var constructorRef: Constructor<ChampionExpertsBadgeResponse>? = null

    override fun fromJson(reader: JsonReader): ChampionExpertsBadgeResponse {
        reader.beginObject()

        var data: List<ChampionExpertsBadge>? = null
        // A cleared bit marks the property as read from JSON; a set bit takes the constructor default
        var mask = -1

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    data = dataAdapter.fromJson(reader)
                    mask = mask and 1.inv()
                }
                -1 -> {
                    // Both the name and its whole value, nested or not, are skipped.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // -2 is -1 with bit 1 cleared, which means data was present.
        if (mask == -2) {
            return ChampionExpertsBadgeResponse(data)
        }
        // When data is absent, mask stays -1, and this cached defaults constructor sets data to
        // its declared null default.
        val localConstructor: Constructor<ChampionExpertsBadgeResponse> = this.constructorRef ?:
        ChampionExpertsBadgeResponse::class.java.getDeclaredConstructor(
            List::class.java, Int::class.java, Util.DEFAULT_CONSTRUCTOR_MARKER
        ).also { this.constructorRef = it }
        return localConstructor.newInstance(
            data,
            mask,
            null
        )
    }

    override fun toJson(writer: JsonWriter, value_: ChampionExpertsBadgeResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("data")
        dataAdapter.toJson(writer, value_.data)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(ChampionExpertsBadgeResponse)"
    }
}
