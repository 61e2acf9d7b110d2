/*
 * Converts ChampionExpertGame to and from a JSON object with seven keys. Three delegate adapters
 * cover them by type: Integer for assist, death, kill and opposite_champion_id; String for game_id
 * and created_at; Boolean for is_win. fromJson reads in one pass and records each key it sees by
 * clearing its bit, 0 through 6, in a mask. That mask decides between the primary constructor and
 * a cached reflective default-argument constructor. toJson writes all seven keys in declaration
 * order.
 */
package gg.op.lol.data.summoner.model.champion.expert.game

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import kotlin.jvm.internal.DefaultConstructorMarker
import java.lang.reflect.Constructor

/**
 * Moshi code-generated style adapter for [ChampionExpertGame].
 */
class ChampionExpertGameJsonAdapter(moshi: Moshi) : JsonAdapter<ChampionExpertGame>() {

    /**
     * selectName returns the index of a name in this list. Reordering it without changing the
     * branches would put values into the wrong fields.
     */
    private val options =
        JsonReader.Options.of(
            "assist",
            "death",
            "game_id",
            "is_win",
            "kill",
            "opposite_champion_id",
            "created_at",
        )

    private val assistAdapter = moshi.adapter<Int?>(Int::class.javaObjectType, emptySet(), "assist")

    private val gameIdAdapter = moshi.adapter<String?>(String::class.java, emptySet(), "game_id")

    /**
     * The boxed Boolean type lets is_win hold JSON null instead of failing.
     */
    private val isWinAdapter = moshi.adapter<Boolean?>(Boolean::class.javaObjectType, emptySet(), "is_win")

    /**
     * Looked up lazily and shared by all calls on this adapter instance.
     */
    @Volatile
    private var constructorRef: Constructor<ChampionExpertGame>? = null

    override fun fromJson(reader: JsonReader): ChampionExpertGame {
        var assist: Int? = null
        var death: Int? = null
        var gameId: String? = null
        var isWin: Boolean? = null
        var kill: Int? = null
        var oppositeChampionId: Int? = null
        var createdAt: String? = null

        // Seven bits are used, one per key, from 0x01 for assist up to 0x40 for created_at.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    assist = assistAdapter.fromJson(reader)
                    mask = mask and 1.inv()
                }

                1 -> {
                    // death, kill and opposite_champion_id reuse the assist adapter because all
                    // four are nullable Ints.
                    death = assistAdapter.fromJson(reader)
                    mask = mask and 2.inv()
                }

                2 -> {
                    gameId = gameIdAdapter.fromJson(reader)
                    mask = mask and 4.inv()
                }

                3 -> {
                    isWin = isWinAdapter.fromJson(reader)
                    mask = mask and 8.inv()
                }

                4 -> {
                    kill = assistAdapter.fromJson(reader)
                    mask = mask and 0x10.inv()
                }

                5 -> {
                    oppositeChampionId = assistAdapter.fromJson(reader)
                    mask = mask and 0x20.inv()
                }

                6 -> {
                    // created_at is kept as a raw string. No date parsing happens here.
                    createdAt = gameIdAdapter.fromJson(reader)
                    mask = mask and 0x40.inv()
                }
            }
        }
        reader.endObject()

        // -128 is -1 with the low seven bits cleared, meaning every key was present.
        return if (mask == -128) {
            ChampionExpertGame(
                assist = assist,
                death = death,
                game_id = gameId,
                is_win = isWin,
                kill = kill,
                opposite_champion_id = oppositeChampionId,
                created_at = createdAt,
            )
        } else {
            var ctor = constructorRef
            if (ctor == null) {
                // The seven parameter types must follow the data class's order, then the mask Int
                // and DefaultConstructorMarker. A mismatch makes the lookup fail at runtime.
                ctor = ChampionExpertGame::class.java.getDeclaredConstructor(
                    Int::class.javaObjectType,
                    Int::class.javaObjectType,
                    String::class.java,
                    Boolean::class.javaObjectType,
                    Int::class.javaObjectType,
                    Int::class.javaObjectType,
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    DefaultConstructorMarker::class.java,
                )
                constructorRef = ctor
            }
            // If only game_id and is_win were seen, the mask is -1 & ~4 & ~8 = -13. Bits 0, 1, 4,
            // 5 and 6 stay set, so those five fields take their null defaults.
            val instance =
                ctor!!.newInstance(
                    assist,
                    death,
                    gameId,
                    isWin,
                    kill,
                    oppositeChampionId,
                    createdAt,
                    mask,
                    null,
                )
            instance
        }
    }

    override fun toJson(writer: JsonWriter, value: ChampionExpertGame?) {
        if (value == null) {
            // Rejects a null top-level value. Null fields inside the object are still allowed.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("assist")
        assistAdapter.toJson(writer, value.assist)
        writer.name("death")
        assistAdapter.toJson(writer, value.death)
        writer.name("game_id")
        gameIdAdapter.toJson(writer, value.game_id)
        writer.name("is_win")
        isWinAdapter.toJson(writer, value.is_win)
        writer.name("kill")
        assistAdapter.toJson(writer, value.kill)
        writer.name("opposite_champion_id")
        assistAdapter.toJson(writer, value.opposite_champion_id)
        writer.name("created_at")
        gameIdAdapter.toJson(writer, value.created_at)
        // If the writer's serializeNulls setting is off, keys with null values are left out of the
        // output.
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(ChampionExpertGame)"
}
