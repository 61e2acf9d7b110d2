/*
 * Maps AlreadyRenewalResponse to and from JSON with the keys last_updated_at, message and
 * renewable_at, sharing one String adapter for all three. fromJson clears one mask bit per key it
 * sees. If all three keys appeared it calls the constructor directly; otherwise it calls the
 * reflective defaults constructor, so missing keys keep their declared defaults.
 */
package gg.op.lol.data.summoner.model.response

import com.squareup.moshi.JsonReader.Options

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

class AlreadyRenewalResponseJsonAdapter(moshi: Moshi) : JsonAdapter<AlreadyRenewalResponse>() {

    private val options: Options = Options.of("last_updated_at", "message", "renewable_at")
    /**
     * One adapter serves all three fields because they share a type; Moshi uses the
     * "lastUpdatedAt" label only in error messages.
     */
    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, setOf(), "lastUpdatedAt")

    @Volatile
    var constructorRef: Constructor<AlreadyRenewalResponse>? = null

    override fun fromJson(reader: JsonReader): AlreadyRenewalResponse {
        reader.beginObject()

        var lastUpdatedAt: String? = null
        var message: String? = null
        var renewableAt: String? = null
        // Each bit cleared marks a property read from JSON; set bits take the constructor defaults
        var mask = -1

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A JSON null is read as null and still clears the bit, so {"message":null}
                    // yields a null message while the other two fields take their defaults.
                    lastUpdatedAt = stringAdapter.fromJson(reader)
                    mask = mask and 1.inv()
                }
                1 -> {
                    message = stringAdapter.fromJson(reader)
                    mask = mask and 2.inv()
                }
                2 -> {
                    renewableAt = stringAdapter.fromJson(reader)
                    mask = mask and 4.inv()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // -8 means bits 1, 2 and 4 are all cleared, so no default is needed.
        if (mask == -8) {
            return AlreadyRenewalResponse(lastUpdatedAt, message, renewableAt)
        }
        // Example: if only last_updated_at is present, mask is -2, and this constructor fills
        // message and renewableAt from their declared defaults.
        val localConstructor: Constructor<AlreadyRenewalResponse> = this.constructorRef ?: AlreadyRenewalResponse::class.java.getDeclaredConstructor(
            String::class.java, String::class.java, String::class.java, Int::class.java, Util.DEFAULT_CONSTRUCTOR_MARKER
        ).also { this.constructorRef = it }
        return localConstructor.newInstance(
            lastUpdatedAt,
            message,
            renewableAt,
            mask,
            null
        )
    }

    override fun toJson(writer: JsonWriter, value_: AlreadyRenewalResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("last_updated_at")
        // Null properties are passed on as they are; Moshi's String adapter writes them as JSON
        // null, which the writer drops unless serializeNulls is set.
        stringAdapter.toJson(writer, value_.lastUpdatedAt)
        writer.name("message")
        stringAdapter.toJson(writer, value_.message)
        writer.name("renewable_at")
        stringAdapter.toJson(writer, value_.renewableAt)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(AlreadyRenewalResponse)"
    }
}
