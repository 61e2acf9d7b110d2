/*
 * Reads and writes RecentGamesChampionStats JSON, which holds three integer counts and a
 * champion_stats array. fromJson records the keys it found in a bitmask. It uses the primary
 * constructor when all four appear and the cached reflective default constructor otherwise, so
 * absent counts become 0 and an absent list becomes empty. toJson emits the four keys in a fixed
 * order.
 */
package gg.op.lol.data.summoner.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import kotlin.jvm.internal.DefaultConstructorMarker
import java.lang.reflect.Constructor

class RecentGamesChampionStatsJsonAdapter(moshi: Moshi) : JsonAdapter<RecentGamesChampionStats>() {

    private val options = JsonReader.Options.of("win", "lose", "play", "champion_stats")

    private val integerAdapter = moshi.adapter<Int?>(Int::class.javaObjectType, emptySet(), "win")
    /**
     * Building the parameterized List<MostChampionStat> type lets Moshi supply an element adapter
     * for MostChampionStat, which decodes each array entry.
     */
    private val listAdapter = moshi.adapter<List<MostChampionStat>?>(
        Types.newParameterizedType(List::class.java, MostChampionStat::class.java),
        emptySet(),
        "championStats",
    )

    @Volatile private var cachedConstructor: Constructor<RecentGamesChampionStats>? = null

    override fun fromJson(reader: JsonReader): RecentGamesChampionStats {
        var winValue: Int? = null
        var loseValue: Int? = null
        var playValue: Int? = null
        // Stays null unless the key is read. That null is discarded when bit 3 remains set,
        // because the constructor default takes over.
        var championStatsValue: List<MostChampionStat>? = null
        var mask = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> { reader.skipName(); reader.skipValue() }
                0 -> { winValue = integerAdapter.fromJson(reader); mask = mask and 1.inv() }
                1 -> { loseValue = integerAdapter.fromJson(reader); mask = mask and 2.inv() }
                2 -> { playValue = integerAdapter.fromJson(reader); mask = mask and 4.inv() }
                3 -> { championStatsValue = listAdapter.fromJson(reader); mask = mask and 8.inv() }
            }
        }
        reader.endObject()

        // -16 is -1 with bits 0 to 3 cleared, which happens only when all four keys were read.
        if (mask == -16) {
            return RecentGamesChampionStats(winValue, loseValue, playValue, championStatsValue)
        }

        // Some fields were absent: use the synthetic constructor that fills in defaults by mask.
        val ctor = cachedConstructor ?: RecentGamesChampionStats::class.java.getDeclaredConstructor(
            Int::class.javaObjectType,
            Int::class.javaObjectType,
            Int::class.javaObjectType,
            List::class.java,
            Int::class.javaPrimitiveType,
            DefaultConstructorMarker::class.java,
        ).also { cachedConstructor = it }

        // For example, if champion_stats is missing the mask is -8, so bit 3 makes the synthetic
        // constructor use listOf() while the three counts keep the values read. The List parameter
        // in the lookup is raw because generics are erased at runtime.
        return ctor.newInstance(winValue, loseValue, playValue, championStatsValue, mask, null)
    }

    override fun toJson(writer: JsonWriter, value: RecentGamesChampionStats?) {
        if (value == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("win"); integerAdapter.toJson(writer, value.win)
        writer.name("lose"); integerAdapter.toJson(writer, value.lose)
        writer.name("play"); integerAdapter.toJson(writer, value.play)
        writer.name("champion_stats"); listAdapter.toJson(writer, value.championStats)
        writer.endObject()
    }

    override fun toString() = "GeneratedJsonAdapter(RecentGamesChampionStats)"
}
