/*
 * Reads and writes NetworkMigrationState as a JSON object keyed type, value and created_at, using
 * adapters taken from Moshi at construction. fromJson accepts the keys in any order and skips
 * unknown ones. It tracks absent keys in a bitmask, which picks either the normal constructor or
 * the cached default-arguments constructor. toJson writes all three keys in a fixed order.
 */
package gg.op.lol.data.bff.model.migration

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class NetworkMigrationStateJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<NetworkMigrationState>() {
    /**
     * selectName returns these indexes (0 type, 1 value, 2 created_at), which the when branches
     * and mask bits 1, 2 and 4 rely on.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("type", "value", "created_at")

    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "type")

    private val booleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType, emptySet(), "value")

    @Volatile
    private var cachedConstructor: Constructor<NetworkMigrationState>? = null

    override fun toString(): String = buildString(43) {
        append("GeneratedJsonAdapter(").append("NetworkMigrationState").append(')')
    }

    override fun fromJson(reader: JsonReader): NetworkMigrationState {
        var type: String? = null
        var value_: Boolean? = null
        var createdAt: String? = null
        // A set bit marks a property that was absent and takes its default value.
        var mask: Int = -1
        reader.beginObject()
        while (reader.hasNext()) {
            // A repeated key overwrites the earlier value; a key present with JSON null still
            // clears its bit.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    type = stringAdapter.fromJson(reader)
                    mask = mask and 1.inv()
                }
                1 -> {
                    value_ = booleanAdapter.fromJson(reader)
                    mask = mask and 2.inv()
                }
                2 -> {
                    createdAt = stringAdapter.fromJson(reader)
                    mask = mask and 4.inv()
                }
            }
        }
        reader.endObject()
        // All three keys seen leaves -1 with bits 1, 2 and 4 cleared, which is -8. With only type
        // seen the mask is -2, so the else branch runs and value and created_at take their
        // defaults.
        return if (mask == -8) {
            NetworkMigrationState(
                type = type,
                value = value_,
                createdAt = createdAt
            )
        } else {
            // Use the synthetic default-arguments constructor so absent properties get their defaults.
            val localConstructor: Constructor<NetworkMigrationState> = cachedConstructor ?: NetworkMigrationState::class.java.getDeclaredConstructor(String::class.java, Boolean::class.javaObjectType, String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { cachedConstructor = it }
            localConstructor.newInstance(
                type,
                value_,
                createdAt,
                mask,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: NetworkMigrationState?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("type")
        stringAdapter.toJson(writer, value.type)
        writer.name("value")
        booleanAdapter.toJson(writer, value.value)
        writer.name("created_at")
        stringAdapter.toJson(writer, value.createdAt)
        writer.endObject()
    }
}
