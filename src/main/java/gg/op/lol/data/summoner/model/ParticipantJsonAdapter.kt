/*
 * Converts Participant to and from a JSON object with seven nullable fields, including nested
 * summoner, rune_build and most_champion_stat objects handled by their own Moshi adapters. Reading
 * records which keys appeared in a bitmask. That mask then decides between the plain constructor
 * and a lazily cached reflective one that applies declared defaults. Writing emits all seven keys
 * in the same order as the options list.
 */
package gg.op.lol.data.summoner.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import gg.op.lol.data.game.RuneBuild
import java.lang.reflect.Constructor
import kotlin.jvm.internal.DefaultConstructorMarker

class ParticipantJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Participant>() {
    /**
     * The index of each name here is the branch number in fromJson, and that number also fixes its
     * mask bit: summoner is 0x1, and most_champion_stat is 0x40.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("summoner",
        "team_key",
        "champion_id",
        "position",
        "rune_build",
        "spells",
        "most_champion_stat")

    private val nullableSummonerInfoAdapter: JsonAdapter<SummonerInfo?> =
            moshi.adapter(SummonerInfo::class.java, emptySet(), "summoner")

    /**
     * This one String adapter serves both team_key and position, though its lookup is labelled
     * teamKey.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
            moshi.adapter(String::class.java, emptySet(), "teamKey")

    private val nullableIntAdapter: JsonAdapter<Int?> =
            moshi.adapter(Int::class.javaObjectType, emptySet(), "championId")

    private val nullableRuneBuildAdapter: JsonAdapter<RuneBuild?> =
            moshi.adapter(RuneBuild::class.java, emptySet(), "runeBuild")

    private val nullableListOfIntAdapter: JsonAdapter<List<Int>?> =
            moshi.adapter(Types.newParameterizedType(List::class.java, Int::class.javaObjectType),
        emptySet(), "spells")

    private val nullableMostChampionStatAdapter: JsonAdapter<MostChampionStat?> =
            moshi.adapter(MostChampionStat::class.java, emptySet(), "mostChampionStat")

    @Volatile
    private var constructorRef: Constructor<Participant>? = null

    /**
     * The capacity of 33 equals 21 prefix characters, plus 11 for Participant, plus 1 closing
     * parenthesis.
     */
    override fun toString(): String = buildString(33) {
        append("GeneratedJsonAdapter(").append("Participant").append(')')
    }

    override fun fromJson(reader: JsonReader): Participant {
        var summoner: SummonerInfo? = null
        var teamKey: String? = null
        var championId: Int? = null
        var position: String? = null
        var runeBuild: RuneBuild? = null
        var spells: List<Int>? = null
        var mostChampionStat: MostChampionStat? = null
        // A bit still set means that parameter was absent and takes its default value.
        var mask0 = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                -1 -> {
                    // Unknown keys are skipped with their entire value rather than causing an
                    // error.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    summoner = nullableSummonerInfoAdapter.fromJson(reader)
                    mask0 = mask0 and 0x1.inv()
                }
                1 -> {
                    // An explicit JSON null clears the bit the same as a real value does, so it
                    // yields null instead of the default. A repeated key keeps its last value.
                    teamKey = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x2.inv()
                }
                2 -> {
                    championId = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0x4.inv()
                }
                3 -> {
                    position = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x8.inv()
                }
                4 -> {
                    runeBuild = nullableRuneBuildAdapter.fromJson(reader)
                    mask0 = mask0 and 0x10.inv()
                }
                5 -> {
                    spells = nullableListOfIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0x20.inv()
                }
                6 -> {
                    mostChampionStat = nullableMostChampionStatAdapter.fromJson(reader)
                    mask0 = mask0 and 0x40.inv()
                }
            }
        }

        // The object must be closed before construction so the reader is left after this
        // participant for the caller.
        reader.endObject()
        // All seven bits cleared gives -128. If most_champion_stat alone was absent, bit 0x40
        // stays set, giving -64, and the defaults constructor supplies that field.
        return if (mask0 == -128) {
            Participant(summoner, teamKey, championId, position, runeBuild, spells,
                mostChampionStat)
        } else {
            // The types must match Participant's constructor exactly, with the trailing Int mask
            // and DefaultConstructorMarker. Adding a field means updating this list, options, the
            // branches and the mask constant together.
            val localConstructor = this.constructorRef ?: (Participant::class.java.getDeclaredConstructor(
                SummonerInfo::class.java,
                String::class.java,
                Int::class.javaObjectType,
                String::class.java,
                RuneBuild::class.java,
                List::class.java,
                MostChampionStat::class.java,
                Int::class.javaPrimitiveType,
                DefaultConstructorMarker::class.java
            ).also { this.constructorRef = it })
            localConstructor.newInstance(summoner, teamKey, championId, position, runeBuild, spells,
                mostChampionStat, mask0, null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: Participant?) {
        // Passing null throws, because this adapter never writes a JSON null itself.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        // Null fields still get their key written; the writer's serializeNulls setting decides
        // whether they survive.
        writer.beginObject()
        writer.name("summoner") 
        nullableSummonerInfoAdapter.toJson(writer, value_.summoner)
        writer.name("team_key") 
        nullableStringAdapter.toJson(writer, value_.teamKey)
        writer.name("champion_id") 
        nullableIntAdapter.toJson(writer, value_.championId)
        writer.name("position") 
        nullableStringAdapter.toJson(writer, value_.position)
        writer.name("rune_build") 
        nullableRuneBuildAdapter.toJson(writer, value_.runeBuild)
        writer.name("spells") 
        nullableListOfIntAdapter.toJson(writer, value_.spells)
        writer.name("most_champion_stat") 
        nullableMostChampionStatAdapter.toJson(writer, value_.mostChampionStat)
        writer.endObject()
    }
}
