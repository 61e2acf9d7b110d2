/*
 * Reads and writes NetworkGameProfile as a JSON object with the five string keys game_name,
 * lol_cpid, puuid, tag_line and valorant_cpid, all handled by one nullable String adapter.
 * fromJson records each key seen by clearing a mask bit; with all five present it calls the
 * primary constructor, otherwise a cached constructor found by reflection takes the mask so
 * missing properties use their defaults. toJson writes all five keys in the same order.
 */
package gg.op.lol.data.summoner.model.gpm

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor
import kotlin.jvm.internal.DefaultConstructorMarker

/**
 * Moshi [JsonAdapter]
 */
class NetworkGameProfileJsonAdapter(moshi: Moshi) : JsonAdapter<NetworkGameProfile>() {
    /**
     * Indices 0 to 4 here map to mask bits 0x1 to 0x10 in fromJson; reordering this list without
     * the branches would store values in the wrong properties.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "game_name",
        "lol_cpid",
        "puuid",
        "tag_line",
        "valorant_cpid"
    )

    /**
     * Every property is a String?, so this one adapter reads and writes all five.
     */
    private val stringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "gameName")

    @Volatile
    private var constructorRef: Constructor<NetworkGameProfile>? = null

    override fun fromJson(reader: JsonReader): NetworkGameProfile {
        var gameName: String? = null
        var lolCpid: String? = null
        var puuid: String? = null
        var tagLine: String? = null
        var valorantCpid: String? = null

        reader.beginObject()
        // -1 has all bits set, and a set bit among the low five marks a property not seen yet.
        var mask0 = -1

        while (reader.hasNext()) {
            mask0 = when (reader.selectName(options)) {
                0 -> {
                    gameName = stringAdapter.fromJson(reader)
                    mask0 and 0x00000001.inv()
                }
                1 -> {
                    lolCpid = stringAdapter.fromJson(reader)
                    mask0 and 0x00000002.inv()
                }
                2 -> {
                    puuid = stringAdapter.fromJson(reader)
                    mask0 and 0x00000004.inv()
                }
                3 -> {
                    tagLine = stringAdapter.fromJson(reader)
                    mask0 and 0x00000008.inv()
                }
                4 -> {
                    valorantCpid = stringAdapter.fromJson(reader)
                    mask0 and 0x00000010.inv()
                }
                -1 -> {
                    // An unrecognized key is skipped with its whole value and leaves mask0
                    // unchanged.
                    reader.skipName()
                    reader.skipValue()

                    mask0
                }
                else -> mask0
            }
        }
        reader.endObject()
        // 0xffffffe0 is -1 with the low five bits cleared. Example: only puuid and tag_line
        // present gives -1 and not 0x4 and not 0x8 = 0xfffffff3, so the else branch runs and
        // gameName, lolCpid and valorantCpid take their defaults.
        return if (mask0 == 0xffffffe0.toInt()) {
            NetworkGameProfile(
                gameName = gameName,
                lolCpid = lolCpid,
                puuid = puuid,
                tagLine = tagLine,
                valorantCpid = valorantCpid
            )
        } else {
            // The lookup targets the constructor taking five Strings, an Int mask and a
            // DefaultConstructorMarker, and stores it in constructorRef for later calls.
            val localConstructor: Constructor<NetworkGameProfile> =
                constructorRef ?: NetworkGameProfile::class.java.getDeclaredConstructor(
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    DefaultConstructorMarker::class.java
                ).also { constructorRef = it }
            localConstructor.newInstance(
                gameName,
                lolCpid,
                puuid,
                tagLine,
                valorantCpid,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: NetworkGameProfile?) {
        // A null value throws instead of writing JSON null; callers that need nulls wrap this
        // adapter with nullSafe().
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("game_name")
        stringAdapter.toJson(writer, value.gameName)
        writer.name("lol_cpid")
        stringAdapter.toJson(writer, value.lolCpid)
        writer.name("puuid")
        stringAdapter.toJson(writer, value.puuid)
        writer.name("tag_line")
        stringAdapter.toJson(writer, value.tagLine)
        writer.name("valorant_cpid")
        stringAdapter.toJson(writer, value.valorantCpid)
        writer.endObject()
    }

    override fun toString(): String = buildString(40) {
        append("GeneratedJsonAdapter(").append("NetworkGameProfile").append(')')
    }
}
