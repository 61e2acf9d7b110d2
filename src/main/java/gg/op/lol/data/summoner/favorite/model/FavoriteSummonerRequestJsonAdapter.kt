/*
 * Converts FavoriteSummonerRequest to and from a JSON object keyed summoner_id, region, memo and
 * tags. fromJson reads keys in any order and skips unknown ones. Required keys throw if null or
 * absent. The optional keys clear mask bits that decide whether the normal constructor or the
 * cached default-arguments constructor builds the result. toJson writes the four keys in a fixed
 * order.
 */
package gg.op.lol.data.summoner.favorite.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import com.squareup.moshi.Types

class FavoriteSummonerRequestJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<FavoriteSummonerRequest>() {
    private val options: JsonReader.Options = JsonReader.Options.of("summoner_id", "region", "memo", "tags")

    /**
     * Used for the two required strings; the elvis checks at each read turn a null result into
     * unexpectedNull.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "summonerId")

    /**
     * Same String class as stringAdapter but kept separate for memo, whose null is a valid value.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "memo")

    private val listAdapter: JsonAdapter<List<String>?> = moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(), "tags")

    @Volatile
    private var cachedConstructor: Constructor<FavoriteSummonerRequest>? = null

    override fun toString(): String = buildString(45) {
        append("GeneratedJsonAdapter(").append("FavoriteSummonerRequest").append(')')
    }

    override fun fromJson(reader: JsonReader): FavoriteSummonerRequest {
        var summonerId: String? = null
        var region: String? = null
        var memo: String? = null
        var tags: List<String>? = null
        // A set bit marks a property that was absent and takes its default value.
        var mask: Int = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> summonerId = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("summonerId", "summoner_id", reader)
                1 -> region = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("region", "region", reader)
                // Only memo (bit 4) and tags (bit 8) have defaults, so only they clear bits; bits
                // 1 and 2 for the required properties stay set.
                2 -> {
                    memo = nullableStringAdapter.fromJson(reader)
                    mask = mask and 4.inv()
                }
                3 -> {
                    tags = listAdapter.fromJson(reader)
                    mask = mask and 8.inv()
                }
            }
        }
        reader.endObject()
        // Both optional keys seen leaves -1 with bits 4 and 8 cleared, which is -13. With only
        // memo seen the mask is -5, so the else branch runs and tags takes its default.
        return if (mask == -13) {
            FavoriteSummonerRequest(
                summonerId = summonerId ?: throw Util.missingProperty("summonerId", "summoner_id",
                    reader),
                region = region ?: throw Util.missingProperty("region", "region", reader),
                memo = memo,
                tags = tags
            )
        } else {
            // Use the synthetic default-arguments constructor so absent properties get their defaults.
            val localConstructor: Constructor<FavoriteSummonerRequest> = cachedConstructor ?: FavoriteSummonerRequest::class.java.getDeclaredConstructor(String::class.java, String::class.java, String::class.java, List::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { cachedConstructor = it }
            // Required values are checked in this branch too, before the reflective call; the
            // getDeclaredConstructor type list must stay in step with the property order and types
            // of the data class.
            localConstructor.newInstance(
                summonerId ?: throw Util.missingProperty("summonerId", "summoner_id", reader),
                region ?: throw Util.missingProperty("region", "region", reader),
                memo,
                tags,
                mask,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: FavoriteSummonerRequest?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("summoner_id")
        stringAdapter.toJson(writer, value.summonerId)
        writer.name("region")
        stringAdapter.toJson(writer, value.region)
        writer.name("memo")
        nullableStringAdapter.toJson(writer, value.memo)
        writer.name("tags")
        listAdapter.toJson(writer, value.tags)
        writer.endObject()
    }
}
