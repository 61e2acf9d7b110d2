/*
 * Converts SsoToken to and from JSON with Moshi, reading only the token name and skipping all
 * others. One mask bit records whether token appeared. If it did not, a defaults constructor,
 * found by reflection once and cached, fills in null.
 */
package gg.op.lol.data.member.model.sso

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class SsoTokenJsonAdapter(
    moshi: Moshi
) : JsonAdapter<SsoToken>() {

    private val options = JsonReader.Options.of("token")

    private val stringAdapter = moshi.adapter<String?>(String::class.java, emptySet(), "token")

    @Volatile private var cachedConstructor: Constructor<SsoToken>? = null

    override fun fromJson(reader: JsonReader): SsoToken {
        reader.beginObject()
        var token: String? = null
        // Bits left set mark properties missing from the JSON, which then take their defaults.
        var mask = -1

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> { reader.skipName(); reader.skipValue() }
                // Clearing bit 1 marks token as present, even when its JSON value is null.
                0 -> { token = stringAdapter.fromJson(reader); mask = mask and 1.inv() }
            }
        }
        reader.endObject()

        // -2 means token appeared. For an empty object {} the mask stays -1, and the object is
        // built through the reflective constructor.
        return if (mask == -2) {
            SsoToken(token)
        } else {
            val constructor = cachedConstructor ?: SsoToken::class.java.getDeclaredConstructor(
                String::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { cachedConstructor = it }
            // The mask's set low bit makes the constructor use token's default.
            constructor.newInstance(token, mask, null)
        }
    }

    override fun toJson(writer: JsonWriter, value: SsoToken?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("token"); stringAdapter.toJson(writer, value.token)
        writer.endObject()
    }

    /**
     * 30 is the label's length: 21 plus 8 for "SsoToken" plus 1.
     */
    override fun toString(): String = buildString(30) { append("GeneratedJsonAdapter(SsoToken)") }
}
