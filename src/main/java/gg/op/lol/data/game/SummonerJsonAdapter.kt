/*
 * Converts Summoner to and from a JSON object with nine keys: two decoded as Int? and seven as
 * String. fromJson reads the keys in any order, routes each one by its options index to the
 * matching delegate, and clears a bit in mask0 for every key it sees. A full object is passed to
 * the primary constructor. A partial object goes to a reflectively found constructor, cached in
 * constructorRef, which uses the mask to fill in the defaults. toJson writes all nine keys in
 * options order.
 */
package gg.op.lol.data.game

import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class SummonerJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Summoner>() {

    /**
     * The branch numbers 0 to 8 in fromJson() are positions in this list, so reordering names means
     * renumbering both the branches and the mask bits.
     */
    private val options: Options = Options.of("id", "summoner_id", "acct_id", "puuid", "name", "internal_name", "profile_image_url", "level", "updated_at")

    /**
     * Shared by the two Int fields, id and level.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(), "id")

    /**
     * Shared by all seven String fields, from summonerId to updatedAt.
     */
    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "summonerId")

    /**
     * Looked up only when an object lacks some key, then reused on later calls.
     */
    @Volatile
    private var constructorRef: Constructor<Summoner>? = null

    /**
     * Capacity 30 is the exact length of "GeneratedJsonAdapter(Summoner)".
     */
    override fun toString(): String = buildString(30) {
        append("GeneratedJsonAdapter(").append("Summoner").append(')')
    }

    override fun fromJson(reader: JsonReader): Summoner {
        // Bits 0 to 8 stand for the nine keys in options order; a bit still set after the loop
        // marks a key that was absent.
        var mask0 = -1
        var id: Int? = null
        var summonerId: String? = null
        var acctId: String? = null
        var puuid: String? = null
        var name: String? = null
        var internalName: String? = null
        var profileImageUrl: String? = null
        var level: Int? = null
        var updatedAt: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    id = nullableIntAdapter.fromJson(reader)
                    // An explicit JSON null clears the bit too, so the field stays null instead of
                    // getting its default.
                    mask0 = mask0 and 0x00000001.inv()
                }
                1 -> {
                    summonerId = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000002.inv()
                }
                2 -> {
                    acctId = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000004.inv()
                }
                3 -> {
                    puuid = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000008.inv()
                }
                4 -> {
                    name = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000010.inv()
                }
                5 -> {
                    internalName = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000020.inv()
                }
                6 -> {
                    profileImageUrl = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000040.inv()
                }
                7 -> {
                    level = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000080.inv()
                }
                8 -> {
                    updatedAt = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000100.inv()
                }
                -1 -> { // Unknown name, skip.
                    // This name is not in options, so it is consumed together with its value and
                    // then ignored.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xfffffe00 is -1 with bits 0 to 8 cleared, meaning all nine keys were read. If only
        // "name" was present, mask0 is 0xffffffef, and the other eight fields take 0 or an empty
        // string.
        return if (mask0 == 0xfffffe00.toInt()) {
            Summoner(
                id,
                summonerId,
                acctId,
                puuid,
                name,
                internalName,
                profileImageUrl,
                level,
                updatedAt
            )
        } else {
            // The signature is the nine field types in declaration order, then the mask as a
            // primitive int, then the marker type. It has to change whenever a Summoner field is
            // added or reordered.
            val localConstructor: Constructor<Summoner> = constructorRef ?: Summoner::class.java.getDeclaredConstructor(Int::class.javaObjectType, String::class.java, String::class.java, String::class.java, String::class.java, String::class.java, String::class.java, Int::class.javaObjectType, String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { constructorRef = it }
            localConstructor.newInstance(id, summonerId, acctId, puuid, name, internalName, profileImageUrl, level, updatedAt, mask0, null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: Summoner?) {
        // A null Summoner is rejected here; callers that need to allow null must wrap this adapter
        // with nullSafe().
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("id")
        nullableIntAdapter.toJson(writer, value_.id)
        writer.name("summoner_id")
        stringAdapter.toJson(writer, value_.summonerId)
        writer.name("acct_id")
        stringAdapter.toJson(writer, value_.acctId)
        writer.name("puuid")
        stringAdapter.toJson(writer, value_.puuid)
        writer.name("name")
        stringAdapter.toJson(writer, value_.name)
        writer.name("internal_name")
        stringAdapter.toJson(writer, value_.internalName)
        writer.name("profile_image_url")
        stringAdapter.toJson(writer, value_.profileImageUrl)
        writer.name("level")
        nullableIntAdapter.toJson(writer, value_.level)
        writer.name("updated_at")
        stringAdapter.toJson(writer, value_.updatedAt)
        writer.endObject()
    }
}
