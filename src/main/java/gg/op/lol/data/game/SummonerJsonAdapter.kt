package gg.op.lol.data.game

import c.b_2
import ho.l_2
import ho.o_2
import ho.r_2
import ho.z_2
import io.e_2
import java.lang.reflect.Constructor

class SummonerJsonAdapter(
    moshi: z_2
) : l_2<Summoner>() {

    /**
     * The branch numbers 0 to 8 in a() are positions in this list, so reordering names means
     * renumbering both the branches and the mask bits.
     */
    private val options: b_2 = b_2.m("id", "summoner_id", "acct_id", "puuid", "name", "internal_name", "profile_image_url", "level", "updated_at")

    private val nullableIntAdapter: l_2<Int?> = moshi.c(Int::class.javaObjectType, emptySet(), "id")

    private val stringAdapter: l_2<String?> = moshi.c(String::class.java, emptySet(), "summonerId")

    /**
     * This is found on the first read that lacks a key. Concurrent first reads may each look it
     * up, and the last write wins.
     */
    @Volatile
    private var constructorRef: Constructor<Summoner>? = null

    /**
     * The capacity of 30 is 21 for "GeneratedJsonAdapter(", 8 for "Summoner" and 1 for ')'.
     */
    override fun toString(): String = buildString(30) {
        append("GeneratedJsonAdapter(").append("Summoner").append(')')
    }

    override fun a(reader: o_2): Summoner {
        // Each key read clears its bit, so a set bit among the low nine marks a key absent from
        // the JSON. A repeated key replaces the earlier value.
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

        reader.b()
        while (reader.hasNext()) {
            when (reader.o(options)) {
                0 -> {
                    id = nullableIntAdapter.a(reader)
                    mask0 = mask0 and 0x00000001.inv()
                }
                1 -> {
                    summonerId = stringAdapter.a(reader)
                    mask0 = mask0 and 0x00000002.inv()
                }
                2 -> {
                    acctId = stringAdapter.a(reader)
                    mask0 = mask0 and 0x00000004.inv()
                }
                3 -> {
                    puuid = stringAdapter.a(reader)
                    mask0 = mask0 and 0x00000008.inv()
                }
                4 -> {
                    name = stringAdapter.a(reader)
                    mask0 = mask0 and 0x00000010.inv()
                }
                5 -> {
                    internalName = stringAdapter.a(reader)
                    mask0 = mask0 and 0x00000020.inv()
                }
                6 -> {
                    profileImageUrl = stringAdapter.a(reader)
                    mask0 = mask0 and 0x00000040.inv()
                }
                7 -> {
                    level = nullableIntAdapter.a(reader)
                    mask0 = mask0 and 0x00000080.inv()
                }
                8 -> {
                    updatedAt = stringAdapter.a(reader)
                    mask0 = mask0 and 0x00000100.inv()
                }
                -1 -> { // Unknown name, skip.
                    reader.u()
                    reader.skipValue()
                }
            }
        }
        reader.m()
        // 0xfffffe00 means all nine low bits are cleared, so every key was present and the plain
        // constructor receives the values as read.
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
            // The parameter types must mirror Summoner's declared order: Int, six Strings, Int,
            // String, then the mask and a trailing argument. For each set mask bit the property
            // takes its default. With only id and name present, the mask is 0xffffffee, so level
            // becomes 0 and the other six strings become "".
            val localConstructor: Constructor<Summoner> = constructorRef ?: Summoner::class.java.getDeclaredConstructor(Int::class.javaObjectType, String::class.java, String::class.java, String::class.java, String::class.java, String::class.java, String::class.java, Int::class.javaObjectType, String::class.java, Int::class.javaPrimitiveType, e_2.c).also { constructorRef = it }
            localConstructor.newInstance(id, summonerId, acctId, puuid, name, internalName, profileImageUrl, level, updatedAt, mask0, null)
        }
    }

    override fun f(writer: r_2, value_: Summoner?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        // All nine keys are written in this fixed order, and null properties are still handed to
        // their adapter.
        writer.b()
        writer.m("id")
        nullableIntAdapter.f(writer, value_.id)
        writer.m("summoner_id")
        stringAdapter.f(writer, value_.summonerId)
        writer.m("acct_id")
        stringAdapter.f(writer, value_.acctId)
        writer.m("puuid")
        stringAdapter.f(writer, value_.puuid)
        writer.m("name")
        stringAdapter.f(writer, value_.name)
        writer.m("internal_name")
        stringAdapter.f(writer, value_.internalName)
        writer.m("profile_image_url")
        stringAdapter.f(writer, value_.profileImageUrl)
        writer.m("level")
        nullableIntAdapter.f(writer, value_.level)
        writer.m("updated_at")
        stringAdapter.f(writer, value_.updatedAt)
        writer.l()
    }
}
