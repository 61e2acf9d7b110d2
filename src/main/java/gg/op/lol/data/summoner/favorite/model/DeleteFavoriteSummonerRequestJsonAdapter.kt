/*
 * Converts DeleteFavoriteSummonerRequest to and from a JSON object with one required ids key
 * holding a list of integers. Because ids has no default, fromJson uses no mask and calls the
 * constructor directly.
 */
package gg.op.lol.data.summoner.favorite.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import com.squareup.moshi.Types

class DeleteFavoriteSummonerRequestJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<DeleteFavoriteSummonerRequest>() {
    private val options: JsonReader.Options = JsonReader.Options.of("ids")

    /**
     * Built from the parameterized type List<Integer> so Moshi supplies a collection adapter for
     * boxed ints.
     */
    private val listAdapter: JsonAdapter<List<Int>> = moshi.adapter(Types.newParameterizedType(List::class.java, Int::class.javaObjectType), emptySet(), "ids")

    override fun toString(): String = buildString(51) {
        append("GeneratedJsonAdapter(").append("DeleteFavoriteSummonerRequest").append(')')
    }

    override fun fromJson(reader: JsonReader): DeleteFavoriteSummonerRequest {
        var ids: List<Int>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                // A present ids set to JSON null fails here with the key's name; a later duplicate
                // ids key replaces an earlier one.
                0 -> ids = listAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("ids", "ids", reader)
            }
        }
        reader.endObject()
        // An absent ids fails only after the whole object is consumed; for example, {} and
        // {"other": 1} both throw missingProperty.
        return DeleteFavoriteSummonerRequest(
            ids = ids ?: throw Util.missingProperty("ids", "ids", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: DeleteFavoriteSummonerRequest?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("ids")
        listAdapter.toJson(writer, value.ids)
        writer.endObject()
    }
}
