/*
 * Converts LpHistory to and from a JSON object with the keys "created_at", "tier_info" and
 * "elo_point". fromJson tracks which keys appeared in a bit mask and picks the primary constructor
 * or the defaults constructor from it. toJson writes all three keys in order.
 */
package gg.op.lol.data.summoner.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonReader.Options
import java.lang.reflect.Constructor

internal class LpHistoryJsonAdapter(moshi: Moshi) : JsonAdapter<LpHistory>() {
    /**
     * Index in this list equals the when branch and the mask bit: created_at 0, tier_info 1,
     * elo_point 2.
     */
    private val options: Options = Options.of("created_at", "tier_info", "elo_point")
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "createdAt")
    private val nullableTierInfoAdapter: JsonAdapter<TierInfo?> =
        moshi.adapter(TierInfo::class.java, emptySet(), "tierInfo")
    private val nullableIntAdapter: JsonAdapter<Int?> =
        moshi.adapter(Int::class.javaObjectType, emptySet(), "eloPoint")
    @Volatile
    private var constructorRef: Constructor<LpHistory>? = null

    override fun toString(): String {
        return "GeneratedJsonAdapter(${"LpHistory"})"
    }

    override fun fromJson(reader: JsonReader): LpHistory {
        reader.beginObject()

        var createdAt: String? = null
        var tierInfo: TierInfo? = null
        var eloPoint: Int? = null
        // Starting at all ones, each key read clears its bit; a present JSON null still clears it
        // and stays null.
        var mask0 = -1

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    createdAt = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and ((1).inv())
                }
                1 -> {
                    tierInfo = nullableTierInfoAdapter.fromJson(reader)
                    mask0 = mask0 and ((1 shl 1).inv())
                }
                2 -> {
                    eloPoint = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and ((1 shl 2).inv())
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        // endObject consumes the closing brace, so the reader is left after this object for its
        // caller.
        reader.endObject()
        // Every field was read: use the primary constructor, otherwise let the defaults constructor fill the rest.
        return if (mask0 == 0xfffffff8.toInt()) {
            // Only when all three keys appeared, leaving 0xfffffff8.
            LpHistory(
                createdAt = createdAt,
                tierInfo = tierInfo,
                eloPoint = eloPoint
            )
        } else {
            // Example: {"elo_point":1200} clears only bit 2, giving 0xfffffffb. createdAt
            // therefore gets "" and tierInfo gets TierInfo() from LpHistory's defaults.
            val localConstructor: Constructor<LpHistory> =
                this.constructorRef ?:
                        LpHistory::class.java.getDeclaredConstructor(
                            java.lang.String::class.java,
                            TierInfo::class.java,
                            java.lang.Integer::class.java,
                            Integer.TYPE,
                            kotlin.jvm.internal.DefaultConstructorMarker::class.java)
                            .also { this.constructorRef = it }
            localConstructor.newInstance(
                createdAt,
                tierInfo,
                eloPoint,
                mask0,
                null)
        }
    }

    /**
     * Throws for a null LpHistory; nested tier info is written by the TierInfo adapter from Moshi.
     */
    override fun toJson(writer: JsonWriter, value: LpHistory?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("created_at")
        nullableStringAdapter.toJson(writer, value.createdAt)
        writer.name("tier_info")
        nullableTierInfoAdapter.toJson(writer, value.tierInfo)
        writer.name("elo_point")
        nullableIntAdapter.toJson(writer, value.eloPoint)
        writer.endObject()
    }
}
