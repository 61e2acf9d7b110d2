/*
 * Converts LiveGame to and from JSON with Moshi. The delegate adapters are resolved from the Moshi
 * instance once, at construction. fromJson walks the object once, hands each known key to its
 * delegate and clears one mask bit for that key. It then uses the mask to choose a constructor.
 * toJson writes the seven keys back in a fixed order. The default-argument constructor is looked
 * up reflectively the first time it is needed and kept in a field shared by later calls.
 */
package gg.op.lol.data.summoner.model.pro

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import gg.op.lol.data.summoner.model.QueueInfo
import gg.op.lol.data.summoner.model.Summoner
import java.lang.reflect.Constructor

class LiveGameJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<LiveGame>() {
    /**
     * The position of each name here is the index selectName returns, so it must match the when
     * branches and mask bits in fromJson: 0 is champion_id and 6 is summoner.
     */
    private val options: Options = Options.of(
        "champion_id",
        "created_at",
        "game_id",
        "game_map",
        "queue_info",
        "record_status",
        "summoner"
    )

    private val championIdAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(), "champion_id")

    /**
     * This one String adapter serves created_at, game_id, game_map and record_status.
     */
    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "created_at")

    private val queueInfoAdapter: JsonAdapter<QueueInfo?> = moshi.adapter(QueueInfo::class.java, emptySet(), "queue_info")

    private val summonerAdapter: JsonAdapter<Summoner?> = moshi.adapter(Summoner::class.java, emptySet(), "summoner")

    /**
     * Filled on the first use of the default-argument path. It is Volatile so that a constructor
     * stored by one thread is visible to other threads.
     */
    @Volatile
    private var constructorReference: Constructor<LiveGame>? = null

    override fun fromJson(reader: JsonReader): LiveGame {
        reader.beginObject()

        // Starts with every bit set, and bit n is cleared once key n is read. Any bit still set at
        // the end means that parameter takes its default.
        var mask = -1
        var championId: Int? = null
        var createdAt: String? = null
        var gameId: String? = null
        var gameMap: String? = null
        var queueInfo: QueueInfo? = null
        var recordStatus: String? = null
        var summoner: Summoner? = null

        while (reader.hasNext()) {
            // If a key repeats, the later value overwrites the earlier one.
            when (reader.selectName(options)) {
                0 -> {
                    championId = championIdAdapter.fromJson(reader)
                    mask = mask and 1.inv()
                }

                1 -> {
                    createdAt = stringAdapter.fromJson(reader)
                    mask = mask and 2.inv()
                }

                2 -> {
                    gameId = stringAdapter.fromJson(reader)
                    mask = mask and 4.inv()
                }

                3 -> {
                    gameMap = stringAdapter.fromJson(reader)
                    mask = mask and 8.inv()
                }

                4 -> {
                    queueInfo = queueInfoAdapter.fromJson(reader)
                    mask = mask and 16.inv()
                }

                5 -> {
                    recordStatus = stringAdapter.fromJson(reader)
                    mask = mask and 32.inv()
                }

                6 -> {
                    summoner = summonerAdapter.fromJson(reader)
                    mask = mask and 64.inv()
                }

                -1 -> {
                    // An unknown name is dropped together with its whole value, including any
                    // nested object or array.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }

        reader.endObject()
        // 0xFFFFFF80 is -1 with its seven low bits cleared. That value is reached only when all
        // seven keys were present, so the plain constructor can be called.
        return if (mask == 0xFFFFFF80.toInt()) {
            LiveGame(
                champion_id = championId,
                created_at = createdAt,
                game_id = gameId,
                game_map = gameMap,
                queue_info = queueInfo,
                record_status = recordStatus,
                summoner = summoner,
            )
        } else {
            // Kotlin's default-argument constructor takes the seven values, then the Int mask,
            // then a marker. For example, JSON with only champion_id and game_id leaves the mask
            // at 0xFFFFFFFA. Bits 1, 3, 4, 5 and 6 are still set, so those parameters take their
            // null defaults.
            val localConstructor = constructorReference ?: LiveGame::class.java.getDeclaredConstructor(
                Int::class.javaObjectType,
                String::class.java,
                String::class.java,
                String::class.java,
                QueueInfo::class.java,
                String::class.java,
                Summoner::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER,
            ).also {
                constructorReference = it
            }

            localConstructor.newInstance(
                championId,
                createdAt,
                gameId,
                gameMap,
                queueInfo,
                recordStatus,
                summoner,
                mask,
                null,
            )
        }
    }

    override fun toJson(
        writer: JsonWriter,
        value: LiveGame?,
    ) {
        // A null LiveGame cannot be written directly; callers must use the nullSafe wrapper named
        // in the message.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        // Every name is written even when its property is null. Whether a null value is emitted or
        // its name dropped depends on the writer's serializeNulls setting.
        writer.beginObject()
        writer.name("champion_id")
        championIdAdapter.toJson(writer, value.champion_id)
        writer.name("created_at")
        stringAdapter.toJson(writer, value.created_at)
        writer.name("game_id")
        stringAdapter.toJson(writer, value.game_id)
        writer.name("game_map")
        stringAdapter.toJson(writer, value.game_map)
        writer.name("queue_info")
        queueInfoAdapter.toJson(writer, value.queue_info)
        writer.name("record_status")
        stringAdapter.toJson(writer, value.record_status)
        writer.name("summoner")
        summonerAdapter.toJson(writer, value.summoner)
        writer.endObject()
    }

    override fun toString(): String {
        // The capacity 30 is the exact length: 21 characters of prefix, 8 for LiveGame and 1 for
        // the parenthesis.
        return buildString(30) {
            append("GeneratedJsonAdapter(").append("LiveGame").append(')')
        }
    }
}
