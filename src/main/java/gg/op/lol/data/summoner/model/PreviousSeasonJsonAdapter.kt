/*
 * Converts PreviousSeason to and from a JSON object with season_id, tier_info and created_at.
 * While reading, the adapter tracks which keys were present in a bitmask. A full set uses the
 * plain constructor, and anything less uses a cached reflective constructor so missing keys fall
 * back to the class defaults.
 */
package gg.op.lol.data.summoner.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor
import kotlin.jvm.internal.DefaultConstructorMarker

class PreviousSeasonJsonAdapter(
    moshi: Moshi
) : JsonAdapter<PreviousSeason>() {
    /**
     * The branch index and bit come from this order: season_id is 0x1, tier_info 0x2, created_at
     * 0x4.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("season_id", "tier_info",
        "created_at")

    private val nullableIntAdapter: JsonAdapter<Int?> =
            moshi.adapter(Int::class.javaObjectType, emptySet(), "seasonId")

    private val nullableTierInfoAdapter: JsonAdapter<TierInfo?> =
            moshi.adapter(TierInfo::class.java, emptySet(), "tierInfo")

    private val nullableStringAdapter: JsonAdapter<String?> =
            moshi.adapter(String::class.java, emptySet(), "createdAt")

    @Volatile
    private var constructorRef: Constructor<PreviousSeason>? = null

    override fun toString(): String = buildString(36) {
        append("GeneratedJsonAdapter(").append("PreviousSeason").append(')')
    }

    override fun fromJson(reader: JsonReader): PreviousSeason {
        var seasonId: Int? = null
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
                    // An explicit JSON null still clears bit 0x1, so season_id ends up null; only
                    // a missing key yields the declared default of 0.
                    seasonId = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0x1.inv()
                }
                1 -> {
                    tierInfo = nullableTierInfoAdapter.fromJson(reader)
                    mask0 = mask0 and 0x2.inv()
                }
                2 -> {
                    createdAt = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x4.inv()
                }
            }
        }

        reader.endObject()
        // Having all three keys clears bits 0x1, 0x2 and 0x4, giving -8. If created_at is missing,
        // 0x4 stays set, the mask is -4, and the reflective constructor supplies its default.
        return if (mask0 == -8) {
            PreviousSeason(seasonId, tierInfo, createdAt)
        } else {
            // This constructor is looked up once and cached; its parameters are the three field
            // types followed by the Int mask and DefaultConstructorMarker.
            val localConstructor = this.constructorRef ?: (PreviousSeason::class.java.getDeclaredConstructor(
                Int::class.javaObjectType,
                TierInfo::class.java,
                String::class.java,
                Int::class.javaPrimitiveType,
                DefaultConstructorMarker::class.java
            ).also { this.constructorRef = it })
            localConstructor.newInstance(seasonId, tierInfo, createdAt, mask0, null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: PreviousSeason?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("season_id") 
        nullableIntAdapter.toJson(writer, value_.seasonId)
        writer.name("tier_info") 
        nullableTierInfoAdapter.toJson(writer, value_.tierInfo)
        writer.name("created_at") 
        nullableStringAdapter.toJson(writer, value_.createdAt)
        writer.endObject()
    }
}
