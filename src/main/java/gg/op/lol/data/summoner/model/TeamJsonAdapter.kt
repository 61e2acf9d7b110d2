/*
 * Reads and writes Team objects as JSON with Moshi. fromJson matches the three keys against
 * options, decodes each one with its delegate, and records which were seen in a bitmask. If all
 * three were seen it calls the constructor directly. Otherwise it calls Team's reflective defaults
 * constructor, cached in constructorRef, so absent fields get Team's defaults. toJson emits the
 * same three keys.
 */
package gg.op.lol.data.summoner.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor
import kotlin.jvm.internal.DefaultConstructorMarker
import com.squareup.moshi.Types

class TeamJsonAdapter(moshi: Moshi) : JsonAdapter<Team>() {
    /**
     * The indices 0 to 2 returned by selectName correspond to these names in this order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "key", "average_tier_info", "banned_champions"
    )

    private val keyAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java, emptySet(), "key"
    )

    private val tierInfoAdapter: JsonAdapter<TierInfo?> = moshi.adapter(
        TierInfo::class.java, emptySet(), "averageTierInfo"
    )

    /**
     * The delegate is built for the parameterized type List<Integer>, so the banned-champion
     * entries decode as boxed, nullable ints.
     */
    private val bannedChampionsAdapter: JsonAdapter<List<Int?>?> = moshi.adapter(
        Types.newParameterizedType(List::class.java, Int::class.javaObjectType), emptySet(), "bannedChampions"
    )

    @Volatile
    private var constructorRef: Constructor<Team>? = null

    override fun fromJson(reader: JsonReader): Team {
        var key: String? = null
        var averageTierInfo: TierInfo? = null
        var bannedChampions: List<Int?>? = null
        // Bits 0, 1 and 2 stand for key, average_tier_info and banned_champions. A bit stays set
        // while its key has not been read.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    key = keyAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }

                1 -> {
                    averageTierInfo = tierInfoAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }

                2 -> {
                    bannedChampions = bannedChampionsAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xfffffff8 means bits 0 to 2 are cleared. Example: if only "key" arrives, the mask is
        // 0xfffffffe, bits 1 and 2 remain set, and averageTierInfo and bannedChampions take Team's
        // defaults.
        if (mask0 == 0xfffffff8.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            return Team(key, averageTierInfo, bannedChampions)
        } else {
            // Reflectively invoke the synthetic defaults constructor
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<Team> = this.constructorRef ?:
            (Team::class.java.getDeclaredConstructor(String::class.java, TierInfo::class.java, List::class.java, Int::class.javaPrimitiveType, DefaultConstructorMarker::class.java)).also {
                // Stored so that later decodes missing a key skip the getDeclaredConstructor
                // lookup.
                this.constructorRef = it
            }
            return localConstructor.newInstance(
                key,
                averageTierInfo,
                bannedChampions,
                mask0,
                /*DefaultConstructorMarker*/null)
        }
    }

    /**
     * Throws on a null Team. Use the nullSafe wrapper for nullable values.
     */
    override fun toJson(writer: JsonWriter, value: Team?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("key")
        keyAdapter.toJson(writer, value.key)
        writer.name("average_tier_info")
        tierInfoAdapter.toJson(writer, value.averageTierInfo)
        writer.name("banned_champions")
        bannedChampionsAdapter.toJson(writer, value.bannedChampions)
        writer.endObject()
    }

    /**
     * 26 matches the label's length.
     */
    override fun toString(): String = buildString(26) {
        append("GeneratedJsonAdapter(").append("Team").append(')')
    }
}
