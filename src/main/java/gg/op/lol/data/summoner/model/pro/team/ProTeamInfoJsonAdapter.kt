/*
 * Maps ProTeamInfo to and from JSON. fromJson reads the object key by key. The four text keys go
 * to one shared String adapter, team to a ProTeam adapter and team_id to an Int adapter. A mask
 * bit is cleared for each key read, and the mask then decides between the direct constructor and a
 * cached reflective default-argument one. toJson writes all six keys in the same order as options.
 */
package gg.op.lol.data.summoner.model.pro.team

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ProTeamInfoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ProTeamInfo>() {
    /**
     * The index selectName returns is the position in this list. Reordering it means renumbering
     * the branches and mask bits to match.
     */
    private val options: Options =
        Options.of(
            "authority",
            "nickname",
            "position",
            "real_name",
            "team",
            "team_id",
        )

    /**
     * Despite its name, this adapter also reads and writes nickname, position and real_name.
     */
    private val authorityAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "authority")

    /**
     * The nested team object is parsed through the ProTeam adapter that Moshi supplies, members
     * list included.
     */
    private val teamAdapter: JsonAdapter<ProTeam?> =
        moshi.adapter(ProTeam::class.java, emptySet(), "team")

    private val teamIdAdapter: JsonAdapter<Int?> =
        moshi.adapter(Int::class.javaObjectType, emptySet(), "team_id")

    @Volatile
    private var constructorReference: Constructor<ProTeamInfo>? = null

    override fun fromJson(reader: JsonReader): ProTeamInfo {
        reader.beginObject()

        // Bit n stays set until key n is read. The bits still set tell the default-argument
        // constructor which parameters to default.
        var mask = -1
        var authority: String? = null
        var nickname: String? = null
        var position: String? = null
        var realName: String? = null
        var team: ProTeam? = null
        var teamId: Int? = null

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    authority = authorityAdapter.fromJson(reader)
                    mask = mask and 1.inv()
                }

                1 -> {
                    nickname = authorityAdapter.fromJson(reader)
                    mask = mask and 2.inv()
                }

                2 -> {
                    position = authorityAdapter.fromJson(reader)
                    mask = mask and 4.inv()
                }

                3 -> {
                    realName = authorityAdapter.fromJson(reader)
                    mask = mask and 8.inv()
                }

                4 -> {
                    team = teamAdapter.fromJson(reader)
                    mask = mask and 16.inv()
                }

                5 -> {
                    teamId = teamIdAdapter.fromJson(reader)
                    mask = mask and 32.inv()
                }

                -1 -> {
                    // An unrecognised key and its value are skipped whole.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }

        reader.endObject()
        // 0xFFFFFFC0 is -1 with the six low bits cleared, so every key was present. For example,
        // reading only nickname and team gives 0xFFFFFFED. Authority, position, real_name and
        // team_id then take their null defaults.
        return if (mask == 0xFFFFFFC0.toInt()) {
            ProTeamInfo(
                authority = authority,
                nickname = nickname,
                position = position,
                real_name = realName,
                team = team,
                team_id = teamId,
            )
        } else {
            // The parameter types mirror the constructor: the six property types, then Int for the
            // mask and the marker type. The lookup runs once and its result is stored for later
            // calls.
            val localConstructor = constructorReference ?: ProTeamInfo::class.java.getDeclaredConstructor(
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                ProTeam::class.java,
                Int::class.javaObjectType,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER,
            ).also {
                constructorReference = it
            }

            localConstructor.newInstance(
                authority,
                nickname,
                position,
                realName,
                team,
                teamId,
                mask,
                null,
            )
        }
    }

    override fun toJson(
        writer: JsonWriter,
        value: ProTeamInfo?,
    ) {
        // A null ProTeamInfo is rejected; callers that need null must wrap this adapter with
        // nullSafe.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("authority")
        authorityAdapter.toJson(writer, value.authority)
        writer.name("nickname")
        authorityAdapter.toJson(writer, value.nickname)
        writer.name("position")
        authorityAdapter.toJson(writer, value.position)
        writer.name("real_name")
        authorityAdapter.toJson(writer, value.real_name)
        writer.name("team")
        teamAdapter.toJson(writer, value.team)
        writer.name("team_id")
        teamIdAdapter.toJson(writer, value.team_id)
        writer.endObject()
    }

    override fun toString(): String =
        buildString(33) {
            append("GeneratedJsonAdapter(").append("ProTeamInfo").append(')')
        }
}
