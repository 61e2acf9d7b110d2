/*
 * Converts MostChampionStat to and from a JSON object with Moshi, reading and writing each of its
 * 23 Int properties through one shared boxed-Int adapter. fromJson matches each key against a
 * fixed name table, stores the value in a local, and clears that property's bit in a mask. When
 * every key was seen, it then calls the plain constructor; otherwise it calls a cached reflective
 * defaults constructor that fills unseen properties with 0. toJson writes all 23 keys in the same
 * order. The name table, the when branches, the bit positions and the constructor arguments all
 * share one property order.
 */
package gg.op.lol.data.summoner.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util
import java.lang.reflect.Constructor

/**
 * The Moshi instance is used only to obtain the Int adapter at construction; the only state kept
 * between calls is the cached constructor.
 */
class MostChampionStatJsonAdapter(
    moshi: Moshi
) : JsonAdapter<MostChampionStat>() {

    private val options: JsonReader.Options = JsonReader.Options.of("id",

        "play", "win", "lose", "kill", "death", "assist", "gold_earned", "minion_kill",
        "turret_kill", "neutral_minion_kill", "damage_dealt",
        "damage_taken", "physical_damage_dealt", "magic_damage_dealt", "most_kill", "max_kill",
        "max_death", "double_kill", "triple_kill", "quadra_kill", "penta_kill", "game_length_second")

    /**
     * The boxed Integer type makes JSON null decode to null instead of failing. The "id" argument
     * only names the field for Moshi's diagnostics, yet this one adapter serves all 23 properties.
     */
    private val integerAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(), "id")

    @Volatile
    private var constructorRef: Constructor<MostChampionStat>? = null
    
    /**
     * Returns a fixed label for logs and debugging that carries no per-instance state.
     */
    override fun toString(): String {
        return "GeneratedJsonAdapter(MostChampionStat)"
    }

    /**
     * Reads exactly one JSON object; a non-object token such as null makes beginObject throw. Keys
     * may come in any order, unknown keys are skipped, and a repeated key overwrites the earlier
     * value.
     */
    override fun fromJson(reader: JsonReader): MostChampionStat {
        // Locals start null, so a key present with JSON null and an absent key look the same here.
        // Only the mask tells them apart, which lets explicit nulls stay null while absent keys
        // become 0.
        var result_id: Int? = null
        var result_play: Int? = null
        var result_win: Int? = null
        var result_lose: Int? = null
        var result_kill: Int? = null
        var result_death: Int? = null
        var result_assist: Int? = null
        var result_goldEarned: Int? = null
        var result_minionKill: Int? = null
        var result_turretKill: Int? = null
        var result_neutralMinionKill: Int? = null
        var result_damageDealt: Int? = null
        var result_damageTaken: Int? = null
        var result_physicalDamageDealt: Int? = null
        var result_magicDamageDealt: Int? = null
        var result_mostKill: Int? = null
        var result_maxKill: Int? = null
        var result_maxDeath: Int? = null
        var result_doubleKill: Int? = null
        var result_tripleKill: Int? = null
        var result_quadraKill: Int? = null
        var result_pentaKill: Int? = null
        var result_gameLengthSecond: Int? = null
        // A set bit marks a property absent from the JSON, which then takes its constructor default
        var mask: Int = -1

        reader.beginObject()

        while (reader.hasNext()) {
            // Returns the table index of the next key, or -1 for a key not in the table, in which
            // case the name has not been consumed yet.
            val index: Int = reader.selectName(options)
            when(index) {
                0 -> {
                    result_id = integerAdapter.fromJson(reader)
                    // Each branch clears only its own bit: here the constant is ~1, so mask -1
                    // becomes -2 (0xFFFFFFFE), marking id as present even if its value was null.
                    mask = mask and 0xfffffffe.toInt()
                }
                1 -> {
                    result_play = integerAdapter.fromJson(reader)
                    mask = mask and 0xfffffffd.toInt()
                }
                2 -> {
                    result_win = integerAdapter.fromJson(reader)
                    mask = mask and 0xfffffffb.toInt()
                }
                3 -> {
                    result_lose = integerAdapter.fromJson(reader)
                    mask = mask and 0xfffffff7.toInt()
                }
                4 -> {
                    result_kill = integerAdapter.fromJson(reader)
                    mask = mask and 0xffffffef.toInt()
                }
                5 -> {
                    result_death = integerAdapter.fromJson(reader)
                    mask = mask and 0xffffffdf.toInt()
                }
                6 -> {
                    result_assist = integerAdapter.fromJson(reader)
                    mask = mask and 0xffffffbf.toInt()
                }
                7 -> {
                    result_goldEarned = integerAdapter.fromJson(reader)
                    mask = mask and 0xffffff7f.toInt()
                }
                8 -> {
                    result_minionKill = integerAdapter.fromJson(reader)
                    mask = mask and 0xfffffeff.toInt()
                }
                9 -> {
                    result_turretKill = integerAdapter.fromJson(reader)
                    mask = mask and 0xfffffdff.toInt()
                }
                10 -> {
                    result_neutralMinionKill = integerAdapter.fromJson(reader)
                    mask = mask and 0xfffffbff.toInt()
                }
                11 -> {
                    result_damageDealt = integerAdapter.fromJson(reader)
                    mask = mask and 0xfffff7ff.toInt()
                }
                12 -> {
                    result_damageTaken = integerAdapter.fromJson(reader)
                    mask = mask and 0xffffefff.toInt()
                }
                13 -> {
                    result_physicalDamageDealt = integerAdapter.fromJson(reader)
                    mask = mask and 0xffffdfff.toInt()
                }
                14 -> {
                    result_magicDamageDealt = integerAdapter.fromJson(reader)
                    mask = mask and 0xffffbfff.toInt()
                }
                15 -> {
                    result_mostKill = integerAdapter.fromJson(reader)
                    mask = mask and 0xffff7fff.toInt()
                }
                16 -> {
                    result_maxKill = integerAdapter.fromJson(reader)
                    mask = mask and 0xfffeffff.toInt()
                }
                17 -> {
                    result_maxDeath = integerAdapter.fromJson(reader)
                    mask = mask and 0xfffdffff.toInt()
                }
                18 -> {
                    result_doubleKill = integerAdapter.fromJson(reader)
                    mask = mask and 0xfffbffff.toInt()
                }
                19 -> {
                    result_tripleKill = integerAdapter.fromJson(reader)
                    mask = mask and 0xfff7ffff.toInt()
                }
                20 -> {
                    result_quadraKill = integerAdapter.fromJson(reader)
                    mask = mask and 0xffefffff.toInt()
                }
                21 -> {
                    result_pentaKill = integerAdapter.fromJson(reader)
                    mask = mask and 0xffdfffff.toInt()
                }
                22 -> {
                    result_gameLengthSecond = integerAdapter.fromJson(reader)
                    // Index 22 clears the highest property bit, 1 shl 22; bits 23 to 31 are never
                    // cleared and stay set.
                    mask = mask and 0xffbfffff.toInt()
                }
                -1 -> {
                    // Both calls are needed: skipName consumes the unmatched key and skipValue
                    // discards its whole value, nested objects and arrays included, before the
                    // loop reads the next key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }

        // Consumes the closing brace so the reader is left just after this object for its caller.
        reader.endObject()

        // All 23 property bits cleared: every property was present
        return if (mask == -8388608) {
            // -8388608 equals 0xFF800000, which is -1 with its low 23 bits cleared. Arguments here
            // may still be null wherever the JSON gave null.
            MostChampionStat(

                id = result_id,
                play = result_play,
                win = result_win,
                lose = result_lose,
                kill = result_kill,
                death = result_death,
                assist = result_assist,
                goldEarned = result_goldEarned,
                minionKill = result_minionKill,
                turretKill = result_turretKill,
                neutralMinionKill = result_neutralMinionKill,
                damageDealt = result_damageDealt,
                damageTaken = result_damageTaken,
                physicalDamageDealt = result_physicalDamageDealt,
                magicDamageDealt = result_magicDamageDealt,
                mostKill = result_mostKill,
                maxKill = result_maxKill,
                maxDeath = result_maxDeath,
                doubleKill = result_doubleKill,
                tripleKill = result_tripleKill,
                quadraKill = result_quadraKill,
                pentaKill = result_pentaKill,
                gameLengthSecond = result_gameLengthSecond
            )
        } else {
            // Use the synthetic defaults constructor so absent properties get their default values
            val localConstructor: Constructor<MostChampionStat> = this.constructorRef
                ?: MostChampionStat::class.java.getDeclaredConstructor(
                    Int::class.javaObjectType, Int::class.javaObjectType, Int::class.javaObjectType,
                    Int::class.javaObjectType, Int::class.javaObjectType, Int::class.javaObjectType,
                    Int::class.javaObjectType, Int::class.javaObjectType, Int::class.javaObjectType,
                    Int::class.javaObjectType, Int::class.javaObjectType, Int::class.javaObjectType,
                    Int::class.javaObjectType, Int::class.javaObjectType, Int::class.javaObjectType,
                    Int::class.javaObjectType, Int::class.javaObjectType, Int::class.javaObjectType,
                    Int::class.javaObjectType, Int::class.javaObjectType, Int::class.javaObjectType,
                    Int::class.javaObjectType, Int::class.javaObjectType,
                    Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { this.constructorRef = it }
            // The extra int is the mask, which the defaults constructor reads as "bit n set means
            // use parameter n's default", and the trailing null fills the marker parameter.
            // Example: {"id":7,"win":null} leaves mask 0xFFFFFFFA, so id is 7, win stays null and
            // the other 21 become 0. The signature above must list 23 boxed Integers, then a
            // primitive int, then the marker, or the lookup throws NoSuchMethodException.
            localConstructor.newInstance(
                result_id,
                result_play,
                result_win,
                result_lose,
                result_kill,
                result_death,
                result_assist,
                result_goldEarned,
                result_minionKill,
                result_turretKill,
                result_neutralMinionKill,
                result_damageDealt,
                result_damageTaken,
                result_physicalDamageDealt,
                result_magicDamageDealt,
                result_mostKill,
                result_maxKill,
                result_maxDeath,
                result_doubleKill,
                result_tripleKill,
                result_quadraKill,
                result_pentaKill,
                result_gameLengthSecond,
                mask,
                null
            )
        }    }

    /**
     * Writes every property under the same keys and in the same order as the name table.
     */
    override fun toJson(writer: JsonWriter, value_: MostChampionStat?) {
        if (value_ == null) {
            // Wrapping this adapter with nullSafe() writes JSON null for a null instance instead
            // of reaching this throw.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        // A null property is passed on as JSON null, and whether its key appears at all depends on
        // the writer's serializeNulls setting. If the key is dropped, reading the output back
        // through fromJson yields 0 rather than null.
        integerAdapter.toJson(writer, value_.id)
        writer.name("play")
        integerAdapter.toJson(writer, value_.play)
        writer.name("win")
        integerAdapter.toJson(writer, value_.win)
        writer.name("lose")
        integerAdapter.toJson(writer, value_.lose)
        writer.name("kill")
        integerAdapter.toJson(writer, value_.kill)
        writer.name("death")
        integerAdapter.toJson(writer, value_.death)
        writer.name("assist")
        integerAdapter.toJson(writer, value_.assist)
        writer.name("gold_earned")
        integerAdapter.toJson(writer, value_.goldEarned)
        writer.name("minion_kill")
        integerAdapter.toJson(writer, value_.minionKill)
        writer.name("turret_kill")
        integerAdapter.toJson(writer, value_.turretKill)
        writer.name("neutral_minion_kill")
        integerAdapter.toJson(writer, value_.neutralMinionKill)
        writer.name("damage_dealt")
        integerAdapter.toJson(writer, value_.damageDealt)
        writer.name("damage_taken")
        integerAdapter.toJson(writer, value_.damageTaken)
        writer.name("physical_damage_dealt")
        integerAdapter.toJson(writer, value_.physicalDamageDealt)
        writer.name("magic_damage_dealt")
        integerAdapter.toJson(writer, value_.magicDamageDealt)
        writer.name("most_kill")
        integerAdapter.toJson(writer, value_.mostKill)
        writer.name("max_kill")
        integerAdapter.toJson(writer, value_.maxKill)
        writer.name("max_death")
        integerAdapter.toJson(writer, value_.maxDeath)
        writer.name("double_kill")
        integerAdapter.toJson(writer, value_.doubleKill)
        writer.name("triple_kill")
        integerAdapter.toJson(writer, value_.tripleKill)
        writer.name("quadra_kill")
        integerAdapter.toJson(writer, value_.quadraKill)
        writer.name("penta_kill")
        integerAdapter.toJson(writer, value_.pentaKill)
        writer.name("game_length_second")
        integerAdapter.toJson(writer, value_.gameLengthSecond)
        // Closes the object; flushing and closing the writer are left to the caller.
        writer.endObject()
    }
}
