/*
 * Converts Maintenance to and from a JSON object with the keys created_at, ended_at and message.
 * fromJson reads the keys in any order and skips unknown ones. It records in a bitmask which
 * fields appeared, and the mask chooses between the plain constructor and the defaults-aware one.
 * The defaults-aware constructor is found by reflection once and cached in constructorRef. toJson
 * writes all three keys in a fixed order through the same string adapter.
 */
package gg.op.lol.data.status.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class MaintenanceJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Maintenance>() {
    private val options: JsonReader.Options = JsonReader.Options.of("created_at", "ended_at", "message")
    private val nullableStringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "createdAt")

    override fun fromJson(reader: JsonReader): Maintenance? {
        reader.beginObject()
        // The mask starts with all bits set, and reading a field clears its bit. A bit that is
        // still set tells the defaults constructor to use that parameter's default. A JSON null
        // still clears the bit, so the field stays null rather than becoming empty.
        var _mask0 = -1
        var createdAt: String? = null
        var endedAt: String? = null
        var message: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    createdAt = nullableStringAdapter.fromJson(reader)
                    _mask0 = _mask0 and 1.inv()
                }
                1 -> {
                    endedAt = nullableStringAdapter.fromJson(reader)
                    _mask0 = _mask0 and 2.inv()
                }
                2 -> {
                    message = nullableStringAdapter.fromJson(reader)
                    _mask0 = _mask0 and 4.inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Example: if all three keys are present, the mask ends as 0xFFFFFFF8. If only message is
        // present, bits 0 and 1 stay set, so createdAt and endedAt become empty strings.
        return if (_mask0 == 0xFFFFFFF8.toInt()) {
            Maintenance(createdAt, endedAt, message)
        } else {
            @Suppress("DEPRECATION")
            val localConstructor: Constructor<Maintenance> = this.constructorRef ?:
            Maintenance::class.java.getDeclaredConstructor(String::class.java, String::class.java, String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                this.constructorRef = it
            }
            localConstructor.newInstance(createdAt, endedAt, message, _mask0, null)
        }
    }

    override fun toJson(writer: JsonWriter, value: Maintenance?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("created_at")
        nullableStringAdapter.toJson(writer, value.createdAt)
        writer.name("ended_at")
        nullableStringAdapter.toJson(writer, value.endedAt)
        writer.name("message")
        nullableStringAdapter.toJson(writer, value.message)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(Maintenance)"

    @Volatile
    private var constructorRef: Constructor<Maintenance>? = null
}
