/*
 * Converts QueueInfo to and from JSON objects with the keys id, queue_translate and game_type
 * through Moshi. fromJson reads the keys in any order and records which ones it saw in a bitmask.
 * If a key was missing, it calls the reflective default-argument constructor instead of the
 * primary one, so QueueInfo's declared defaults apply. toJson writes the three keys back in a
 * fixed order. game_type is read and written with the same String adapter as queue_translate.
 */
package gg.op.lol.data.summoner.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import kotlin.jvm.internal.DefaultConstructorMarker
import java.lang.reflect.Constructor

class QueueInfoJsonAdapter(moshi: Moshi) : JsonAdapter<QueueInfo>() {

    /**
     * selectName returns indices 0, 1 and 2 in this order, and the when branches in fromJson
     * depend on that order, so reordering these names means reordering the branches.
     */
    private val options = JsonReader.Options.of("id", "queue_translate", "game_type")

    private val idAdapter = moshi.adapter<Int?>(Int::class.javaObjectType, emptySet(), "id")
    private val translateAdapter = moshi.adapter<String?>(String::class.java, emptySet(), "translate")

    @Volatile private var cachedConstructor: Constructor<QueueInfo>? = null

    override fun fromJson(reader: JsonReader): QueueInfo {
        var idValue: Int? = null
        var translateValue: String? = null
        var gameTypeValue: String? = null
        // Starts with every bit set, and each key read clears its own bit. For example, if only id
        // is present the mask ends at -2, which leaves bits 1 and 2 set to request defaults for
        // the other two properties.
        var mask = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> { idValue = idAdapter.fromJson(reader); mask = mask and 1.inv() }
                1 -> { translateValue = translateAdapter.fromJson(reader); mask = mask and 2.inv() }
                2 -> { gameTypeValue = translateAdapter.fromJson(reader); mask = mask and 4.inv() }
                -1 -> { reader.skipName(); reader.skipValue() }
            }
        }
        reader.endObject()

        // -8 is -1 with bits 0 to 2 cleared, which happens only when all three keys appeared.
        if (mask == -8) {
            return QueueInfo(idValue, translateValue, gameTypeValue)
        }

        // Some fields were absent: use the synthetic constructor that fills in defaults by mask.
        val ctor = cachedConstructor ?: QueueInfo::class.java.getDeclaredConstructor(
            Int::class.javaObjectType,
            String::class.java,
            String::class.java,
            Int::class.javaPrimitiveType,
            DefaultConstructorMarker::class.java,
        ).also { cachedConstructor = it }

        // The trailing null fills the DefaultConstructorMarker parameter, which only distinguishes
        // the synthetic constructor's signature.
        return ctor.newInstance(idValue, translateValue, gameTypeValue, mask, null)
    }

    override fun toJson(writer: JsonWriter, value: QueueInfo?) {
        if (value == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("id"); idAdapter.toJson(writer, value.id)
        writer.name("queue_translate"); translateAdapter.toJson(writer, value.translate)
        writer.name("game_type"); translateAdapter.toJson(writer, value.gameType)
        writer.endObject()
    }

    override fun toString() = "GeneratedJsonAdapter(QueueInfo)"
}
