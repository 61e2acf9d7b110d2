/*
 * Converts Stats objects to and from JSON objects with snake_case keys, using Moshi's streaming
 * reader and writer. fromJson matches each key against a fixed option list and reads its value
 * with one of four per-type value adapters. For every key seen it also clears a bit in one of two
 * int masks. If all 34 keys were present it calls the Stats constructor directly; otherwise it
 * builds Stats through a constructor found by reflection that also takes the masks, so missing
 * keys fall back to the defaults declared on Stats, and toJson writes the 34 keys back in the same
 * order.
 */
package gg.op.lol.data.game

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * Needs a Moshi instance at construction to resolve its value adapters; the only state it keeps
 * between calls is the cached reflective constructor.
 */
class StatsJsonAdapter(moshi: Moshi) : JsonAdapter<Stats>() {
    /**
     * Each name's position here is the index selectName returns and the when branch it reaches in
     * fromJson, and it also fixes which mask bit that field clears: indices 0 to 31 map to bits 0
     * to 31 of mask0, and indices 32 and 33 map to bits 0 and 1 of mask1. Reordering, adding or
     * removing a name means updating the branches, the bit constants, the completeness test and
     * the reflective parameter list together.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("champion_level",
        "damage_self_mitigated", "damage_dealt_to_objectives", "damage_dealt_to_turrets",
        "magic_damage_dealt_player", "physical_damage_taken", "physical_damage_dealt_to_champions",
        "total_damage_taken", "total_damage_dealt", "total_damage_dealt_to_champions",
        "largest_critical_strike", "time_ccing_others", "vision_score",
        "vision_wards_bought_in_game", "sight_wards_bought_in_game", "ward_kill",
        "ward_place", "turret_kill", "barrack_kill", "kill", "death", "assist",
        "largest_multi_kill", "largest_killing_spree", "minion_kill",
        "neutral_minion_kill_team_jungle", "neutral_minion_kill_enemy_jungle",
        "neutral_minion_kill", "gold_earned", "total_heal", "result", "op_score",
        "op_score_rank", "is_opscore_max_in_team")

    /**
     * This boxed Int adapter reads and writes every Int? field of Stats, not only championLevel;
     * opScoreRank uses it too.
     */
    private val championLevelAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
        emptySet(), "championLevel")

    /**
     * Used only for the single String? field, result.
     */
    private val resultAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "result")

    /**
     * Used only for opScore, read and written as a boxed Float.
     */
    private val opScoreAdapter: JsonAdapter<Float?> = moshi.adapter(Float::class.javaObjectType,
        emptySet(), "opScore")

    /**
     * Used only for isOpscoreMaxInTeam, read and written as a boxed Boolean.
     */
    private val isOpscoreMaxInTeamAdapter: JsonAdapter<Boolean?> =
        moshi.adapter(Boolean::class.javaObjectType, emptySet(), "isOpscoreMaxInTeam")

    /**
     * Caches the constructor that fromJson looks up by reflection, so the lookup normally runs
     * once per adapter. Volatile makes a stored value visible to other threads. If two threads
     * race, both perform the lookup and the later write stays, and each call still uses a
     * constructor with the same signature.
     */
    @Volatile
    private var constructorRef: Constructor<Stats>? = null

    /**
     * Reads one JSON object into Stats in a single pass. Each field is kept as a nullable local
     * because presence is tracked by the masks, not by null.
     */
    override fun fromJson(reader: JsonReader): Stats {
        var championLevel: Int? = null
        var damageSelfMitigated: Int? = null
        var damageDealtToObjectives: Int? = null
        var damageDealtToTurrets: Int? = null
        var magicDamageDealtPlayer: Int? = null
        var physicalDamageTaken: Int? = null
        var physicalDamageDealtToChampions: Int? = null
        var totalDamageTaken: Int? = null
        var totalDamageDealt: Int? = null
        var totalDamageDealtToChampions: Int? = null
        var largestCriticalStrike: Int? = null
        var timeCcingOthers: Int? = null
        var visionScore: Int? = null
        var visionWardsBoughtInGame: Int? = null
        var sightWardsBoughtInGame: Int? = null
        var wardKill: Int? = null
        var wardPlace: Int? = null
        var turretKill: Int? = null
        var barrackKill: Int? = null
        var kill: Int? = null
        var death: Int? = null
        var assist: Int? = null
        var largestMultiKill: Int? = null
        var largestKillingSpree: Int? = null
        var minionKill: Int? = null
        var neutralMinionKillTeamJungle: Int? = null
        var neutralMinionKillEnemyJungle: Int? = null
        var neutralMinionKill: Int? = null
        var goldEarned: Int? = null
        var totalHeal: Int? = null
        var result: String? = null
        var opScore: Float? = null
        var opScoreRank: Int? = null
        var isOpscoreMaxInTeam: Boolean? = null
        // Both masks start with every bit set, and a bit still set after the loop marks a key that
        // never appeared and should take its default.
        var mask0 = -1
        var mask1 = -1

        // The next token must be an object start; anything else, such as an array or a JSON null,
        // makes beginObject throw, so this method never returns null.
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns the option index of the next key, or -1 for a name not in the
            // list. A key present more than once is read each time: the last value wins and its
            // bit is simply cleared again. The bit is cleared whatever value was read, so a key
            // that appears passes its read value to Stats rather than the default.
            when (reader.selectName(options)) {
                0 -> {
                    championLevel = championLevelAdapter.fromJson(reader)
                    // Each branch clears the bit at its own index. For example, a JSON object
                    // containing only champion_level leaves mask0 at -2 (0xFFFFFFFE) after the
                    // loop.
                    mask0 = mask0 and 0x00000001.inv()
                }
                1 -> {
                    damageSelfMitigated = championLevelAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000002.inv()
                }
                2 -> {
                    damageDealtToObjectives = championLevelAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000004.inv()
                }
                3 -> {
                    damageDealtToTurrets = championLevelAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000008.inv()
                }
                4 -> {
                    magicDamageDealtPlayer = championLevelAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000010.inv()
                }
                5 -> {
                    physicalDamageTaken = championLevelAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000020.inv()
                }
                6 -> {
                    physicalDamageDealtToChampions = championLevelAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000040.inv()
                }
                7 -> {
                    totalDamageTaken = championLevelAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000080.inv()
                }
                8 -> {
                    totalDamageDealt = championLevelAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000100.inv()
                }
                9 -> {
                    totalDamageDealtToChampions = championLevelAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000200.inv()
                }
                10 -> {
                    largestCriticalStrike = championLevelAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000400.inv()
                }
                11 -> {
                    timeCcingOthers = championLevelAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000800.inv()
                }
                12 -> {
                    visionScore = championLevelAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00001000.inv()
                }
                13 -> {
                    visionWardsBoughtInGame = championLevelAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00002000.inv()
                }
                14 -> {
                    sightWardsBoughtInGame = championLevelAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00004000.inv()
                }
                15 -> {
                    wardKill = championLevelAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00008000.inv()
                }
                16 -> {
                    wardPlace = championLevelAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00010000.inv()
                }
                17 -> {
                    turretKill = championLevelAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00020000.inv()
                }
                18 -> {
                    barrackKill = championLevelAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00040000.inv()
                }
                19 -> {
                    kill = championLevelAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00080000.inv()
                }
                20 -> {
                    death = championLevelAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00100000.inv()
                }
                21 -> {
                    assist = championLevelAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00200000.inv()
                }
                22 -> {
                    largestMultiKill = championLevelAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00400000.inv()
                }
                23 -> {
                    largestKillingSpree = championLevelAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00800000.inv()
                }
                24 -> {
                    minionKill = championLevelAdapter.fromJson(reader)
                    mask0 = mask0 and 0x01000000.inv()
                }
                25 -> {
                    neutralMinionKillTeamJungle = championLevelAdapter.fromJson(reader)
                    mask0 = mask0 and 0x02000000.inv()
                }
                26 -> {
                    neutralMinionKillEnemyJungle = championLevelAdapter.fromJson(reader)
                    mask0 = mask0 and 0x04000000.inv()
                }
                27 -> {
                    neutralMinionKill = championLevelAdapter.fromJson(reader)
                    mask0 = mask0 and 0x08000000.inv()
                }
                28 -> {
                    goldEarned = championLevelAdapter.fromJson(reader)
                    mask0 = mask0 and 0x10000000.inv()
                }
                29 -> {
                    totalHeal = championLevelAdapter.fromJson(reader)
                    mask0 = mask0 and 0x20000000.inv()
                }
                30 -> {
                    result = resultAdapter.fromJson(reader)
                    mask0 = mask0 and 0x40000000.inv()
                }
                31 -> {
                    opScore = opScoreAdapter.fromJson(reader)
                    // Bit 31 is the sign bit, and 0x80000000.inv() equals 0x7fffffff, so this
                    // clears it just as the other branches clear theirs. Once all keys at indices
                    // 0 to 31 are seen, mask0 is 0.
                    mask0 = mask0 and 0x7fffffff
                }
                32 -> {
                    opScoreRank = championLevelAdapter.fromJson(reader)
                    // Indices past 31 do not fit in mask0, so they continue in mask1 starting
                    // again from bit 0.
                    mask1 = mask1 and 0x00000001.inv()
                }
                33 -> {
                    isOpscoreMaxInTeam = isOpscoreMaxInTeamAdapter.fromJson(reader)
                    mask1 = mask1 and 0x00000002.inv()
                }
                -1 -> {
                    // An unknown key has its name and value consumed so that the loop stays
                    // aligned on the next key; a nested object or array under such a key is
                    // skipped whole.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        // Consumes the closing brace so the reader is left after this object for whatever the
        // caller reads next.
        reader.endObject()
        // When every key was seen, mask0 is 0 and mask1 is -4, which is 0xFFFFFFFC with only bits
        // 0 and 1 cleared. In that case every argument is known and the plain constructor runs
        // without reflection; mask1 keeps its upper 30 bits set because only two fields use it.
        if (mask0 == 0 && mask1 == -4) {
            return Stats(
                championLevel = championLevel,
                damageSelfMitigated = damageSelfMitigated,
                damageDealtToObjectives = damageDealtToObjectives,
                damageDealtToTurrets = damageDealtToTurrets,
                magicDamageDealtPlayer = magicDamageDealtPlayer,
                physicalDamageTaken = physicalDamageTaken,
                physicalDamageDealtToChampions = physicalDamageDealtToChampions,
                totalDamageTaken = totalDamageTaken,
                totalDamageDealt = totalDamageDealt,
                totalDamageDealtToChampions = totalDamageDealtToChampions,
                largestCriticalStrike = largestCriticalStrike,
                timeCcingOthers = timeCcingOthers,
                visionScore = visionScore,
                visionWardsBoughtInGame = visionWardsBoughtInGame,
                sightWardsBoughtInGame = sightWardsBoughtInGame,
                wardKill = wardKill,
                wardPlace = wardPlace,
                turretKill = turretKill,
                barrackKill = barrackKill,
                kill = kill,
                death = death,
                assist = assist,
                largestMultiKill = largestMultiKill,
                largestKillingSpree = largestKillingSpree,
                minionKill = minionKill,
                neutralMinionKillTeamJungle = neutralMinionKillTeamJungle,
                neutralMinionKillEnemyJungle = neutralMinionKillEnemyJungle,
                neutralMinionKill = neutralMinionKill,
                goldEarned = goldEarned,
                totalHeal = totalHeal,
                result = result,
                opScore = opScore,
                opScoreRank = opScoreRank,
                isOpscoreMaxInTeam = isOpscoreMaxInTeam
            )
        } else {
            // Some key was missing, so Stats is built through the constructor whose parameters are
            // the 34 field types followed by two primitive int masks and the marker type. Kotlin
            // fills each parameter whose mask bit is set with the default declared on Stats.
            // Example: JSON with only kill and death clears bits 19 and 20, giving mask0
            // 0xFFE7FFFF and leaving mask1 at -1, so the other 32 fields take their defaults.
            val localConstructor: Constructor<Stats> = this.constructorRef ?:
                Stats::class.java.getDeclaredConstructor(Int::class.javaObjectType,
                    Int::class.javaObjectType, Int::class.javaObjectType, Int::class.javaObjectType,
                    Int::class.javaObjectType, Int::class.javaObjectType, Int::class.javaObjectType,
                    Int::class.javaObjectType, Int::class.javaObjectType, Int::class.javaObjectType,
                    Int::class.javaObjectType, Int::class.javaObjectType, Int::class.javaObjectType,
                    Int::class.javaObjectType, Int::class.javaObjectType, Int::class.javaObjectType,
                    Int::class.javaObjectType, Int::class.javaObjectType, Int::class.javaObjectType,
                    Int::class.javaObjectType, Int::class.javaObjectType, Int::class.javaObjectType,
                    Int::class.javaObjectType, Int::class.javaObjectType, Int::class.javaObjectType,
                    Int::class.javaObjectType, Int::class.javaObjectType, Int::class.javaObjectType,
                    Int::class.javaObjectType, Int::class.javaObjectType, String::class.java,
                    Float::class.javaObjectType, Int::class.javaObjectType,
                    Boolean::class.javaObjectType, Integer.TYPE, Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                    // Stores the constructor found above so that later calls with missing keys
                    // skip getDeclaredConstructor.
                    this.constructorRef = it
                }
            // Arguments must follow the same order as the parameter types above. Values for
            // missing keys are still null here, but the set mask bits make the constructor use the
            // defaults instead. The final null fills the marker parameter.
            return localConstructor.newInstance(championLevel, damageSelfMitigated, damageDealtToObjectives,
                damageDealtToTurrets, magicDamageDealtPlayer, physicalDamageTaken,
                physicalDamageDealtToChampions, totalDamageTaken, totalDamageDealt,
                totalDamageDealtToChampions, largestCriticalStrike, timeCcingOthers, visionScore,
                visionWardsBoughtInGame, sightWardsBoughtInGame, wardKill, wardPlace, turretKill,
                barrackKill, kill, death, assist, largestMultiKill, largestKillingSpree, minionKill,
                neutralMinionKillTeamJungle, neutralMinionKillEnemyJungle, neutralMinionKill,
                goldEarned, totalHeal, result, opScore, opScoreRank, isOpscoreMaxInTeam, mask0, mask1, null)
        }
    }

    /**
     * Writes value as one JSON object with all 34 keys, in the same order as the option list. Each
     * field goes through the same value adapter that fromJson uses for it.
     */
    override fun toJson(writer: JsonWriter, value: Stats?) {
        if (value == null) {
            // A null Stats is rejected here rather than written as JSON null. An adapter wrapped
            // with nullSafe() handles null itself and never reaches this method with it.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        } else {
            // Key strings are written out here rather than taken from options, so a renamed key
            // has to be changed both here and in the option list for output to be read back.
            writer.beginObject()
            writer.name("champion_level")
            championLevelAdapter.toJson(writer, value.championLevel)
            writer.name("damage_self_mitigated")
            championLevelAdapter.toJson(writer, value.damageSelfMitigated)
            writer.name("damage_dealt_to_objectives")
            championLevelAdapter.toJson(writer, value.damageDealtToObjectives)
            writer.name("damage_dealt_to_turrets")
            championLevelAdapter.toJson(writer, value.damageDealtToTurrets)
            writer.name("magic_damage_dealt_player")
            championLevelAdapter.toJson(writer, value.magicDamageDealtPlayer)
            writer.name("physical_damage_taken")
            championLevelAdapter.toJson(writer, value.physicalDamageTaken)
            writer.name("physical_damage_dealt_to_champions")
            championLevelAdapter.toJson(writer, value.physicalDamageDealtToChampions)
            writer.name("total_damage_taken")
            championLevelAdapter.toJson(writer, value.totalDamageTaken)
            writer.name("total_damage_dealt")
            championLevelAdapter.toJson(writer, value.totalDamageDealt)
            writer.name("total_damage_dealt_to_champions")
            championLevelAdapter.toJson(writer, value.totalDamageDealtToChampions)
            writer.name("largest_critical_strike")
            championLevelAdapter.toJson(writer, value.largestCriticalStrike)
            writer.name("time_ccing_others")
            championLevelAdapter.toJson(writer, value.timeCcingOthers)
            writer.name("vision_score")
            championLevelAdapter.toJson(writer, value.visionScore)
            writer.name("vision_wards_bought_in_game")
            championLevelAdapter.toJson(writer, value.visionWardsBoughtInGame)
            writer.name("sight_wards_bought_in_game")
            championLevelAdapter.toJson(writer, value.sightWardsBoughtInGame)
            writer.name("ward_kill")
            championLevelAdapter.toJson(writer, value.wardKill)
            writer.name("ward_place")
            championLevelAdapter.toJson(writer, value.wardPlace)
            writer.name("turret_kill")
            championLevelAdapter.toJson(writer, value.turretKill)
            writer.name("barrack_kill")
            championLevelAdapter.toJson(writer, value.barrackKill)
            writer.name("kill")
            championLevelAdapter.toJson(writer, value.kill)
            writer.name("death")
            championLevelAdapter.toJson(writer, value.death)
            writer.name("assist")
            championLevelAdapter.toJson(writer, value.assist)
            writer.name("largest_multi_kill")
            championLevelAdapter.toJson(writer, value.largestMultiKill)
            writer.name("largest_killing_spree")
            championLevelAdapter.toJson(writer, value.largestKillingSpree)
            writer.name("minion_kill")
            championLevelAdapter.toJson(writer, value.minionKill)
            writer.name("neutral_minion_kill_team_jungle")
            championLevelAdapter.toJson(writer, value.neutralMinionKillTeamJungle)
            writer.name("neutral_minion_kill_enemy_jungle")
            championLevelAdapter.toJson(writer, value.neutralMinionKillEnemyJungle)
            writer.name("neutral_minion_kill")
            championLevelAdapter.toJson(writer, value.neutralMinionKill)
            writer.name("gold_earned")
            championLevelAdapter.toJson(writer, value.goldEarned)
            writer.name("total_heal")
            championLevelAdapter.toJson(writer, value.totalHeal)
            writer.name("result")
            resultAdapter.toJson(writer, value.result)
            writer.name("op_score")
            opScoreAdapter.toJson(writer, value.opScore)
            writer.name("op_score_rank")
            championLevelAdapter.toJson(writer, value.opScoreRank)
            writer.name("is_opscore_max_in_team")
            isOpscoreMaxInTeamAdapter.toJson(writer, value.isOpscoreMaxInTeam)
            writer.endObject()
        }
    }

    override fun toString(): String {
        // Returns a fixed label; the capacity 27 is the label's length, 20 characters for
        // GeneratedJsonAdapter plus 7 for (Stats).
        return buildString(27) {
            this.append("GeneratedJsonAdapter(Stats)")
        }
    }
}
