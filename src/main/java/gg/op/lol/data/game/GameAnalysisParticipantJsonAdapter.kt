/*
 * Converts GameAnalysisParticipant to and from JSON, handing each field to a child adapter
 * obtained from Moshi at construction. fromJson accepts keys in any order, skips unknown ones, and
 * records in a bitmask which keys appeared. A complete object goes through the plain constructor,
 * and a partial one goes through the reflected Kotlin default-arguments constructor. toJson always
 * writes all five keys.
 */
package gg.op.lol.data.game

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class GameAnalysisParticipantJsonAdapter(
    moshi: Moshi
) : JsonAdapter<GameAnalysisParticipant>() {
    /**
     * The key order here fixes the indexes that selectName returns. The when branches in fromJson
     * match those indexes, and index n maps to mask bit 1 shl n, from 0x1 to 0x10.
     */
    private val options: Options = Options.of("summoner_id", "participant_id", "champion_id", "team_key", "rune_build")

    private val summonerIdAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "summonerId")

    private val nullableIntAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaObjectType, emptySet(), "participantId")

    private val runeBuildAdapter: JsonAdapter<RuneBuild> = moshi.adapter(RuneBuild::class.java, emptySet(),
        "runeBuild")

    @Volatile
    private var constructorRef: Constructor<GameAnalysisParticipant>? = null

    override fun fromJson(reader: JsonReader): GameAnalysisParticipant {
        reader.beginObject()
        // The mask starts with every bit set, and each key read clears its bit. A bit still set
        // later tells the default-arguments constructor to use that parameter's declared default.
        var mask = -1
        var summonerId: String? = null
        var participantId: Int? = null
        var championId: Int? = null
        var teamKey: String? = null
        var runeBuild: RuneBuild? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // The bit is cleared whatever the child adapter returns, so a null it returns
                // replaces the default.
                0 -> summonerId = summonerIdAdapter.fromJson(reader).also { mask = mask and 0x1.inv() }
                1 -> participantId = nullableIntAdapter.fromJson(reader).also { mask = mask and 0x2.inv() }
                2 -> championId = nullableIntAdapter.fromJson(reader).also { mask = mask and 0x4.inv() }
                3 -> teamKey = summonerIdAdapter.fromJson(reader).also { mask = mask and 0x8.inv() }
                4 -> runeBuild = runeBuildAdapter.fromJson(reader).also { mask = mask and 0x10.inv() }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xffffffe0 has only the low five bits cleared, so every key appeared and no default is
        // needed. A repeated key keeps its last value.
        return if (mask == 0xffffffe0.toInt()) {
            GameAnalysisParticipant(
                summonerId = summonerId,
                participantId = participantId,
                championId = championId,
                teamKey = teamKey,
                runeBuild = runeBuild
            )
        } else {
            // For example, if only summoner_id and team_key are read, the mask is 0xfffffff6, so
            // participantId, championId and runeBuild take their declared defaults. The
            // constructor is looked up once and cached.
            val constructorRef = this.constructorRef ?:
                GameAnalysisParticipant::class.java.getDeclaredConstructor(String::class.java,
                    Int::class.javaObjectType, Int::class.javaObjectType, String::class.java, RuneBuild::class.java,
                    Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                        this.constructorRef = it
                    }
            constructorRef.newInstance(
                summonerId,
                participantId,
                championId,
                teamKey,
                runeBuild,
                mask,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: GameAnalysisParticipant?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("summoner_id")
        summonerIdAdapter.toJson(writer, value.summonerId)
        writer.name("participant_id")
        nullableIntAdapter.toJson(writer, value.participantId)
        writer.name("champion_id")
        nullableIntAdapter.toJson(writer, value.championId)
        writer.name("team_key")
        summonerIdAdapter.toJson(writer, value.teamKey)
        writer.name("rune_build")
        runeBuildAdapter.toJson(writer, value.runeBuild)
        writer.endObject()
    }

    /**
     * The capacity of 45 is the exact length of the built text.
     */
    override fun toString(): String = buildString(45) {
            append("GeneratedJsonAdapter").append('(').append("GameAnalysisParticipant").append(')')
        }
}
