/*
 * Converts TeamInfo to and from JSON with Moshi. fromJson reads the object once, sends each known
 * key to a delegate adapter for its type, and clears that field's bit in a mask. The mask then
 * picks either the plain constructor or Kotlin's defaults constructor, which is looked up once by
 * reflection and cached. toJson writes all six keys in declaration order.
 */
package gg.op.lol.data.summoner.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import gg.op.lol.data.summoner.model.pro.team.ProTeam
import java.lang.reflect.Constructor
import kotlin.jvm.internal.DefaultConstructorMarker

class TeamInfoJsonAdapter(moshi: Moshi) : JsonAdapter<TeamInfo>() {
    /**
     * selectName returns an index into this list, so the order must match the when branches in
     * fromJson: team_id is 0 and team is 5.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "team_id", "position", "nickname", "authority", "real_name", "team"
    )

    private val teamIdAdapter: JsonAdapter<Int?> = moshi.adapter(
        Int::class.javaObjectType, emptySet(), "teamId"
    )

    /**
     * One String adapter serves all four string fields: position, nickname, authority and
     * real_name.
     */
    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java, emptySet(), "position"
    )

    private val teamAdapter: JsonAdapter<ProTeam?> = moshi.adapter(
        ProTeam::class.java, emptySet(), "team"
    )

    /**
     * Caches the reflective constructor. Two threads may both look it up on first use, but each
     * stores the same constructor.
     */
    @Volatile
    private var constructorRef: Constructor<TeamInfo>? = null

    override fun fromJson(reader: JsonReader): TeamInfo {
        var teamId: Int? = null
        var position: String? = null
        var nickname: String? = null
        var authority: String? = null
        var realName: String? = null
        var team: ProTeam? = null
        // All bits start set, meaning "use the default". Bit n is cleared once the key at index n
        // of options has been read.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    teamId = teamIdAdapter.fromJson(reader)
                    // The bit is cleared whatever value is returned, so a value read as null stays
                    // null and does not fall back to its default.
                    mask0 = mask0 and 0xfffffffe.toInt()
                }

                1 -> {
                    position = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }

                2 -> {
                    nickname = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }

                3 -> {
                    authority = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffff7.toInt()
                }

                4 -> {
                    realName = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffef.toInt()
                }

                5 -> {
                    team = teamAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffdf.toInt()
                }

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Unknown keys are skipped, name first and then value, so the next hasNext
                    // sees the following key instead of failing.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Only the low six bits are clear, so every key appeared. Example: with only team_id and
        // team present the mask is 0xffffffde, and position, nickname, authority and real_name
        // take their defaults.
        if (mask0 == 0xffffffc0.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            return TeamInfo(
                teamId,
                position,
                nickname,
                authority,
                realName,
                team
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<TeamInfo> = this.constructorRef ?:
            (TeamInfo::class.java.getDeclaredConstructor(Int::class.javaObjectType, String::class.java, String::class.java, String::class.java, String::class.java, ProTeam::class.java, Int::class.javaPrimitiveType, DefaultConstructorMarker::class.java)).also {
                this.constructorRef = it
            }
            // The defaults constructor reads the mask to decide which arguments to replace, and
            // the trailing null fills its marker parameter.
            return localConstructor.newInstance(
                teamId,
                position,
                nickname,
                authority,
                realName,
                team,
                mask0,
                /*DefaultConstructorMarker*/null)
        }
    }

    /**
     * A null TeamInfo is rejected outright, while null properties are still passed to their
     * delegates.
     */
    override fun toJson(writer: JsonWriter, value: TeamInfo?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("team_id")
        teamIdAdapter.toJson(writer, value.teamId)
        writer.name("position")
        stringAdapter.toJson(writer, value.position)
        writer.name("nickname")
        stringAdapter.toJson(writer, value.nickname)
        writer.name("authority")
        stringAdapter.toJson(writer, value.authority)
        writer.name("real_name")
        stringAdapter.toJson(writer, value.realName)
        writer.name("team")
        teamAdapter.toJson(writer, value.team)
        writer.endObject()
    }

    /**
     * 30 is the exact length of the resulting label.
     */
    override fun toString(): String = buildString(30) {
        append("GeneratedJsonAdapter(").append("TeamInfo").append(')')
    }
}
