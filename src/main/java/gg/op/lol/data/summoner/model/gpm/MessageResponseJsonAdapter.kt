/*
 * Reads and writes MessageResponse as a JSON object with one optional "message" string and ignores
 * any other keys. fromJson clears bit 0 of a mask when "message" is seen; if it was seen, the
 * primary constructor is used, otherwise a cached constructor found by reflection is given the
 * mask so message takes its default. toJson always writes the single key.
 */
package gg.op.lol.data.summoner.model.gpm

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor
import kotlin.jvm.internal.DefaultConstructorMarker

/**
 * Moshi [JsonAdapter]
 */
class MessageResponseJsonAdapter(moshi: Moshi) : JsonAdapter<MessageResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of("message")

    private val stringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "message")

    @Volatile
    private var constructorRef: Constructor<MessageResponse>? = null

    override fun fromJson(reader: JsonReader): MessageResponse {
        var message: String? = null
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            // This when is a statement, so indices other than 0 and -1 need no branch, and only
            // branch 0 changes mask0.
            when (reader.selectName(options)) {
                0 -> {
                    message = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000001.inv()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xfffffffe is -1 with bit 0 cleared, meaning "message" was present, even if its value
        // was JSON null.
        return if (mask0 == 0xfffffffe.toInt()) {
            MessageResponse(
                message = message
            )
        } else {
            // Later calls reuse the constructor stored in constructorRef instead of repeating the
            // lookup.
            val localConstructor: Constructor<MessageResponse> =
                constructorRef ?: MessageResponse::class.java.getDeclaredConstructor(
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    DefaultConstructorMarker::class.java
                ).also { constructorRef = it }
            localConstructor.newInstance(
                message,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: MessageResponse?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("message")
        stringAdapter.toJson(writer, value.message)
        writer.endObject()
    }

    override fun toString(): String = buildString(37) {
        append("GeneratedJsonAdapter(").append("MessageResponse").append(')')
    }
}
