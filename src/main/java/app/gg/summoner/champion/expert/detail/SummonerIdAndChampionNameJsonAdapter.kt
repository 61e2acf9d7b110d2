/*
 * Converts SummonerIdAndChampionName to and from a JSON object with the keys summoner_id and
 * champion_name. The prebuilt Options lets selectName map each key to index 0 or 1, or to -1 for
 * an unknown key. Values are parsed by int and string adapters obtained from Moshi. Reading stores
 * each known value, rejects a JSON null, skips unknown keys and, after the object closes, fails if
 * either field never appeared. Writing rejects a null value and always emits both fields in the
 * same order.
 */
package app.gg.summoner.champion.expert.detail

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class SummonerIdAndChampionNameJsonAdapter(moshi: Moshi) : JsonAdapter<SummonerIdAndChampionName>() {

    private val options: JsonReader.Options =
        JsonReader.Options.of("summoner_id", "champion_name")

    /**
     * The primitive int type and the field name are passed so that Moshi's error messages name
     * summoner_id.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(),
        "summoner_id"
    )

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "champion_name"
    )

    override fun toString(): String = "GeneratedJsonAdapter(SummonerIdAndChampionName)"

    override fun fromJson(reader: JsonReader): SummonerIdAndChampionName {
        var _summonerId: Int? = null
        var _championName: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // If a key repeats, the later value overwrites the earlier one.
                0 -> _summonerId = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("summoner_id", "summoner_id", reader)
                1 -> _championName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("champion_name", "champion_name", reader)
                -1 -> {
                    // For an unknown key, both the name and its whole value are skipped, so nested
                    // objects or arrays are consumed too.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        // Required fields are checked only after the object is closed. For example,
        // {"summoner_id":5} fails with a missing champion_name.
        reader.endObject()

        return SummonerIdAndChampionName(
            _summonerId ?: throw Util.missingProperty("summoner_id", "summoner_id", reader),
            _championName ?: throw Util.missingProperty("champion_name", "champion_name", reader),
        )
    }

    override fun toJson(writer: JsonWriter, value: SummonerIdAndChampionName?) {
        // A null value is refused; nullable values must go through a nullSafe wrapper.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("summoner_id")
        intAdapter.toJson(writer, value.summonerId)
        writer.name("champion_name")
        stringAdapter.toJson(writer, value.championName)
        writer.endObject()
    }
}
