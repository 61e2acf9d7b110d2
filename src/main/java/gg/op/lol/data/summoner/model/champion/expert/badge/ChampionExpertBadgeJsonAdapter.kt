/*
 * Converts ChampionExpertBadge to and from a JSON object keyed count, group and type. fromJson
 * reads the object in one pass. Each known key is parsed by a delegate adapter and clears one bit
 * in a mask. If every key was seen, the primary constructor is used. Otherwise a default-argument
 * constructor is looked up by reflection, cached, and passed the mask so that missing fields take
 * their defaults. toJson writes the same keys in the same order.
 */
package gg.op.lol.data.summoner.model.champion.expert.badge

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import kotlin.jvm.internal.DefaultConstructorMarker
import java.lang.reflect.Constructor

/**
 * Moshi code-generated style adapter for [ChampionExpertBadge].
 */
class ChampionExpertBadgeJsonAdapter(moshi: Moshi) : JsonAdapter<ChampionExpertBadge>() {

    /**
     * The position of each name here is the index selectName returns, so the branches 0 to 2 and
     * their mask bits must keep this order.
     */
    private val options = JsonReader.Options.of("count", "group", "type")

    /**
     * The boxed Integer type lets the delegate read and write JSON null.
     */
    private val countAdapter = moshi.adapter<Int?>(Int::class.javaObjectType, emptySet(), "count")

    private val groupAdapter = moshi.adapter<String?>(String::class.java, emptySet(), "group")

    /**
     * Set on the first call that takes the default-argument path. Volatile lets other threads see
     * it. A race only repeats the lookup.
     */
    @Volatile
    private var constructorRef: Constructor<ChampionExpertBadge>? = null

    override fun fromJson(reader: JsonReader): ChampionExpertBadge {
        var count: Int? = null
        var group: String? = null
        var type: String? = null

        // Starts with all bits set. A key clears its bit even when its value is JSON null. A
        // repeated key keeps its last value.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    count = countAdapter.fromJson(reader)
                    mask = mask and 1.inv()
                }

                1 -> {
                    group = groupAdapter.fromJson(reader)
                    mask = mask and 2.inv()
                }

                2 -> {
                    // type reuses the String adapter because it has the same nullable String type
                    // as group.
                    type = groupAdapter.fromJson(reader)
                    mask = mask and 4.inv()
                }

                -1 -> {
                    // Unknown keys and their values, nested ones included, are skipped rather than
                    // rejected.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // -8 is -1 with bits 0 to 2 cleared, so all three keys were present.
        return if (mask == -8) {
            ChampionExpertBadge(
                count = count,
                group = group,
                type = type,
            )
        } else {
            var ctor = constructorRef
            if (ctor == null) {
                ctor = ChampionExpertBadge::class.java.getDeclaredConstructor(
                    Int::class.javaObjectType,
                    String::class.java,
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    DefaultConstructorMarker::class.java,
                )
                constructorRef = ctor
            }
            // Each bit still set makes that parameter use its default. For example, with only
            // count present the mask is -2, so group and type become null. The final null fills
            // the marker parameter.
            ctor!!.newInstance(count, group, type, mask, null)
        }
    }

    override fun toJson(writer: JsonWriter, value: ChampionExpertBadge?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("count")
        countAdapter.toJson(writer, value.count)
        writer.name("group")
        groupAdapter.toJson(writer, value.group)
        writer.name("type")
        // Whether null fields appear in the output depends on the writer's serializeNulls setting.
        groupAdapter.toJson(writer, value.type)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(ChampionExpertBadge)"
}
