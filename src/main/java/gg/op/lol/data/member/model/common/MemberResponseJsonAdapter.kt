/*
 * Reads and writes MemberResponse as a JSON object with the keys code, message and result_data,
 * using Moshi. Each value goes through its own delegate adapter, obtained once from the Moshi
 * instance. fromJson tracks the keys it has seen in a bit mask. When all three keys appear, it
 * uses the regular constructor. Otherwise a defaults-aware constructor, looked up by reflection
 * and cached, fills in the missing fields.
 */
package gg.op.lol.data.member.model.common


import gg.op.lol.data.member.model.info.ResultData

import java.lang.reflect.Constructor

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import com.squareup.moshi.internal.Util

class MemberResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<MemberResponse>() {
    val options: JsonReader.Options = JsonReader.Options.of("code", "message", "result_data")

    /**
     * The boxed Integer type lets a JSON null or an absent code stay null.
     */
    val codeAdapter: JsonAdapter<Int?> = moshi.adapter(
        Int::class.javaObjectType, emptySet(), "code")

    val messageAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java, emptySet(), "message")

    val resultDataAdapter: JsonAdapter<ResultData?> =
        moshi.adapter(ResultData::class.java, emptySet(), "result_data")

    /**
     * Set on the first read that lacks a key and reused after that; it is volatile so that other
     * threads see the stored reference.
     */
    @Volatile
    var constructorRef: Constructor<MemberResponse>? = null

    override fun fromJson(reader: JsonReader): MemberResponse {
        var code: Int? = null
        var message: String? = null
        var resultData: ResultData? = null
        // Bits 0, 1 and 2 stand for code, message and result_data, and each read clears its own
        // bit.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    code = codeAdapter.fromJson(reader)
                    mask = mask and 0xfffffffe.toInt()
                }
                1 -> {
                    message = messageAdapter.fromJson(reader)
                    mask = mask and 0xfffffffd.toInt()
                }
                2 -> {
                    resultData = resultDataAdapter.fromJson(reader)
                    mask = mask and 0xfffffffb.toInt()
                }
                -1 -> {
                    // Unknown keys are skipped together with their whole value, nested objects
                    // included.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // With all three bits cleared the mask is 0xfffffff8. For example, a body with only code
        // leaves 0xfffffffe, so message and result_data take their null defaults.
        if (mask == 0xfffffff8.toInt()) {
            return MemberResponse(code, message, resultData)
        } else {
            // Some fields are missing: the synthetic constructor applies their defaults per mask bit
            val localConstructor = constructorRef ?: MemberResponse::class.java.getDeclaredConstructor(
                Int::class.javaObjectType, String::class.java, ResultData::class.java,
                Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { constructorRef = it }
            return localConstructor.newInstance(code, message, resultData, mask, null)
        }
    }

    override fun toJson(writer: JsonWriter, value: MemberResponse?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("code")
        codeAdapter.toJson(writer, value.code)
        writer.name("message")
        messageAdapter.toJson(writer, value.message)
        writer.name("result_data")
        resultDataAdapter.toJson(writer, value.result_data)
        writer.endObject()
    }

    override fun toString(): String {
        return buildString(36) { append("GeneratedJsonAdapter(MemberResponse)") }
    }
}
