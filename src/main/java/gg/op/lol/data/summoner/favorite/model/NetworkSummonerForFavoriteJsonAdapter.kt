/*
 * Converts NetworkSummonerForFavorite to and from a JSON object with Moshi, following the same
 * scheme as the solo tier adapter but over seven keys. fromJson matches each key by its position
 * in the options table, reads the value with the String, Int or nested NetworkSoloTierInfo
 * adapter, and clears that key's bit in a mask. A fully populated mask calls the constructor
 * directly; otherwise the cached default-argument constructor fills the absent properties with
 * their null defaults. toJson writes all seven keys in options order.
 */
package gg.op.lol.data.summoner.favorite.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

class NetworkSummonerForFavoriteJsonAdapter(moshi: Moshi) :
    JsonAdapter<NetworkSummonerForFavorite>() {

    /**
     * Positions 0 to 6 here drive the when branches and mask bits 0x01 to 0x40 below; reordering
     * or inserting a key means renumbering both.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("summoner_id", "name", "game_name", "tagline",
            "solo_tier_info", "level", "profile_image_url")

    /**
     * The same String adapter reads and writes all five String properties, though it is requested
     * under the summonerId name.
     */
    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
            "summonerId")

    /**
     * solo_tier_info is decoded through whatever adapter Moshi returns for NetworkSoloTierInfo, so
     * that type's own default handling applies inside the nested object.
     */
    private val nullableNetworkSoloTierInfoAdapter: JsonAdapter<NetworkSoloTierInfo?> =
            moshi.adapter(NetworkSoloTierInfo::class.java, emptySet(), "soloTierInfo")

    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
            emptySet(), "level")

    @Volatile
    private var constructorRef: Constructor<NetworkSummonerForFavorite>? = null

    override fun fromJson(reader: JsonReader): NetworkSummonerForFavorite {
        var summonerId: String? = null
        var name: String? = null
        var gameName: String? = null
        var tagLine: String? = null
        var soloTierInfo: NetworkSoloTierInfo? = null
        var level: Int? = null
        var profileImageUrl: String? = null
        // Bit n is cleared once the key at options position n is read; a repeated key overwrites
        // the earlier value and leaves the mask unchanged.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    summonerId = stringAdapter.fromJson(reader)
                    mask = mask and 0x00000001.inv()
                }

                1 -> {
                    name = stringAdapter.fromJson(reader)
                    mask = mask and 0x00000002.inv()
                }

                2 -> {
                    gameName = stringAdapter.fromJson(reader)
                    mask = mask and 0x00000004.inv()
                }

                3 -> {
                    tagLine = stringAdapter.fromJson(reader)
                    mask = mask and 0x00000008.inv()
                }

                4 -> {
                    soloTierInfo = nullableNetworkSoloTierInfoAdapter.fromJson(reader)
                    mask = mask and 0x00000010.inv()
                }

                5 -> {
                    level = nullableIntAdapter.fromJson(reader)
                    mask = mask and 0x00000020.inv()
                }

                6 -> {
                    profileImageUrl = stringAdapter.fromJson(reader)
                    mask = mask and 0x00000040.inv()
                }

                -1 -> {
                    // Keys not in the options table are dropped together with their values.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -128 equals -1 with bits 0 to 6 cleared, meaning every key appeared. Example: only
        // summoner_id and level present gives -1 and ~0x01 and ~0x20 = -34, so the reflective path
        // runs.
        return if (mask == -128) {
            NetworkSummonerForFavorite(
                    summonerId = summonerId, name = name, gameName = gameName,
                    tagLine = tagLine, soloTierInfo = soloTierInfo, level = level,
                    profileImageUrl = profileImageUrl)
        } else {
            // The parameter list mirrors the data class's seven properties in order, followed by
            // the default mask Int and Kotlin's marker; it must be updated whenever the class's
            // properties change or the lookup fails.
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<NetworkSummonerForFavorite> =
                    this.constructorRef ?:
                    NetworkSummonerForFavorite::class.java.getDeclaredConstructor(String::class.java,
                            String::class.java, String::class.java, String::class.java,
                            NetworkSoloTierInfo::class.java, Int::class.javaObjectType,
                            String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                        this.constructorRef = it
                    }
            // The mask's remaining set bits tell the constructor which properties to default; the
            // trailing null fills the marker slot.
            localConstructor.newInstance(summonerId, name, gameName, tagLine,
                    soloTierInfo, level, profileImageUrl, mask, null)
        }
    }

    /**
     * A null value is rejected here, so callers that may pass null must use nullSafe().
     */
    override fun toJson(writer: JsonWriter, value_: NetworkSummonerForFavorite?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("summoner_id")
        stringAdapter.toJson(writer, value_.summonerId)
        writer.name("name")
        stringAdapter.toJson(writer, value_.name)
        writer.name("game_name")
        stringAdapter.toJson(writer, value_.gameName)
        writer.name("tagline")
        stringAdapter.toJson(writer, value_.tagLine)
        writer.name("solo_tier_info")
        nullableNetworkSoloTierInfoAdapter.toJson(writer, value_.soloTierInfo)
        writer.name("level")
        nullableIntAdapter.toJson(writer, value_.level)
        writer.name("profile_image_url")
        stringAdapter.toJson(writer, value_.profileImageUrl)
        writer.endObject()
    }

    /**
     * The capacity of 48 equals the exact length of the built string.
     */
    override fun toString(): String = buildString(48) {
        append("GeneratedJsonAdapter(").
        append("NetworkSummonerForFavorite").
        append(')')
    }
}
