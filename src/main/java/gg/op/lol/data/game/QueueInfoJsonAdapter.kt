/*
 * Converts QueueInfo to and from JSON with Moshi, using one Int? adapter for id and sharing one
 * String? adapter between the two text keys. fromJson clears one mask bit per key it reads and
 * skips unknown keys. It then either calls the constructor directly or goes through a cached
 * synthetic constructor that fills defaults. toJson emits id, queue_translate and game_type in
 * that order.
 */
package gg.op.lol.data.game

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor
import kotlin.jvm.internal.DefaultConstructorMarker

class QueueInfoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<QueueInfo>() {
    /**
     * The index order here, id then queue_translate then game_type, is what the when branches in
     * fromJson depend on.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "queue_translate",
            "game_type")

    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter<Int?>(Int::class.javaObjectType,
            emptySet(), "id")

    private val stringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java,
            emptySet(), "queueTranslate")

    @Volatile
    private var constructorRef: Constructor<QueueInfo>? = null

    override fun fromJson(reader: JsonReader): QueueInfo {
        var id: Int? = null
        var queueTranslate: String? = null
        var gameType: String? = null
        // Bits 0 to 2 track id, queue_translate and game_type, and each stays set until its key is
        // read.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    id = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    queueTranslate = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    gameType = stringAdapter.fromJson(reader)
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
        // 0xfffffff8 means all three bits are cleared. For example, {"id":5} leaves 0xfffffffe, so
        // the reflective path runs.
        return if (mask0 == 0xfffffff8.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            QueueInfo(
                    id,
                    queueTranslate,
                    gameType
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            val localConstructor = this.constructorRef ?: QueueInfo::class.java.getDeclaredConstructor(
                    Int::class.javaObjectType,
                    String::class.java,
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    DefaultConstructorMarker::class.java).also {
                        this.constructorRef = it
                    }
            // In that example bits 1 and 2 remain set, so the synthetic constructor ignores the
            // nulls passed for both strings and gives them the empty-string default, while id is
            // 5.
            localConstructor.newInstance(
                    id,
                    queueTranslate,
                    gameType,
                    mask0,
                    null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: QueueInfo?) {
        // A null QueueInfo throws instead of being written as JSON null.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        nullableIntAdapter.toJson(writer, value_.id)
        writer.name("queue_translate")
        stringAdapter.toJson(writer, value_.queueTranslate)
        writer.name("game_type")
        stringAdapter.toJson(writer, value_.gameType)
        writer.endObject()
    }

    /**
     * Capacity 31 is the exact length: a 21-character prefix, 9 for QueueInfo and one parenthesis.
     */
    override fun toString(): String = buildString(31) {
            append("GeneratedJsonAdapter(").append("QueueInfo").append(')') }
}
