/*
 * Converts ParticipantFrame to and from JSON with Moshi's streaming reader and writer. fromJson
 * matches each key against a fixed name table and hands the value to a per-type child adapter
 * built once from the Moshi instance. It also records which keys it saw in a bit mask. When the
 * object ends, the mask decides between the plain constructor and a cached reflective constructor
 * that fills defaults for absent keys. toJson writes the twelve keys back in table order through
 * the same child adapters.
 */
package gg.op.lol.data.game

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor
import kotlin.jvm.internal.DefaultConstructorMarker

class ParticipantFrameJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ParticipantFrame>() {
    /**
     * Name indices here must line up with the when branches in fromJson, where index 0 is
     * champion_stats and 11 is xp; reordering either side swaps values between properties.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("champion_stats",
            "current_gold", "damage_stats", "gold_per_second", "jungle_minion_kill", "level",
            "minion_kill", "participant_id", "position", "time_enemy_spent_controlled", "total_gold",
            "xp")

    private val championStatsAdapter: JsonAdapter<ChampionStats?> =
            moshi.adapter<ChampionStats?>(ChampionStats::class.java, emptySet(), "championStats")

    /**
     * One Int? adapter is shared by all nine integer properties.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter<Int?>(Int::class.javaObjectType,
            emptySet(), "currentGold")

    private val damageStatsAdapter: JsonAdapter<DamageStats?> =
            moshi.adapter<DamageStats?>(DamageStats::class.java, emptySet(), "damageStats")

    private val positionAdapter: JsonAdapter<Position?> =
            moshi.adapter<Position?>(Position::class.java, emptySet(), "position")

    @Volatile
    private var constructorRef: Constructor<ParticipantFrame>? = null

    override fun fromJson(reader: JsonReader): ParticipantFrame {
        // Locals start as null; a null here whose mask bit is still set means the key was absent,
        // not that the JSON held null.
        var championStats: ChampionStats? = null
        var currentGold: Int? = null
        var damageStats: DamageStats? = null
        var goldPerSecond: Int? = null
        var jungleMinionKill: Int? = null
        var level: Int? = null
        var minionKill: Int? = null
        var participantId: Int? = null
        var position: Position? = null
        var timeEnemySpentControlled: Int? = null
        var totalGold: Int? = null
        var xp: Int? = null
        // Bit i stays set until key i is read, and -1 means all bits set. Each branch clears its
        // own bit: reading level (index 5) ANDs with 0xffffffdf, clearing 0x20.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns the index of the matching name in options, or -1 for a key not in
            // the table.
            when (reader.selectName(options)) {
                0 -> {
                    championStats = championStatsAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    currentGold = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    damageStats = damageStatsAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                3 -> {
                    goldPerSecond = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
                4 -> {
                    jungleMinionKill = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffef.toInt()
                }
                5 -> {
                    level = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffdf.toInt()
                }
                6 -> {
                    minionKill = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffbf.toInt()
                }
                7 -> {
                    participantId = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffff7f.toInt()
                }
                8 -> {
                    position = positionAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffeff.toInt()
                }
                9 -> {
                    timeEnemySpentControlled = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffdff.toInt()
                }
                10 -> {
                    totalGold = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffbff.toInt()
                }
                11 -> {
                    xp = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffff7ff.toInt()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // skipValue discards the whole value, including nested objects or arrays, so
                    // the reader stays positioned on the next name.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xfffff000 means the low twelve bits, one per property, are all cleared, so every key
        // appeared and no default is needed. A duplicate key only overwrites the local and leaves
        // the mask as it was.
        return if (mask0 == 0xfffff000.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            ParticipantFrame(
                    championStats,
                    currentGold,
                    damageStats,
                    goldPerSecond,
                    jungleMinionKill,
                    level,
                    minionKill,
                    participantId,
                    position,
                    timeEnemySpentControlled,
                    totalGold,
                    xp
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            @Suppress("UNCHECKED_CAST")
            val localConstructor = this.constructorRef ?: ParticipantFrame::class.java.getDeclaredConstructor(
                    ChampionStats::class.java,
                    Int::class.javaObjectType,
                    DamageStats::class.java,
                    Int::class.javaObjectType,
                    Int::class.javaObjectType,
                    Int::class.javaObjectType,
                    Int::class.javaObjectType,
                    Int::class.javaObjectType,
                    Position::class.java,
                    Int::class.javaObjectType,
                    Int::class.javaObjectType,
                    Int::class.javaObjectType,
                    Int::class.javaPrimitiveType,
                    DefaultConstructorMarker::class.java).also {
                        // Concurrent first calls may each perform the lookup before one of them
                        // stores the result here.
                        this.constructorRef = it
                    }
            // The synthetic constructor takes the twelve values, then the mask, then a null
            // marker, and for each set bit it ignores the passed value and uses the property's
            // default. For example, JSON with only level 7 leaves mask 0xffffffdf, so level is 7,
            // the other integers become 0 and the three nested objects come from their no-argument
            // constructors.
            localConstructor.newInstance(
                    championStats,
                    currentGold,
                    damageStats,
                    goldPerSecond,
                    jungleMinionKill,
                    level,
                    minionKill,
                    participantId,
                    position,
                    timeEnemySpentControlled,
                    totalGold,
                    xp,
                    mask0,
                    null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: ParticipantFrame?) {
        if (value_ == null) {
            // A null frame is rejected here, so callers handling nullable frames need the
            // adapter's nullSafe() wrapper.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Null properties are passed to the child adapters rather than skipped, so how they appear
        // depends on the writer's null setting.
        writer.beginObject()
        writer.name("champion_stats")
        championStatsAdapter.toJson(writer, value_.championStats)
        writer.name("current_gold")
        nullableIntAdapter.toJson(writer, value_.currentGold)
        writer.name("damage_stats")
        damageStatsAdapter.toJson(writer, value_.damageStats)
        writer.name("gold_per_second")
        nullableIntAdapter.toJson(writer, value_.goldPerSecond)
        writer.name("jungle_minion_kill")
        nullableIntAdapter.toJson(writer, value_.jungleMinionKill)
        writer.name("level")
        nullableIntAdapter.toJson(writer, value_.level)
        writer.name("minion_kill")
        nullableIntAdapter.toJson(writer, value_.minionKill)
        writer.name("participant_id")
        nullableIntAdapter.toJson(writer, value_.participantId)
        writer.name("position")
        positionAdapter.toJson(writer, value_.position)
        writer.name("time_enemy_spent_controlled")
        nullableIntAdapter.toJson(writer, value_.timeEnemySpentControlled)
        writer.name("total_gold")
        nullableIntAdapter.toJson(writer, value_.totalGold)
        writer.name("xp")
        nullableIntAdapter.toJson(writer, value_.xp)
        writer.endObject()
    }

    /**
     * Capacity 38 is the exact result length: a 21-character prefix, 16 characters of class name
     * and one closing parenthesis.
     */
    override fun toString(): String = buildString(38) {
            append("GeneratedJsonAdapter(").append("ParticipantFrame").append(')') }
}
