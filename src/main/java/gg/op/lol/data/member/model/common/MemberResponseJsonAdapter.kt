package gg.op.lol.data.member.model.common

import fw.c0_2

import gg.op.lol.data.member.model.info.ResultData

import java.lang.reflect.Constructor

import jp.o_2
import jp.r_2
import jp.v_2
import jp.y

import kp.b_2

class MemberResponseJsonAdapter(
  moshi: y
) : o_2<MemberResponse>() {
    val options: r_2.a_2 = r_2.a_2.a("code", "message", "result_data")

    val codeAdapter: o_2<Int?> = moshi.c(
        Int::class.javaObjectType, c0_2.a, "code")

    val messageAdapter: o_2<String?> = moshi.c(
        String::class.java, c0_2.a, "message")

    val resultDataAdapter: o_2<ResultData?> =
        moshi.c(ResultData::class.java, c0_2.a, "result_data")

    @Volatile
    var constructorRef: Constructor<MemberResponse>? = null

    override fun b(reader: r_2): MemberResponse {
        var code: Int? = null
        var message: String? = null
        var resultData: ResultData? = null
        // Bits 0, 1 and 2 track code, message and result_data in options order. Each bit is
        // cleared when its key is read.
        var mask = -1
        reader.c()
        while (reader.hasNext()) {
            when (reader.A(options)) {
                0 -> {
                    code = codeAdapter.b(reader)
                    mask = mask and 0xfffffffe.toInt()
                }
                1 -> {
                    message = messageAdapter.b(reader)
                    mask = mask and 0xfffffffd.toInt()
                }
                2 -> {
                    resultData = resultDataAdapter.b(reader)
                    mask = mask and 0xfffffffb.toInt()
                }
                -1 -> {
                    reader.B()
                    reader.x()
                }
            }
        }
        reader.o()
        // 0xfffffff8 is -1 with the low three bits cleared, meaning all three keys appeared.
        if (mask == 0xfffffff8.toInt()) {
            return MemberResponse(code, message, resultData)
        } else {
            // Some fields are missing: the synthetic constructor applies their defaults per mask bit
            val localConstructor = constructorRef ?: MemberResponse::class.java.getDeclaredConstructor(
                Int::class.javaObjectType, String::class.java, ResultData::class.java,
                Int::class.javaPrimitiveType, b_2.c
            ).also { constructorRef = it }
            // A key left out keeps its bit set and takes the default. An explicit null clears the
            // bit and is passed as null, which gives the same value here.
            return localConstructor.newInstance(code, message, resultData, mask, null)
        }
    }

    override fun f(writer: v_2, value: MemberResponse?) {
        // Nulls are refused here, so callers that need them must wrap the adapter as the message
        // says.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.c()
        writer.A("code")
        codeAdapter.f(writer, value.code)
        writer.A("message")
        messageAdapter.f(writer, value.message)
        writer.A("result_data")
        resultDataAdapter.f(writer, value.result_data)
        writer.r()
    }

    override fun toString(): String {
        return buildString(36) { append("GeneratedJsonAdapter(MemberResponse)") }
    }
}
