/*
 * Converts CheckRequest to and from a JSON object with the keys id_type and password, using Moshi.
 * fromJson records which keys it has seen in a bit mask. When both keys appear, it builds the
 * object with the plain constructor. Otherwise it uses a cached defaults constructor, so absent
 * keys keep the data class defaults. toJson writes both keys in the same order on every call.
 */
package gg.op.lol.data.member.model.check


import java.lang.reflect.Constructor

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import com.squareup.moshi.internal.Util

class CheckRequestJsonAdapter(
  moshi: Moshi
) : JsonAdapter<CheckRequest>() {
    /**
     * The order of keys here fixes the indices that selectName returns: 0 is id_type and 1 is
     * password.
     */
    val options: JsonReader.Options = JsonReader.Options.of("id_type", "password")

    val idTypeAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java,
        emptySet(), "id_type")

    val passwordAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(), "password")

    @Volatile
    var constructorRef: Constructor<CheckRequest>? = null

    override fun fromJson(reader: JsonReader): CheckRequest {
        var idType: String? = null
        var password: String? = null
        // Every bit starts set. Reading id_type clears bit 0 and reading password clears bit 1, so
        // a bit that is still set marks a key that takes its default.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    idType = idTypeAdapter.fromJson(reader)
                    mask = mask and 0xfffffffe.toInt()
                }
                1 -> {
                    // A JSON null for password is rejected because the property is non-null.
                    password = passwordAdapter.fromJson(reader) ?: throw Util.unexpectedNull("password", "password", reader)
                    mask = mask and 0xfffffffd.toInt()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // With both bits cleared the mask is 0xfffffffc. For example, a body with only password
        // leaves 0xfffffffd, so the constructor below fills id_type with null.
        if (mask == 0xfffffffc.toInt()) {
            return CheckRequest(idType, password as String)
        } else {
            // Some fields are missing: the synthetic constructor applies their defaults per mask bit
            val localConstructor = constructorRef ?: CheckRequest::class.java.getDeclaredConstructor(
                String::class.java, String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { constructorRef = it }
            return localConstructor.newInstance(idType, password, mask, null)
        }
    }

    override fun toJson(writer: JsonWriter, value: CheckRequest?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id_type")
        idTypeAdapter.toJson(writer, value.id_type)
        writer.name("password")
        passwordAdapter.toJson(writer, value.password)
        writer.endObject()
    }

    override fun toString(): String {
        return buildString(34) { append("GeneratedJsonAdapter(CheckRequest)") }
    }
}
