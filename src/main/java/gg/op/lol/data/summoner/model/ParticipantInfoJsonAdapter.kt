/*
 * Converts ParticipantInfo to and from a JSON object whose snake_case keys map onto eleven
 * nullable fields, using Moshi adapters obtained once in the constructor. fromJson walks the
 * object's keys. It stores each recognised value in a local, clears that field's bit in a defaults
 * mask, and drops unknown keys. After the closing brace, a fully cleared mask calls the plain
 * constructor. Any other mask goes through a cached reflective constructor that fills the absent
 * fields with their declared defaults. toJson writes all eleven keys in a fixed order.
 */
package gg.op.lol.data.summoner.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.lang.reflect.Constructor
import kotlin.jvm.internal.DefaultConstructorMarker

class ParticipantInfoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ParticipantInfo>() {
    /**
     * selectName returns the position of the matched key in this list, so this order must match
     * the numbered branches in fromJson and their bits: index 0 is bit 0x1, and index 10 is bit
     * 0x400.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("champion_id",
        "items",
        "participant_id",
        "position",
        "rune",
        "spells",
        "stats",
        "summoner",
        "team_key",
        "tier_info",
        "trinket_item")

    /**
     * This single Int adapter reads and writes champion_id, participant_id and trinket_item, even
     * though the lookup is labelled championId only.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> =
            moshi.adapter(Int::class.javaObjectType, emptySet(), "championId")

    private val nullableListOfIntAdapter: JsonAdapter<List<Int>?> =
            moshi.adapter(Types.newParameterizedType(List::class.java, Int::class.javaObjectType),
        emptySet(), "items")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "position")

    private val nullableRuneAdapter: JsonAdapter<Rune?> = moshi.adapter(Rune::class.java,
        emptySet(), "rune")

    private val nullableStatsAdapter: JsonAdapter<Stats?> = moshi.adapter(Stats::class.java,
        emptySet(), "stats")

    private val nullableSummonerAdapter: JsonAdapter<Summoner?> = moshi.adapter(Summoner::class.java,
        emptySet(), "summoner")

    private val nullableTierInfoAdapter: JsonAdapter<TierInfo?> = moshi.adapter(TierInfo::class.java,
        emptySet(), "tierInfo")

    @Volatile
    private var constructorRef: Constructor<ParticipantInfo>? = null

    /**
     * The capacity of 37 is the exact result length: 21 characters for the prefix with its
     * parenthesis, 15 for ParticipantInfo and 1 for the closing parenthesis.
     */
    override fun toString(): String = buildString(37) {
        append("GeneratedJsonAdapter(").append("ParticipantInfo").append(')')
    }

    override fun fromJson(reader: JsonReader): ParticipantInfo {
        var championId: Int? = null
        var items: List<Int>? = null
        var participantId: Int? = null
        var position: String? = null
        var rune: Rune? = null
        var spells: List<Int>? = null
        var stats: Stats? = null
        var summoner: Summoner? = null
        var teamKey: String? = null
        var tierInfo: TierInfo? = null
        var trinketItem: Int? = null
        // A bit still set means that parameter was absent and takes its default value.
        var mask0 = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                -1 -> {
                    // An unmatched key is consumed with its whole value, nested objects included,
                    // so the loop stays positioned on the next key.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A JSON null still clears the bit, so an explicit null stays null instead of
                    // taking the default. If the key repeats, the later value overwrites the
                    // earlier one.
                    championId = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0x1.inv()
                }
                1 -> {
                    items = nullableListOfIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0x2.inv()
                }
                2 -> {
                    participantId = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0x4.inv()
                }
                3 -> {
                    position = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x8.inv()
                }
                4 -> {
                    rune = nullableRuneAdapter.fromJson(reader)
                    mask0 = mask0 and 0x10.inv()
                }
                5 -> {
                    spells = nullableListOfIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0x20.inv()
                }
                6 -> {
                    stats = nullableStatsAdapter.fromJson(reader)
                    mask0 = mask0 and 0x40.inv()
                }
                7 -> {
                    summoner = nullableSummonerAdapter.fromJson(reader)
                    mask0 = mask0 and 0x80.inv()
                }
                8 -> {
                    teamKey = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x100.inv()
                }
                9 -> {
                    tierInfo = nullableTierInfoAdapter.fromJson(reader)
                    mask0 = mask0 and 0x200.inv()
                }
                10 -> {
                    trinketItem = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0x400.inv()
                }
            }
        }

        // This consumes the closing brace, so a caller reading an enclosing array or object
        // resumes at the right token.
        reader.endObject()
        // Clearing all eleven low bits leaves -2048, meaning every key appeared. For example, if
        // only items was missing, bit 0x2 stays set, the mask is -2046, and the defaults path
        // runs.
        return if (mask0 == -2048) {
            ParticipantInfo(championId, items, participantId, position, rune, spells,
                stats, summoner, teamKey, tierInfo, trinketItem)
        } else {
            // This parameter list must mirror ParticipantInfo's constructor in order and type,
            // followed by the Int mask and DefaultConstructorMarker. Otherwise
            // getDeclaredConstructor throws on the first payload with a missing key.
            val localConstructor = this.constructorRef ?: (ParticipantInfo::class.java.getDeclaredConstructor(
                Int::class.javaObjectType,
                List::class.java,
                Int::class.javaObjectType,
                String::class.java,
                Rune::class.java,
                List::class.java,
                Stats::class.java,
                Summoner::class.java,
                String::class.java,
                TierInfo::class.java,
                Int::class.javaObjectType,
                Int::class.javaPrimitiveType,
                DefaultConstructorMarker::class.java
            ).also { this.constructorRef = it })
            // mask0 tells the constructor which arguments to ignore and replace with defaults; the
            // marker argument is always null.
            localConstructor.newInstance(championId, items, participantId, position, rune, spells,
                stats, summoner, teamKey, tierInfo, trinketItem, mask0, null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: ParticipantInfo?) {
        // Null is rejected instead of being written as JSON null, so a nullable value needs the
        // nullSafe() wrapper.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        // Every key is emitted even for null fields; whether a null field actually appears depends
        // on the writer's serializeNulls setting.
        writer.beginObject()
        writer.name("champion_id") 
        nullableIntAdapter.toJson(writer, value_.championId)
        writer.name("items") 
        nullableListOfIntAdapter.toJson(writer, value_.items)
        writer.name("participant_id") 
        nullableIntAdapter.toJson(writer, value_.participantId)
        writer.name("position") 
        nullableStringAdapter.toJson(writer, value_.position)
        writer.name("rune") 
        nullableRuneAdapter.toJson(writer, value_.rune)
        writer.name("spells") 
        nullableListOfIntAdapter.toJson(writer, value_.spells)
        writer.name("stats") 
        nullableStatsAdapter.toJson(writer, value_.stats)
        writer.name("summoner") 
        nullableSummonerAdapter.toJson(writer, value_.summoner)
        writer.name("team_key") 
        nullableStringAdapter.toJson(writer, value_.teamKey)
        writer.name("tier_info") 
        nullableTierInfoAdapter.toJson(writer, value_.tierInfo)
        writer.name("trinket_item") 
        nullableIntAdapter.toJson(writer, value_.trinketItem)
        writer.endObject()
    }
}
