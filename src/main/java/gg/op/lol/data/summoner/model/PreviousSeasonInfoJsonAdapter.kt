/*
 * Converts PreviousSeasonInfo to and from JSON with four keys, two of them nested objects handled
 * by the SeasonInfo and TierInfo adapters. fromJson clears one mask bit for each key it sees. It
 * builds the object directly when all four keys appeared, and otherwise through a cached
 * reflective constructor that applies declared defaults. toJson always emits the same four keys.
 */
package gg.op.lol.data.summoner.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor
import kotlin.jvm.internal.DefaultConstructorMarker

class PreviousSeasonInfoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<PreviousSeasonInfo>() {
    /**
     * The list order sets each key's branch and bit: season_id is 0x1, season_info 0x2, tier_info
     * 0x4, created_at 0x8.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("season_id",
        "season_info", "tier_info",
        "created_at")

    private val nullableIntAdapter: JsonAdapter<Int?> =
            moshi.adapter(Int::class.javaObjectType, emptySet(), "seasonId")

    private val nullableSeasonInfoAdapter: JsonAdapter<SeasonInfo?> =
            moshi.adapter(SeasonInfo::class.java, emptySet(), "seasonInfo")

    private val nullableTierInfoAdapter: JsonAdapter<TierInfo?> =
            moshi.adapter(TierInfo::class.java, emptySet(), "tierInfo")

    private val nullableStringAdapter: JsonAdapter<String?> =
            moshi.adapter(String::class.java, emptySet(), "createdAt")

    /**
     * This stays null until a payload omits a key, then holds the constructor for later calls.
     */
    @Volatile
    private var constructorRef: Constructor<PreviousSeasonInfo>? = null

    /**
     * The capacity of 40 is 21 prefix characters, plus 18 for PreviousSeasonInfo, plus 1
     * parenthesis.
     */
    override fun toString(): String = buildString(40) {
        append("GeneratedJsonAdapter(").append("PreviousSeasonInfo").append(')')
    }

    override fun fromJson(reader: JsonReader): PreviousSeasonInfo {
        var seasonId: Int? = null
        var seasonInfo: SeasonInfo? = null
        var tierInfo: TierInfo? = null
        var createdAt: String? = null
        // A bit still set means that parameter was absent and takes its default value.
        var mask0 = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    seasonId = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0x1.inv()
                }
                1 -> {
                    // A JSON null for season_info clears the bit and stays null, whereas a missing
                    // key yields a SeasonInfo() default.
                    seasonInfo = nullableSeasonInfoAdapter.fromJson(reader)
                    mask0 = mask0 and 0x2.inv()
                }
                2 -> {
                    tierInfo = nullableTierInfoAdapter.fromJson(reader)
                    mask0 = mask0 and 0x4.inv()
                }
                3 -> {
                    createdAt = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x8.inv()
                }
            }
        }

        reader.endObject()
        // The four keys clear bits 0x1 through 0x8, leaving -16. If season_info is absent, bit 0x2
        // survives and the mask is -14, so the defaults path builds SeasonInfo() for it; an absent
        // season_id would still become null.
        return if (mask0 == -16) {
            PreviousSeasonInfo(seasonId, seasonInfo, tierInfo, createdAt)
        } else {
            // The Int mask and DefaultConstructorMarker parameters must follow the four field
            // types in declaration order.
            val localConstructor = this.constructorRef ?: (PreviousSeasonInfo::class.java.getDeclaredConstructor(
                Int::class.javaObjectType,
                SeasonInfo::class.java,
                TierInfo::class.java,
                String::class.java,
                Int::class.javaPrimitiveType,
                DefaultConstructorMarker::class.java
            ).also { this.constructorRef = it })
            localConstructor.newInstance(seasonId, seasonInfo, tierInfo, createdAt, mask0, null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: PreviousSeasonInfo?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("season_id") 
        nullableIntAdapter.toJson(writer, value_.seasonId)
        writer.name("season_info") 
        nullableSeasonInfoAdapter.toJson(writer, value_.seasonInfo)
        writer.name("tier_info") 
        nullableTierInfoAdapter.toJson(writer, value_.tierInfo)
        writer.name("created_at") 
        nullableStringAdapter.toJson(writer, value_.createdAt)
        writer.endObject()
    }
}
