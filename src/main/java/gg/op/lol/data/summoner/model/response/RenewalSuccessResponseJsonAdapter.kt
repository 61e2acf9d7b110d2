/*
 * Maps the three string keys of RenewalSuccessResponse to and from JSON, sharing one String
 * adapter from Moshi across message, last_updated_at and renewable_at. fromJson clears one mask
 * bit per key it reads. Any key still missing sends construction through the default-argument
 * constructor, so that field becomes an empty string.
 */
package gg.op.lol.data.summoner.model.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor
import kotlin.jvm.internal.DefaultConstructorMarker

class RenewalSuccessResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<RenewalSuccessResponse>() {
    private val options: JsonReader.Options =
        JsonReader.Options.of("message", "last_updated_at", "renewable_at")

    /**
     * Reused for all three properties, since each one is a String.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "message")

    // Cached constructor that applies the default values for absent fields
    @Volatile
    private var constructorRef: Constructor<RenewalSuccessResponse>? = null

    override fun fromJson(reader: JsonReader): RenewalSuccessResponse {
        var message: String? = null
        var lastUpdatedAt: String? = null
        var renewableAt: String? = null
        // Bits 0, 1 and 2 stand for message, lastUpdatedAt and renewableAt; ANDing with -2, -3 and
        // -5 clears one of them each.
        var mask: Int = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()

                }
                0 -> {
                    message = stringAdapter.fromJson(reader)
                    mask = mask and -2
                }
                1 -> {
                    lastUpdatedAt = stringAdapter.fromJson(reader)
                    mask = mask and -3
                }
                2 -> {
                    renewableAt = stringAdapter.fromJson(reader)
                    mask = mask and -5
                }
            }
        }
        reader.endObject()
        // All three keys present gives -1 and -2 and -3 and -5, which is -8. With only "message"
        // the mask is -2, so the set bits 1 and 2 make the constructor use "" for the other two.
        return when (mask) {
            -8 -> RenewalSuccessResponse(message, lastUpdatedAt, renewableAt)
            else -> {
                val originalConstructor = this.constructorRef ?: RenewalSuccessResponse::class.java.getDeclaredConstructor(String::class.java, String::class.java, String::class.java, Int::class.javaPrimitiveType, DefaultConstructorMarker::class.java).also { this.constructorRef = it }
                // The trailing null fills the DefaultConstructorMarker slot in the synthetic
                // constructor's signature.
                originalConstructor.newInstance(message, lastUpdatedAt, renewableAt, mask, null)
            }
        }
    }

    /**
     * Writes all three keys in declaration order, using the same names that fromJson matches.
     */
    override fun toJson(writer: JsonWriter, value: RenewalSuccessResponse?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("message")
        stringAdapter.toJson(writer, value.message)
        writer.name("last_updated_at")
        stringAdapter.toJson(writer, value.lastUpdatedAt)
        writer.name("renewable_at")
        stringAdapter.toJson(writer, value.renewableAt)
        writer.endObject()
    }

    override fun toString(): String =
        buildString(capacity = 44) {
            append("GeneratedJsonAdapter")
            append('(')
            append("RenewalSuccessResponse)")
        }
}
