/*
 * Converts EditFavoriteSummonerOrderRequest to and from a JSON object with required id and order
 * keys. One int adapter serves both keys. fromJson reads keys in any order, skips unknown ones and
 * checks after the object ends that both were seen.
 */
package gg.op.lol.data.summoner.favorite.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class EditFavoriteSummonerOrderRequestJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<EditFavoriteSummonerOrderRequest>() {
    private val options: JsonReader.Options = JsonReader.Options.of("id", "order")

    /**
     * Requested for the primitive int type, yet its result is still null-checked at each use
     * below.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(), "id")

    override fun toString(): String = buildString(54) {
        append("GeneratedJsonAdapter(").append("EditFavoriteSummonerOrderRequest").append(')')
    }

    override fun fromJson(reader: JsonReader): EditFavoriteSummonerOrderRequest {
        var id: Int? = null
        var order: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                // Index 0 is id and 1 is order, matching the options list; JSON null for either
                // key throws unexpectedNull naming that key.
                0 -> id = intAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("id", "id", reader)
                1 -> order = intAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("order", "order", reader)
            }
        }
        reader.endObject()
        // id is checked before order, so an empty object reports id as the missing property.
        return EditFavoriteSummonerOrderRequest(
            id = id ?: throw Util.missingProperty("id", "id", reader),
            order = order ?: throw Util.missingProperty("order", "order", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: EditFavoriteSummonerOrderRequest?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        intAdapter.toJson(writer, value.id)
        writer.name("order")
        intAdapter.toJson(writer, value.order)
        writer.endObject()
    }
}
