package gg.op.lol.data.member.model.withdraw

import java.lang.reflect.Constructor
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import kotlin.jvm.internal.DefaultConstructorMarker
import com.squareup.moshi.internal.Util

/** GENERATED CLASS. DO NOT EDIT */
@Suppress(
    names = ["UNCHECKED_CAST", "ArrayInDataClass", "RedundantExplicitType", "LocalVariableName", "RedundantVisibilityModifier"],
)
public class WithdrawRequestJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<WithdrawRequest>() {
    private val options: JsonReader.Options = JsonReader.Options.of("password")

    private val passwordAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "password")

    @Volatile
    private var constructorRef: Constructor<WithdrawRequest>? = null

    override fun toString(): String = "GeneratedJsonAdapter(WithdrawRequest)"

    override fun fromJson(reader: JsonReader): WithdrawRequest {
        var password: String? = null
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    password = passwordAdapter.fromJson(reader) ?: throw Util.unexpectedNull("password",
                            "password", reader)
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
            return WithdrawRequest(
                password = password as String
            )
        } else {
            val localConstructor: Constructor<WithdrawRequest> = this.constructorRef ?:
                WithdrawRequest::class.java.getDeclaredConstructor(String::class.java,
                Int::class.javaPrimitiveType, DefaultConstructorMarker::class.java).also { this.constructorRef = it }
            return localConstructor.newInstance(
                password,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: WithdrawRequest?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("password")
        passwordAdapter.toJson(writer, value_.password)
        writer.endObject()
    }
}
