/*
 * Turns TeamOfGame into JSON and back with Moshi, using a String delegate for key and a GameStat
 * delegate for game_stat. While reading, each key clears a bit in a mask. The final mask chooses
 * between the ordinary constructor and Kotlin's defaults constructor, which is fetched by
 * reflection once and kept in constructorRef.
 */
package gg.op.lol.data.summoner.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor
import kotlin.jvm.internal.DefaultConstructorMarker

class TeamOfGameJsonAdapter(moshi: Moshi) : JsonAdapter<TeamOfGame>() {
    /**
     * Index 0 is key and index 1 is game_stat, matching the when branches below.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "key", "game_stat"
    )

    private val keyAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java, emptySet(), "key"
    )

    private val gameStatAdapter: JsonAdapter<GameStat?> = moshi.adapter(
        GameStat::class.java, emptySet(), "gameStat"
    )

    @Volatile
    private var constructorRef: Constructor<TeamOfGame>? = null

    override fun fromJson(reader: JsonReader): TeamOfGame {
        var key: String? = null
        var gameStat: GameStat? = null
        // Bit 0 tracks key and bit 1 tracks game_stat. A set bit asks the defaults constructor for
        // that default.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    key = keyAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }

                1 -> {
                    gameStat = gameStatAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Both low bits cleared means both keys were read. Example: JSON with only game_stat
        // leaves the mask at 0xfffffffe, so key takes its default "".
        if (mask0 == 0xfffffffc.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            return TeamOfGame(
                key,
                gameStat
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<TeamOfGame> = this.constructorRef ?:
            (TeamOfGame::class.java.getDeclaredConstructor(String::class.java, GameStat::class.java, Int::class.javaPrimitiveType, DefaultConstructorMarker::class.java)).also {
                // The lookup result is kept for reuse across calls on this adapter.
                this.constructorRef = it
            }
            return localConstructor.newInstance(
                key,
                gameStat,
                mask0,
                /*DefaultConstructorMarker*/null)
        }
    }

    /**
     * Both keys are always written, even when their values are null.
     */
    override fun toJson(writer: JsonWriter, value: TeamOfGame?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("key")
        keyAdapter.toJson(writer, value.key)
        writer.name("game_stat")
        gameStatAdapter.toJson(writer, value.gameStat)
        writer.endObject()
    }

    /**
     * 32 is the label's exact length.
     */
    override fun toString(): String = buildString(32) {
        append("GeneratedJsonAdapter(").append("TeamOfGame").append(')')
    }
}
