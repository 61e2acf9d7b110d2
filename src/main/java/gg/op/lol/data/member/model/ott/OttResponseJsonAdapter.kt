package gg.op.lol.data.member.model.ott

import java.lang.reflect.Constructor
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import kotlin.jvm.internal.DefaultConstructorMarker

/** GENERATED CLASS. DO NOT EDIT */
@Suppress(
    names = ["UNCHECKED_CAST", "ArrayInDataClass", "RedundantExplicitType", "LocalVariableName", "RedundantVisibilityModifier"],
)
public class OttResponseJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<OttResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of("code",
            "message", "result_data")

    private val codeAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(),
            "code")

    private val messageAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
            "message")

    private val resultDataAdapter: JsonAdapter<ResultData?> = moshi.adapter(ResultData::class.java,
            emptySet(), "result_data")

    @Volatile
    private var constructorRef: Constructor<OttResponse>? = null

    override fun toString(): String = "GeneratedJsonAdapter(OttResponse)"

    override fun fromJson(reader: JsonReader): OttResponse {
        var code: Int? = null
        var message: String? = null
        var resultData: ResultData? = null
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    code = codeAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    message = messageAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    resultData = resultDataAdapter.fromJson(reader)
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
        if (mask0 == 0xfffffff8.toInt()) {
            return OttResponse(
                code = code,
                message = message,
                result_data = resultData
            )
        } else {
            val localConstructor: Constructor<OttResponse> = this.constructorRef ?:
                OttResponse::class.java.getDeclaredConstructor(Int::class.javaObjectType,
                String::class.java, ResultData::class.java, Int::class.javaPrimitiveType,
                DefaultConstructorMarker::class.java).also { this.constructorRef = it }
            return localConstructor.newInstance(
                code,
                message,
                resultData,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: OttResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("code")
        codeAdapter.toJson(writer, value_.code)
        writer.name("message")
        messageAdapter.toJson(writer, value_.message)
        writer.name("result_data")
        resultDataAdapter.toJson(writer, value_.result_data)
        writer.endObject()
    }
}
