/*
 * Converts GameStat values to and from JSON objects with Moshi, mapping snake_case keys such as
 * dragon_kill and gold_earned onto nine properties. Reading walks the object once, keeping each
 * known value in a local and clearing that property's bit in an int mask. Afterwards the mask
 * picks either the plain constructor or a reflectively found default-argument constructor, which
 * is cached in a volatile field. Writing emits all nine keys in a fixed order through just two
 * delegates, one for boxed Int and one for boxed Boolean.
 */
package gg.op.lol.data.game

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor
import kotlin.jvm.internal.DefaultConstructorMarker

class GameStatJsonAdapter(moshi: Moshi) : JsonAdapter<GameStat>() {
    /**
     * Key order fixes the index selectName returns, and both the when branches and the mask bits
     * depend on it: key i maps to bit i and to constructor parameter i, so reordering one without
     * the others puts values in the wrong properties.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("dragon_kill", "baron_kill",
        "tower_kill", "is_win", "is_remake", "kill", "death", "assist", "gold_earned")
    /**
     * This one boxed-Int adapter also serves baron_kill, tower_kill, kill, death, assist and
     * gold_earned.
     */
    private val intAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(),
        "dragonKill")
    private val booleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType,
        emptySet(), "isWin")
    /**
     * Two threads may both do the lookup on first use, and each stores an equivalent Constructor,
     * so this cache only saves repeated reflection.
     */
    @Volatile
    private var constructorRef: Constructor<GameStat>? = null

    override fun fromJson(reader: JsonReader): GameStat {
        var dragonKill: Int? = null
        var baronKill: Int? = null
        var towerKill: Int? = null
        var isWin: Boolean? = null
        var isRemake: Boolean? = null
        var kill: Int? = null
        var death: Int? = null
        var assist: Int? = null
        var goldEarned: Int? = null
        // Each cleared bit marks a property that was present in the JSON.
        var mask: Int = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // selectName leaves an unmatched name unread, so the name is consumed before
                    // its value is skipped; unknown keys are ignored rather than rejected.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A JSON null here yields null and still clears the bit, so the property ends
                    // up null rather than taking its default.
                    dragonKill = intAdapter.fromJson(reader)
                    mask = mask and 0xFFFFFFFE.toInt()
                }
                1 -> {
                    baronKill = intAdapter.fromJson(reader)
                    mask = mask and 0xFFFFFFFD.toInt()
                }
                2 -> {
                    towerKill = intAdapter.fromJson(reader)
                    mask = mask and 0xFFFFFFFB.toInt()
                }
                3 -> {
                    isWin = booleanAdapter.fromJson(reader)
                    mask = mask and 0xFFFFFFF7.toInt()
                }
                4 -> {
                    isRemake = booleanAdapter.fromJson(reader)
                    mask = mask and 0xFFFFFFEF.toInt()
                }
                5 -> {
                    kill = intAdapter.fromJson(reader)
                    mask = mask and 0xFFFFFFDF.toInt()
                }
                6 -> {
                    death = intAdapter.fromJson(reader)
                    mask = mask and 0xFFFFFFBF.toInt()
                }
                7 -> {
                    assist = intAdapter.fromJson(reader)
                    mask = mask and 0xFFFFFF7F.toInt()
                }
                8 -> {
                    goldEarned = intAdapter.fromJson(reader)
                    mask = mask and 0xFFFFFEFF.toInt()
                }
            }
        }
        reader.endObject()
        // With all nine keys seen only the low nine bits are cleared, leaving 0xFFFFFE00, and
        // every value can go straight to the public constructor.
        return if (mask == 0xFFFFFE00.toInt()) {
            GameStat(dragonKill, baronKill, towerKill, isWin, isRemake, kill, death, assist,
                goldEarned)
        } else {
            // Missing properties take their defaults through the synthetic constructor.
            val localConstructor: Constructor<GameStat>? = this.constructorRef
            // Example: JSON without gold_earned leaves bit 8 set, giving mask 0xFFFFFF00, so this
            // constructor gives goldEarned its declared default and the other eight take the
            // parsed values.
            if (localConstructor == null) {
                // The parameter list matches Kotlin's default-argument constructor: the nine boxed
                // property types, then the int mask and a DefaultConstructorMarker.
                val localConstructor1 =
                    GameStat::class.java.getDeclaredConstructor(Int::class.javaObjectType,
                        Int::class.javaObjectType, Int::class.javaObjectType, Boolean::class.javaObjectType,
                        Boolean::class.javaObjectType, Int::class.javaObjectType,
                        Int::class.javaObjectType, Int::class.javaObjectType, Int::class.javaObjectType,
                        Int::class.javaPrimitiveType, DefaultConstructorMarker::class.java)
                this.constructorRef = localConstructor1
                localConstructor1
            } else {
                localConstructor
            }.newInstance(dragonKill, baronKill, towerKill, isWin, isRemake, kill, death, assist,
                goldEarned, mask, null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: GameStat?) {
        if (value_ == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        // Every key is written even when its property is null; whether a null survives in the
        // output depends on the writer's serializeNulls setting.
        writer.name("dragon_kill")
        intAdapter.toJson(writer, value_.dragonKill)
        writer.name("baron_kill")
        intAdapter.toJson(writer, value_.baronKill)
        writer.name("tower_kill")
        intAdapter.toJson(writer, value_.towerKill)
        writer.name("is_win")
        booleanAdapter.toJson(writer, value_.isWin)
        writer.name("is_remake")
        booleanAdapter.toJson(writer, value_.isRemake)
        writer.name("kill")
        intAdapter.toJson(writer, value_.kill)
        writer.name("death")
        intAdapter.toJson(writer, value_.death)
        writer.name("assist")
        intAdapter.toJson(writer, value_.assist)
        writer.name("gold_earned")
        intAdapter.toJson(writer, value_.goldEarned)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(GameStat)"
}
