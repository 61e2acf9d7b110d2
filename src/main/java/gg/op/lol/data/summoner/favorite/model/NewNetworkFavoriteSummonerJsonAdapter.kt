/*
 * Converts NewNetworkFavoriteSummoner to and from a JSON object with keys id, region, summoner,
 * memo and tags, each handled by an adapter obtained from Moshi at construction. fromJson records
 * the keys it sees in a bit mask and calls the primary constructor only when all five appeared;
 * otherwise a constructor found by reflection and cached receives the mask so missing properties
 * take their defaults. toJson writes all five keys in a fixed order.
 */
package gg.op.lol.data.summoner.favorite.model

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
class NewNetworkFavoriteSummonerJsonAdapter(moshi: Moshi) :
    JsonAdapter<NewNetworkFavoriteSummoner>() {
    /**
     * selectName returns a key's index in this list, and index n selects the when branch that
     * clears bit 1 shl n, so the list and the branches must stay in step.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "id",
        "region",
        "summoner",
        "memo",
        "tags"
    )

    private val idAdapter: JsonAdapter<Int?> =
        moshi.adapter(Int::class.javaObjectType, emptySet(), "id")
    /**
     * Shared by region and memo.
     */
    private val stringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "region")
    private val summonerAdapter: JsonAdapter<NetworkSummonerForFavorite?> =
        moshi.adapter(NetworkSummonerForFavorite::class.java, emptySet(), "summoner")
    private val tagsAdapter: JsonAdapter<List<String>?> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, String::class.java),
            emptySet(),
            "tags"
        )

    @Volatile
    private var constructorRef: Constructor<NewNetworkFavoriteSummoner>? = null

    override fun fromJson(reader: JsonReader): NewNetworkFavoriteSummoner {
        var id: Int? = null

        reader.beginObject()
        var region: String? = null
        var summoner: NetworkSummonerForFavorite? = null
        var memo: String? = null
        var tags: List<String>? = null
        // All bits start set and each key read clears its own, so a set low bit means the key was
        // absent; a key given as JSON null still clears its bit.
        var mask0 = -1

        while (reader.hasNext()) {
            mask0 = when (reader.selectName(options)) {
                0 -> {
                    id = idAdapter.fromJson(reader)
                    mask0 and 0x00000001.inv()
                }
                1 -> {
                    region = stringAdapter.fromJson(reader)
                    mask0 and 0x00000002.inv()
                }
                2 -> {
                    summoner = summonerAdapter.fromJson(reader)
                    mask0 and 0x00000004.inv()
                }
                3 -> {
                    memo = stringAdapter.fromJson(reader)
                    mask0 and 0x00000008.inv()
                }
                4 -> {
                    tags = tagsAdapter.fromJson(reader)
                    mask0 and 0x00000010.inv()
                }
                -1 -> {
                    // Unknown keys are skipped with their whole value and leave mask0 unchanged.
                    reader.skipName()
                    reader.skipValue()
                    mask0
                }
                else -> mask0
            }
        }
        reader.endObject()
        // True only when all five low bits are cleared. Example: JSON with only id and memo gives
        // -1 and not 0x1 and not 0x8 = 0xfffffff6, so the else branch runs with the region,
        // summoner and tags bits still set.
        return if (mask0 == 0xffffffe0.toInt()) {
            NewNetworkFavoriteSummoner(id, region, summoner, memo, tags)
        } else {
            val localConstructor =
                constructorRef ?: NewNetworkFavoriteSummoner::class.java.getDeclaredConstructor(
                    Int::class.javaObjectType,
                    String::class.java,
                    NetworkSummonerForFavorite::class.java,
                    String::class.java,
                    List::class.java,
                    Int::class.javaPrimitiveType,
                    DefaultConstructorMarker::class.java
                )
                    .apply {
                        constructorRef = this
                    }
            localConstructor.newInstance(
                id,
                region,
                summoner,
                memo,
                tags,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: NewNetworkFavoriteSummoner?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        idAdapter.toJson(writer, value.id)
        writer.name("region")
        stringAdapter.toJson(writer, value.region)
        writer.name("summoner")
        summonerAdapter.toJson(writer, value.summoner)
        writer.name("memo")
        stringAdapter.toJson(writer, value.memo)
        writer.name("tags")
        tagsAdapter.toJson(writer, value.tags)
        writer.endObject()
    }

    override fun toString(): String = buildString(48) {
        append("GeneratedJsonAdapter(").append(
            "NewNetworkFavoriteSummoner"
        ).append(')')
    }
}
