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
public class ResultDataJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ResultData>() {
    private val options: JsonReader.Options = JsonReader.Options.of("token")

    private val tokenAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
            "token")

    @Volatile
    private var constructorRef: Constructor<ResultData>? = null

    override fun toString(): String = "GeneratedJsonAdapter(ResultData)"

    override fun fromJson(reader: JsonReader): ResultData {
        var token: String? = null
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    token = tokenAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        if (mask0 == 0xfffffffe.toInt()) {
            return ResultData(
                token = token
            )
        } else {
            val localConstructor: Constructor<ResultData> = this.constructorRef ?:
                ResultData::class.java.getDeclaredConstructor(String::class.java,
                Int::class.javaPrimitiveType, DefaultConstructorMarker::class.java).also { this.constructorRef = it }
            return localConstructor.newInstance(
                token,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: ResultData?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("token")
        tokenAdapter.toJson(writer, value_.token)
        writer.endObject()
    }
}
