/*
 * Reads and writes Topic as a JSON object whose keys display_name, key, message and status map to
 * the four properties, all through one String adapter. fromJson matches each key by its index in
 * options, skips unknown keys and tracks the keys it has seen in mask0. toJson writes the four
 * names in that same order.
 */
package gg.op.lol.data.status.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class TopicJsonAdapter(moshi: Moshi) : JsonAdapter<Topic>() {
    /**
     * This index order must match the when branches and the bit each branch clears: display_name
     * is index 0 and clears bit 1, status is index 3 and clears bit 8.
     */
    private val options: Options = Options.of("display_name", "key", "message", "status")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "displayName")

    @Volatile
    private var constructorRef: Constructor<Topic>? = null

    /**
     * 27 is the length of GeneratedJsonAdapter(Topic): 21 + 5 + 1.
     */
    override fun toString(): String = buildString(27) {
                append("GeneratedJsonAdapter(").append("Topic").append(')')
            }

    override fun fromJson(reader: JsonReader): Topic {
        var displayName: String? = null
        var key: String? = null
        var message: String? = null
        var status: String? = null
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    displayName = this.stringAdapter.fromJson(reader)
                    mask0 = mask0 and 1.inv()
                }
                1 -> {
                    key = this.stringAdapter.fromJson(reader)
                    mask0 = mask0 and 2.inv()
                }
                2 -> {
                    message = this.stringAdapter.fromJson(reader)
                    mask0 = mask0 and 4.inv()
                }
                3 -> {
                    status = this.stringAdapter.fromJson(reader)
                    mask0 = mask0 and 8.inv()
                }
                -1 -> {
                    // An unmatched name is skipped together with its whole value, including any
                    // nested objects or arrays.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Every property was present, so the primary constructor can be used directly
        if (mask0 == 0xfffffff0.toInt()) {
            return Topic(displayName = displayName, key = key, message = message, status = status)
        }
        // Reached when any key was absent; for example, if only key and status are given, mask0
        // keeps bits 1 and 4 set, so displayName and message take their empty-string defaults
        // rather than the null locals.
        val localConstructor: Constructor<Topic> = this.constructorRef ?:
            Topic::class.java.getDeclaredConstructor(String::class.java, String::class.java,
                String::class.java, String::class.java, Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
        return localConstructor.newInstance(displayName, key, message, status, mask0, null)
    }

    override fun toJson(writer: JsonWriter, value_: Topic?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("display_name")
        this.stringAdapter.toJson(writer, value_.displayName)
        writer.name("key")
        this.stringAdapter.toJson(writer, value_.key)
        writer.name("message")
        this.stringAdapter.toJson(writer, value_.message)
        writer.name("status")
        this.stringAdapter.toJson(writer, value_.status)
        writer.endObject()
    }
}
