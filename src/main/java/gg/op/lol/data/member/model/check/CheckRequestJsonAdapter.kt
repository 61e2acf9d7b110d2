package gg.op.lol.data.member.model.check

import fw.c0_2

import java.lang.reflect.Constructor

import jp.o_2
import jp.r_2
import jp.v_2
import jp.y

import kp.b_2

class CheckRequestJsonAdapter(
  moshi: y
) : o_2<CheckRequest>() {
    val options: r_2.a_2 = r_2.a_2.a("id_type", "password")

    val idTypeAdapter: o_2<String?> = moshi.c(
        String::class.java,
        c0_2.a, "id_type")

    val passwordAdapter: o_2<String> = moshi.c(
        String::class.java,
        c0_2.a, "password")

    /**
     * A race between threads only repeats the reflective lookup, and any of the results works.
     */
    @Volatile
    var constructorRef: Constructor<CheckRequest>? = null

    override fun b(reader: r_2): CheckRequest {
        var idType: String? = null
        var password: String? = null
        // Bit 0 tracks id_type and bit 1 tracks password. A bit is cleared once its key is read,
        // even when the value read is null.
        var mask = -1
        reader.c()
        while (reader.hasNext()) {
            when (reader.A(options)) {
                0 -> {
                    idType = idTypeAdapter.b(reader)
                    mask = mask and 0xfffffffe.toInt()
                }
                1 -> {
                    // An explicit JSON null for password throws rather than being stored, because
                    // the property is non-null.
                    password = passwordAdapter.b(reader) ?: throw b_2.j("password", "password", reader)
                    mask = mask and 0xfffffffd.toInt()
                }
                -1 -> {
                    reader.B()
                    reader.x()
                }
            }
        }
        reader.o()
        // 0xfffffffc is -1 with bits 0 and 1 cleared, so both keys appeared and no default is
        // needed.
        if (mask == 0xfffffffc.toInt()) {
            return CheckRequest(idType, password as String)
        } else {
            // Some fields are missing: the synthetic constructor applies their defaults per mask bit
            val localConstructor = constructorRef ?: CheckRequest::class.java.getDeclaredConstructor(
                String::class.java, String::class.java, Int::class.javaPrimitiveType, b_2.c
            ).also { constructorRef = it }
            // Each bit still set in the mask makes that parameter take its declared default
            // instead of the value passed.
            return localConstructor.newInstance(idType, password, mask, null)
        }
    }

    override fun f(writer: v_2, value: CheckRequest?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.c()
        writer.A("id_type")
        idTypeAdapter.f(writer, value.id_type)
        writer.A("password")
        passwordAdapter.f(writer, value.password)
        writer.r()
    }

    override fun toString(): String {
        return buildString(34) { append("GeneratedJsonAdapter(CheckRequest)") }
    }
}
