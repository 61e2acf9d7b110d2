/*
 * Converts ChampionStat to and from JSON, reading and writing each of the 23 known keys through
 * one shared nullable Int adapter. fromJson walks the object once, storing each value it meets and
 * clearing that key's bit in an int mask. It then picks a constructor: the plain one when every
 * key was seen, otherwise a cached reflective handle to the Kotlin default-arguments constructor,
 * which fills unseen slots with 0. toJson writes the same keys in the same order, and the lazily
 * cached constructor is the only state kept between calls.
 */
package gg.op.lol.data.summoner.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

class ChampionStatJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ChampionStat>() {
    /**
     * selectName returns the position of a name in this list, so this order must match the when
     * branches in fromJson, from 0 for id to 22 for game_length_second. Reordering or inserting a
     * key shifts every index and sends values to the wrong properties.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "id", "play", "win", "lose", "kill", "death", "assist", "gold_earned", "minion_kill",
            "turret_kill", "neutral_minion_kill", "damage_dealt", "damage_taken", "physical_damage_dealt",
            "magic_damage_dealt", "most_kill", "max_kill", "max_death", "double_kill", "triple_kill",
            "quadra_kill", "penta_kill", "game_length_second"
        )
    /**
     * Every property is Int?, so one adapter for boxed Integer serves all 23 reads and writes.
     * Requesting the boxed type rather than the primitive lets a JSON null be read as null.
     */
    private val integerAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(), "id")

    @Volatile
    private var constructorRef: Constructor<ChampionStat>? = null

    override fun fromJson(reader: JsonReader): ChampionStat {
        // The mask starts with all 32 bits set. Bit n stands for the key at options index n and is
        // cleared when that key is read, so any set bit among the low 23 means that key never
        // appeared.
        var mask = -1
        var id: Int? = null
        var play: Int? = null
        var win: Int? = null
        var lose: Int? = null
        var kills: Int? = null
        var death: Int? = null
        var assist: Int? = null
        var goldEarned: Int? = null
        var minionKill: Int? = null

        var turretKill: Int? = null
        var neutralMinionKill: Int? = null
        var damageDealtToChampion: Int? = null
        var damageTaken: Int? = null
        var physicalDamageDealt: Int? = null
        var magicDamageDealt: Int? = null
        var mostKill: Int? = null
        var maxKill: Int? = null
        var maxDeath: Int? = null
        var doubleKill: Int? = null
        var tripleKill: Int? = null
        var quadraKill: Int? = null
        var pentaKill: Int? = null
        var gameLengthSecond: Int? = null

        reader.beginObject()

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    id = integerAdapter.fromJson(reader)
                    // Each branch clears only its own bit: 0xfffffffe clears bit 0 for id,
                    // 0xfffffffd clears bit 1 for play, and so on up to 0xffbfffff for bit 22. The
                    // bit is cleared even when the value read is null, so a null that is present
                    // stays null instead of becoming 0.
                    mask = mask and 0xfffffffe.toInt()
                }
                1 -> {
                    play = integerAdapter.fromJson(reader)
                    mask = mask and 0xfffffffd.toInt()
                }
                2 -> {
                    win = integerAdapter.fromJson(reader)
                    mask = mask and 0xfffffffb.toInt()
                }
                3 -> {
                    lose = integerAdapter.fromJson(reader)
                    mask = mask and 0xfffffff7.toInt()
                }
                4 -> {
                    kills = integerAdapter.fromJson(reader)
                    mask = mask and 0xffffffef.toInt()
                }
                5 -> {
                    death = integerAdapter.fromJson(reader)
                    mask = mask and 0xffffffdf.toInt()
                }
                6 -> {
                    assist = integerAdapter.fromJson(reader)
                    mask = mask and 0xffffffbf.toInt()
                }
                7 -> {
                    goldEarned = integerAdapter.fromJson(reader)
                    mask = mask and 0xffffff7f.toInt()
                }
                8 -> {
                    minionKill = integerAdapter.fromJson(reader)
                    mask = mask and 0xfffffeff.toInt()
                }

                9 -> {
                    turretKill = integerAdapter.fromJson(reader)
                    mask = mask and 0xfffffdff.toInt()
                }
                10 -> {
                    neutralMinionKill = integerAdapter.fromJson(reader)
                    mask = mask and 0xfffffbff.toInt()
                }
                11 -> {
                    damageDealtToChampion = integerAdapter.fromJson(reader)
                    mask = mask and 0xfffff7ff.toInt()
                }
                12 -> {
                    damageTaken = integerAdapter.fromJson(reader)
                    mask = mask and 0xffffefff.toInt()
                }
                13 -> {
                    physicalDamageDealt = integerAdapter.fromJson(reader)
                    mask = mask and 0xffffdfff.toInt()
                }
                14 -> {
                    magicDamageDealt = integerAdapter.fromJson(reader)
                    mask = mask and 0xffffbfff.toInt()
                }
                15 -> {
                    mostKill = integerAdapter.fromJson(reader)
                    mask = mask and 0xffff7fff.toInt()
                }
                16 -> {
                    maxKill = integerAdapter.fromJson(reader)
                    mask = mask and 0xfffeffff.toInt()
                }
                17 -> {
                    maxDeath = integerAdapter.fromJson(reader)
                    mask = mask and 0xfffdffff.toInt()
                }
                18 -> {
                    doubleKill = integerAdapter.fromJson(reader)
                    mask = mask and 0xfffbffff.toInt()
                }
                19 -> {
                    tripleKill = integerAdapter.fromJson(reader)
                    mask = mask and 0xfff7ffff.toInt()
                }
                20 -> {
                    quadraKill = integerAdapter.fromJson(reader)
                    mask = mask and 0xffefffff.toInt()
                }
                21 -> {
                    pentaKill = integerAdapter.fromJson(reader)
                    mask = mask and 0xffdfffff.toInt()
                }
                22 -> {
                    gameLengthSecond = integerAdapter.fromJson(reader)
                    mask = mask and 0xffbfffff.toInt()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Index -1 means the name is not in options. skipName consumes the name and
                    // skipValue consumes the whole value, nested content included, so unknown keys
                    // are ignored rather than failing the parse.
                    reader.skipValue()
                }
            }
        }

        reader.endObject()
        // 0xff800000 is -1 with bits 0 through 22 cleared, which happens only when all 23 keys
        // were read, so the constructor can be called directly. For example, JSON holding only id
        // and play leaves the mask at 0xfffffffc, which differs, so the reflective path runs.
        return if (mask == 0xff800000.toInt()) {
            ChampionStat(
                id, play, win, lose, kills, death, assist, goldEarned, minionKill, turretKill,
                neutralMinionKill, damageDealtToChampion, damageTaken, physicalDamageDealt,
                magicDamageDealt, mostKill, maxKill, maxDeath, doubleKill, tripleKill, quadraKill,
                pentaKill, gameLengthSecond
            )
        } else {
            // Reading the volatile field once into a local avoids a second volatile read. The
            // handle is looked up by its parameter list of 23 boxed Integers, an int mask and the
            // marker type, which is the shape of the Kotlin-generated defaults constructor.
            val localConstructor: Constructor<ChampionStat>? = constructorRef
            if (localConstructor == null) {
                @Suppress("UNCHECKED_CAST", "DEPRECATION_ERROR")
                constructorRef = ChampionStat::class.java.getDeclaredConstructor(
                    Integer::class.java, Integer::class.java, Integer::class.java,
                    Integer::class.java, Integer::class.java, Integer::class.java, Integer::class.java,
                    Integer::class.java, Integer::class.java, Integer::class.java, Integer::class.java,
                    Integer::class.java, Integer::class.java, Integer::class.java, Integer::class.java,
                    Integer::class.java, Integer::class.java, Integer::class.java, Integer::class.java,
                    Integer::class.java, Integer::class.java, Integer::class.java, Integer::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                )
            }

            // Missing fields are filled with defaults by the synthetic constructor, driven by the mask
            val constructor = localConstructor ?: constructorRef!!
            // The mask tells that constructor which slots to replace with their default 0. In the
            // id-and-play example, every slot from win onward becomes 0. The trailing null fills
            // the marker parameter.
            constructor.newInstance(
                id, play, win, lose, kills, death, assist, goldEarned, minionKill, turretKill,
                neutralMinionKill, damageDealtToChampion, damageTaken, physicalDamageDealt,
                magicDamageDealt, mostKill, maxKill, maxDeath, doubleKill, tripleKill, quadraKill,
                pentaKill, gameLengthSecond, mask, null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: ChampionStat?) {
        if (value == null) {
            // A null value is rejected rather than written as JSON null; as the message says,
            // callers who need that wrap the adapter with nullSafe().
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        // All 23 keys are written in options order. How a null property appears in the output is
        // left to the writer and the nullable integer adapter.
        writer.beginObject()
        writer.name("id")
        integerAdapter.toJson(writer, value.id)
        writer.name("play")
        integerAdapter.toJson(writer, value.play)
        writer.name("win")
        integerAdapter.toJson(writer, value.win)
        writer.name("lose")
        integerAdapter.toJson(writer, value.lose)
        writer.name("kill")
        integerAdapter.toJson(writer, value.kill)
        writer.name("death")
        integerAdapter.toJson(writer, value.death)
        writer.name("assist")
        integerAdapter.toJson(writer, value.assist)
        writer.name("gold_earned")
        integerAdapter.toJson(writer, value.goldEarned)
        writer.name("minion_kill")
        integerAdapter.toJson(writer, value.minionKill)

        writer.name("turret_kill")
        integerAdapter.toJson(writer, value.turretKill)
        writer.name("neutral_minion_kill")
        integerAdapter.toJson(writer, value.neutralMinionKill)
        writer.name("damage_dealt")
        integerAdapter.toJson(writer, value.damageDealt)
        writer.name("damage_taken")
        integerAdapter.toJson(writer, value.damageTaken)
        writer.name("physical_damage_dealt")
        integerAdapter.toJson(writer, value.physicalDamageDealt)
        writer.name("magic_damage_dealt")
        integerAdapter.toJson(writer, value.magicDamageDealt)
        writer.name("most_kill")
        integerAdapter.toJson(writer, value.mostKill)
        writer.name("max_kill")
        integerAdapter.toJson(writer, value.maxKill)
        writer.name("max_death")
        integerAdapter.toJson(writer, value.maxDeath)
        writer.name("double_kill")
        integerAdapter.toJson(writer, value.doubleKill)
        writer.name("triple_kill")
        integerAdapter.toJson(writer, value.tripleKill)
        writer.name("quadra_kill")
        integerAdapter.toJson(writer, value.quadraKill)
        writer.name("penta_kill")
        integerAdapter.toJson(writer, value.pentaKill)
        writer.name("game_length_second")
        integerAdapter.toJson(writer, value.gameLengthSecond)
        writer.endObject()
    }

    /**
     * A capacity of 34 is the exact length of GeneratedJsonAdapter(ChampionStat): 21 characters
     * for the prefix, 12 for the class name and 1 for the closing parenthesis.
     */
    override fun toString(): String {
        return buildString(34) {
            append("GeneratedJsonAdapter(")
            append("ChampionStat")
            append(')')
        }
    }
}
