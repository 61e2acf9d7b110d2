package gg.op.lol.data.member.model.login

import fw.c0_2

import java.lang.reflect.Constructor

import jp.o_2
import jp.r_2
import jp.v_2
import jp.y

import kp.b_2

class LoginRequestJsonAdapter(
  moshi: y
) : o_2<LoginRequest>() {
    val options: r_2.a_2 = r_2.a_2.a("email", "id_type",
            "identifier", "password", "remember_me")

    /**
     * This one adapter also reads and writes id_type and identifier, since all three are nullable
     * strings.
     */
    val emailAdapter: o_2<String?> = moshi.c(
        String::class.java,
        c0_2.a, "email")

    val passwordAdapter: o_2<String> = moshi.c(
        String::class.java,
        c0_2.a, "password")

    val rememberMeAdapter: o_2<Boolean> =
        moshi.c(Boolean::class.javaPrimitiveType!!, c0_2.a, "remember_me")

    @Volatile
    var constructorRef: Constructor<LoginRequest>? = null

    override fun b(reader: r_2): LoginRequest {
        // false is only a placeholder. If remember_me never appears, bit 4 stays set and the
        // default true replaces it.
        var rememberMe: Boolean = false
        var email: String? = null
        var idType: String? = null
        var identifier: String? = null
        var password: String? = null
        // Bits 0 to 4 follow the options order: email, id_type, identifier, password, remember_me.
        var mask = -1
        reader.c()
        while (reader.hasNext()) {
            when (reader.A(options)) {
                0 -> {
                    email = emailAdapter.b(reader)
                    mask = mask and 0xfffffffe.toInt()
                }
                1 -> {
                    idType = emailAdapter.b(reader)
                    mask = mask and 0xfffffffd.toInt()
                }
                2 -> {
                    identifier = emailAdapter.b(reader)
                    mask = mask and 0xfffffffb.toInt()
                }
                3 -> {
                    password = passwordAdapter.b(reader) ?: throw b_2.j("password", "password", reader)
                    mask = mask and 0xfffffff7.toInt()
                }
                4 -> {
                    // An explicit JSON null here throws instead of falling back to the default
                    // true.
                    rememberMe = rememberMeAdapter.b(reader) ?: throw b_2.j("remember_me", "remember_me", reader)
                    mask = mask and 0xffffffef.toInt()
                }
                -1 -> {
                    reader.B()
                    reader.x()
                }
            }
        }
        reader.o()
        // 0xffffffe0 is -1 with the low five bits cleared, so every key was read and the
        // placeholder false was overwritten.
        if (mask == 0xffffffe0.toInt()) {
            return LoginRequest(email, idType, identifier, password as String, rememberMe)
        } else {
            // Some fields are missing: the synthetic constructor applies their defaults per mask bit
            val localConstructor = constructorRef ?: LoginRequest::class.java.getDeclaredConstructor(
                String::class.java, String::class.java, String::class.java, String::class.java,
                Boolean::class.javaPrimitiveType, Int::class.javaPrimitiveType, b_2.c
            ).also { constructorRef = it }
            // The mask decides which arguments are replaced by defaults, so the unread password
            // null and rememberMe placeholder are never kept.
            return localConstructor.newInstance(email, idType, identifier, password, rememberMe, mask, null)
        }
    }

    override fun f(writer: v_2, value: LoginRequest?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.c()
        writer.A("email")
        emailAdapter.f(writer, value.email)
        writer.A("id_type")
        emailAdapter.f(writer, value.id_type)
        writer.A("identifier")
        emailAdapter.f(writer, value.identifier)
        writer.A("password")
        passwordAdapter.f(writer, value.password)
        writer.A("remember_me")
        rememberMeAdapter.f(writer, value.remember_me)
        writer.r()
    }

    override fun toString(): String {
        return buildString(34) { append("GeneratedJsonAdapter(LoginRequest)") }
    }
}
