/*
 * Serializes LoginRequest to and from a JSON object with five keys, using Moshi. The nullable
 * email, id_type and identifier values all go through emailAdapter. password and remember_me have
 * their own adapters and reject JSON null. fromJson clears one mask bit for each key it reads. If
 * the low five bits are all cleared, it uses the plain constructor; if any bit is still set,
 * construction goes through the cached defaults constructor.
 */
package gg.op.lol.data.member.model.login


import java.lang.reflect.Constructor

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import com.squareup.moshi.internal.Util

class LoginRequestJsonAdapter(
  moshi: Moshi
) : JsonAdapter<LoginRequest>() {
    /**
     * A key's position in this list is the index matched in fromJson's when block, from email at 0
     * to remember_me at 4.
     */
    val options: JsonReader.Options = JsonReader.Options.of("email", "id_type",
            "identifier", "password", "remember_me")

    val emailAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java,
        emptySet(), "email")

    val passwordAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(), "password")

    /**
     * Backed by the primitive boolean type, which matches the non-null remember_me property.
     */
    val rememberMeAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.javaPrimitiveType!!, emptySet(), "remember_me")

    @Volatile
    var constructorRef: Constructor<LoginRequest>? = null

    override fun fromJson(reader: JsonReader): LoginRequest {
        // The false here is only a placeholder. When remember_me is absent its bit stays set, and
        // the defaults constructor substitutes true.
        var rememberMe: Boolean = false
        var email: String? = null
        var idType: String? = null
        var identifier: String? = null
        var password: String? = null
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    email = emailAdapter.fromJson(reader)
                    mask = mask and 0xfffffffe.toInt()
                }
                1 -> {
                    // id_type and identifier share emailAdapter because all three are nullable
                    // strings.
                    idType = emailAdapter.fromJson(reader)
                    mask = mask and 0xfffffffd.toInt()
                }
                2 -> {
                    identifier = emailAdapter.fromJson(reader)
                    mask = mask and 0xfffffffb.toInt()
                }
                3 -> {
                    password = passwordAdapter.fromJson(reader) ?: throw Util.unexpectedNull("password", "password", reader)
                    mask = mask and 0xfffffff7.toInt()
                }
                4 -> {
                    rememberMe = rememberMeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("remember_me", "remember_me", reader)
                    mask = mask and 0xffffffef.toInt()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xffffffe0 means bits 0 to 4 are all cleared. For example, a body without remember_me
        // leaves 0xfffffff0, so the call below passes bit 4 set and gets remember_me true.
        if (mask == 0xffffffe0.toInt()) {
            return LoginRequest(email, idType, identifier, password as String, rememberMe)
        } else {
            // Some fields are missing: the synthetic constructor applies their defaults per mask bit
            val localConstructor = constructorRef ?: LoginRequest::class.java.getDeclaredConstructor(
                String::class.java, String::class.java, String::class.java, String::class.java,
                Boolean::class.javaPrimitiveType, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { constructorRef = it }
            // The arguments follow the declared parameter order, then come the mask and a null
            // marker.
            return localConstructor.newInstance(email, idType, identifier, password, rememberMe, mask, null)
        }
    }

    override fun toJson(writer: JsonWriter, value: LoginRequest?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // All five keys are written in a fixed order, whatever their defaults. Whether null values
        // appear in the output depends on the writer's serializeNulls setting.
        writer.beginObject()
        writer.name("email")
        emailAdapter.toJson(writer, value.email)
        writer.name("id_type")
        emailAdapter.toJson(writer, value.id_type)
        writer.name("identifier")
        emailAdapter.toJson(writer, value.identifier)
        writer.name("password")
        passwordAdapter.toJson(writer, value.password)
        writer.name("remember_me")
        rememberMeAdapter.toJson(writer, value.remember_me)
        writer.endObject()
    }

    override fun toString(): String {
        return buildString(34) { append("GeneratedJsonAdapter(LoginRequest)") }
    }
}
