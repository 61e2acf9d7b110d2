/*
 * Converts LeagueStatInfo to and from a JSON object with ten snake_case keys. Each recognised key
 * is read into a local through the matching Moshi adapter, and its mask bit is cleared. Nested
 * queue, tier, series and league objects are handled by whatever adapter the same Moshi instance
 * supplies for those types. If all ten keys were seen, the primary constructor runs. Otherwise a
 * cached reflective defaults constructor fills the missing ones. toJson writes the same ten keys
 * back in the same order.
 */
package gg.op.lol.data.summoner.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonReader.Options
import java.lang.reflect.Constructor

internal class LeagueStatInfoJsonAdapter(moshi: Moshi) : JsonAdapter<LeagueStatInfo>() {
    /**
     * List position is the contract: "queue_info" is index 0 and bit 0, through "league" at index
     * 9 and bit 9, so reordering it shifts every branch and bit below.
     */
    private val options: Options =
        Options.of(
            "queue_info",
            "tier_info",
            "win",
            "lose",
            "is_hot_streak",
            "is_fresh_blood",
            "is_veteran",
            "updated_at",
            "series",
            "league"
        )
    private val nullableQueueInfoAdapter: JsonAdapter<QueueInfo?> =
        moshi.adapter(QueueInfo::class.java, emptySet(), "queueInfo")
    private val nullableTierInfoAdapter: JsonAdapter<TierInfo?> =
        moshi.adapter(TierInfo::class.java, emptySet(), "tierInfo")
    /**
     * One Int adapter is shared by win and lose, and one Boolean adapter by all three flags; the
     * label argument only names the first field.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> =
        moshi.adapter(Int::class.javaObjectType, emptySet(), "win")
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
        moshi.adapter(Boolean::class.javaObjectType, emptySet(), "isHotStreak")
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "updatedAt")
    private val nullableSeriesAdapter: JsonAdapter<Series?> =
        moshi.adapter(Series::class.java, emptySet(), "series")
    private val nullableLeagueAdapter: JsonAdapter<League?> =
        moshi.adapter(League::class.java, emptySet(), "league")
    /**
     * Holds the defaults constructor after its first reflective lookup, so later partial objects
     * skip getDeclaredConstructor.
     */
    @Volatile
    private var constructorRef: Constructor<LeagueStatInfo>? = null

    override fun toString(): String {
        return "GeneratedJsonAdapter(${"LeagueStatInfo"})"
    }

    override fun fromJson(reader: JsonReader): LeagueStatInfo {
        reader.beginObject()

        var queueInfo: QueueInfo? = null
        var tierInfo: TierInfo? = null
        var win: Int? = null
        var lose: Int? = null
        var isHotStreak: Boolean? = null
        var isFreshBlood: Boolean? = null
        var isVeteran: Boolean? = null
        var updatedAt: String? = null
        var series: Series? = null
        var league: League? = null
        // All bits start set; each key read clears its own bit. So "win": null stores null, while
        // leaving "win" out keeps bit 2 set and later gives the declared default 0.
        var mask0 = -1

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    queueInfo = nullableQueueInfoAdapter.fromJson(reader)
                    mask0 = mask0 and ((1).inv())
                }
                1 -> {
                    tierInfo = nullableTierInfoAdapter.fromJson(reader)
                    mask0 = mask0 and ((1 shl 1).inv())
                }
                2 -> {
                    win = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and ((1 shl 2).inv())
                }
                3 -> {
                    lose = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and ((1 shl 3).inv())
                }
                4 -> {
                    isHotStreak = nullableBooleanAdapter.fromJson(reader)
                    mask0 = mask0 and ((1 shl 4).inv())
                }
                5 -> {
                    isFreshBlood = nullableBooleanAdapter.fromJson(reader)
                    mask0 = mask0 and ((1 shl 5).inv())
                }
                6 -> {
                    isVeteran = nullableBooleanAdapter.fromJson(reader)
                    mask0 = mask0 and ((1 shl 6).inv())
                }
                7 -> {
                    updatedAt = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and ((1 shl 7).inv())
                }
                8 -> {
                    series = nullableSeriesAdapter.fromJson(reader)
                    mask0 = mask0 and ((1 shl 8).inv())
                }
                9 -> {
                    league = nullableLeagueAdapter.fromJson(reader)
                    mask0 = mask0 and ((1 shl 9).inv())
                }
                -1 -> {
                    // An unrecognised key and its full value, nested or not, are discarded.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Every field was read: use the primary constructor, otherwise let the defaults constructor fill the rest.
        return if (mask0 == 0xfffffc00.toInt()) {
            // Reached only when bits 0 to 9 are all cleared, leaving 0xfffffc00, so no parameter
            // needs a default.
            LeagueStatInfo(
                queueInfo = queueInfo,
                tierInfo = tierInfo,
                win = win,
                lose = lose,
                isHotStreak = isHotStreak,
                isFreshBlood = isFreshBlood,
                isVeteran = isVeteran,
                updatedAt = updatedAt,
                series = series,
                league = league
            )
        } else {
            // Example: JSON with every key except "series" and "league" leaves bits 8 and 9 set,
            // giving 0xffffff00. The defaults constructor then supplies Series() and League() for
            // those two.
            val localConstructor: Constructor<LeagueStatInfo> =
                this.constructorRef ?:
                        LeagueStatInfo::class.java.getDeclaredConstructor(
                            QueueInfo::class.java,
                            TierInfo::class.java,
                            java.lang.Integer::class.java,
                            java.lang.Integer::class.java,
                            java.lang.Boolean::class.java,
                            java.lang.Boolean::class.java,
                            java.lang.Boolean::class.java,
                            java.lang.String::class.java,
                            Series::class.java,
                            League::class.java,
                            Integer.TYPE,
                            kotlin.jvm.internal.DefaultConstructorMarker::class.java)
                            .also { this.constructorRef = it }
            // The arguments must follow the declared parameter order exactly, then the mask, then
            // null for the marker, matching the types passed to getDeclaredConstructor above.
            localConstructor.newInstance(
                queueInfo,
                tierInfo,
                win,
                lose,
                isHotStreak,
                isFreshBlood,
                isVeteran,
                updatedAt,
                series,
                league,
                mask0,
                null)
        }
    }

    /**
     * A null LeagueStatInfo is rejected with NullPointerException instead of writing JSON null.
     */
    override fun toJson(writer: JsonWriter, value: LeagueStatInfo?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // All ten keys are written every time, each field through the same adapter used for
        // reading, so output uses the snake_case names that fromJson accepts.
        writer.beginObject()
        writer.name("queue_info")
        nullableQueueInfoAdapter.toJson(writer, value.queueInfo)
        writer.name("tier_info")
        nullableTierInfoAdapter.toJson(writer, value.tierInfo)
        writer.name("win")
        nullableIntAdapter.toJson(writer, value.win)
        writer.name("lose")
        nullableIntAdapter.toJson(writer, value.lose)
        writer.name("is_hot_streak")
        nullableBooleanAdapter.toJson(writer, value.isHotStreak)
        writer.name("is_fresh_blood")
        nullableBooleanAdapter.toJson(writer, value.isFreshBlood)
        writer.name("is_veteran")
        nullableBooleanAdapter.toJson(writer, value.isVeteran)
        writer.name("updated_at")
        nullableStringAdapter.toJson(writer, value.updatedAt)
        writer.name("series")
        nullableSeriesAdapter.toJson(writer, value.series)
        writer.name("league")
        nullableLeagueAdapter.toJson(writer, value.league)
        writer.endObject()
    }
}
