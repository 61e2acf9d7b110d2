/*
 * Converts ApiResponse to and from a JSON object with a single success key. fromJson skips unknown
 * keys and records in a one-bit mask whether success was seen. It then builds the object through
 * the normal constructor or the cached default-arguments constructor.
 */
package gg.op.lol.data.summoner.favorite.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ApiResponseJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ApiResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of("success")

    private val booleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType, emptySet(), "success")

    @Volatile
    private var cachedConstructor: Constructor<ApiResponse>? = null

    override fun toString(): String = buildString(33) {
        append("GeneratedJsonAdapter(").append("ApiResponse").append(')')
    }

    override fun fromJson(reader: JsonReader): ApiResponse {
        var success: Boolean? = null
        // A set bit marks a property that was absent and takes its default value.
        var mask: Int = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    success = booleanAdapter.fromJson(reader)
                    mask = mask and 1.inv()
                }
            }
        }
        reader.endObject()
        // -1 with bit 1 cleared is -2, meaning success was present, even as JSON null; an empty
        // object {} keeps -1 and takes the else branch.
        return if (mask == -2) {
            ApiResponse(
                success = success
            )
        } else {
            // Use the synthetic default-arguments constructor so absent properties get their defaults.
            val localConstructor: Constructor<ApiResponse> = cachedConstructor ?: ApiResponse::class.java.getDeclaredConstructor(Boolean::class.javaObjectType, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { cachedConstructor = it }
            // The arguments are the property value, the mask, and null for the marker parameter,
            // in the order the getDeclaredConstructor lookup lists their types.
            localConstructor.newInstance(
                success,
                mask,
                null
            )
        }
    }

    /**
     * Throws instead of writing JSON null for a null object; the success field itself may be null
     * and is still passed to the boolean adapter.
     */
    override fun toJson(writer: JsonWriter, value: ApiResponse?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("success")
        booleanAdapter.toJson(writer, value.success)
        writer.endObject()
    }
}
